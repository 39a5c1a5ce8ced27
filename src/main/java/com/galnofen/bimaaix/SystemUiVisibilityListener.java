/*
 * Links system UI visibility changes of the fullscreen view back to
 * WebChromeHandler.resetCustomViewLayout, whatever the new visibility value is.
 */
package com.galnofen.bimaaix;

import android.view.View;

class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final WebChromeHandler chromeClient;
    
    SystemUiVisibilityListener(WebChromeHandler chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        chromeClient.resetCustomViewLayout();
    }
}
