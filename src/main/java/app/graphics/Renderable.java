package app.graphics;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import app.geometry.Point;

/**
 * Anything MapView draws: an image placed by a transform at a top-left position, rotated by an
 * angle in radians. getImage and getBitmap name one image and getPosition and getCorner one
 * position, so an implementer overrides one of each pair.
 */
public interface Renderable {
    default Bitmap getImage() {
        return getBitmap();
    }

    default Bitmap getBitmap() {
        return getImage();
    }

    Matrix getTransform();

    default boolean isMirrored() {
        return false;
    }

    default double getAngle() {
        return 0;
    }

    default Point getPosition() {
        return getCorner();
    }

    default Point getCorner() {
        return getPosition();
    }

    default boolean isHidden() {
        return false;
    }

    default boolean isPassable() {
        return true;
    }

    default double getDamage() {
        return 0;
    }

    default boolean isExpired() {
        return false;
    }
}
