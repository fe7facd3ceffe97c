/*
 * Describes the navigation action that starts a game world, carrying map, game type, class, team,
 * player count, screen size and two flags. The constructor checks the three strings for null and
 * boxes the six primitives into the arguments map. getArguments writes all nine entries to a
 * Bundle under the same keys, and getActionId returns the action's resource id. Getters, equals,
 * hashCode and toString read the map, so they reflect the constructor's values unless the public
 * map is changed afterwards.
 */
package app.navigation;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.mibevel.specialops.R;

import java.util.HashMap;

public class StartWorldAction implements NavDirections {
    /**
     * Keyed by argument name. Primitive values are stored boxed, so a getter for an int or boolean
     * key throws NullPointerException if that key is absent.
     */
    public final HashMap arguments = new HashMap();

    public StartWorldAction(String mapSelectionArg, String gameTypeSelectionArg, String classSelectionArg, int teamSelectionArg, int numPlayersSelectionArg, int screenWidthArg, int screenHeightArg, boolean launchTutorialArg, boolean restartGameArg, DefaultArgsMarker marker) {
        // Each string is checked just before it is stored. A null map, game type or class throws
        // IllegalArgumentException, and the first null in that order is the one reported.
        if (mapSelectionArg == null) {
            throw new IllegalArgumentException("Argument \"mapSelectionArg\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("mapSelectionArg", mapSelectionArg);
        if (gameTypeSelectionArg == null) {
            throw new IllegalArgumentException("Argument \"gameTypeSelectionArg\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("gameTypeSelectionArg", gameTypeSelectionArg);
        if (classSelectionArg == null) {
            throw new IllegalArgumentException("Argument \"classSelectionArg\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("classSelectionArg", classSelectionArg);
        // The numeric and boolean values are stored without range checks, so any team number,
        // player count or screen size is accepted as given.
        this.arguments.put("teamSelectionArg", Integer.valueOf(teamSelectionArg));
        this.arguments.put("numPlayersSelectionArg", Integer.valueOf(numPlayersSelectionArg));
        this.arguments.put("screenWidthArg", Integer.valueOf(screenWidthArg));
        this.arguments.put("screenHeightArg", Integer.valueOf(screenHeightArg));
        this.arguments.put("launchTutorialArg", Boolean.valueOf(launchTutorialArg));
        this.arguments.put("restartGameArg", Boolean.valueOf(restartGameArg));
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Each key is copied only when present, with the Bundle putter for its type: strings with
        // putString, counts and sizes with putInt, and the two flags with putBoolean.
        if (this.arguments.containsKey("mapSelectionArg")) {
            bundle.putString("mapSelectionArg", (String) this.arguments.get("mapSelectionArg"));
        }
        if (this.arguments.containsKey("gameTypeSelectionArg")) {
            bundle.putString("gameTypeSelectionArg", (String) this.arguments.get("gameTypeSelectionArg"));
        }
        if (this.arguments.containsKey("classSelectionArg")) {
            bundle.putString("classSelectionArg", (String) this.arguments.get("classSelectionArg"));
        }
        if (this.arguments.containsKey("teamSelectionArg")) {
            bundle.putInt("teamSelectionArg", ((Integer) this.arguments.get("teamSelectionArg")).intValue());
        }
        if (this.arguments.containsKey("numPlayersSelectionArg")) {
            bundle.putInt("numPlayersSelectionArg", ((Integer) this.arguments.get("numPlayersSelectionArg")).intValue());
        }
        if (this.arguments.containsKey("screenWidthArg")) {
            bundle.putInt("screenWidthArg", ((Integer) this.arguments.get("screenWidthArg")).intValue());
        }
        if (this.arguments.containsKey("screenHeightArg")) {
            bundle.putInt("screenHeightArg", ((Integer) this.arguments.get("screenHeightArg")).intValue());
        }
        if (this.arguments.containsKey("launchTutorialArg")) {
            bundle.putBoolean("launchTutorialArg", ((Boolean) this.arguments.get("launchTutorialArg")).booleanValue());
        }
        if (this.arguments.containsKey("restartGameArg")) {
            bundle.putBoolean("restartGameArg", ((Boolean) this.arguments.get("restartGameArg")).booleanValue());
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        // Resource id of the navigation action; it is also the last term added in hashCode.
        return R.id.startWorldAction;
    }

    public String getClassSelectionArg() {
        return (String) this.arguments.get("classSelectionArg");
    }

    public String getGameTypeSelectionArg() {
        return (String) this.arguments.get("gameTypeSelectionArg");
    }

    public boolean getLaunchTutorialArg() {
        return ((Boolean) this.arguments.get("launchTutorialArg")).booleanValue();
    }

    public String getMapSelectionArg() {
        return (String) this.arguments.get("mapSelectionArg");
    }

    public int getNumPlayersSelectionArg() {
        return ((Integer) this.arguments.get("numPlayersSelectionArg")).intValue();
    }

    public boolean getRestartGameArg() {
        return ((Boolean) this.arguments.get("restartGameArg")).booleanValue();
    }

    public int getScreenHeightArg() {
        return ((Integer) this.arguments.get("screenHeightArg")).intValue();
    }

    public int getScreenWidthArg() {
        return ((Integer) this.arguments.get("screenWidthArg")).intValue();
    }

    public int getTeamSelectionArg() {
        return ((Integer) this.arguments.get("teamSelectionArg")).intValue();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || StartWorldAction.class != obj.getClass()) {
            return false;
        }
        StartWorldAction startWorldAction = (StartWorldAction) obj;
        // Fields are compared in constructor order. For each field, key presence is compared first
        // and then the value, returning false at the first difference.
        if (this.arguments.containsKey("mapSelectionArg") != startWorldAction.arguments.containsKey("mapSelectionArg")) {
            return false;
        }
        // Strings use a null-safe equals, so two null values count as equal.
        if (getMapSelectionArg() != null ? !getMapSelectionArg().equals(startWorldAction.getMapSelectionArg()) : startWorldAction.getMapSelectionArg() != null) {
            return false;
        }
        if (this.arguments.containsKey("gameTypeSelectionArg") != startWorldAction.arguments.containsKey("gameTypeSelectionArg")) {
            return false;
        }
        if (getGameTypeSelectionArg() != null ? !getGameTypeSelectionArg().equals(startWorldAction.getGameTypeSelectionArg()) : startWorldAction.getGameTypeSelectionArg() != null) {
            return false;
        }
        if (this.arguments.containsKey("classSelectionArg") != startWorldAction.arguments.containsKey("classSelectionArg")) {
            return false;
        }
        if (getClassSelectionArg() != null ? !getClassSelectionArg().equals(startWorldAction.getClassSelectionArg()) : startWorldAction.getClassSelectionArg() != null) {
            return false;
        }
        if (this.arguments.containsKey("teamSelectionArg") != startWorldAction.arguments.containsKey("teamSelectionArg")) {
            return false;
        }
        // Ints and booleans are compared with != after unboxing.
        if (getTeamSelectionArg() != startWorldAction.getTeamSelectionArg()) {
            return false;
        }
        if (this.arguments.containsKey("numPlayersSelectionArg") != startWorldAction.arguments.containsKey("numPlayersSelectionArg")) {
            return false;
        }
        if (getNumPlayersSelectionArg() != startWorldAction.getNumPlayersSelectionArg()) {
            return false;
        }
        if (this.arguments.containsKey("screenWidthArg") != startWorldAction.arguments.containsKey("screenWidthArg")) {
            return false;
        }
        if (getScreenWidthArg() != startWorldAction.getScreenWidthArg()) {
            return false;
        }
        if (this.arguments.containsKey("screenHeightArg") != startWorldAction.arguments.containsKey("screenHeightArg")) {
            return false;
        }
        if (getScreenHeightArg() != startWorldAction.getScreenHeightArg()) {
            return false;
        }
        if (this.arguments.containsKey("launchTutorialArg") != startWorldAction.arguments.containsKey("launchTutorialArg")) {
            return false;
        }
        if (getLaunchTutorialArg() != startWorldAction.getLaunchTutorialArg()) {
            return false;
        }
        if (this.arguments.containsKey("restartGameArg") != startWorldAction.arguments.containsKey("restartGameArg")) {
            return false;
        }
        return getRestartGameArg() == startWorldAction.getRestartGameArg();
    }

    @Override
    public int hashCode() {
        // Stays 0 when the class is null, matching how the other null strings are counted.
        int classHash = 0;
        // Starts the fold as ((31 + map) * 31 + gameType) * 31, with each null string counted as
        // 0.
        int hashCode = (((31 + (getMapSelectionArg() != null ? getMapSelectionArg().hashCode() : 0)) * 31) + (getGameTypeSelectionArg() != null ? getGameTypeSelectionArg().hashCode() : 0)) * 31;
        if (getClassSelectionArg() != null) {
            classHash = getClassSelectionArg().hashCode();
        }
        // Continues the fold: each remaining field is added and the total is multiplied by 31,
        // with booleans counting as 1 or 0 and the action id added last. Int overflow simply
        // wraps. The fields match those equals compares, so equal actions hash alike.
        return ((((((((((((((hashCode + classHash) * 31) + getTeamSelectionArg()) * 31) + getNumPlayersSelectionArg()) * 31) + getScreenWidthArg()) * 31) + getScreenHeightArg()) * 31) + (getLaunchTutorialArg() ? 1 : 0)) * 31) + (getRestartGameArg() ? 1 : 0)) * 31) + R.id.startWorldAction;
    }

    @Override
    public String toString() {
        // Lists every argument through the getters, in constructor order.
        return "StartWorldAction(actionId=2131231114){mapSelectionArg=" + getMapSelectionArg() + ", gameTypeSelectionArg=" + getGameTypeSelectionArg()
                + ", classSelectionArg=" + getClassSelectionArg() + ", teamSelectionArg=" + getTeamSelectionArg() + ", numPlayersSelectionArg=" + getNumPlayersSelectionArg()
                + ", screenWidthArg=" + getScreenWidthArg() + ", screenHeightArg=" + getScreenHeightArg() + ", launchTutorialArg=" + getLaunchTutorialArg()
                + ", restartGameArg=" + getRestartGameArg() + "}";
    }
}
