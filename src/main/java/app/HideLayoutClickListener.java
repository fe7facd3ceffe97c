/*
 * Hides a given ConstraintLayout on click, whichever view was tapped.
 */
package app;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class HideLayoutClickListener implements View.OnClickListener {
    public final ConstraintLayout layout;

    public HideLayoutClickListener(ConstraintLayout layout){
        this.layout = layout;
    }
    @Override
    public void onClick(View v) {
        // GONE also frees the layout's space, unlike INVISIBLE.
        layout.setVisibility(View.GONE);
    }
}
