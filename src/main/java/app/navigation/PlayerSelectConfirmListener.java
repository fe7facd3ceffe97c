/*
 * Handles the confirm button of the player class purchase box. It takes the class name at the
 * fragment's current playerIndex and, if that class's unlock level is 0, its cost is not -1 and
 * the saved coins cover the cost, saves the reduced coin total. After that save succeeds it writes
 * "1" under the class's capitalised save key, refreshes the next button and the coin display, and
 * hides confirmationBox. Otherwise nothing is written and the box stays open.
 */
package app.navigation;

import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.AudioSaveManager;
import com.mibevel.specialops.MainActivity;
import com.mibevel.specialops.R;
import com.mibevel.specialops.fragments.PlayerSelectFragment;

public class PlayerSelectConfirmListener implements View.OnClickListener {
  public final PlayerSelectFragment fragment;

  @Override
  public void onClick(View v) {
    View view = this.fragment.getView();
    // classNames holds lowercase names; the capitalised save key is chosen from them by the two
    // switches below.
    String className = PlayerSelectFragment.classNames[fragment.playerIndex];
    boolean success = false;
    // An unlock level of 0 is the only state in which a purchase proceeds; any other level leaves
    // this click without effect.
    if (this.fragment.getUnlockLevel(className) == 0) {
      int coins = AudioSaveManager.getCoins(this.fragment.getContext());
      int classCost = this.fragment.getPlayerCost(className);
      // Example: 800 coins and a class cost of 600 save 200; 500 coins against 600 change nothing.
      if (classCost != -1 && coins >= classCost) {
        // The unlock is written only if this coin save succeeds, so the charge is always saved
        // before the class is marked.
        success = AudioSaveManager.saveCoins(this.fragment.getContext(), coins - classCost);
        if (success) {
          int classIndex;
          // Maps each lowercase name to an index, e.g. "sniper" gives 3, which the next switch
          // turns into the "Sniper" save key. Names not listed give -1.
          switch(className) {
            case "assault":
              classIndex = 2;
              break;
            case "engineer":
              classIndex = 8;
              break;
            case "explosives":
              classIndex = 5;
              break;
            case "heavy":
              classIndex = 1;
              break;
            case "medic":
              classIndex = 6;
              break;
            case "scout":
              classIndex = 0;
              break;
            case "shield":
              classIndex = 4;
              break;
            case "sniper":
              classIndex = 3;
              break;
            case "spy":
              classIndex = 7;
              break;
            default:
              classIndex = -1;
          }

          // Every index from 0 to 8 writes exactly one key; -1 reaches the default branch and is
          // logged instead of saved.
          switch(classIndex) {
            case 0:
              AudioSaveManager.updateSaveValue(this.fragment.getContext(), "Scout", String.valueOf(1));
              break;
            case 1:
              AudioSaveManager.updateSaveValue(this.fragment.getContext(), "Heavy", String.valueOf(1));
              break;
            case 2:
              AudioSaveManager.updateSaveValue(this.fragment.getContext(), "Assault", String.valueOf(1));
              break;
            case 3:
              AudioSaveManager.updateSaveValue(this.fragment.getContext(), "Sniper", String.valueOf(1));
              break;
            case 4:
              AudioSaveManager.updateSaveValue(this.fragment.getContext(), "Shield", String.valueOf(1));
              break;
            case 5:
              AudioSaveManager.updateSaveValue(this.fragment.getContext(), "Explosives", String.valueOf(1));
              break;
            case 6:
              AudioSaveManager.updateSaveValue(this.fragment.getContext(), "Medic", String.valueOf(1));
              break;
            case 7:
              AudioSaveManager.updateSaveValue(this.fragment.getContext(), "Spy", String.valueOf(1));
              break;
            case 8:
              AudioSaveManager.updateSaveValue(this.fragment.getContext(), "Engineer", String.valueOf(1));
              break;
            default:
              Log.e("PlayerSelectFragment", "Invalid className " + className + " when trying to save player value.");
          }

          this.fragment.updateNextButton(view, className);
          MainActivity.updateCoinsDisplay(this.fragment.getContext(), view.getRootView());
        }
      }
    }

    if (success) {
      ConstraintLayout confirmation = this.fragment.getView().findViewById(R.id.confirmationBox);
      confirmation.setVisibility(View.GONE);
    }
  }

  public PlayerSelectConfirmListener(PlayerSelectFragment fragment) {
    this.fragment = fragment;
  }
}
