/*
 * Decides whether a request URL belongs to a blocked host and builds an empty plain-text response
 * to return in its place.
 */
package com.galnofen.bimaaix;

import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.net.URL;

class ResourceBlocker {
    final BimaAix host;
    
    ResourceBlocker(BimaAix host) {
        this.host = host;
    }

    /**
     * Returns the URL's host, or an empty string when parsing fails or there is no host.
     */
    private String extractHost(String url) {
        try {
            return new URL(url).getHost() != null ? new URL(url).getHost() : "";
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Any failure during the check counts as not blocked.
     */
    final boolean isBlockedUrl(String url) {
        try {
            return isBlockedHost(extractHost(url));
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    final boolean isBlockedHost(String host) {
        // A host that appears anywhere in the current page's URL is never blocked, even if it is
        // listed: on a page from a.test, a request to a.test passes, while another listed host is
        // blocked.
        return this.host.webView.getUrl().contains(host) ? false : this.host.blockedHosts.contains(host);
    }
    
    /**
     * A plain-text UTF-8 response with a zero-length body.
     */
    final WebResourceResponse emptyResponse() {
        return new WebResourceResponse("text/plain", "utf-8",
         new ByteArrayInputStream("".getBytes()));
    }
}
