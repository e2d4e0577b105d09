/*
 * Holds two URL strings that a Content item carries for an advertisement; no checks are made on
 * either value.
 */
package com.ixtazo.twipe_sdk.old.api.parser.publication;

public class AdvertisementData {


    private String ClickThroughUrl;
    private String TrackerUrl;

    /**
     * Declaring this constructor removes the implicit no-argument one, so each instance starts
     * from both values.
     */
    public AdvertisementData(String clickThroughUrl, String trackerUrl) {
        ClickThroughUrl = clickThroughUrl;
        TrackerUrl = trackerUrl;
    }

    public String getClickThroughUrl() {
        return ClickThroughUrl;
    }

    public String getTrackerUrl() {
        return TrackerUrl;
    }

    public void setClickThroughUrl(String clickThroughUrl) {
        ClickThroughUrl = clickThroughUrl;
    }

    public void setTrackerUrl(String trackerUrl) {
        TrackerUrl = trackerUrl;
    }
}
