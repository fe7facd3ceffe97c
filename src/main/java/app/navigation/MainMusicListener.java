/*
 * Restarts the main menu fragment's videoView whenever the MediaPlayer this listener is registered
 * on finishes playing.
 */
package app.navigation;

import android.media.MediaPlayer;

import com.mibevel.specialops.fragments.MainMenuFragment;

public class MainMusicListener implements MediaPlayer.OnCompletionListener {
  public final MainMenuFragment fragment;

  @Override
  public void onCompletion(MediaPlayer mediaPlayer) {
    // The field is read at completion time, so whatever videoView the fragment holds at that
    // moment is the one started.
    fragment.videoView.start();
  }

  public MainMusicListener(MainMenuFragment fragment) {
    this.fragment = fragment;
  }
}
