/* Stand-in for the Snowplow tracker's TrackerController: sends each tracked event, as JSON with
 * its schema, data, context entities, app id, namespace and user id, to the collector endpoint by
 * HTTP POST on a background thread. */
package com.snowplowanalytics.snowplow.controller;

import android.util.Log;
import com.google.gson.Gson;
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration;
import com.snowplowanalytics.snowplow.event.SelfDescribing;
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TrackerController {
    private final String namespace;
    private final String appId;
    private final NetworkConfiguration network;
    private final SubjectController subject = new SubjectController();
    private final ExecutorService sender = Executors.newSingleThreadExecutor();

    public TrackerController(String namespace, String appId, NetworkConfiguration network, String userId) {
        this.namespace = namespace;
        this.appId = appId;
        this.network = network;
        subject.setUserId(userId);
    }

    public SubjectController getSubject() { return subject; }

    public UUID track(SelfDescribing event) {
        UUID id = UUID.randomUUID();
        List<Map<String, Object>> entities = new ArrayList<>();
        for (SelfDescribingJson entity : event.getEntities()) entities.add(entity.toMap());
        // The body is a plain JSON map of these fields, not the Snowplow tracker protocol payload
        // that the real tracker sends to its collector.
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("eventId", id.toString());
        payload.put("timestamp", System.currentTimeMillis());
        payload.put("appId", appId);
        payload.put("namespace", namespace);
        payload.put("userId", subject.getUserId());
        payload.put("event", event.eventData.toMap());
        payload.put("entities", entities);
        byte[] body = new Gson().toJson(payload).getBytes(StandardCharsets.UTF_8);
        sender.execute(() -> send(body));
        return id;
    }

    private void send(byte[] body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(network.endpoint).openConnection();
            connection.setRequestMethod(network.method.name());
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            connection.getResponseCode();
            connection.disconnect();
        } catch (Exception e) {
            // Unlike the Snowplow tracker, which stores events and retries failed sends, this stub
            // only logs a failed send and drops the event.
            Log.w("Snowplow", "event not sent: " + e);
        }
    }
}
