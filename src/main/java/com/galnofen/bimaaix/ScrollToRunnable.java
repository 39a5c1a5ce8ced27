/*
 * Scrolls the host WebView to a stored position. Both coordinates are converted with
 * host.toDensityPixels before scrollTo is called, and x and y are kept until the runnable runs.
 */
package com.galnofen.bimaaix;

class ScrollToRunnable implements Runnable {
    final BimaAix host;
    final int x;
    final int y;
    
    ScrollToRunnable(BimaAix host, int xPosition, int yPosition) {
        this.host = host;
        this.x = xPosition;
        this.y = yPosition;
    }
    
    public void run() {
        this.host.webView.scrollTo(this.host.toDensityPixels(this.x), this.host.toDensityPixels(this.y));
    }
}
