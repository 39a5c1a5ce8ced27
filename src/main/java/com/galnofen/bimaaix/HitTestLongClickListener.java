/*
 * Reports long presses in a WebView to the host's LongClicked event with the hit-test type, its
 * extra value and, for an image inside a link, a url read from a focus-node message.
 */
package com.galnofen.bimaaix;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

class HitTestLongClickListener implements View.OnLongClickListener {
    final BimaAix host;
    final WebView webView;
    
    HitTestLongClickListener(BimaAix host, WebView webView) {
        this.host = host;
        this.webView = webView;
    }
    
    public boolean onLongClick(View view) {
        // When the WebView is not long-clickable the press is consumed at once and no event fires.
        if (!this.webView.isLongClickable()) {
            return true;
        }
        
        WebView.HitTestResult hitTestResult = this.webView.getHitTestResult();
        String extra = hitTestResult.getExtra();
        int resultType = hitTestResult.getType();
        
        // Unknown targets are not reported, and returning false lets the default long-press
        // handling run.
        if (resultType == WebView.HitTestResult.UNKNOWN_TYPE) {
            return false;
        }
        
        // A missing extra becomes an empty string, so the event never receives null here.
        if (extra == null) {
            extra = "";
        }
        
        String url = "";
        
        // Only an image inside a link asks the WebView for its href; every other type keeps url as
        // an empty string.
        if (resultType == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            Handler handler = new Handler();
            Message message = handler.obtainMessage();
            this.webView.requestFocusNodeHref(message);
            Bundle bundle = message.getData();
            url = bundle.getString("url");
        }
        
        this.host.LongClicked(this.host.getWebViewTag(this.webView), extra, url, resultType);
        // This returns false unless the LongClicked handler changed long-clickability in the
        // meantime.
        return !this.webView.isLongClickable();
    }
}
