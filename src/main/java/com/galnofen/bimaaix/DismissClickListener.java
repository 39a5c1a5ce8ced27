package com.galnofen.bimaaix;

import android.content.DialogInterface;

import com.google.appinventor.components.runtime.util.YailList;

/**
 * Maps the clicked dialog button to a label in the choices list, reports it through AfterDismiss,
 * then dismisses the host dialog.
 */
class DismissClickListener implements DialogInterface.OnClickListener {
    final BimaAix host;
    /**
     * Labels by position: 0 for the positive button, 1 for neutral, 2 for negative.
     */
    final YailList choices;
    
    DismissClickListener(BimaAix host, YailList choices) {
        this.host = host;
        this.choices = choices;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEUTRAL) {
            host.AfterDismiss(this.choices.getString(1));
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            host.AfterDismiss(this.choices.getString(2));
        } else {
            // Any other button value, such as BUTTON_POSITIVE, falls through to the first label.
            host.AfterDismiss(this.choices.getString(0));
        }
        
        host.Dissmiss();
    }
}
