/*
 * Handles the cancel button of the host's dialog: hides the keyboard for the dialog's view, fires
 * AfterDismiss with the text "Cancel", then cancels the dialog.
 */
package com.galnofen.bimaaix;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final BimaAix host;
    
    CancelClickListener(BimaAix host) {
        this.host = host;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        host.HideKeyboard(host.dialogComponent.getView());
        host.AfterDismiss("Cancel");
        dialog.cancel();
    }
}
