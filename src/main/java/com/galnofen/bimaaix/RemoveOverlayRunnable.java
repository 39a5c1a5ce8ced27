/*
 * Takes the host view out of the floating overlay and puts it back into its original parent at its
 * original index, clears its click and touch listeners and drops the overlay.
 */
package com.galnofen.bimaaix;

import android.view.View;
import android.view.ViewGroup;

class RemoveOverlayRunnable implements Runnable {
    final BimaAix host;
    
    RemoveOverlayRunnable(BimaAix host) {
        this.host = host;
    }

    public void run() {
        // Returns early when there is no overlay, so a second run does nothing.
        if (host.overlayView == null) {
            return;
        }
        
        // The window is removed only when the overlay is marked shown and a window manager exists,
        // but the flag is reset either way.
        if (BimaAix.overlayShown && host.windowManager != null) {
            host.windowManager.removeView(host.overlayView);
        }
        
        BimaAix.overlayShown = false;
        host.overlayView.removeView(host.hostView);
        
        // The listeners sit on the first child when the host view is a ViewGroup, otherwise on the
        // host view itself.
        View origView = host.hostView instanceof ViewGroup ? ((ViewGroup) host.hostView).getChildAt(0) : host.hostView;
        
        origView.setOnClickListener(null);
        origView.setOnTouchListener(null);
        
        host.parentView.addView(host.hostView, host.originalIndex);
        host.overlayView = null;
    }
}
