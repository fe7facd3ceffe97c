/*
 * Handles the tutorial's back button by moving the shared WorldFragment.tutorialStage down one
 * step, never below 1, and showing that stage's text in the tutorial box. A click does anything
 * only while the given view is visible. Reaching stage 1 hides the game controls and the back
 * holder, and any stage below 11 shows the next holder again.
 */
package app.navigation;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.TextResources;
import app.graphics.Assets;
import com.mibevel.specialops.R;
import com.mibevel.specialops.fragments.WorldFragment;

/**
 * Steps the tutorial text back while its view is visible.
 */
public class TutorialBackListener implements View.OnClickListener {
    /**
     * The fragment whose view holds the tutorial box; view is the one whose visibility gates every
     * click.
     */
    public final WorldFragment fragment;
    public final View view;

    public TutorialBackListener(WorldFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        try {
            if (view.getVisibility() == View.VISIBLE) {
            WorldFragment.tutorialStage--;
            if (WorldFragment.tutorialStage < 1) WorldFragment.tutorialStage = 1;

            if (WorldFragment.tutorialStage == 1) {
                fragment.hideGameControls(fragment.getView());
                ConstraintLayout backHolder = fragment.getView().findViewById(R.id.tutorialBox).findViewById(R.id.backTextHolder);
                backHolder.setVisibility(View.INVISIBLE);
            }
            if (WorldFragment.tutorialStage < 11) {
                ConstraintLayout nextHolder = fragment.getView().findViewById(R.id.tutorialBox).findViewById(R.id.nextTextHolder);
                nextHolder.setVisibility(View.VISIBLE);
            }
            TextView tutorialTextView = fragment.getView().findViewById(R.id.tutorialBox).findViewById(R.id.tutorialText);
            // The text key is built from the stage, so stage 3 loads tutorialText3.
            String text = Assets.getString("tutorialText" + Integer.toString(WorldFragment.tutorialStage), TextResources.class);
            tutorialTextView.setText(text);
        }
        } catch(Exception e) {

        }
    }
}
