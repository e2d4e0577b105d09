/* Stand-in for the Snowplow tracker's HttpMethod: how events reach the collector. */
package com.snowplowanalytics.snowplow.network;

public enum HttpMethod { GET, POST }
