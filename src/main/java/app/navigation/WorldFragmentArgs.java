/*
 * Rebuilds, on the receiving side, the nine navigation values that RestartWorldAction.getArguments
 * packs into a Bundle. fromBundle reads the keys in a fixed order and stores each one boxed in the
 * shared arguments map. It throws IllegalArgumentException at the first key that is missing or,
 * for the three strings, null. Getters cast entries back out of that map, and equals, hashCode and
 * toString compare and print by its contents. Unlike RestartWorldAction there is no action id, so
 * hashCode and toString leave it out.
 */
package app.navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

public class WorldFragmentArgs {

    /**
     * For an instance from the no-arg constructor the key is absent, and this returns null.
     */
    @NonNull
    public String getClassSelectionArg() {
        return (String)arguments.get("classSelectionArg");
    }

    @NonNull
    public String getGameTypeSelectionArg() {
        return (String)arguments.get("gameTypeSelectionArg");
    }

    /**
     * Unboxes a Boolean. With the key absent, as on a freshly constructed instance, the null cast
     * throws NullPointerException.
     */
    public boolean getLaunchTutorialArg() {
        return (Boolean)arguments.get("launchTutorialArg");
    }

    @NonNull
    public String getMapSelectionArg() {
        return (String)arguments.get("mapSelectionArg");
    }

    /**
     * Same unboxing rule: this throws NullPointerException unless fromBundle or a caller has
     * stored the key.
     */
    public int getNumPlayersSelectionArg() {
        return (Integer)arguments.get("numPlayersSelectionArg");
    }

    /**
     * Uses the same field order and rules as RestartWorldAction.equals: key presence must agree,
     * then strings compare with null-safe equals and ints and booleans by value. Two empty
     * instances get past the string checks, but the team comparison unboxes a missing value and
     * throws. Equality therefore needs fully populated maps.
     */
    @Override
    public boolean equals(Object object) {
        if(this == object) {
            return true;
        } else if(object != null && WorldFragmentArgs.class == object.getClass()) {
            WorldFragmentArgs that = (WorldFragmentArgs)object;
            if(this.arguments.containsKey("mapSelectionArg") != that.arguments.containsKey("mapSelectionArg")) {
                return false;
            } else if(this.getMapSelectionArg() != null) {
                if(!this.getMapSelectionArg().equals(that.getMapSelectionArg())) {
                    return false;
                }
            } else if(that.getMapSelectionArg() != null) {
                return false;
            }

            if(this.arguments.containsKey("gameTypeSelectionArg") != that.arguments.containsKey("gameTypeSelectionArg")) {
                return false;
            } else if(this.getGameTypeSelectionArg() != null) {
                if(!this.getGameTypeSelectionArg().equals(that.getGameTypeSelectionArg())) {
                    return false;
                }
            } else if(that.getGameTypeSelectionArg() != null) {
                return false;
            }

            if(this.arguments.containsKey("classSelectionArg") != that.arguments.containsKey("classSelectionArg")) {
                return false;
            } else if(this.getClassSelectionArg() != null) {
                if(!this.getClassSelectionArg().equals(that.getClassSelectionArg())) {
                    return false;
                }
            } else if(that.getClassSelectionArg() != null) {
                return false;
            }

            if(this.arguments.containsKey("teamSelectionArg") != that.arguments.containsKey("teamSelectionArg")) {
                return false;
            } else if(this.getTeamSelectionArg() != that.getTeamSelectionArg()) {
                return false;
            } else if(this.arguments.containsKey("numPlayersSelectionArg") != that.arguments.containsKey("numPlayersSelectionArg")) {
                return false;
            } else if(this.getNumPlayersSelectionArg() != that.getNumPlayersSelectionArg()) {
                return false;
            } else if(this.arguments.containsKey("screenWidthArg") != that.arguments.containsKey("screenWidthArg")) {
                return false;
            } else if(this.getScreenWidthArg() != that.getScreenWidthArg()) {
                return false;
            } else if(this.arguments.containsKey("screenHeightArg") != that.arguments.containsKey("screenHeightArg")) {
                return false;
            } else if(this.getScreenHeightArg() != that.getScreenHeightArg()) {
                return false;
            } else if(this.arguments.containsKey("launchTutorialArg") != that.arguments.containsKey("launchTutorialArg")) {
                return false;
            } else if(this.getLaunchTutorialArg() != that.getLaunchTutorialArg()) {
                return false;
            } else if(this.arguments.containsKey("restartGameArg") != that.arguments.containsKey("restartGameArg")) {
                return false;
            } else {
                // The restart flag is compared last, and its result decides once every earlier
                // field has matched.
                return this.getRestartGameArg() == that.getRestartGameArg();
            }
        } else {
            return false;
        }
    }

    public boolean getRestartGameArg() {
        return (Boolean)arguments.get("restartGameArg");
    }

    public int getScreenHeightArg() {
        return (Integer)arguments.get("screenHeightArg");
    }

    public int getScreenWidthArg() {
        return (Integer)arguments.get("screenWidthArg");
    }

    /**
     * Uses the same 31-based fold as RestartWorldAction.hashCode, without the final action-id
     * step. h starts at 31 plus the map hash, and each of the remaining eight fields is added
     * after multiplying by 31. Strings add their hashCode, or 0 when null, and booleans add 1 or
     * 0. For the same nine values, RestartWorldAction's hash equals this result times 31 plus its
     * action id.
     */
    @Override
    public int hashCode() {
        int mapHash;
        if(this.getMapSelectionArg() != null) {
            mapHash = this.getMapSelectionArg().hashCode();
        } else {
            mapHash = 0;
        }

        int gameTypeHash;
        if(this.getGameTypeSelectionArg() != null) {
            gameTypeHash = this.getGameTypeSelectionArg().hashCode();
        } else {
            gameTypeHash = 0;
        }

        int classHash;
        if(this.getClassSelectionArg() != null) {
            classHash = this.getClassSelectionArg().hashCode();
        } else {
            classHash = 0;
        }

        return (((((((((mapHash + 31) * 31 + gameTypeHash) * 31 + classHash) * 31 + this.getTeamSelectionArg()) * 31 + this.getNumPlayersSelectionArg()) * 31 + this.getScreenWidthArg()) * 31 + this.getScreenHeightArg()) * 31 + (this.getLaunchTutorialArg()?1:0)) * 31 + (this.getRestartGameArg()?1:0));
    }

    public int getTeamSelectionArg() {
        return (Integer)arguments.get("teamSelectionArg");
    }

    /**
     * Prints WorldFragmentArgs{mapSelectionArg=..., ..., restartGameArg=...} in equals order. On
     * an empty map the strings print as null, and the call then fails at the first int unboxing.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("WorldFragmentArgs{");
        builder.append("mapSelectionArg");
        builder.append("=");
        builder.append(this.getMapSelectionArg());
        builder.append(", ");
        builder.append("gameTypeSelectionArg");
        builder.append("=");
        builder.append(this.getGameTypeSelectionArg());
        builder.append(", ");
        builder.append("classSelectionArg");
        builder.append("=");
        builder.append(this.getClassSelectionArg());
        builder.append(", ");
        builder.append("teamSelectionArg");
        builder.append("=");
        builder.append(this.getTeamSelectionArg());
        builder.append(", ");
        builder.append("numPlayersSelectionArg");
        builder.append("=");
        builder.append(this.getNumPlayersSelectionArg());
        builder.append(", ");
        builder.append("screenWidthArg");
        builder.append("=");
        builder.append(this.getScreenWidthArg());
        builder.append(", ");
        builder.append("screenHeightArg");
        builder.append("=");
        builder.append(this.getScreenHeightArg());
        builder.append(", ");
        builder.append("launchTutorialArg");
        builder.append("=");
        builder.append(this.getLaunchTutorialArg());
        builder.append(", ");
        builder.append("restartGameArg");
        builder.append("=");
        builder.append(this.getRestartGameArg());
        builder.append("}");
        return builder.toString();
    }

    /**
     * Raw map keyed by argument name. In this class only fromBundle fills it, and callers can
     * reach it because it is public.
     */
    public final HashMap arguments = new HashMap();

    /**
     * Leaves the map empty, so the int and boolean getters need their keys filled before use.
     */
    public WorldFragmentArgs() {
    }

    /**
     * Reads nine required keys in this order: map, game type, class, team, player count, width,
     * height, tutorial, restart. Each value is stored before the next key is checked, but any
     * failure throws and the partly filled args object is discarded. Every message names its key.
     * Example: a bundle with the three strings but no teamSelectionArg fails with the
     * teamSelectionArg message, even if the later keys are present.
     */
    @NonNull
    public static WorldFragmentArgs fromBundle(@NonNull Bundle bundle) {
        WorldFragmentArgs args = new WorldFragmentArgs();
        // Set before any read, so that unparceling the bundle resolves classes through this app's
        // loader.
        bundle.setClassLoader(WorldFragmentArgs.class.getClassLoader());
        // A key that is present with a null value is a separate failure from a missing key and has
        // its own message.
        if(bundle.containsKey("mapSelectionArg")) {
            // getString also returns null when the key holds a non-String value, so that case ends
            // in the null-value error below.
            String stringValue = bundle.getString("mapSelectionArg");
            if(stringValue == null) {
                throw new IllegalArgumentException("Argument \"mapSelectionArg\" is marked as non-null but was passed a null value.");
            } else {
                args.arguments.put("mapSelectionArg", stringValue);
                if(bundle.containsKey("gameTypeSelectionArg")) {
                    stringValue = bundle.getString("gameTypeSelectionArg");
                    if(stringValue == null) {
                        throw new IllegalArgumentException("Argument \"gameTypeSelectionArg\" is marked as non-null but was passed a null value.");
                    } else {
                        args.arguments.put("gameTypeSelectionArg", stringValue);
                        if(bundle.containsKey("classSelectionArg")) {
                            stringValue = bundle.getString("classSelectionArg");
                            if(stringValue == null) {
                                throw new IllegalArgumentException("Argument \"classSelectionArg\" is marked as non-null but was passed a null value.");
                            } else {
                                args.arguments.put("classSelectionArg", stringValue);
                                if(bundle.containsKey("teamSelectionArg")) {
                                    // containsKey was checked first, so getInt's default of 0
                                    // applies only when the stored value is not an int.
                                    int intValue = bundle.getInt("teamSelectionArg");
                                    args.arguments.put("teamSelectionArg", Integer.valueOf(intValue));
                                    if(bundle.containsKey("numPlayersSelectionArg")) {
                                        intValue = bundle.getInt("numPlayersSelectionArg");
                                        args.arguments.put("numPlayersSelectionArg", Integer.valueOf(intValue));
                                        if(bundle.containsKey("screenWidthArg")) {
                                            intValue = bundle.getInt("screenWidthArg");
                                            args.arguments.put("screenWidthArg", Integer.valueOf(intValue));
                                            if(bundle.containsKey("screenHeightArg")) {
                                                intValue = bundle.getInt("screenHeightArg");
                                                args.arguments.put("screenHeightArg", Integer.valueOf(intValue));
                                                if(bundle.containsKey("launchTutorialArg")) {
                                                    // Likewise, getBoolean falls back to false only when
                                                    // the stored value is of another type.
                                                    boolean booleanValue = bundle.getBoolean("launchTutorialArg");
                                                    args.arguments.put("launchTutorialArg", Boolean.valueOf(booleanValue));
                                                    if(bundle.containsKey("restartGameArg")) {
                                                        booleanValue = bundle.getBoolean("restartGameArg");
                                                        args.arguments.put("restartGameArg", Boolean.valueOf(booleanValue));
                                                        // Only this path returns; every earlier branch ends
                                                        // in a throw.
                                                        return args;
                                                    } else {
                                                        throw new IllegalArgumentException("Required argument \"restartGameArg\" is missing and does not have an android:defaultValue");
                                                    }
                                                } else {
                                                    throw new IllegalArgumentException("Required argument \"launchTutorialArg\" is missing and does not have an android:defaultValue");
                                                }
                                            } else {
                                                throw new IllegalArgumentException("Required argument \"screenHeightArg\" is missing and does not have an android:defaultValue");
                                            }
                                        } else {
                                            throw new IllegalArgumentException("Required argument \"screenWidthArg\" is missing and does not have an android:defaultValue");
                                        }
                                    } else {
                                        throw new IllegalArgumentException("Required argument \"numPlayersSelectionArg\" is missing and does not have an android:defaultValue");
                                    }
                                } else {
                                    throw new IllegalArgumentException("Required argument \"teamSelectionArg\" is missing and does not have an android:defaultValue");
                                }
                            }
                        } else {
                            throw new IllegalArgumentException("Required argument \"classSelectionArg\" is missing and does not have an android:defaultValue");
                        }
                    }
                } else {
                    throw new IllegalArgumentException("Required argument \"gameTypeSelectionArg\" is missing and does not have an android:defaultValue");
                }
            }
        } else {
            throw new IllegalArgumentException("Required argument \"mapSelectionArg\" is missing and does not have an android:defaultValue");
        }
    }
}
