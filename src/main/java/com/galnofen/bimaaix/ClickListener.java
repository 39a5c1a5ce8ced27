/*
 * Passes every click on the view it is attached to on to the host's ClickView event.
 */
package com.galnofen.bimaaix;

import android.view.View;

class ClickListener implements View.OnClickListener {
    final BimaAix host;
    
    ClickListener(BimaAix host) {
        this.host = host;
    }
    
    public void onClick(View v) {
        host.ClickView();
    }
}
