package app.graphics;

import android.content.res.Resources;

public class BitmapHelper {
    /**
     * Decodes resId at tiles × tiles map tiles and stores it in Assets under key.
     */
    public static void loadScaled(int tileSize, int tiles, Resources res, int resId, String key) {
        Assets.put(key, Assets.loadBitmap(res, resId, tileSize * tiles, tileSize * tiles));
    }
}
