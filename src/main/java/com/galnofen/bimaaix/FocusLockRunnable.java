/*
 * Makes the attached overlay window unfocusable while it still watches touches outside itself. It
 * clears the view's focus first and does nothing while no window manager is stored.
 */
package com.galnofen.bimaaix;

import android.view.WindowManager;

class FocusLockRunnable implements Runnable {
    final BimaAix host;
    
    FocusLockRunnable(BimaAix host) {
        this.host = host;
    }
    
    public void run() {
        if (host.windowManager != null) {
            host.overlayView.clearFocus();
            // This assignment replaces all earlier flags instead of adding to them;
            // UpdateLayoutFlagsRunnable sets the focusable counterpart.
            host.overlayParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            host.windowManager.updateViewLayout(host.overlayView, host.overlayParams);
        }
    }
}
