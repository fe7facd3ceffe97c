package app.graphics;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The bitmap store behind Assets.get/put, limited to maxSize KiB.
 */
public class ImageCache extends LruCache<String, Bitmap> {
    public ImageCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount() / 1024;
    }
}
