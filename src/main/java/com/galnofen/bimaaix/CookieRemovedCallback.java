package com.galnofen.bimaaix;

import android.webkit.ValueCallback;

class CookieRemovedCallback implements ValueCallback {
    final BimaAix host;
    
    CookieRemovedCallback(BimaAix host) {
        this.host = host;
    }
    
    public void onReceiveValue(Object returnedValue) {
        handleCookiesRemoved((Boolean) returnedValue);
    }
    
    public void handleCookiesRemoved(Boolean value) {
        this.host.CookiesRemoved(value);
    }
}
