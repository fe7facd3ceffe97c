/*
 * Navigation action that carries a map name, a game type and a player count to the player
 * selection screen. The constructor validates the two strings and stores all three values in an
 * untyped map. getArguments copies them into a Bundle under the same names, and getActionId gives
 * the navigation action id.
 */
package app.navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.mibevel.specialops.R;

import java.util.HashMap;

public class StartPlayerSelectAction implements androidx.navigation.NavDirections {
  public final HashMap values = new HashMap();

  public StartPlayerSelectAction(@NonNull String mapSelectionArg,
      @NonNull String gameTypeSelectionArg, int numPlayersSelectionArg,
      ExtraPlayerArgs extraPlayerArgs) {
    // The map is checked before the game type, so when both are null the exception names
    // "mapSelectionArg"; either failure means no instance is returned.
    if (mapSelectionArg == null) {
      throw new IllegalArgumentException("Argument \"mapSelectionArg\" is marked as non-null but was passed a null value.");
    }
    this.values.put("mapSelectionArg", mapSelectionArg);
    if (gameTypeSelectionArg == null) {
      throw new IllegalArgumentException("Argument \"gameTypeSelectionArg\" is marked as non-null but was passed a null value.");
    }
    this.values.put("gameTypeSelectionArg", gameTypeSelectionArg);
    // The int is boxed as an Integer here and unboxed again by the getter and getArguments.
    this.values.put("numPlayersSelectionArg", numPlayersSelectionArg);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    // Each key is copied with a matching type: the two names with putString and the count with
    // putInt.
    if (values.containsKey("mapSelectionArg")) {
      String mapSelectionArg = (String) values.get("mapSelectionArg");
      __result.putString("mapSelectionArg", mapSelectionArg);
    }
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
    return R.id.startPlayerSelectAction;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getMapSelectionArg() {
    return (String) values.get("mapSelectionArg");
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
    StartPlayerSelectAction that = (StartPlayerSelectAction) object;
    // Each field is compared first by key presence, then by value; strings use equals, the count
    // uses ==.
    if (values.containsKey("mapSelectionArg") != that.values.containsKey("mapSelectionArg")) {
      return false;
    }
    if (getMapSelectionArg() != null ? !getMapSelectionArg().equals(that.getMapSelectionArg()) : that.getMapSelectionArg() != null) {
      return false;
    }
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
    // Example: with map hash m, game type hash g and 2 players, the running result is 31 * (31 *
    // (31 + m) + g) + 2 before the action id is mixed in.
    result = 31 * result + (getMapSelectionArg() != null ? getMapSelectionArg().hashCode() : 0);
    result = 31 * result + (getGameTypeSelectionArg() != null ? getGameTypeSelectionArg().hashCode() : 0);
    result = 31 * result + getNumPlayersSelectionArg();
    result = 31 * result + R.id.startPlayerSelectAction;
    return result;
  }

  @Override
  public String toString() {
    return "StartPlayerSelectAction(actionId=" + R.id.startPlayerSelectAction + "){"
        + "mapSelectionArg=" + getMapSelectionArg()
        + ", gameTypeSelectionArg=" + getGameTypeSelectionArg()
        + ", numPlayersSelectionArg=" + getNumPlayersSelectionArg()
        + "}";
  }
}
