// Stand-in for the player engine's event plumbing: listeners per event type, and fire() to
// report an event to the listeners of its type.
package com.valsafen.android.engine;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventListeners {
    private final Map<EventType<?>, List<EventListener<?>>> listeners = new HashMap<>();

    protected void add(EventType<?> type, EventListener<?> listener) {
        listeners.computeIfAbsent(type, t -> new ArrayList<>()).add(listener);
    }

    protected void remove(EventType<?> type, EventListener<?> listener) {
        List<EventListener<?>> list = listeners.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void fire(Event<?> event) {
        for (EventListener listener : new ArrayList<>(listeners.getOrDefault(event.getType(), List.of()))) {
            listener.handleEvent(event);
        }
    }
}
