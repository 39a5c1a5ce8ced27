package com.galnofen.bimaaix;

import android.webkit.ValueCallback;

class JavaScriptResultCallback implements ValueCallback {
    final BimaAix host;
    
    JavaScriptResultCallback(BimaAix host) {
        this.host = host;
    }
    
    public void onReceiveValue(Object returnedValue) {
        handleJavaScriptResult((String) returnedValue);
    }
    
    public void handleJavaScriptResult(String result) {
        this.host.AfterJavaScriptEvaluated(result);
    }
}
