/*
 * Both touch entry points check one flag, so while it is off the pager neither swipes nor
 * intercepts gestures meant for its children.
 */
package com.ixtazo.twipe_sdk.internal.view.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be switched off: while touch is disabled it ignores touch events.
 */
public class TouchDisableableViewPager extends ViewPager {

    private boolean touchEnabled = true;

    public TouchDisableableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The && short-circuits, so while touch is disabled super is never called, no drag is
        // tracked and the event is reported unhandled.
        return touchEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return touchEnabled && super.onInterceptTouchEvent(event);
    }
}
