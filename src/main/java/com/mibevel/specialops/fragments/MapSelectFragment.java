package com.mibevel.specialops.fragments;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.Navigation;

import app.AudioSaveManager;
import app.navigation.MapSelectConfirmListener;
import app.navigation.MapSelectDismissListener;
import app.navigation.MapSelectFragmentArgs;
import app.navigation.StartPlayerSelectAction;

import com.mibevel.specialops.MainActivity;
import com.mibevel.specialops.R;

/**
 * Map selection screen for the chosen game mode and player limit. A locked map shows its coin
 * price, and pressing next then opens an unlock dialogue instead of moving on. The selected index
 * is kept in MainActivity.cachedMapIndex, where -1 means nothing has been cached yet.
 */
public class MapSelectFragment extends Fragment {

    /**
     * Filled from string resources in onCreate, which runs before onCreateView. Indices 0..2 must
     * match the wrap-around bounds and the preview branches.
     */
    public static String maps[];

    public String gameMode;
    public int playerLimit;

    // 0 = first map, 1 = second map, etc...
    public int mapIndex;

    // select next button, whether we have selected an unlocked map
    public boolean mapUnlocked;

    public MapSelectFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        AudioSaveManager.initAudio(this.getContext());
        AudioSaveManager.playMenuMusic();


        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_map_select, container, false);

        // get the game mode arguments
        gameMode = MapSelectFragmentArgs.fromBundle(getArguments()).
                getGameTypeSelectionArg();
        playerLimit = MapSelectFragmentArgs.fromBundle(getArguments()).
                getNumPlayersSelectionArg();

        // map select screen next button
        ImageButton rightButton = (ImageButton) view.findViewById(R.id.rightButtonMapSelect);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // switch to next map
                mapIndex++;

                // wrap around first and last set of maps
                if (mapIndex > 2) {
                    mapIndex = 0;
                }

                // remember the selected map index
                MainActivity.cachedMapIndex = mapIndex;

                // show the map preview
                updateMapPreview(getView(), maps[MainActivity.cachedMapIndex]);
                // updateNextButton also recomputes mapUnlocked, which the next button click
                // depends on.
                updateNextButton(getView(), maps[mapIndex]);
            }
        });

        // map select screen previous button
        ImageButton leftButton = (ImageButton) view.findViewById(R.id.leftButtonMapSelect);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // switch to previous map
                mapIndex--;

                // wrap around first and last set of maps
                if (mapIndex < 0) {
                    mapIndex = 2;
                }

                // remember the selected map index
                MainActivity.cachedMapIndex = mapIndex;

                // show the map preview
                updateMapPreview(getView(), maps[MainActivity.cachedMapIndex]);
                updateNextButton(getView(), maps[mapIndex]);
            }
        });

        // get the next screen button
        TextView nextScreenButton = (TextView) view.findViewById(R.id.nextScreen);
        nextScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mapUnlocked reflects the last updateNextButton call for the map currently shown.
                if (mapUnlocked) {
                    // navigating to next page
                    final StartPlayerSelectAction startPlayerSelectAction
                            = new StartPlayerSelectAction(maps[mapIndex],
                            gameMode, playerLimit, null);
                    Navigation.findNavController(getView()).navigate(startPlayerSelectAction);
                } else {
                    // show the map unlock dialogue
                    View fragmentView = getView();
                    String mapName = maps[mapIndex];
                    int cost = getMapCost(maps[mapIndex]);
                    Resources resources = getResources();
                    TextView confirmationDialogue =
                            (TextView) fragmentView.findViewById(R.id.confirmationDialogue);
                    // Capitalises the first letter, so the map name must not be empty.
                    String displayName = mapName.substring(0, 1).toUpperCase()
                            + mapName.substring(1);
                    // Example: for Polaris the text is unlockDialogue1, then " Polaris ", then
                    // unlockDialogue2, then " 10 ", then unlockDialogue3.
                    confirmationDialogue.setText(resources.getString(R.string.unlockDialogue1)
                            + " " + displayName + " "
                            + resources.getString(R.string.unlockDialogue2)
                            + " " + cost + " "
                            + resources.getString(R.string.unlockDialogue3));
                    ConstraintLayout confirmationBox =
                            (ConstraintLayout) fragmentView.findViewById(R.id.confirmationBox);
                    confirmationBox.setVisibility(View.VISIBLE);
                }
            }
        });

        // get the back button
        View backButton = view.findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // navigating to previous page
                ActionOnlyNavDirections backGameSelectAction =
                        new ActionOnlyNavDirections(R.id.backToGameSelect);
                Navigation.findNavController(getView()).navigate(backGameSelectAction);
            }
        });

        // get the confirmation dialogue box
        ConstraintLayout confirmationBox = (ConstraintLayout) view.findViewById(R.id.confirmationBox);

        // set up confirmation dialogue listeners
        TextView yesButton = (TextView) confirmationBox.findViewById(R.id.yesButton);
        TextView noButton = (TextView) confirmationBox.findViewById(R.id.noButton);

        // add listeners
        yesButton.setOnClickListener(new MapSelectConfirmListener(MapSelectFragment.this));
        noButton.setOnClickListener(new MapSelectDismissListener(MapSelectFragment.this));

        // hide confirmation box
        confirmationBox.setVisibility(View.GONE);

        // at start, we index the first map
        if (MainActivity.cachedMapIndex != -1) {
            // reload up a cache map
            mapIndex = MainActivity.cachedMapIndex;
        } else {
            // store the map starting at index 0
            MainActivity.cachedMapIndex = mapIndex;
        }
        // Only the button is set here. The preview is drawn in onResume.
        updateNextButton(view, maps[mapIndex]);

        // shop coin click listeners
        View coinBox = view.findViewById(R.id.coinBox);
        MainActivity.setupCoinClickListeners(coinBox, getResources());

        // update the displayed number of coins
        View layout = view.findViewById(R.id.coinBox);
        MainActivity.updateCoinsDisplay(getContext(), layout);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // map names
        maps = new String[3];
        // These strings must equal the keys in getMapCost and getSavedMapValue ("Warehouse",
        // "Polaris", "Forts"). Otherwise the cost and saved value both come back as -1.
        maps[0] = getResources().getString(R.string.map1);
        maps[1] = getResources().getString(R.string.map2);
        maps[2] = getResources().getString(R.string.map3);
    }

    @Override
    public void onResume() {
        super.onResume();

        // show the map preview
        updateMapPreview(getView(), maps[mapIndex]);
    }

    public final void updateNextButton(View view, String mapName) {
        // set next button text
        TextView nextScreenButton = (TextView) view.findViewById(R.id.nextScreen);
        mapUnlocked = true;
        // Only a saved value of exactly 1 counts as unlocked. Any other value, including -1 for an
        // unknown name, shows the map as locked.
        if (getSavedMapValue(mapName) != 1) {
            mapUnlocked = false;
        }
        // Locked example for Forts: the unlock string, then ": 25  ", then the coin symbol.
        final String nextButtonText = !mapUnlocked ?
                getResources().getString(R.string.unlock) + ": " + getMapCost(mapName)
                        + "  " + getResources().getString(R.string.coinsSymbol)
                : getResources().getString(R.string.nextScreen);

        // set the confirm button
        nextScreenButton.setText(nextButtonText);
    }

    public final void updateMapPreview(View view, String mapName) {
        // show the starting map
        TextView mapDescription = (TextView) view.findViewById(R.id.map);
        // The title uses maps[mapIndex] and the picture uses mapName. Every caller passes
        // maps[mapIndex], so the two match.
        mapDescription.setText(maps[mapIndex]);

        // dark title text for the second map, light text otherwise
        mapDescription.setTextColor(
                maps[mapIndex].equals(getResources().getString(R.string.map2)) ?
                        Color.BLACK : Color.WHITE);

        // dynamically update the map screenshot
        ImageView mapPicture = (ImageView) view.findViewById(R.id.mapPicture);

        // get appropriate map screenshot to display
        if (mapName == maps[0]) {
            mapPicture.setImageDrawable(getResources().
                    getDrawable(R.drawable.warehouse_screenshot_low_res));
        } else if (mapName == maps[1]) {
            mapPicture.setImageDrawable(getResources().
                    getDrawable(R.drawable.polaris_screenshot));
        } else if (mapName == maps[2]) {
            mapPicture.setImageDrawable(getResources().
                    getDrawable(R.drawable.forts_screenshot));
        }
    }

    /**
     * Unlock price in coins: Warehouse 0, Polaris 10, Forts 25. Unknown names are logged and
     * return -1.
     */
    public final int getMapCost(String mapName) {
        int cost;
        switch (mapName) {
            case "Warehouse":
                cost = 0;
                break;
            case "Polaris":
                cost = 10;
                break;
            case "Forts":
                cost = 25;
                break;
            default:
                Log.e("PlayerSelectFragment",
                        "Invalid className " + mapName + " when trying to player cost.");
                cost = -1;
                break;
        }
        return cost;
    }

    /**
     * Reads a map's saved unlock value. A missing value triggers repairSaveFile. Unknown names are
     * logged and return -1.
     */
    public final int getSavedMapValue(String mapName) {
        Integer value;
        switch (mapName) {
            case "Warehouse":
                String warehouseValue = AudioSaveManager.
                        readSaveValue(getContext(), "Warehouse");
                if (warehouseValue == null) {
                    // try to repair the save file
                    AudioSaveManager.repairSaveFile(getContext());
                    warehouseValue = AudioSaveManager.readSaveValue(getContext(), "Warehouse");
                }
                value = Integer.valueOf(warehouseValue);
                break;
            case "Polaris":
                String polarisValue = AudioSaveManager.
                        readSaveValue(getContext(), "Polaris");
                if (polarisValue == null) {
                    // try to repair the save file
                    AudioSaveManager.repairSaveFile(getContext());
                    polarisValue = AudioSaveManager.readSaveValue(getContext(), "Polaris");
                }
                value = Integer.valueOf(polarisValue);
                break;
            case "Forts":
                String fortsValue = AudioSaveManager.
                        readSaveValue(getContext(), "Forts");
                if (fortsValue == null) {
                    // try to repair the save file
                    AudioSaveManager.repairSaveFile(getContext());
                    fortsValue = AudioSaveManager.readSaveValue(getContext(), "Forts");
                }
                value = Integer.valueOf(fortsValue);
                break;
            default:
                Log.e("MapSelectFragment",
                        "Invalid map name " + mapName + " when trying to set unlock/continue text.");
                value = -1;
                break;
        }
        return value;
    }
}
