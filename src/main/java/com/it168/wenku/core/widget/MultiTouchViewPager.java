/*
 * Keeps the ViewPager from taking gestures made with two or more fingers, so child views receive
 * them. It also turns pointer-index IllegalArgumentExceptions from the base class into a false
 * result.
 */
package com.it168.wenku.core.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 多指缩放图片时不拦截触摸事件的 ViewPager，并忽略多指切换时 ViewPager 抛出的 pointerIndex 异常
 */
public class MultiTouchViewPager extends ViewPager {

    public MultiTouchViewPager(Context context) {
        super(context);
    }

    public MultiTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 两指以上交给页面里的图片做缩放
        if (ev.getPointerCount() > 1) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event to the children instead of letting the exception
            // escape.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
