/*
 * A ViewPager whose touch paging can be switched off. When enableScroll is false, or the pager has
 * no children, it neither intercepts nor handles touches, so pages change only through
 * setCurrentItem.
 */
package com.sytenia.app.water.reminder.activity.sound;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {
    /**
     * Defaults to false, so swiping stays off until setEnableScroll(true) is called.
     */
    public boolean enableScroll;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (getChildCount() == 0) {
            return false;
        }
        return this.enableScroll && super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (getChildCount() == 0) {
            return false;
        }
        return this.enableScroll && super.onTouchEvent(motionEvent);
    }

    public void setEnableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
    }
}
