/* Stand-in for the Snowplow tracker's TrackerConfiguration: the app id; the automatic contexts and
 * autotracking switches are accepted and not acted on. */
package com.snowplowanalytics.snowplow.configuration;

public class TrackerConfiguration {
    public final String appId;

    public TrackerConfiguration(String appId) {
        this.appId = appId;
    }

    public TrackerConfiguration base64encoding(boolean on) { return this; }
    public TrackerConfiguration sessionContext(boolean on) { return this; }
    public TrackerConfiguration platformContext(boolean on) { return this; }
    public TrackerConfiguration lifecycleAutotracking(boolean on) { return this; }
    public TrackerConfiguration screenViewAutotracking(boolean on) { return this; }
    public TrackerConfiguration screenContext(boolean on) { return this; }
    public TrackerConfiguration applicationContext(boolean on) { return this; }
    public TrackerConfiguration exceptionAutotracking(boolean on) { return this; }
    public TrackerConfiguration installAutotracking(boolean on) { return this; }
}
