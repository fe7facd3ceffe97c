/*
 * Packages the values for the navigation action R.id.restartWorldAction so they can travel to a
 * destination as a Bundle. The constructor rejects a null map, game-type or class string, then
 * boxes all nine values into the shared arguments map under fixed string keys. Each argument
 * getter and getArguments read that same map by those keys. getArguments copies the entries into a
 * new Bundle whose keys match what WorldFragmentArgs.fromBundle requires, so the receiving side
 * can rebuild them. equals, hashCode and toString work from the map contents, so two actions built
 * from the same inputs compare equal.
 */
package app.navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.mibevel.specialops.R;

import java.util.HashMap;

public class RestartWorldAction implements NavDirections {

    @Override
    public int getActionId() {
        // The id is the same for every instance, so equals can skip it once the exact-class check
        // passes, while hashCode still folds it in as its last step.
        return R.id.restartWorldAction;
    }

    public String getClassSelectionArg() {
        // Cast back from the raw map; the constructor stores a non-null String under this key.
        return (String)arguments.get("classSelectionArg");
    }

    public String getGameTypeSelectionArg() {
        return (String)arguments.get("gameTypeSelectionArg");
    }

    public boolean getLaunchTutorialArg() {
        // Unboxes a Boolean. If the key were removed through the public map, the null would throw
        // NullPointerException here, and the same holds for every int getter.
        return (Boolean)arguments.get("launchTutorialArg");
    }

    /**
     * Compares field by field in a fixed order and returns false at the first difference. For each
     * key, presence in both maps must agree before the values are compared. Strings use null-safe
     * equals, while ints and booleans are unboxed and compared by value. The action id needs no
     * check because the exact-class test already implies it.
     */
    @Override
    public boolean equals(Object object) {
        if(this == object) {
            return true;
        } else if(object != null && RestartWorldAction.class == object.getClass()) {
            RestartWorldAction that = (RestartWorldAction)object;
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

    public String getMapSelectionArg() {
        return (String)arguments.get("mapSelectionArg");
    }

    public int getNumPlayersSelectionArg() {
        return (Integer)arguments.get("numPlayersSelectionArg");
    }

    public boolean getRestartGameArg() {
        return (Boolean)arguments.get("restartGameArg");
    }

    /**
     * Starts with h = 31 + map hash, then for each later field multiplies h by 31 and adds that
     * field. The fields are game type, class, team, player count, width, height, tutorial and
     * restart, followed by the action id. Strings add their hashCode, or 0 when null, ints add as
     * they are, and booleans add 1 or 0. Overflow simply wraps. Example of the tail: with
     * launchTutorial true and restartGame false, h becomes h*31 + 1, then h*31 + 0, then h*31 +
     * actionId.
     */
    @Override
    public int hashCode() {
        int mapHash;
        // This null guard mirrors equals, so a null string contributes 0 instead of throwing.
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

        return (((((((((((mapHash + 31) * 31 + gameTypeHash) * 31 + classHash) * 31 + this.getTeamSelectionArg()) * 31 + this.getNumPlayersSelectionArg()) * 31 + this.getScreenWidthArg()) * 31 + this.getScreenHeightArg()) * 31 + (this.getLaunchTutorialArg()?1:0)) * 31 + (this.getRestartGameArg()?1:0)) * 31 + this.getActionId()));
    }

    public int getScreenHeightArg() {
        return (Integer)arguments.get("screenHeightArg");
    }

    public int getScreenWidthArg() {
        return (Integer)arguments.get("screenWidthArg");
    }

    public int getTeamSelectionArg() {
        return (Integer)arguments.get("teamSelectionArg");
    }

    /**
     * Renders as RestartWorldAction(actionId=<id>){mapSelectionArg=..., ..., restartGameArg=...},
     * with fields in the same order as equals. A missing int or boolean key would throw on
     * unboxing here too.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("RestartWorldAction(");
        builder.append("actionId");
        builder.append("=");
        builder.append(this.getActionId());
        builder.append(")");
        builder.append("{");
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
     * Raw, untyped map shared by the getters, equals, hashCode, toString and getArguments. The
     * reference is final, but its contents can still change through this public field, and every
     * read casts by key.
     */
    public final HashMap arguments = new HashMap();

    /**
     * Checks the three strings in order and throws IllegalArgumentException naming the first null
     * one. The puts for earlier strings have already run by then, but the half-filled object is
     * never returned. Ints and booleans are autoboxed into Integer and Boolean, the types the
     * getters cast to.
     */
    public RestartWorldAction(String mapSelection, String gameTypeSelection, String classSelection, int teamSelection, int numPlayersSelection, int screenWidthArg, int screenHeightArg, boolean launchTutorial, boolean restartGame, EmptyArgs emptyArgs) {
        if(mapSelection == null) {
            throw new IllegalArgumentException("Argument \"mapSelectionArg\" is marked as non-null but was passed a null value.");
        } else {
            this.arguments.put("mapSelectionArg", mapSelection);
            if(gameTypeSelection == null) {
                throw new IllegalArgumentException("Argument \"gameTypeSelectionArg\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("gameTypeSelectionArg", gameTypeSelection);
                if(classSelection == null) {
                    throw new IllegalArgumentException("Argument \"classSelectionArg\" is marked as non-null but was passed a null value.");
                } else {
                    this.arguments.put("classSelectionArg", classSelection);
                    this.arguments.put("teamSelectionArg", teamSelection);
                    this.arguments.put("numPlayersSelectionArg", numPlayersSelection);
                    this.arguments.put("screenWidthArg", screenWidthArg);
                    this.arguments.put("screenHeightArg", screenHeightArg);
                    this.arguments.put("launchTutorialArg", launchTutorial);
                    this.arguments.put("restartGameArg", restartGame);
                }
            }
        }
    }

    /**
     * Builds a fresh Bundle on every call, so changes to it never reach this action. Each key is
     * copied only if present, using the setter that matches the boxed type: putString, putInt or
     * putBoolean. After the constructor all nine keys are present, which is what
     * WorldFragmentArgs.fromBundle needs to succeed.
     */
    @NonNull
    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if(this.arguments.containsKey("mapSelectionArg")) {
            bundle.putString("mapSelectionArg", (String)this.arguments.get("mapSelectionArg"));
        }

        if(this.arguments.containsKey("gameTypeSelectionArg")) {
            bundle.putString("gameTypeSelectionArg", (String)this.arguments.get("gameTypeSelectionArg"));
        }

        if(this.arguments.containsKey("classSelectionArg")) {
            bundle.putString("classSelectionArg", (String)this.arguments.get("classSelectionArg"));
        }

        if(this.arguments.containsKey("teamSelectionArg")) {
            bundle.putInt("teamSelectionArg", ((Integer)this.arguments.get("teamSelectionArg")).intValue());
        }

        if(this.arguments.containsKey("numPlayersSelectionArg")) {
            bundle.putInt("numPlayersSelectionArg", ((Integer)this.arguments.get("numPlayersSelectionArg")).intValue());
        }

        if(this.arguments.containsKey("screenWidthArg")) {
            bundle.putInt("screenWidthArg", ((Integer)this.arguments.get("screenWidthArg")).intValue());
        }

        if(this.arguments.containsKey("screenHeightArg")) {
            bundle.putInt("screenHeightArg", ((Integer)this.arguments.get("screenHeightArg")).intValue());
        }

        if(this.arguments.containsKey("launchTutorialArg")) {
            bundle.putBoolean("launchTutorialArg", ((Boolean)this.arguments.get("launchTutorialArg")).booleanValue());
        }

        if(this.arguments.containsKey("restartGameArg")) {
            bundle.putBoolean("restartGameArg", ((Boolean)this.arguments.get("restartGameArg")).booleanValue());
        }

        return bundle;
    }

}
