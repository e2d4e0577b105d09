/* Stand-in for the Snowplow tracker's SubjectController: the user the events are sent for. */
package com.snowplowanalytics.snowplow.controller;

public class SubjectController {
    private String userId;

    public String getUserId() { return userId; }

    public void setUserId(String userId) { this.userId = userId; }
}
