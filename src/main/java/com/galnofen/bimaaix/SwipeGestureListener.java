/*
 * Gesture listener that turns horizontal flings into swipe callbacks for one view id and leaves
 * every other gesture to the default SimpleOnGestureListener behavior. A swipe needs enough
 * horizontal travel, little vertical drift and enough horizontal speed. The direction is sent as 2
 * for right-to-left and 1 for left-to-right.
 */
package com.galnofen.bimaaix;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    final WView view;
    final WView.SwipeCallback swipeCallback;
    /**
     * Identifier sent back with every swipe so the callback can tell which view was swiped.
     */
    final int viewId;

    SwipeGestureListener(WView view, WView.SwipeCallback swipeCallback, int viewId) {
        this.view = view;
        this.swipeCallback = swipeCallback;
        this.viewId = viewId;
    }


    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return super.onDoubleTap(e);
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return super.onDoubleTapEvent(e);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return super.onDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Raw screen coordinates are used, so the distances do not depend on where the view sits.
        float dx = Math.abs(e1.getRawX() - e2.getRawX());
        float dy = Math.abs(e1.getRawY() - e2.getRawY());
        float speed = Math.abs(velocityX);
        final int SWIPE_MAX_OFF_PATH = 90;
        final int SWIPE_MIN_DISTANCE = 200;
        final int SWIPE_THRESHOLD_VELOCITY = 350;

        // All three tests must pass. For example, dx 250, dy 40 and velocityX -600 qualify (250 >
        // 200, 40 < 90, 600 > 350), while dy 120 fails no matter how fast the fling is.
        if (dx > SWIPE_MIN_DISTANCE && dy < SWIPE_MAX_OFF_PATH && speed > SWIPE_THRESHOLD_VELOCITY) {
            // Ending left of the start gives 2 and ending right gives 1; equal x values cannot
            // pass the distance test anyway.
            if (e1.getRawX() > e2.getRawX()) {
                swipeCallback.onSwipe(viewId, 2);
            } else if (e1.getRawX() < e2.getRawX()) {
                swipeCallback.onSwipe(viewId,1);
            }
        }
        // The default result is returned, so the fling is not reported as consumed.
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public void onShowPress(MotionEvent e) {
        super.onShowPress(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return super.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return super.onSingleTapUp(e);
    }
}
