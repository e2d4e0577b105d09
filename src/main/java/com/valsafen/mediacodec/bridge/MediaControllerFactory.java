/*
 * Creates engine-backed MediaController instances and keeps each one in a static list until
 * destroy removes it, so the factory holds a reference to every controller it has not yet
 * destroyed.
 */
package com.valsafen.mediacodec.bridge;

import com.valsafen.android.engine.EngineMediaController;

import java.util.ArrayList;
import java.util.List;

public class MediaControllerFactory {
    private static final List<MediaController> controllers = new ArrayList<>();

    public static MediaController create() {
        MediaController controller = new EngineMediaController();
        controllers.add(controller);
        return controller;
    }

    public static void destroy(MediaController controller) {
        controllers.remove(controller);
    }
}
