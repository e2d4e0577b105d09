/* Stand-in for the Snowplow tracker's SubjectConfiguration: the user id events start with. */
package com.snowplowanalytics.snowplow.configuration;

public class SubjectConfiguration {
    public String userId;

    public SubjectConfiguration userId(String userId) {
        this.userId = userId;
        return this;
    }
}
