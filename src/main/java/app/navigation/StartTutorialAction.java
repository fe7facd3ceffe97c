/*
 * Navigation action that carries every setting for the game or tutorial screen: map, game type,
 * class, team, player count, screen size and two flags. The constructor rejects null strings and
 * stores all nine values in one untyped map. getArguments copies each into a Bundle under its own
 * key with a matching type, and the typed getters unbox from the same map. equals, hashCode and
 * toString each walk the nine values in constructor order.
 */
package app.navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.mibevel.specialops.R;

import java.util.HashMap;

public class StartTutorialAction implements androidx.navigation.NavDirections {
  /**
   * Keys are the argument names; ints are stored as Integer and flags as Boolean, so every getter
   * must cast back to the type written here.
   */
  public final HashMap values = new HashMap();

  /**
   * The strings are checked in order map, game type, class; the first null one throws
   * IllegalArgumentException and the rest are never stored, and no instance is returned.
   */
  public StartTutorialAction(@NonNull String mapSelectionArg, @NonNull String gameTypeSelectionArg,
      @NonNull String classSelectionArg, int teamSelectionArg, int numPlayersSelectionArg,
      int screenWidthArg, int screenHeightArg, boolean launchTutorialArg, boolean restartGameArg,
      ExtraArgs extraArgs) {
    if (mapSelectionArg == null) {
      throw new IllegalArgumentException("Argument \"mapSelectionArg\" is marked as non-null but was passed a null value.");
    }
    this.values.put("mapSelectionArg", mapSelectionArg);
    if (gameTypeSelectionArg == null) {
      throw new IllegalArgumentException("Argument \"gameTypeSelectionArg\" is marked as non-null but was passed a null value.");
    }
    this.values.put("gameTypeSelectionArg", gameTypeSelectionArg);
    if (classSelectionArg == null) {
      throw new IllegalArgumentException("Argument \"classSelectionArg\" is marked as non-null but was passed a null value.");
    }
    this.values.put("classSelectionArg", classSelectionArg);
    // No range checks are made on the ints, so a team, player count or screen size of 0 or a
    // negative value is accepted as given.
    this.values.put("teamSelectionArg", teamSelectionArg);
    this.values.put("numPlayersSelectionArg", numPlayersSelectionArg);
    this.values.put("screenWidthArg", screenWidthArg);
    this.values.put("screenHeightArg", screenHeightArg);
    this.values.put("launchTutorialArg", launchTutorialArg);
    this.values.put("restartGameArg", restartGameArg);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public Bundle getArguments() {
    // Builds a new Bundle on every call; strings go in with putString, the five ints with putInt
    // and the two flags with putBoolean.
    Bundle __result = new Bundle();
    // After the constructor every key is present, so all nine values reach the Bundle.
    if (values.containsKey("mapSelectionArg")) {
      String mapSelectionArg = (String) values.get("mapSelectionArg");
      __result.putString("mapSelectionArg", mapSelectionArg);
    }
    if (values.containsKey("gameTypeSelectionArg")) {
      String gameTypeSelectionArg = (String) values.get("gameTypeSelectionArg");
      __result.putString("gameTypeSelectionArg", gameTypeSelectionArg);
    }
    if (values.containsKey("classSelectionArg")) {
      String classSelectionArg = (String) values.get("classSelectionArg");
      __result.putString("classSelectionArg", classSelectionArg);
    }
    if (values.containsKey("teamSelectionArg")) {
      int teamSelectionArg = (int) values.get("teamSelectionArg");
      __result.putInt("teamSelectionArg", teamSelectionArg);
    }
    if (values.containsKey("numPlayersSelectionArg")) {
      int numPlayersSelectionArg = (int) values.get("numPlayersSelectionArg");
      __result.putInt("numPlayersSelectionArg", numPlayersSelectionArg);
    }
    if (values.containsKey("screenWidthArg")) {
      int screenWidthArg = (int) values.get("screenWidthArg");
      __result.putInt("screenWidthArg", screenWidthArg);
    }
    if (values.containsKey("screenHeightArg")) {
      int screenHeightArg = (int) values.get("screenHeightArg");
      __result.putInt("screenHeightArg", screenHeightArg);
    }
    if (values.containsKey("launchTutorialArg")) {
      boolean launchTutorialArg = (boolean) values.get("launchTutorialArg");
      __result.putBoolean("launchTutorialArg", launchTutorialArg);
    }
    if (values.containsKey("restartGameArg")) {
      boolean restartGameArg = (boolean) values.get("restartGameArg");
      __result.putBoolean("restartGameArg", restartGameArg);
    }
    return __result;
  }

  @Override
  public int getActionId() {
    return R.id.startTutorialAction;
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
  @NonNull
  public String getClassSelectionArg() {
    return (String) values.get("classSelectionArg");
  }

  @SuppressWarnings("unchecked")
  public int getTeamSelectionArg() {
    // Unboxes the stored Integer; the same cast pattern serves all the int getters below.
    return (int) values.get("teamSelectionArg");
  }

  @SuppressWarnings("unchecked")
  public int getNumPlayersSelectionArg() {
    return (int) values.get("numPlayersSelectionArg");
  }

  @SuppressWarnings("unchecked")
  public int getScreenWidthArg() {
    return (int) values.get("screenWidthArg");
  }

  @SuppressWarnings("unchecked")
  public int getScreenHeightArg() {
    return (int) values.get("screenHeightArg");
  }

  @SuppressWarnings("unchecked")
  public boolean isLaunchTutorialArg() {
    // Unboxes the stored Boolean written by the constructor.
    return (boolean) values.get("launchTutorialArg");
  }

  @SuppressWarnings("unchecked")
  public boolean isRestartGameArg() {
    return (boolean) values.get("restartGameArg");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    StartTutorialAction that = (StartTutorialAction) object;
    // Returns false at the first field whose key presence or value differs; ints and booleans
    // compare with !=, strings with equals.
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
    if (values.containsKey("classSelectionArg") != that.values.containsKey("classSelectionArg")) {
      return false;
    }
    if (getClassSelectionArg() != null ? !getClassSelectionArg().equals(that.getClassSelectionArg()) : that.getClassSelectionArg() != null) {
      return false;
    }
    if (values.containsKey("teamSelectionArg") != that.values.containsKey("teamSelectionArg")) {
      return false;
    }
    if (getTeamSelectionArg() != that.getTeamSelectionArg()) {
      return false;
    }
    if (values.containsKey("numPlayersSelectionArg") != that.values.containsKey("numPlayersSelectionArg")) {
      return false;
    }
    if (getNumPlayersSelectionArg() != that.getNumPlayersSelectionArg()) {
      return false;
    }
    if (values.containsKey("screenWidthArg") != that.values.containsKey("screenWidthArg")) {
      return false;
    }
    if (getScreenWidthArg() != that.getScreenWidthArg()) {
      return false;
    }
    if (values.containsKey("screenHeightArg") != that.values.containsKey("screenHeightArg")) {
      return false;
    }
    if (getScreenHeightArg() != that.getScreenHeightArg()) {
      return false;
    }
    if (values.containsKey("launchTutorialArg") != that.values.containsKey("launchTutorialArg")) {
      return false;
    }
    if (isLaunchTutorialArg() != that.isLaunchTutorialArg()) {
      return false;
    }
    if (values.containsKey("restartGameArg") != that.values.containsKey("restartGameArg")) {
      return false;
    }
    if (isRestartGameArg() != that.isRestartGameArg()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 31 and adds the next field; a flag adds 1 if true, 0 if false, e.g.
    // a running 10 followed by a true flag becomes 311.
    int result = 1;
    result = 31 * result + (getMapSelectionArg() != null ? getMapSelectionArg().hashCode() : 0);
    result = 31 * result + (getGameTypeSelectionArg() != null ? getGameTypeSelectionArg().hashCode() : 0);
    result = 31 * result + (getClassSelectionArg() != null ? getClassSelectionArg().hashCode() : 0);
    result = 31 * result + getTeamSelectionArg();
    result = 31 * result + getNumPlayersSelectionArg();
    result = 31 * result + getScreenWidthArg();
    result = 31 * result + getScreenHeightArg();
    result = 31 * result + (isLaunchTutorialArg() ? 1 : 0);
    result = 31 * result + (isRestartGameArg() ? 1 : 0);
    // Mixing in the action id last ties the hash to this action type as well as to its arguments.
    result = 31 * result + R.id.startTutorialAction;
    return result;
  }

  @Override
  public String toString() {
    // Lists every argument after the action id, in constructor order.
    return "StartTutorialAction(actionId=" + R.id.startTutorialAction + "){"
        + "mapSelectionArg=" + getMapSelectionArg()
        + ", gameTypeSelectionArg=" + getGameTypeSelectionArg()
        + ", classSelectionArg=" + getClassSelectionArg()
        + ", teamSelectionArg=" + getTeamSelectionArg()
        + ", numPlayersSelectionArg=" + getNumPlayersSelectionArg()
        + ", screenWidthArg=" + getScreenWidthArg()
        + ", screenHeightArg=" + getScreenHeightArg()
        + ", launchTutorialArg=" + isLaunchTutorialArg()
        + ", restartGameArg=" + isRestartGameArg()
        + "}";
  }
}
