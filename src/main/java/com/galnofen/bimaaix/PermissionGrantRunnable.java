package com.galnofen.bimaaix;

class PermissionGrantRunnable implements Runnable {
    final BimaAix host;
    final String url;
    
    PermissionGrantRunnable(BimaAix host, String requestedUrl) {
        this.host = host;
        this.url = requestedUrl;
    }

    public void run() {
        if (this.url.isEmpty()) {
            host.permissionRequest.deny();
        } else {
            host.permissionRequest.grant(host.permissionRequest.getResources());
        }
        
        host.permissionRequest = null;
    }
}
