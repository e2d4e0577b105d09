/* Stand-in for the Snowplow tracker's TrackerPayload: a map of event fields. */
package com.snowplowanalytics.snowplow.payload;

import java.util.LinkedHashMap;
import java.util.Map;

public class TrackerPayload {
    public final Map<String, Object> map = new LinkedHashMap<>();

    public void add(String key, Object value) {
        if (value != null) map.put(key, value);
    }
}
