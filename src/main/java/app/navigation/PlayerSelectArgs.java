/*
 * Rebuilds player-selection arguments from a navigation Bundle. fromBundle checks a map name, a
 * game type and a player count and copies them into the arguments map, throwing
 * IllegalArgumentException at the first entry that is missing or null. The getters, equals,
 * hashCode and toString then read from that map. An instance made with the default constructor
 * starts with an empty map, so its string getters return null and getNumPlayersSelectionArg throws
 * on unboxing.
 */
package app.navigation;

import android.os.Bundle;


import java.util.HashMap;

public class PlayerSelectArgs {
    public final HashMap arguments = new HashMap();

    public static PlayerSelectArgs fromBundle(Bundle bundle) {
        PlayerSelectArgs playerSelectArgs = new PlayerSelectArgs();
        // Sets the loader the Bundle uses to unmarshal parcelled values, before any of them are
        // read.
        bundle.setClassLoader(PlayerSelectArgs.class.getClassLoader());
        // Keys are checked in the order map, game type, player count, so only the first problem is
        // reported.
        if (!bundle.containsKey("mapSelectionArg")) {
            throw new IllegalArgumentException("Required argument \"mapSelectionArg\" is missing and does not have an android:defaultValue");
        }
        // getString returns null both for a stored null and for a value of another type, and the
        // next check rejects either case.
        String string = bundle.getString("mapSelectionArg");
        if (string == null) {
            throw new IllegalArgumentException("Argument \"mapSelectionArg\" is marked as non-null but was passed a null value.");
        } else {
            playerSelectArgs.arguments.put("mapSelectionArg", string);
            if (!bundle.containsKey("gameTypeSelectionArg")) {
                throw new IllegalArgumentException("Required argument \"gameTypeSelectionArg\" is missing and does not have an android:defaultValue");
            }
            string = bundle.getString("gameTypeSelectionArg");
            if (string == null) {
                throw new IllegalArgumentException("Argument \"gameTypeSelectionArg\" is marked as non-null but was passed a null value.");
            } else {
                playerSelectArgs.arguments.put("gameTypeSelectionArg", string);
                // The containsKey test is required because getInt returns 0 for an absent key,
                // which would otherwise pass as a real count of zero.
                if (!bundle.containsKey("numPlayersSelectionArg")) {
                    throw new IllegalArgumentException("Required argument \"numPlayersSelectionArg\" is missing and does not have an android:defaultValue");
                }
                int numPlayersSelectionArg = bundle.getInt("numPlayersSelectionArg");
                playerSelectArgs.arguments.put("numPlayersSelectionArg", Integer.valueOf(numPlayersSelectionArg));
                return playerSelectArgs;
            }
        }
    }

    public String getGameTypeSelectionArg() {
        return (String) this.arguments.get("gameTypeSelectionArg");
    }

    public String getMapSelectionArg() {
        return (String) this.arguments.get("mapSelectionArg");
    }

    public int getNumPlayersSelectionArg() {
        return ((Integer) this.arguments.get("numPlayersSelectionArg")).intValue();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || PlayerSelectArgs.class != obj.getClass()) {
            return false;
        }
        PlayerSelectArgs playerSelectFragmentArgs = (PlayerSelectArgs) obj;
        // Each field has its key presence compared before its value, and the int field is compared
        // last with ==.
        if (this.arguments.containsKey("mapSelectionArg") != playerSelectFragmentArgs.arguments.containsKey("mapSelectionArg")) {
            return false;
        }
        if (getMapSelectionArg() != null ? !getMapSelectionArg().equals(playerSelectFragmentArgs.getMapSelectionArg()) : playerSelectFragmentArgs.getMapSelectionArg() != null) {
            return false;
        }
        if (this.arguments.containsKey("gameTypeSelectionArg") != playerSelectFragmentArgs.arguments.containsKey("gameTypeSelectionArg")) {
            return false;
        }
        if (getGameTypeSelectionArg() != null ? !getGameTypeSelectionArg().equals(playerSelectFragmentArgs.getGameTypeSelectionArg()) : playerSelectFragmentArgs.getGameTypeSelectionArg() != null) {
            return false;
        }
        if (this.arguments.containsKey("numPlayersSelectionArg") != playerSelectFragmentArgs.arguments.containsKey("numPlayersSelectionArg")) {
            return false;
        }
        return getNumPlayersSelectionArg() == playerSelectFragmentArgs.getNumPlayersSelectionArg();
    }

    @Override
    public int hashCode() {
        // Computes ((map + 31) * 31 + gameType) * 31 + numPlayers, with null strings as 0 and no
        // action id. For example, two null strings and 2 players give 961 * 31 + 2 = 29793.
        int hashCode = (((getMapSelectionArg() != null ? getMapSelectionArg().hashCode() : 0) + 31) * 31 + (getGameTypeSelectionArg() != null ? getGameTypeSelectionArg().hashCode() : 0)) * 31;
        return getNumPlayersSelectionArg() + hashCode;
    }

    @Override
    public String toString() {
        // The label text differs from the class name, so log searches must use
        // PlayerSelectFragmentArgs.
        StringBuilder stringBuilder = new StringBuilder("PlayerSelectFragmentArgs{mapSelectionArg=");
        stringBuilder.append(getMapSelectionArg());
        stringBuilder.append(", gameTypeSelectionArg=");
        stringBuilder.append(getGameTypeSelectionArg());
        stringBuilder.append(", numPlayersSelectionArg=");
        stringBuilder.append(getNumPlayersSelectionArg());
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
