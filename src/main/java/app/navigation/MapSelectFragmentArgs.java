/*
 * Reads the map selection screen's arguments from a Bundle into an untyped map and exposes them
 * through typed getters. fromBundle requires both gameTypeSelectionArg and numPlayersSelectionArg,
 * the same keys StartMapSelectAction.getArguments writes. equals, hashCode and toString are all
 * built from those two values.
 */
package app.navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

public class MapSelectFragmentArgs {
  /**
   * Holds a String under "gameTypeSelectionArg" and an Integer under "numPlayersSelectionArg" once
   * fromBundle has filled it; the public constructor leaves it empty.
   */
  public final HashMap values = new HashMap();

  public MapSelectFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getGameTypeSelectionArg() {
    return (String) values.get("gameTypeSelectionArg");
  }

  @SuppressWarnings("unchecked")
  public int getNumPlayersSelectionArg() {
    // The cast unboxes the stored Integer; on an empty map the lookup returns null and the
    // unboxing throws NullPointerException.
    return (int) values.get("numPlayersSelectionArg");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static MapSelectFragmentArgs fromBundle(@NonNull Bundle bundle) {
    MapSelectFragmentArgs __result = new MapSelectFragmentArgs();
    // Sets this class's loader on the bundle before any value is read from it.
    bundle.setClassLoader(MapSelectFragmentArgs.class.getClassLoader());
    // A missing key or a null string both end in IllegalArgumentException; no default is
    // substituted.
    if (bundle.containsKey("gameTypeSelectionArg")) {
      String gameTypeSelectionArg;
      gameTypeSelectionArg = bundle.getString("gameTypeSelectionArg");
      if (gameTypeSelectionArg == null) {
        throw new IllegalArgumentException("Argument \"gameTypeSelectionArg\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("gameTypeSelectionArg", gameTypeSelectionArg);
    }
    else {
      throw new IllegalArgumentException("Required argument \"gameTypeSelectionArg\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("numPlayersSelectionArg")) {
      int numPlayersSelectionArg;
      // Only the key's presence is checked here, so any int, including 0 or a negative count, is
      // accepted.
      numPlayersSelectionArg = bundle.getInt("numPlayersSelectionArg");
      __result.values.put("numPlayersSelectionArg", numPlayersSelectionArg);
    }
    else {
      throw new IllegalArgumentException("Required argument \"numPlayersSelectionArg\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    MapSelectFragmentArgs that = (MapSelectFragmentArgs) object;
    // Key presence is compared before the values, so an instance missing a key never equals one
    // that has it.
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
    // Example: with game type hash h and 4 players the result is 31 * (31 + h) + 4; a null game
    // type contributes 0.
    result = 31 * result + (getGameTypeSelectionArg() != null ? getGameTypeSelectionArg().hashCode() : 0);
    result = 31 * result + getNumPlayersSelectionArg();
    return result;
  }

  @Override
  public String toString() {
    return "MapSelectFragmentArgs{"
        + "gameTypeSelectionArg=" + getGameTypeSelectionArg()
        + ", numPlayersSelectionArg=" + getNumPlayersSelectionArg()
        + "}";
  }
}
