/*
 * Describes a navigation action that carries a game type and a player count. The constructor
 * rejects a null game type and stores both values in the arguments map. getArguments copies that
 * map into a Bundle for the navigation library, and getActionId gives the action's resource id.
 * The getters, equals, hashCode and toString all read the same map, so two actions with equal
 * values compare equal and hash alike.
 */
package app.navigation;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.mibevel.specialops.R;

import java.util.HashMap;

public class BackToMapSelectAction implements NavDirections {
    /**
     * Raw map keyed by argument name. It is public and mutable, so getNumPlayersSelectionArg
     * throws NullPointerException on unboxing if that key is removed.
     */
    public final HashMap arguments = new HashMap();

    public BackToMapSelectAction(String gameTypeSelectionArg, int numPlayersSelectionArg, DefaultArgsMarker marker) {
        if (gameTypeSelectionArg != null) {
            this.arguments.put("gameTypeSelectionArg", gameTypeSelectionArg);
            this.arguments.put("numPlayersSelectionArg", numPlayersSelectionArg);
            return;
        }
        throw new IllegalArgumentException("Argument \"gameTypeSelectionArg\" is marked as non-null but was passed a null value.");
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Each key is copied only when present, using the putter for its type, under the same
        // string as the map key.
        if (this.arguments.containsKey("gameTypeSelectionArg")) {
            bundle.putString("gameTypeSelectionArg", (String) this.arguments.get("gameTypeSelectionArg"));
        }
        if (this.arguments.containsKey("numPlayersSelectionArg")) {
            bundle.putInt("numPlayersSelectionArg", ((Integer) this.arguments.get("numPlayersSelectionArg")).intValue());
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.backToMapSelect;
    }

    public String getGameTypeSelectionArg() {
        return (String) this.arguments.get("gameTypeSelectionArg");
    }

    public int getNumPlayersSelectionArg() {
        return ((Integer) this.arguments.get("numPlayersSelectionArg")).intValue();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || BackToMapSelectAction.class != obj.getClass()) {
            return false;
        }
        BackToMapSelectAction backToMapSelectAction = (BackToMapSelectAction) obj;
        // Presence is compared before value, so a missing key and a key holding null are told
        // apart even though both getters return null.
        if (this.arguments.containsKey("gameTypeSelectionArg") != backToMapSelectAction.arguments.containsKey("gameTypeSelectionArg")) {
            return false;
        }
        if (getGameTypeSelectionArg() != null ? !getGameTypeSelectionArg().equals(backToMapSelectAction.getGameTypeSelectionArg()) : backToMapSelectAction.getGameTypeSelectionArg() != null) {
            return false;
        }
        if (this.arguments.containsKey("numPlayersSelectionArg") != backToMapSelectAction.arguments.containsKey("numPlayersSelectionArg")) {
            return false;
        }
        return getNumPlayersSelectionArg() == backToMapSelectAction.getNumPlayersSelectionArg();
    }

    @Override
    public int hashCode() {
        // Folds ((gameType + 31) * 31 + numPlayers) * 31 + actionId, with a null game type counted
        // as 0. For example, a null type and 2 players give (961 + 2) * 31 = 29853 plus the action
        // id.
        return (((((getGameTypeSelectionArg() != null ? getGameTypeSelectionArg().hashCode() : 0) + 31) * 31) + getNumPlayersSelectionArg()) * 31) + R.id.backToMapSelect;
    }

    @Override
    public String toString() {
        return "BackToMapSelect(actionId=2131230810){gameTypeSelectionArg=" + getGameTypeSelectionArg()
                + ", numPlayersSelectionArg=" + getNumPlayersSelectionArg() + "}";
    }
}
