package com.ixtazo.twipe_sdk.exposed.model.analytics;

import java.util.Map;

/**
 * An analytics event of the reader: a name and its named parameter values.
 */
public abstract class ReplicaAnalyticsEvent {

    public abstract String getEventName();

    public abstract Map<String, String> getEventParameters();
}
