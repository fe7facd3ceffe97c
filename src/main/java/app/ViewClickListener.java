/*
 * Opens MainActivity's video confirmation on click.
 */
package app;

import android.view.View;

import com.mibevel.specialops.MainActivity;

public class ViewClickListener implements View.OnClickListener{
    public final View view;
    public final MainActivity activity;
    public ViewClickListener(MainActivity activity, View view){
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Uses the view stored at construction, not the clicked v, with the fixed value 10 and the
        // activity's resources.
        MainActivity.showVideoConfirmation(view, 10, activity.getResources());
    }
}
