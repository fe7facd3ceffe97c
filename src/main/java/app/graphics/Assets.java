package app.graphics;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.AppResources;
import app.TextResources;
import app.game.classes.ClassStats;
import app.game.classes.Unit;
import app.game.projectiles.Grenade;
import game.maps.BoxSprite;
import game.maps.BriefcaseSprite;
import com.mibevel.specialops.R;

import java.util.HashMap;

/**
 * Static holder of the match's images: a bitmap cache by key, resource lookups by name, and the
 * image sets the sprites share. WorldSoundLoader sets context, mapName and a new imageCache for
 * every match; the static image arrays and frame sets are loaded once and kept.
 */
public class Assets {
    public static Context context;
    public static String mapName;
    public static int cacheSize;
    public static ImageCache imageCache;

    public static Bitmap[] bloodImages;
    public static Bitmap[] team0BriefcaseImages;
    public static Bitmap[] team1BriefcaseImages;
    public static Bitmap[] sentryFrames;
    public static Bitmap[] explosionFrames;

    /** Frame sets by type and team, e.g. "medic1", plus "mine". */
    private static final HashMap<String, Bitmap[]> frameSets = new HashMap<>();

    public static Bitmap get(String key) {
        return imageCache.get(key);
    }

    public static void put(String key, Bitmap bitmap) {
        imageCache.put(key, bitmap);
    }

    public static Bitmap getBitmap(String key) {
        return get(key);
    }

    public static void putBitmap(String key, Bitmap bitmap) {
        put(key, bitmap);
    }

    /**
     * The id of the resource called name: a drawable for AppResources, a string for
     * TextResources. Needs no Context; 0 when there is no such resource.
     */
    public static int getResourceId(String name, Class<?> cls) {
        Class<?> ids = cls == TextResources.class ? R.string.class : R.drawable.class;
        try {
            return ids.getField(name).getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return 0;
        }
    }

    public static int findResourceId(String name, Class<?> cls) {
        return getResourceId(name, cls);
    }

    public static String getString(String key, Class<?> cls) {
        return context.getString(getResourceId(key, cls));
    }

    /**
     * Decodes resId at exactly width × height. The result is mutable, so it can be drawn into.
     */
    public static Bitmap loadBitmap(Resources res, int resId, int width, int height) {
        Bitmap decoded = BitmapFactory.decodeResource(res, resId);
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, width, height, true);
        return scaled.isMutable() ? scaled : scaled.copy(Bitmap.Config.ARGB_8888, true);
    }

    public static Bitmap decodeBitmap(Resources res, int resId, int width, int height) {
        return loadBitmap(res, resId, width, height);
    }

    public static Bitmap decodeScaled(Resources res, int resId, int width, int height) {
        return loadBitmap(res, resId, width, height);
    }

    public static Bitmap loadScaledBitmap(Resources res, int resId, int width, int height) {
        return loadBitmap(res, resId, width, height);
    }

    /**
     * Loads drawables name0, name1, ... at width × height.
     */
    private static Bitmap[] loadSet(String name, int count, int width, int height) {
        Bitmap[] set = new Bitmap[count];
        for (int i = 0; i < count; i++) {
            set[i] = loadBitmap(context.getResources(), getResourceId(name + i, AppResources.class), width, height);
        }
        return set;
    }

    /**
     * A class's frames for a team, drawables b (team 0) or g (other teams), then the class name
     * ("soldier" for assault, "shields" for shield), then the index: five frames, ten for the
     * shield. Loaded once per type and team.
     */
    public static Bitmap[] getFrames(String type, int team) {
        String key = type + team;
        Bitmap[] frames = frameSets.get(key);
        if (frames == null) {
            String name = type.equals("assault") ? "soldier" : type.equals("shield") ? "shields" : type;
            frames = loadSet((team == 0 ? "b" : "g") + name, type.equals("shield") ? 10 : 5,
                    Unit.BOUNDS_SIZE, Unit.SPRITE_SIZE);
            frameSets.put(key, frames);
        }
        return frames;
    }

    public static Bitmap[] loadFrames(String type, int team) {
        return getFrames(type, team);
    }

    /**
     * mine0 to mine2, 2·tossScaleC square (Mine draws them centred on the mine).
     */
    public static Bitmap[] getMineFrames() {
        Bitmap[] frames = frameSets.get("mine");
        if (frames == null) {
            int size = (int) (ClassStats.tossScaleC * 2.0);
            frames = loadSet("mine", 3, size, size);
            frameSets.put("mine", frames);
        }
        return frames;
    }

    /**
     * The image of a critical shot, the size of a grenade, tracer or syringe.
     */
    public static Bitmap getCriticalBitmap() {
        if (get("critical") == null) {
            int size = (int) (2.0 * Grenade.baseSize);
            put("critical", loadBitmap(context.getResources(), getResourceId("critical", AppResources.class), size, size));
        }
        return get("critical");
    }

    /**
     * The marker of a team (VIPs and briefcase carriers): bteam for team 0, gteam otherwise, twice
     * a unit's size so that MapView's offset centres it on the unit.
     */
    public static Bitmap getTeamBitmap(int team) {
        String name = team == 0 ? "bteam" : "gteam";
        if (get(name) == null) {
            put(name, loadBitmap(context.getResources(), getResourceId(name, AppResources.class),
                    Unit.BOUNDS_SIZE * 2, Unit.SPRITE_SIZE * 2));
        }
        return get(name);
    }

    public static void loadWarehouseBackground() {
        put("warehouseBackground", loadBitmap(context.getResources(),
                getResourceId("warehousebackground", AppResources.class),
                BoxSprite.tileSize * 28, BoxSprite.tileSize * 17));
    }

    public static void loadBlueSentryBase() {
        put("bsentryBase", loadBitmap(context.getResources(),
                getResourceId("bsentrybase", AppResources.class),
                Unit.BOUNDS_SIZE, Unit.SPRITE_SIZE));
    }

    public static void loadBriefcases() {
        put("bbriefcase", loadBitmap(context.getResources(),
                getResourceId("bbriefcase", AppResources.class),
                (int) BriefcaseSprite.width, (int) BriefcaseSprite.height));
    }
}
