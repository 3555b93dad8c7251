package com.calsavel.gachalifewallpapersticker.multitouch;

import android.view.MotionEvent;
import android.view.View;

/** Receives every touch event that a MultiTouchListener handles. */
public interface MyTouchListener {
    void callback(View view, MotionEvent event);
}
