// Stand-in for the holder of the player view's video surfaces: it keeps the video size and aspect
// ratio that the content player sets.
package com.valsafen.android.internal.view;

import com.valsafen.android.api.player.AspectRatio;

public class ViewsHolder {

    private AspectRatio aspectRatio = AspectRatio.FIT;
    private int width;
    private int height;

    public void setAspectRatio(final AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    public void setSize(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void clearSurface() {
        setSize(0, 0);
    }
}
