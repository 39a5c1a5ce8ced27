/*
 * On any broadcast it receives, sends a close-system-dialogs broadcast from the same context, but
 * only on Lollipop and later; on older versions it does nothing.
 */
package com.galnofen.bimaaix;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

class CloseDialogsReceiver extends BroadcastReceiver {
    final BimaAix host;
    
    CloseDialogsReceiver(BimaAix host) {
        super();
        this.host = host;
    }
    
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceive(Context context, Intent intent) {
        // The runtime check is what guards older devices, because TargetApi only silences lint
        // warnings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            
            Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            closeDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.sendBroadcast(closeDialog);
        }
    }
}
