/*
 * Receives the file name from a WebView archive save and reports the outcome through
 * host.AfterArchiveSaved: a null name means failure with an empty name, anything else means
 * success with that name.
 */
package com.galnofen.bimaaix;

import android.webkit.ValueCallback;

class ArchiveSavedCallback implements ValueCallback<String> {
    final BimaAix host;
    
    ArchiveSavedCallback(BimaAix host) {
        this.host = host;
    }
    
    public void onReceiveValue(String fileName) {
        handleArchiveSaved(fileName);
    }
    
    public void handleArchiveSaved(String fileName) {
        if (fileName == null) {
            this.host.AfterArchiveSaved(false, "");
        } else {
            this.host.AfterArchiveSaved(true, fileName);
        }
    }
}
