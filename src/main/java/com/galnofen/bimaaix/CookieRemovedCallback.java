/*
 * Passes the result of an asynchronous cookie removal to the host's CookiesRemoved event,
 * unchanged and unchecked, as a Boolean object.
 */
package com.galnofen.bimaaix;

import android.webkit.ValueCallback;

class CookieRemovedCallback implements ValueCallback<Boolean> {
    final BimaAix host;
    
    CookieRemovedCallback(BimaAix host) {
        this.host = host;
    }
    
    public void onReceiveValue(Boolean returnedValue) {
        handleCookiesRemoved(returnedValue);
    }
    
    public void handleCookiesRemoved(Boolean value) {
        this.host.CookiesRemoved(value);
    }
}
