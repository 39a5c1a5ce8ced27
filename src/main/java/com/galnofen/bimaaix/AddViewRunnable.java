/*
 * Adds the overlay view to the activity's window through the window manager and keeps that manager
 * on the host for later layout updates and removal. It does nothing once the activity is
 * finishing.
 */
package com.galnofen.bimaaix;

import android.content.Context;
import android.view.WindowManager;

class AddViewRunnable implements Runnable {
    final BimaAix host;
    
    AddViewRunnable(BimaAix host) {
        this.host = host;
    }
    
    public void run() {
        // A finishing activity gets no new window, so the overlay is never attached to a window
        // that is closing.
        if (!host.activity.isFinishing()) {
            host.windowManager = (WindowManager) host.activity.getSystemService(Context.WINDOW_SERVICE);
            
            if (host.windowManager != null) {
                host.overlayView.clearFocus();
                host.windowManager.addView(host.overlayView, host.overlayParams);
            }
        }
    }
}
