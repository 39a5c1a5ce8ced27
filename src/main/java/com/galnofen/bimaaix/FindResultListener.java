/*
 * Forwards each find-in-page result from a WebView to the host's FindResultReceived event: the
 * active match ordinal, the total number of matches and whether counting has finished, tagged by
 * host.getWebViewTag.
 */
package com.galnofen.bimaaix;

import android.webkit.WebView;

class FindResultListener implements WebView.FindListener {
    final BimaAix host;
    final WebView webView;
    
    FindResultListener(BimaAix host, WebView webView) {
        this.host = host;
        this.webView = webView;
    }
    
    @Override
    public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
        host.FindResultReceived(host.getWebViewTag(webView), activeMatchOrdinal, numberOfMatches, isDoneCounting);
    }
}
