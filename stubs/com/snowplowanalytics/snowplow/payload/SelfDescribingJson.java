/* Stand-in for the Snowplow tracker's SelfDescribingJson: a schema URI with its data. */
package com.snowplowanalytics.snowplow.payload;

import java.util.LinkedHashMap;
import java.util.Map;

public class SelfDescribingJson {
    public final String schema;
    private Object data = new LinkedHashMap<String, Object>();

    public SelfDescribingJson(String schema) {
        this.schema = schema;
    }

    public SelfDescribingJson(String schema, Object data) {
        this.schema = schema;
        setData(data);
    }

    public Object getData() { return data; }

    /**
     * This stub stores a null argument, replacing the data; the Snowplow tracker ignores a null
     * and keeps the data it had.
     */
    public void setData(Object data) {
        this.data = data instanceof TrackerPayload ? ((TrackerPayload) data).map : data;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("schema", schema);
        json.put("data", data);
        return json;
    }
}
