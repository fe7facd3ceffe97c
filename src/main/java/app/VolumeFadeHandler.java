/*
 * Fades out and then stops the menu music on the looper passed in. Message 1 schedules one volume
 * step 300 ms later. That step either sends message 1 again, so steps repeat roughly every 300 ms,
 * or sends message 2, which stops and releases the players. Both messages go through
 * AudioSaveManager.fadeHandler, and the fade is timed from AudioSaveManager.fadeStartTime, which
 * has to hold the fade's start before the first message 1.
 */
package app;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class VolumeFadeHandler extends Handler {
    public VolumeFadeHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 1:
                //Fade out
                VolumeFadeHandler.this.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Volume falls linearly over 10 s from fadeStartTime: at volume 1.0, 5000
                        // ms elapsed gives factor 0.5 and volume 0.5.
                        final float fadeTime = 10000f;
                        float timePassed = System.currentTimeMillis() - AudioSaveManager.fadeStartTime;
                        final float factor = timePassed / fadeTime;

                        // Keep lowering the volume until it reaches zero, then stop the music
                        MediaPlayer player;
                        // With musicVolume 0.6, the loop ends once 6000 ms have passed, or at once
                        // if menuMusic is null.
                        if((factor < AudioSaveManager.musicVolume) && (player = AudioSaveManager.menuMusic) != null) {
                            player.setVolume(AudioSaveManager.musicVolume - factor, AudioSaveManager.musicVolume - factor);
                            AudioSaveManager.fadeHandler.sendEmptyMessage(1);
                        }else{
                            AudioSaveManager.fadeHandler.sendEmptyMessage(2);
                        }


                    }
                }, 300);
                break;
            case 2:
                AudioSaveManager.stopMenuMusic();

                AudioSaveManager.releasePlayers();
                break;
            // Other message codes go to the base Handler.
            default:
                super.handleMessage(msg);
                break;
        }

    }
};
