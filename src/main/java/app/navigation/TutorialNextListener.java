/*
 * Handles the tutorial's next button by moving the shared WorldFragment.tutorialStage up one step,
 * capped at 11, and showing that stage's text. A click does anything only while the given view is
 * visible. Any stage past 1 shows the game controls and the back holder, and stage 11 hides the
 * next holder because no later text follows.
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
 * Advances the tutorial text while its view is visible.
 */
public class TutorialNextListener implements View.OnClickListener {
    public final WorldFragment fragment;
    public final View view;

    public TutorialNextListener(WorldFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Any exception raised during the update is caught and ignored, which ends the click
        // there.
        try {
            if (view.getVisibility() == View.VISIBLE) {
                WorldFragment.tutorialStage++;
                // The cap keeps the text key between tutorialText1 and tutorialText11, so pressing
                // next at 11 keeps stage 11 and reloads the same text.
                if (WorldFragment.tutorialStage > 11) WorldFragment.tutorialStage = 11;

                if (WorldFragment.tutorialStage > 1) {
                    WorldFragment.showGameControls(fragment, fragment.getView());
                    ConstraintLayout backHolder = fragment.getView().findViewById(R.id.tutorialBox).findViewById(R.id.backTextHolder);
                    backHolder.setVisibility(View.VISIBLE);
                }
                if (WorldFragment.tutorialStage == 11) {
                    ConstraintLayout nextHolder = fragment.getView().findViewById(R.id.tutorialBox).findViewById(R.id.nextTextHolder);
                    nextHolder.setVisibility(View.INVISIBLE);
                }
                TextView tutorialTextView = fragment.getView().findViewById(R.id.tutorialBox).findViewById(R.id.tutorialText);
                String text = Assets.getString("tutorialText" + Integer.toString(WorldFragment.tutorialStage), TextResources.class);
                tutorialTextView.setText(text);
            }
        } catch (Exception e) {

        }
    }
}
