/*
 * Ad initialization listener that only declares a constructor calling super.
 */
package app;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class EmptyAdListener implements OnInitializationCompleteListener {
    public EmptyAdListener() {
        super();
    }
}
