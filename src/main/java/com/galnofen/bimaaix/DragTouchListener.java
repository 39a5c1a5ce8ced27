/*
 * Lets the user drag the floating overlay with one finger. The raw touch coordinates are kept in
 * the host's startRawX/Y and lastRawX/Y fields. Each move adds the finger's step to the overlay's
 * layout x and y, reports the new position through PositionMoved and pushes it to the window
 * manager. The return value, host.dragActive, tells Android whether the touch was consumed, so
 * short taps still reach normal click handling.
 */
package com.galnofen.bimaaix;

import android.view.MotionEvent;
import android.view.View;

class DragTouchListener implements View.OnTouchListener {
    final BimaAix host;
    
    DragTouchListener(BimaAix host) {
        this.host = host;
    }
    
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Distance from the press point to the last recorded position, taken from the stored
        // values before this event updates them.
        int dX = this.host.lastRawX - this.host.startRawX;
        int dY = this.host.lastRawY - this.host.startRawY;
        
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.host.lastRawX = (int) motionEvent.getRawX();
                this.host.lastRawY = (int) motionEvent.getRawY();
                this.host.startRawX = this.host.lastRawX;
                this.host.startRawY = this.host.lastRawY;
                // A press starts a drag unless dragLocked is set; a release sets dragActive by the
                // same rule.
                this.host.dragActive = !this.host.dragLocked;
                break;
            case MotionEvent.ACTION_UP:
                this.host.dragActive = !this.host.dragLocked;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = (int) motionEvent.getRawX() - this.host.lastRawX;
                int deltaY = (int) motionEvent.getRawY() - this.host.lastRawY;
                this.host.lastRawX = (int) motionEvent.getRawX();
                this.host.lastRawY = (int) motionEvent.getRawY();
                
                // Inside a 5-pixel box around the press point the gesture still counts as a tap: a
                // start of 100 and a last value of 103 give dX 3, so nothing moves and false is
                // returned.
                if (Math.abs(dX) < 5 && Math.abs(dY) < 5) {
                    this.host.dragActive = false;
                } else {
                    // Moves with more than one finger never shift the overlay.
                    if (motionEvent.getPointerCount() == 1) {
                        // For example, a last x of 200 and a raw x of 212 give deltaX 12, so the
                        // overlay's x grows by 12.
                        this.host.overlayParams.x += deltaX;
                        this.host.overlayParams.y += deltaY;
                        this.host.dragActive = true;
                        
                        // While windowManager is null the params still change, but no event fires
                        // and the window is not updated.
                        if (this.host.windowManager != null) {
                            this.host.PositionMoved(this.host.overlayParams.x, this.host.overlayParams.y);
                            this.host.windowManager.updateViewLayout(this.host.overlayView, this.host.overlayParams);
                        }
                    } else {
                        this.host.dragActive = false;
                    }
                }
                break;
        }
        
        return this.host.dragActive;
    }
}
