/* Stand-in for the Snowplow tracker's SelfDescribing event: a self-describing JSON with the
 * context entities attached to it. */
package com.snowplowanalytics.snowplow.event;

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson;
import java.util.ArrayList;
import java.util.List;

public class SelfDescribing {
    public final SelfDescribingJson eventData;
    private final List<SelfDescribingJson> entities = new ArrayList<>();

    public SelfDescribing(SelfDescribingJson eventData) {
        this.eventData = eventData;
    }

    public List<SelfDescribingJson> getEntities() { return entities; }
}
