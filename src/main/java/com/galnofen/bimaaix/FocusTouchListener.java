/*
 * Decides how touches on a view relate to focus, depending on host.focusOnTouch.
 */
package com.galnofen.bimaaix;

import android.view.MotionEvent;
import android.view.View;

class FocusTouchListener implements View.OnTouchListener {
    final BimaAix host;
    
    FocusTouchListener(BimaAix host) {
        this.host = host;
    }
    
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // With focusOnTouch on, a press or release gives the view focus if it does not have it,
        // and false is returned so the touch is still handled normally.
        if (this.host.focusOnTouch) {
            switch(motionEvent.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_DOWN:
                    // ensure that the touched view keeps its focus when user interaction occurs
                    if (!view.hasFocus()) {
                        view.requestFocus();
                    }
                    break;
            }
        } else {
            // With focusOnTouch off, only move events are consumed; presses and releases pass
            // through.
            return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
        }
        
        return false;
    }
}
