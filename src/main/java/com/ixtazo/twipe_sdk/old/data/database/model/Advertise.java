/*
 * Holds one advertisement as a plain bean: its AdvertiseID key, Duration, portrait and landscape
 * URLs, XHTML bodies, tracker and tracking URLs, campaign name, background color and portrait
 * click-through URL. DaoSession registers this class with AdvertiseDao, so instances are stored
 * and loaded through that DAO. The class itself only keeps and returns values.
 */
package com.ixtazo.twipe_sdk.old.data.database.model;

public class Advertise {

    /**
     * AdvertiseID is a primitive long, so it reads 0 until set. Duration is an Integer and may
     * stay null.
     */
    private long AdvertiseID;
    private Integer Duration;
    private String UrlPortrait;
    private String UrlLandscape;
    private String Type;
    private String Url;
    private String BodyXhtml;
    private String BodyXhtmlPortrait;
    private String TrackerUrl;
    private String TrackingUrl;
    private String CampaignName;
    private String BackgroundColor;
    private String UrlPortraitClickThrough;

    /**
     * Leaves every field at its default: AdvertiseID is 0 and all the others are null.
     */
    public Advertise() {
        super();
    }

    /**
     * Sets only the key, and the remaining twelve fields stay null until their setters run.
     */
    public Advertise(long advertiseID) {
        AdvertiseID = advertiseID;
    }

    /**
     * The arguments are positional, and eleven of them are Strings. Swapping two of them, for
     * example trackerUrl and trackingUrl, still compiles and silently stores each value in the
     * other's field. Callers must therefore follow this signature's order exactly.
     */
    public Advertise(long advertiseID, Integer duration,
                     String urlPortrait, String urlLandscape, String type, String url, String bodyXhtml, String bodyXhtmlPortrait, String trackerUrl ,String trackingUrl, String campaignName, String backgroundColor, String urlPortraitClickThrough) {
        this.AdvertiseID = advertiseID;
        this.Duration = duration;
        this.UrlPortrait = urlPortrait;
        this.UrlLandscape = urlLandscape;
        this.Type = type;
        this.Url = url;
        this.BodyXhtml = bodyXhtml;
        this.BodyXhtmlPortrait = bodyXhtmlPortrait;
        this.TrackerUrl= trackerUrl;
        this.TrackingUrl= trackingUrl;
        this.CampaignName= campaignName;
        this.BackgroundColor= backgroundColor;
        this.UrlPortraitClickThrough = urlPortraitClickThrough;
    }

    public long getAdvertiseID() {
        return AdvertiseID;
    }

    public String getBackgroundColor() {
        return BackgroundColor;
    }

    public String getBodyXhtml() {
        return BodyXhtml;
    }

    public String getBodyXhtmlPortrait() {
        return BodyXhtmlPortrait;
    }

    public String getCampaignName() {
        return CampaignName;
    }

    public Integer getDuration() {
        return Duration;
    }

    public String getTrackerUrl() {
        return TrackerUrl;
    }

    public String getTrackingUrl() {
        return TrackingUrl;
    }

    public String getType() {
        return Type;
    }

    public String getUrl() {
        return Url;
    }

    public String getUrlLandscape() {
        return UrlLandscape;
    }

    public String getUrlPortrait() {
        return UrlPortrait;
    }

    public String getUrlPortraitClickThrough() {
        return UrlPortraitClickThrough;
    }

    /**
     * The setters assign without any check, so null or empty values are stored exactly as given.
     */
    public void setAdvertiseID(long advertiseID) {
        this.AdvertiseID = advertiseID;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.BackgroundColor = backgroundColor;
    }

    public void setBodyXhtml(String bodyXhtml) {
        this.BodyXhtml = bodyXhtml;
    }

    public void setBodyXhtmlPortrait(String bodyXhtmlPortrait) {
        this.BodyXhtmlPortrait = bodyXhtmlPortrait;
    }

    public void setCampaignName(String campaignName) {
        this.CampaignName = campaignName;
    }

    public void setDuration(Integer duration) {
        this.Duration = duration;
    }

    public void setTrackerUrl(String trackerUrl) {
        this.TrackerUrl = trackerUrl;
    }

    public void setTrackingUrl(String trackingUrl) {
        this.TrackingUrl = trackingUrl;
    }

    public void setType(String type) {
        this.Type = type;
    }

    public void setUrl(String url) {
        this.Url = url;
    }

    public void setUrlLandscape(String urlLandscape) {
        this.UrlLandscape = urlLandscape;
    }

    public void setUrlPortrait(String urlPortrait) {
        this.UrlPortrait = urlPortrait;
    }

    public void setUrlPortraitClickThrough(String urlPortraitClickThrough) {
        this.UrlPortraitClickThrough = urlPortraitClickThrough;
    }
}
