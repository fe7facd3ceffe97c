/*
 * Shows the help screen: topic labels that, when tapped, change the title and body of a right-hand
 * panel. Every topic handler follows the same order: scroll the panel back to the top, set the
 * title, then set the body from string resources. Only the Terms handler turns the body into a
 * tappable HTML link, by enabling clickability and a link movement method. The fragment keeps no
 * fields of its own; all state lives in the inflated views, which the handlers look up again on
 * each click.
 */
package com.mibevel.specialops.fragments;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.Navigation;

import com.mibevel.specialops.MainActivity;
import com.mibevel.specialops.R;

public class InstructionsFragment extends Fragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_instructions, container, false);

        View backButton = view.findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses its own action ID, separate from the backToMenu action on the game-select
                // screen, with no arguments attached.
                ActionOnlyNavDirections action = new ActionOnlyNavDirections(R.id.backToMainMenuFromInstructions);
                Navigation.findNavController(getView()).navigate(action);
            }
        });

        TextView about = view.findViewById(R.id.About);
        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Views are found through getView() on every click instead of being captured at
                // inflate time. By the time a click arrives, the fragment's view is the layout
                // inflated above.
                ScrollView rightScrollInstructions = getView().findViewById(R.id.rightScrollInstructions);
                // Scrolling first clears the offset left by a longer topic, so the new text starts
                // at its top.
                rightScrollInstructions.scrollTo(0, 0);

                TextView rightPanelTitle = getView().findViewById(R.id.rightPanelTitle);
                rightPanelTitle.setText(R.string.instructionsAboutTitle);

                TextView rightPanelText = getView().findViewById(R.id.rightPanelText);
                rightPanelText.setText(R.string.instructionsAbout);
            }
        });

        TextView controls = view.findViewById(R.id.Controls);
        // Same three steps as About, with the controls title and body.
        controls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScrollView rightScrollInstructions = getView().findViewById(R.id.rightScrollInstructions);
                rightScrollInstructions.scrollTo(0, 0);

                TextView rightPanelTitle = getView().findViewById(R.id.rightPanelTitle);
                rightPanelTitle.setText(R.string.instructionsControlsTitle);

                TextView rightPanelText = getView().findViewById(R.id.rightPanelText);
                rightPanelText.setText(R.string.instructionsControls);
            }
        });

        TextView gameModes = view.findViewById(R.id.GameModes);
        // The body comes from its own instructions string, separate from the gameSelectVIP and
        // gameSelectCTF texts shown on the game-select screen.
        gameModes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScrollView rightScrollInstructions = getView().findViewById(R.id.rightScrollInstructions);
                rightScrollInstructions.scrollTo(0, 0);

                TextView rightPanelTitle = getView().findViewById(R.id.rightPanelTitle);
                rightPanelTitle.setText(R.string.instructionsGameModeTitle);

                TextView rightPanelText = getView().findViewById(R.id.rightPanelText);
                rightPanelText.setText(R.string.instructionsGameMode);
            }
        });


        // Works like the other topics. Both resource IDs are resolved at compile time, so a
        // renamed string key breaks the build rather than this click.
        TextView scoreAndScorestreaks = view.findViewById(R.id.ScoreAndScorestreaks);
        scoreAndScorestreaks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScrollView rightScrollInstructions = getView().findViewById(R.id.rightScrollInstructions);
                rightScrollInstructions.scrollTo(0, 0);

                TextView rightPanelTitle = getView().findViewById(R.id.rightPanelTitle);
                rightPanelTitle.setText(R.string.instructionsScoreandScorestreaksTitle);

                TextView rightPanelText = getView().findViewById(R.id.rightPanelText);
                rightPanelText.setText(R.string.instructionsScoreAndScorestreaks);
            }
        });

        // Terms is the only topic that shows formatted text instead of a plain string resource.
        TextView terms = view.findViewById(R.id.Terms);
        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScrollView rightScrollInstructions = getView().findViewById(R.id.rightScrollInstructions);
                rightScrollInstructions.scrollTo(0, 0);

                TextView rightPanelTitle = getView().findViewById(R.id.rightPanelTitle);
                rightPanelTitle.setText(R.string.instructionsTermsLongTitle);

                TextView rightPanelText = getView().findViewById(R.id.rightPanelText);
                // Clickable plus LinkMovementMethod makes taps on the anchor follow it; without
                // the movement method the link would render but ignore taps. No other handler
                // resets these two settings, so they stay on rightPanelText after Terms has been
                // shown.
                rightPanelText.setClickable(true);
                rightPanelText.setMovementMethod(LinkMovementMethod.getInstance());

                // The whole terms string becomes the text of a single anchor, so the link covers
                // all of the displayed text.
                String htmlText = "<a href='https://gamestudio.example'>" + getResources().getString(R.string.instructionsTerms) + "</a>";
                // From API 24 (N) the flag-taking fromHtml is used in legacy mode; older releases
                // only have the single-argument form, whose block spacing the legacy flag keeps.
                rightPanelText.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(htmlText));
            }
        });

        // Nine class topics start here, each using a playerDescription...Long string as the body
        // under its own instructions title.
        TextView scout = view.findViewById(R.id.Scout);
        scout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScrollView rightScrollInstructions = getView().findViewById(R.id.rightScrollInstructions);
                rightScrollInstructions.scrollTo(0, 0);

                TextView rightPanelTitle = getView().findViewById(R.id.rightPanelTitle);
                rightPanelTitle.setText(R.string.instructionsScoutTitle);

                TextView rightPanelText = getView().findViewById(R.id.rightPanelText);
                // setText with a resource ID replaces any linked text left by Terms with plain
                // text, though the click settings from Terms remain.
                rightPanelText.setText(R.string.playerDescriptionScoutLong);
            }
        });

        // Heavy follows the Scout pattern; when editing any of these handlers, keep the scroll
        // reset before the text changes.
        TextView heavy = view.findViewById(R.id.Heavy);
        heavy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScrollView rightScrollInstructions = getView().findViewById(R.id.rightScrollInstructions);
                rightScrollInstructions.scrollTo(0, 0);

                TextView rightPanelTitle = getView().findViewById(R.id.rightPanelTitle);
                rightPanelTitle.setText(R.string.instructionsHeavyTitle);

                TextView rightPanelText = getView().findViewById(R.id.rightPanelText);
                rightPanelText.setText(R.string.playerDescriptionHeavyLong);
            }
        });

        TextView assault = view.findViewById(R.id.Assault);
        assault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScrollView rightScrollInstructions = getView().findViewById(R.id.rightScrollInstructions);
                rightScrollInstructions.scrollTo(0, 0);

                TextView rightPanelTitle = getView().findViewById(R.id.rightPanelTitle);
                rightPanelTitle.setText(R.string.instructionsAssaultTitle);

                TextView rightPanelText = getView().findViewById(R.id.rightPanelText);
                rightPanelText.setText(R.string.playerDescriptionAssaultLong);
            }
        });

        // Same flow as Scout, with the sniper title and long description.
        TextView sniper = view.findViewById(R.id.Sniper);
        sniper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScrollView rightScrollInstructions = getView().findViewById(R.id.rightScrollInstructions);
                rightScrollInstructions.scrollTo(0, 0);

                TextView rightPanelTitle = getView().findViewById(R.id.rightPanelTitle);
                rightPanelTitle.setText(R.string.instructionsSniperTitle);

                TextView rightPanelText = getView().findViewById(R.id.rightPanelText);
                rightPanelText.setText(R.string.playerDescriptionSniperLong);
            }
        });

        // Same flow as Scout, with the shield title and long description.
        TextView shield = view.findViewById(R.id.Shield);
        shield.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScrollView rightScrollInstructions = getView().findViewById(R.id.rightScrollInstructions);
                rightScrollInstructions.scrollTo(0, 0);

                TextView rightPanelTitle = getView().findViewById(R.id.rightPanelTitle);
                rightPanelTitle.setText(R.string.instructionsShieldTitle);

                TextView rightPanelText = getView().findViewById(R.id.rightPanelText);
                rightPanelText.setText(R.string.playerDescriptionShieldLong);
            }
        });

        TextView explosives = view.findViewById(R.id.Explosives);
        explosives.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScrollView rightScrollInstructions = getView().findViewById(R.id.rightScrollInstructions);
                rightScrollInstructions.scrollTo(0, 0);

                TextView rightPanelTitle = getView().findViewById(R.id.rightPanelTitle);
                rightPanelTitle.setText(R.string.instructionsExplosivesTitle);

                TextView rightPanelText = getView().findViewById(R.id.rightPanelText);
                rightPanelText.setText(R.string.playerDescriptionExplosivesLong);
            }
        });

        // Same flow as Scout, with the medic title and long description.
        TextView medic = view.findViewById(R.id.Medic);
        medic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScrollView rightScrollInstructions = getView().findViewById(R.id.rightScrollInstructions);
                rightScrollInstructions.scrollTo(0, 0);

                TextView rightPanelTitle = getView().findViewById(R.id.rightPanelTitle);
                rightPanelTitle.setText(R.string.instructionsMedicTitle);

                TextView rightPanelText = getView().findViewById(R.id.rightPanelText);
                rightPanelText.setText(R.string.playerDescriptionMedicLong);
            }
        });

        TextView spy = view.findViewById(R.id.Spy);
        spy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScrollView rightScrollInstructions = getView().findViewById(R.id.rightScrollInstructions);
                rightScrollInstructions.scrollTo(0, 0);

                TextView rightPanelTitle = getView().findViewById(R.id.rightPanelTitle);
                rightPanelTitle.setText(R.string.instructionsSpyTitle);

                TextView rightPanelText = getView().findViewById(R.id.rightPanelText);
                rightPanelText.setText(R.string.playerDescriptionSpyLong);
            }
        });

        // The last class topic; it also resets the scroll before replacing title and body.
        TextView engineer = view.findViewById(R.id.Engineer);
        engineer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScrollView rightScrollInstructions = getView().findViewById(R.id.rightScrollInstructions);
                rightScrollInstructions.scrollTo(0, 0);

                TextView rightPanelTitle = getView().findViewById(R.id.rightPanelTitle);
                rightPanelTitle.setText(R.string.instructionsEngineerTitle);

                TextView rightPanelText = getView().findViewById(R.id.rightPanelText);
                rightPanelText.setText(R.string.playerDescriptionEngineerLong);
            }
        });

        // The coin box is wired and refreshed each time this layout is built, in the same way as
        // on the game-select screen.
        MainActivity.setupCoinClickListeners(view.findViewById(R.id.coinBox), getResources());
        MainActivity.updateCoinsDisplay(getContext(), view.findViewById(R.id.coinBox));

        return view;
    }
}
