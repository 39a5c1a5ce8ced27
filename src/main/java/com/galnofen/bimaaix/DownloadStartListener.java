/*
 * Turns a WebView download request into the host's OnDownloadNeeded event, tagged with
 * host.getWebViewTag for this WebView; the user agent is dropped and the other values are passed
 * on unchanged.
 */
package com.galnofen.bimaaix;

import android.webkit.DownloadListener;
import android.webkit.WebView;

class DownloadStartListener implements DownloadListener {
    final BimaAix host;
    final WebView webView;
    
    DownloadStartListener(BimaAix host, WebView webView) {
        super();
        this.host = host;
        this.webView = webView;
    }
    
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        host.OnDownloadNeeded(host.getWebViewTag(webView), url, contentDisposition, mimetype, contentLength);
    }
}
