/*
 * Reacts to system UI visibility changes by sending message 4 through MainActivity.uiHandler.
 */
package app;

import android.view.View;

import com.mibevel.specialops.MainActivity;

public class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener{
    public final MainActivity activity;

    public UiVisibilityListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Holds when the fullscreen flag is clear, for example visibility 0. The runnable is also
        // kept in pendingRunnable.
        if((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            MainActivity.pendingRunnable = new HandlerMessageRunnable();
            MainActivity.pendingRunnable.run();
        }
    }
}
