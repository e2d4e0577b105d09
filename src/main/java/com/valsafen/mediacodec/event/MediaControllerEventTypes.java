/*
 * Holds the event type constant for audio init, named initaudio.
 */
package com.valsafen.mediacodec.event;

public interface MediaControllerEventTypes {
    EventType<InitAudioEvent> INITAUDIO = new EventType<>("initaudio");
}
