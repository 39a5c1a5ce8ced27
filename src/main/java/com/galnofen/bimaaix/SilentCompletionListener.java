/*
 * Media player completion listener that does nothing when playback ends, so the end of playback is
 * quietly ignored.
 */
package com.galnofen.bimaaix;

import android.media.MediaPlayer;

class SilentCompletionListener implements MediaPlayer.OnCompletionListener {
    final BimaAix host;
    
    SilentCompletionListener(BimaAix host) {
        this.host = host;
    }
    
    @Override
    public void onCompletion(MediaPlayer player) {
    }
}
