package com.galnofen.bimaaix;

import android.webkit.ValueCallback;

class ArchiveSavedCallback implements ValueCallback {
    final BimaAix host;
    
    ArchiveSavedCallback(BimaAix host) {
        this.host = host;
    }
    
    public void onReceiveValue(Object fileName) {
        handleArchiveSaved((String) fileName);
    }
    
    public void handleArchiveSaved(String fileName) {
        if (fileName == null) {
            this.host.AfterArchiveSaved(false, "");
        } else {
            this.host.AfterArchiveSaved(true, fileName);
        }
    }
}
