/*
 * Handles the confirm button of the map purchase box. It takes the map name at the fragment's
 * current mapIndex and, if that map's saved value is 0, its cost is not -1 and the saved coins
 * cover the cost, saves the reduced coin total. After that save succeeds it writes "1" under the
 * map's save key, refreshes the fragment's next button and the coin display, and hides
 * confirmationBox. In every other case nothing is written and the box stays visible.
 */
package app.navigation;

import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.AudioSaveManager;
import com.mibevel.specialops.MainActivity;
import com.mibevel.specialops.R;
import com.mibevel.specialops.fragments.MapSelectFragment;

public class MapSelectConfirmListener implements View.OnClickListener {
  public final MapSelectFragment fragment;

  @Override
  public void onClick(View v) {
    View view = this.fragment.getView();
    // The same name string drives the saved-value check, the cost lookup, the save key choice and
    // the next button update.
    String mapSelectionArg = MapSelectFragment.maps[fragment.mapIndex];
    boolean success = false;
    if (this.fragment.getSavedMapValue(mapSelectionArg) == 0) {
      int coins = AudioSaveManager.getCoins(this.fragment.getContext());
      int mapCost = this.fragment.getMapCost(mapSelectionArg);
      // Example: 500 coins and a cost of 300 save 200; 250 coins against a cost of 300 change
      // nothing.
      if (mapCost != -1 && coins >= mapCost) {
        // The map is marked as owned only when this coin save reports success, so the unlock is
        // never written without the charge being saved first.
        success = AudioSaveManager.saveCoins(this.fragment.getContext(), coins - mapCost);
        if (success) {
          int mapType;
          // A case sets 0, 2 or 1 only when equals confirms "Warehouse", "Forts" or "Polaris". A
          // failed check falls through to the following checks and ends at -1, which the next
          // switch logs instead of saving.
          switch(mapSelectionArg.hashCode()) {
            case 6380195:
              if (mapSelectionArg.equals("Warehouse")) {
                mapType = 0;
                break;
              }
            case 68066536:
              if (mapSelectionArg.equals("Forts")) {
                mapType = 2;
                break;
              }
            case 1266429128:
              if (mapSelectionArg.equals("Polaris")) {
                mapType = 1;
                break;
              }
            default:
              mapType = -1;
          }

          switch(mapType) {
            case 0:
              AudioSaveManager.updateSaveValue(this.fragment.getContext(), "Warehouse", String.valueOf(1));
              break;
            case 1:
              AudioSaveManager.updateSaveValue(this.fragment.getContext(), "Polaris", String.valueOf(1));
              break;
            case 2:
              AudioSaveManager.updateSaveValue(this.fragment.getContext(), "Forts", String.valueOf(1));
              break;
            default:
              Log.e("MapSelectFragment", "Invalid map name " + mapSelectionArg + " when trying to save map value.");
          }

          this.fragment.updateNextButton(view, mapSelectionArg);
          MainActivity.updateCoinsDisplay(this.fragment.getContext(), view.getRootView());
        }
      }
    }

    if (success) {
      ConstraintLayout confirmation = this.fragment.getView().findViewById(R.id.confirmationBox);
      confirmation.setVisibility(View.GONE);
    }
  }

  public MapSelectConfirmListener(MapSelectFragment fragment) {
    this.fragment = fragment;
  }
}
