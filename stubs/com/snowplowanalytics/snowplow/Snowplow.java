/* Stand-in for the Snowplow tracker's entry point: creates a tracker sending to the collector. */
package com.snowplowanalytics.snowplow;

import android.content.Context;
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration;
import com.snowplowanalytics.snowplow.configuration.SubjectConfiguration;
import com.snowplowanalytics.snowplow.configuration.TrackerConfiguration;
import com.snowplowanalytics.snowplow.controller.TrackerController;

public final class Snowplow {
    private Snowplow() {}

    public static TrackerController createTracker(Context context, String namespace,
            NetworkConfiguration network, Object... configurations) {
        String appId = null;
        String userId = null;
        // Only tracker and subject configurations are read here; the real tracker also applies the
        // others, such as session settings.
        for (Object configuration : configurations) {
            if (configuration instanceof TrackerConfiguration) appId = ((TrackerConfiguration) configuration).appId;
            if (configuration instanceof SubjectConfiguration) userId = ((SubjectConfiguration) configuration).userId;
        }
        return new TrackerController(namespace, appId, network, userId);
    }
}
