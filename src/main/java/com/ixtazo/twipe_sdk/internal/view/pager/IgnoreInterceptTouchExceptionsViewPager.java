package com.ixtazo.twipe_sdk.internal.view.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that treats the IllegalArgumentException ViewPager can throw on multi-touch
 * (e.g. while a child zooms) as an unhandled event.
 */
public class IgnoreInterceptTouchExceptionsViewPager extends ViewPager {

    public IgnoreInterceptTouchExceptionsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
