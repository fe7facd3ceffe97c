package app;

import android.app.Activity;

public final class ActivityHolder extends c.b.b.a.a.z.b_2 {
    public ActivityHolder(Activity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Set once in the constructor and final, so it is never reassigned.
     */
    public final Activity activity;
}
