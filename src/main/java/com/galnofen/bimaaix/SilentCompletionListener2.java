package com.galnofen.bimaaix;

import android.media.MediaPlayer;

class SilentCompletionListener2 implements MediaPlayer.OnCompletionListener {
    final BimaAix host;
    
    SilentCompletionListener2(BimaAix host) {
        this.host = host;
    }
    
    @Override
    public void onCompletion(MediaPlayer player) {
        // do nothing, let us just finish silently
    }
}
