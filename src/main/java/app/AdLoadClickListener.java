/*
 * When clicked, the listener reads a boolean from R() on the object held in c.b.b.a.b.j.j.i. On
 * true, it wraps the activity in an ActivityHolder and makes two remote calls. On false, it shows
 * a toast and replaces that field with D(activity). A RemoteException is logged through X2 and
 * counts as false for the check. The layout is hidden afterwards whatever the outcome.
 */
package app;

import android.app.Activity;
import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.uh;
import com.google.android.gms.internal.ads.wh;

public final class AdLoadClickListener implements View.OnClickListener {
    public final Activity activity;
    public final ConstraintLayout layout;
    public AdLoadClickListener(Activity activity, ConstraintLayout layout){
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        uh ad = c.b.b.a.b.j.j.i.a;
        boolean loaded;
        try {
            loaded = ad.a.R();
        } catch (RemoteException e) {
            c.b.b.a.b.j.j.X2("#007 Could not call remote method.", e);
            loaded = false;
        }

        if(loaded) {
            ActivityHolder holder = new ActivityHolder(activity);
            uh loadedAd = c.b.b.a.b.j.j.i.a;
            try {
                // k3 and K4 share one try block, so a failure in k3 skips K4.
                loadedAd.a.k3(new wh(holder));
                loadedAd.a.K4(new ObjectWrapper<>(activity));
            } catch (RemoteException e) {
                c.b.b.a.b.j.j.X2("#007 Could not call remote method.", e);
            }
        }
        else {
            Toast.makeText(activity, "The ad couldn't load... Check your internet connection or try again later", Toast.LENGTH_LONG).show();
            c.b.b.a.b.j.j.i = c.b.b.a.b.j.j.D(activity);
        }

        layout.setVisibility(View.GONE);
    }
}
