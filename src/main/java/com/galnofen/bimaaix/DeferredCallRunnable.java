/*
 * Runnable that calls the host's runDeferredCall when it runs, so the call can be scheduled for
 * later.
 */
package com.galnofen.bimaaix;

class DeferredCallRunnable implements Runnable {
    final BimaAix host;
    
    DeferredCallRunnable(BimaAix host) {
        this.host = host;
    }
    
    public void run() {
        host.runDeferredCall();
    }
}
