// Stand-in for the fullscreen activity host: it keeps the fullscreen state of one player view, and
// leaving fullscreen ends the (absent) fullscreen activity at once.
package com.valsafen.android.internal.fullscreen;

public class FullScreenManager {

    private final int id;

    private boolean fullScreen;

    public FullScreenManager(final int id) {
        this.id = id;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void enterFullScreenView() {
        fullScreen = true;
    }

    public void exitFullScreenView() {
        fullScreen = false;
        FullScreenSharedContext.fullScreenSharedContext().onDestroyFullScreenActivity(id);
    }
}
