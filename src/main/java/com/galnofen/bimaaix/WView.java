/*
 * A WebView that also feeds every touch event to a gesture detector, which reports swipes with
 * this view's id through the callback. Normal WebView touch handling still runs and decides the
 * return value.
 */
package com.galnofen.bimaaix;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

class WView extends WebView {
    interface SwipeCallback {
        void onSwipe(int viewId, int direction);
    }

    private final GestureDetector gestureDetector;

    WView(int id, Context context, SwipeCallback callback) {
        super(context);
        this.gestureDetector = new GestureDetector(context, new SwipeGestureListener(this, callback, id));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
