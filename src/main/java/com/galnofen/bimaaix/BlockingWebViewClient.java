/*
 * Passes each resource request of a web view through a ResourceBlocker built from the component. A
 * blocked URL gets the blocker's empty response, and any other request gets the default null, so
 * WebView loads it normally.
 */
package com.galnofen.bimaaix;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BlockingWebViewClient extends WebViewClient {
    final ResourceBlocker blocker;
    
    BlockingWebViewClient(BimaAix host) {
        this.blocker = new ResourceBlocker(host);
    }
    
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (blocker.isBlockedUrl(request.getUrl().toString())) {
            return blocker.emptyResponse();
        }
        return super.shouldInterceptRequest(view, request);
    }
}
