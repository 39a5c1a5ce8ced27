/*
 * Forwards the string result of a JavaScript evaluation, exactly as the WebView delivers it, to
 * the host's AfterJavaScriptEvaluated event.
 */
package com.galnofen.bimaaix;

import android.webkit.ValueCallback;

class JavaScriptResultCallback implements ValueCallback<String> {
    final BimaAix host;
    
    JavaScriptResultCallback(BimaAix host) {
        this.host = host;
    }
    
    public void onReceiveValue(String returnedValue) {
        handleJavaScriptResult(returnedValue);
    }
    
    public void handleJavaScriptResult(String result) {
        this.host.AfterJavaScriptEvaluated(result);
    }
}
