/*
 * Navigation action that carries a game type and player count to the map selection screen. The
 * constructor stores both values in an untyped map, rejecting a null game type. getArguments
 * copies them into a Bundle under the keys MapSelectFragmentArgs.fromBundle requires, and
 * getActionId names the navigation action to follow.
 */
package app.navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.mibevel.specialops.R;

import java.util.HashMap;

public class StartMapSelectAction implements androidx.navigation.NavDirections {
  /**
   * Keys match the Bundle keys; the int is stored boxed as an Integer.
   */
  public final HashMap values = new HashMap();

  public StartMapSelectAction(@NonNull String gameTypeSelectionArg,
      int numPlayersSelectionArg, ActionArgs actionArgs) {
    // A null game type throws IllegalArgumentException, so a constructed instance always has a
    // non-null string.
    if (gameTypeSelectionArg == null) {
      throw new IllegalArgumentException("Argument \"gameTypeSelectionArg\" is marked as non-null but was passed a null value.");
    }
    this.values.put("gameTypeSelectionArg", gameTypeSelectionArg);
    this.values.put("numPlayersSelectionArg", numPlayersSelectionArg);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    // Each value is copied only if its key is present; after the constructor both always are.
    if (values.containsKey("gameTypeSelectionArg")) {
      String gameTypeSelectionArg = (String) values.get("gameTypeSelectionArg");
      __result.putString("gameTypeSelectionArg", gameTypeSelectionArg);
    }
    if (values.containsKey("numPlayersSelectionArg")) {
      int numPlayersSelectionArg = (int) values.get("numPlayersSelectionArg");
      __result.putInt("numPlayersSelectionArg", numPlayersSelectionArg);
    }
    return __result;
  }

  @Override
  public int getActionId() {
    return R.id.startMapSelectAction;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getGameTypeSelectionArg() {
    return (String) values.get("gameTypeSelectionArg");
  }

  @SuppressWarnings("unchecked")
  public int getNumPlayersSelectionArg() {
    return (int) values.get("numPlayersSelectionArg");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    StartMapSelectAction that = (StartMapSelectAction) object;
    if (values.containsKey("gameTypeSelectionArg") != that.values.containsKey("gameTypeSelectionArg")) {
      return false;
    }
    if (getGameTypeSelectionArg() != null ? !getGameTypeSelectionArg().equals(that.getGameTypeSelectionArg()) : that.getGameTypeSelectionArg() != null) {
      return false;
    }
    if (values.containsKey("numPlayersSelectionArg") != that.values.containsKey("numPlayersSelectionArg")) {
      return false;
    }
    if (getNumPlayersSelectionArg() != that.getNumPlayersSelectionArg()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getGameTypeSelectionArg() != null ? getGameTypeSelectionArg().hashCode() : 0);
    result = 31 * result + getNumPlayersSelectionArg();
    // The action id is folded in last, so the hash reflects which action this is as well as its
    // arguments.
    result = 31 * result + R.id.startMapSelectAction;
    return result;
  }

  @Override
  public String toString() {
    return "StartMapSelectAction(actionId=" + R.id.startMapSelectAction + "){"
        + "gameTypeSelectionArg=" + getGameTypeSelectionArg()
        + ", numPlayersSelectionArg=" + getNumPlayersSelectionArg()
        + "}";
  }
}
