/*
 * Blood splash particle whose image is one of three shared bitmaps, and whose motion comes from an
 * Animation built with the given speed, direction and spin. getPosition and getAngle recompute on
 * each query from the start point and start angle plus the animation's current offset and spin.
 */
package game.maps;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import app.AppResources;
import app.geometry.Point;
import app.graphics.Animation;
import app.graphics.Assets;
import app.graphics.Renderable;

public class BloodSprite implements Renderable {
    public double startX, startY, baseAngle;
    public Animation animation;
    public Bitmap image;
    public Matrix transform;
    public Point position;
    public boolean mirrored;

    public BloodSprite(double x, double y, double startAngle, double direction, double speed, double spin) {
        startX = x;
        startY = y;
        baseAngle = startAngle;

        // Load bitmap image and create animation
        if (Assets.bloodImages == null) {
            // Filled only when null, so the three images are decoded once, at 0.24 of the tileSize
            // current at that moment.
            Assets.bloodImages = new Bitmap[3];
            for (int i = 0; i < 3; i++) {
                Resources resources = Assets.context.getResources();
                int bloodId = Assets.getResourceId("blood" + i, AppResources.class);
                int size = (int) (BoxSprite.tileSize * 0.24);
                Assets.bloodImages[i] = Assets.decodeBitmap(resources, bloodId, size, size);
            }
        }
        // Math.random() is below 1, so the index is 0, 1 or 2.
        image = Assets.bloodImages[(int) (Math.random() * 3)];
        transform = new Matrix();
        animation = new Animation(new Bitmap[]{image}, 100, 500, speed, direction, spin);

        // Randomly mirror the sprite
        if (Math.random() < 0.5)
            mirrored = true;
        else
            mirrored = false;

        position = new Point(x ,y);
    }

    /**
     * Read from BoxSprite.tileSize when this class loads; e.g. tileSize 100 gives 0.2 and 0.1.
     */
    public static double maxSplashSpeed = BoxSprite.tileSize * 0.002, minSplashSpeed = BoxSprite.tileSize * 0.001;

    @Override
    public Point getPosition() {
        // Overwrites the same Point on each call, so a reference held by a caller changes on the
        // next query.
        position.x = startX + animation.getOffset().x;
        position.y = startY + animation.getOffset().y;
        return position;
    }

    @Override
    public boolean isMirrored() {
        return mirrored;
    }

    @Override
    public double getAngle() {
        // The start angle plus the animation's spin so far.
        return baseAngle + animation.getSpinAngle();
    }

    @Override
    public Matrix getTransform() {
        return transform;
    }

    @Override
    public Bitmap getImage() {
        return image;
    }
}
