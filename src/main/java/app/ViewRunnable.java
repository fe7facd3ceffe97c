/*
 * Wraps a call to MainActivity.setupBackgroundAnimation with a fixed activity and view so it can
 * be run later as a Runnable.
 */
package app;

import android.view.View;

import com.mibevel.specialops.MainActivity;

public class ViewRunnable implements Runnable{
    public final MainActivity activity;
    public final View view;

    public ViewRunnable(MainActivity activity, View view){
        this.activity = activity;
        this.view = view;
    }
    @Override
    public void run() {
        MainActivity.setupBackgroundAnimation(activity, view);
    }
}
