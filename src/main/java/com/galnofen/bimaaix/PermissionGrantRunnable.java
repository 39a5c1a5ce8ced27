/*
 * Answers the pending WebView permission request stored on the host: an empty permission string
 * denies it, and any other value grants every resource the request asked for.
 */
package com.galnofen.bimaaix;

class PermissionGrantRunnable implements Runnable {
    final BimaAix host;
    final String permission;
    
    PermissionGrantRunnable(BimaAix host, String permission) {
        this.host = host;
        this.permission = permission;
    }

    public void run() {
        if (this.permission.isEmpty()) {
            host.permissionRequest.deny();
        } else {
            host.permissionRequest.grant(host.permissionRequest.getResources());
        }
        
        // The stored request is cleared once it has been answered.
        host.permissionRequest = null;
    }
}
