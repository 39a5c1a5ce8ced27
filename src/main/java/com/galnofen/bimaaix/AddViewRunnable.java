package com.galnofen.bimaaix;

import android.view.WindowManager;

class AddViewRunnable implements Runnable {
    final BimaAix host;
    
    AddViewRunnable(BimaAix host) {
        this.host = host;
    }
    
    public void run() {
        if (!host.activity.isFinishing()) {
            host.windowManager = (WindowManager) host.activity.getSystemService("window");
            
            if (host.windowManager != null) {
                host.overlayView.clearFocus();
                host.windowManager.addView(host.overlayView, host.overlayParams);
            }
        }
    }
}
