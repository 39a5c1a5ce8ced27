/*
 * Makes the attached overlay window focusable again by keeping only the watch-outside-touch flag,
 * which replaces the flags FocusLockRunnable set. It does nothing while no window manager is
 * stored.
 */
package com.galnofen.bimaaix;

import android.view.WindowManager;

class UpdateLayoutFlagsRunnable implements Runnable {
    final BimaAix host;
    
    UpdateLayoutFlagsRunnable(BimaAix host) {
        this.host = host;
    }
    
    public void run() {
        if (host.windowManager != null) {
            host.overlayParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
            host.windowManager.updateViewLayout(host.overlayView, host.overlayParams);
        }
    }
}
