/*
 * Reports every scroll of a WebView to the host's OnScrollChanged event with the new and old
 * offsets, plus whether the view can still scroll left (-1) and right (1).
 */
package com.galnofen.bimaaix;

import android.view.View;
import android.webkit.WebView;

class ScrollChangeListener implements View.OnScrollChangeListener {
    final BimaAix host;
    final WebView webView;
    
    ScrollChangeListener(BimaAix host, WebView webView) {
        this.host = host;
        this.webView = webView;
    }
    
    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        this.host.OnScrollChanged(this.host.getWebViewTag(webView), scrollX, scrollY, oldScrollX, oldScrollY, this.webView.canScrollHorizontally(-1), this.webView.canScrollHorizontally(1));
    }
}
