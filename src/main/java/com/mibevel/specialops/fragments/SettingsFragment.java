/*
 * Lets the user step music and sound-effect volume through four levels, and go back to the main
 * menu. Each level from 0 to 3 indexes the static levelNames labels and maps to a volume of 1,
 * 0.66, 0.33 or 0. Chosen levels are written to static MainActivity fields. When the fragment is
 * rebuilt, onCreate resets both levels to 0 and onCreateView restores them from those caches
 * unless a cache holds -1. Button clicks call cycleSetting to advance the field, then relabel the
 * button and push the volume into AudioSaveManager.
 */
package com.mibevel.specialops.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.Navigation;

import app.AudioSaveManager;

import com.mibevel.specialops.MainActivity;
import com.mibevel.specialops.R;

public class SettingsFragment extends Fragment {

    /**
     * Levels run 0 (high) to 3 (off), matching levelNames.
     */
    public int musicLevel;
    public int sfxLevel;
    /**
     * Static and shared by every instance. It is filled in onCreate, which runs before
     * onCreateView reads it for the button labels.
     */
    public static String[] levelNames;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        levelNames = new String[4];
        levelNames[0] = getResources().getString(R.string.high);
        levelNames[1] = getResources().getString(R.string.med);
        levelNames[2] = getResources().getString(R.string.low);
        levelNames[3] = getResources().getString(R.string.off);
        musicLevel = 0;
        sfxLevel = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_settings, container, false);

        View backButton = v.findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionOnlyNavDirections action = new ActionOnlyNavDirections(R.id.backToMainMenuFromSettings);
                Navigation.findNavController(SettingsFragment.this.getView()).navigate(action);
            }
        });

        TextView sfxButton = (TextView) v.findViewById(R.id.sfxButton);
        sfxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cycleSetting receives a copy of the current level and writes the sfxLevel field,
                // so the label and switch below see the new level.
                cycleSetting(sfxLevel, 1);
                TextView sfxButtonInner = (TextView) getView().findViewById(R.id.sfxButton);
                sfxButtonInner.setText(getResources().getString(R.string.sfx) + " " + levelNames[sfxLevel]);

                float vol = -1f;

                // Only the stored effect volume changes here; no playing sound is adjusted.
                switch (sfxLevel) {
                    case 0:
                        vol = 1f;
                        AudioSaveManager.effectVolume = vol;
                        break;
                    case 1:
                        vol = 0.66f;
                        AudioSaveManager.effectVolume = vol;
                        break;
                    case 2:
                        vol = 0.33f;
                        AudioSaveManager.effectVolume = vol;
                        break;
                    case 3:
                        vol = 0f;
                        AudioSaveManager.effectVolume = vol;
                        break;
                }

                // The volume is mirrored onto MainActivity alongside AudioSaveManager.
                MainActivity.lastEffectVolume = AudioSaveManager.effectVolume;
                // The sfx level is kept in cachedSfxLevel so it survives the fragment being
                // recreated.
                MainActivity.cachedSfxLevel = sfxLevel;
            }
        });

        TextView musicButton = (TextView) v.findViewById(R.id.musicButton);
        musicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with sfx, this writes the musicLevel field before it is read below.
                cycleSetting(musicLevel, 0);
                TextView musicButtonInner = (TextView) getView().findViewById(R.id.musicButton);
                musicButtonInner.setText(getResources().getString(R.string.music) + " " + levelNames[musicLevel]);

                float vol = -1f;

                switch (musicLevel) {
                    case 0:
                        vol = 1f;
                        // Unlike sfx, music is applied at once to the playing menu music, with the
                        // same value for both setVolume arguments.
                        AudioSaveManager.menuMusic.setVolume(vol, vol);
                        AudioSaveManager.musicVolume = vol;
                        break;
                    case 1:
                        vol = 0.66f;
                        AudioSaveManager.menuMusic.setVolume(vol, vol);
                        AudioSaveManager.musicVolume = vol;
                        break;
                    case 2:
                        vol = 0.33f;
                        AudioSaveManager.menuMusic.setVolume(vol, vol);
                        AudioSaveManager.musicVolume = vol;
                        break;
                    case 3:
                        vol = 0f;
                        AudioSaveManager.menuMusic.setVolume(vol, vol);
                        AudioSaveManager.musicVolume = vol;
                        break;
                }

                MainActivity.lastMusicVolume = AudioSaveManager.musicVolume;
                // The music level is kept in cachedMusicLevel, which is read back when the view is
                // rebuilt.
                MainActivity.cachedMusicLevel = musicLevel;
            }
        });

        // -1 means no level is cached yet, so the first visit stores the default 0.
        if (MainActivity.cachedMusicLevel != -1) {
            musicLevel = MainActivity.cachedMusicLevel;
        } else {
            MainActivity.cachedMusicLevel = musicLevel;
        }

        if (MainActivity.cachedSfxLevel != -1) {
            sfxLevel = MainActivity.cachedSfxLevel;
        } else {
            MainActivity.cachedSfxLevel = sfxLevel;
        }

        // Labels are set after the restore so they show the cached levels.
        musicButton.setText(getResources().getString(R.string.music) + " " + levelNames[musicLevel]);
        sfxButton.setText(getResources().getString(R.string.sfx) + " " + levelNames[sfxLevel]);

        // The coin box gets its listeners and its current coin count each time the view is built.
        MainActivity.setupCoinClickListeners(v.findViewById(R.id.coinBox), getResources());
        MainActivity.updateCoinsDisplay(getContext(), v.findViewById(R.id.coinBox));

        return v;
    }

    /**
     * Adds one and wraps past 3 to 0: 1 becomes 2 and 3 becomes 0. sfxOrMusic 0 writes musicLevel,
     * 1 writes sfxLevel, and any other value changes nothing.
     */
    public void cycleSetting(int levelToChange, int sfxOrMusic) {
        levelToChange += 1;
        levelToChange = levelToChange > 3 ? 0 : levelToChange;
        if (sfxOrMusic == 0) {
            musicLevel = levelToChange;
        }
        if (sfxOrMusic == 1) {
            sfxLevel = levelToChange > 3 ? 0 : levelToChange;
        }
    }
}
