/*
 * Holds one optional listener per reader event and forwards each call or receive method to it,
 * doing nothing when that listener is unset. Each setter replaces its listener independently, and
 * passing null switches that event off again. Page-change notifications are filtered: the last
 * indices and page count that were delivered are remembered, and a call with equal values is
 * dropped. callOnPageError and callOnTap return whether a listener actually received the event.
 */
package com.ixtazo.twipe_sdk.modules.reader_v4.listener;

import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.Arrays;

public class Callbacks {

    private OnDebugLogListener onDebugLogListener;
    private OnLoadCompleteListener onLoadCompleteListener;
    private OnLongPressListener onLongPressListener;
    private OnPageChangeListener onPageChangeListener;
    private OnPageErrorListener onPageErrorListener;
    private OnPageScrollListener onPageScrollListener;
    private OnRenderListener onRenderListener;
    private OnTapListener onTapListener;
    private OnPageTapListener onPageTapListener;
    private OnVisibleAreaChangeListener onVisibleAreaChangeListener;

    /**
     * Start as null and 0, so a first call with a null array and a count of 0 compares as
     * unchanged and is dropped.
     */
    private Integer[] prevOnPagesChangedIndices;
    private int prevOnPagesChangedPageCount;

    public void callOnLoadComplete(int numberOfPages, float initialPageWidth, float initialPageHeight) {
        if (onLoadCompleteListener != null) {
            onLoadCompleteListener.loadComplete(numberOfPages, initialPageWidth, initialPageHeight);
        }
    }

    /**
     * Returns true only when a listener exists and was called, so false means nobody received the
     * error.
     */
    public boolean callOnPageError(int page, Throwable t) {
        if (onPageErrorListener != null) {
            onPageErrorListener.onPageError(page, t);
            return true;
        }

        return false;
    }

    public void callOnRender(int nbOfPages) {
        if (onRenderListener != null) {
            onRenderListener.onInitiallyRendered(nbOfPages);
        }
    }

    /**
     * Arrays.equals compares element by element, so a fresh array {3, 4} after an earlier {3, 4}
     * with the same count is skipped. A change in either the indices or the count is delivered.
     */
    public void callOnPageChange(Integer[] pageIndices, int pageCount) {
        // avoid duplicate calls for same page(s).
        boolean pagesHaveChanged = !Arrays.equals(pageIndices, prevOnPagesChangedIndices) || pageCount != prevOnPagesChangedPageCount;

        // The previous values are recorded only when a listener exists, so calls made before a
        // listener is set never suppress the first call after it is set.
        if (onPageChangeListener != null && pagesHaveChanged) {
            // Keeps the caller's array reference, so later changes to that array's contents affect
            // the next comparison.
            prevOnPagesChangedIndices = pageIndices;
            prevOnPagesChangedPageCount = pageCount;

            onPageChangeListener.onPageChanged(pageIndices, pageCount);
        }
    }

    /**
     * pageIndices must be non-null because its length is read. Boxing lets the filter work across
     * both overloads: int[] {2, 3} compares equal to an earlier Integer[] {2, 3}.
     */
    public void callOnPageChange(int[] pageIndices, int pageCount) {
        // Convert int[] to Integer[]
        Integer[] indices = new Integer[pageIndices.length];
        for (int i = 0; i < pageIndices.length; i++) {
            indices[i] = pageIndices[i];
        }

        callOnPageChange(indices, pageCount);
    }

    /**
     * Scroll events are not filtered; every call reaches the listener.
     */
    public void callOnPageScroll(Integer[] firstVisiblePageIndices, float pageScrollPercentage) {
        if (onPageScrollListener != null) {
            onPageScrollListener.onPageScrolled(firstVisiblePageIndices, pageScrollPercentage);
        }
    }

    public boolean callOnTap(MotionEvent event) {
        // Short-circuits to false when no listener is set; otherwise returns the listener's own
        // result.
        return onTapListener != null && onTapListener.onTap(event);
    }

    public void callOnPageTap(int pageIndex, PointF normalizedPoint) {
        if (onPageTapListener != null)
            onPageTapListener.onPageTapped(pageIndex, normalizedPoint);
    }

    public void callOnLongPress(MotionEvent event) {
        if (onLongPressListener != null) {
            onLongPressListener.onLongPress(event);
        }
    }

    public void callOnVisibleAreaChanged(VisibleAreaChangedEvent visibleAreaChangedEvent)
    {
        if (onVisibleAreaChangeListener != null)
            onVisibleAreaChangeListener.onVisibleAreaChanged(visibleAreaChangedEvent);
    }

    /**
     * Unlike the other forwarding methods, this one carries a context string and a message instead
     * of reader state.
     */
    public void receiveDebugLog(String context, String message)
    {
        if (onDebugLogListener != null)
            onDebugLogListener.onDebugLog(context, message);
    }

    public void setOnDebugLogListener(OnDebugLogListener onDebugLogListener) {
        this.onDebugLogListener = onDebugLogListener;
    }

    public void setOnLoadComplete(OnLoadCompleteListener onLoadCompleteListener) {
        this.onLoadCompleteListener = onLoadCompleteListener;
    }

    public void setOnLongPress(OnLongPressListener onLongPressListener) {
        this.onLongPressListener = onLongPressListener;
    }

    public void setOnPageChange(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    public void setOnPageError(OnPageErrorListener onPageErrorListener) {
        this.onPageErrorListener = onPageErrorListener;
    }

    public void setOnPageScroll(OnPageScrollListener onPageScrollListener) {
        this.onPageScrollListener = onPageScrollListener;
    }

    public void setOnPageTap(OnPageTapListener onPageTapListener) {
        this.onPageTapListener = onPageTapListener;
    }

    public void setOnRender(OnRenderListener onRenderListener) {
        this.onRenderListener = onRenderListener;
    }

    public void setOnTap(OnTapListener onTapListener) {
        this.onTapListener = onTapListener;
    }

    public void setOnVisibleAreaChangeListener(OnVisibleAreaChangeListener onVisibleAreaChangeListener)
    {
        this.onVisibleAreaChangeListener = onVisibleAreaChangeListener;
    }
}
