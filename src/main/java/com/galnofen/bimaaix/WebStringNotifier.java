/*
 * Runnable that passes a string from the WebView interface to its plugin's WebViewStringChanged
 * event, holding the message until the runnable runs.
 */
package com.galnofen.bimaaix;

class WebStringNotifier implements Runnable {
    final BimaAix.WebViewInterface webViewInterface;
    final String message;
    
    WebStringNotifier(BimaAix.WebViewInterface webViewInterface, String message) {
        this.webViewInterface = webViewInterface;
        this.message = message;
    }

    public void run() {
        webViewInterface.plugin.WebViewStringChanged(message);
    }
}
