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
    public double posX, posY, depthOffset;
    public Animation animation;
    public Bitmap image;
    public Matrix transform;
    public Point position;
    public boolean mirrored;

    public BloodSprite(double x, double y, double depth, double radius, double speed, double angle) {
        posX = x;
        posY = y;
        depthOffset = depth;

        // Load bitmap image and create animation
        if (Assets.bloodImages == null) {
            // The three variants blood0 to blood2 are decoded once for all drops. Each is 24% of a
            // tile square, e.g. 24 px when tileSize is 100.
            Assets.bloodImages = new Bitmap[3];
            for (int i = 0; i < 3; i++) {
                Resources resources = Assets.context.getResources();
                int bloodId = Assets.getResourceId("blood" + i, AppResources.class);
                int size = (int) (BoxSprite.tileSize * 0.24);
                Assets.bloodImages[i] = Assets.decodeBitmap(resources, bloodId, size, size);
            }
        }
        // Math.random() is below 1, so the index is always 0, 1 or 2.
        image = Assets.bloodImages[(int) (Math.random() * 3)];
        transform = new Matrix();
        animation = new Animation(new Bitmap[]{image}, 100, 500, speed, radius, angle);

        // Randomly mirror the sprite
        if (Math.random() < 0.5)
            mirrored = true;
        else
            mirrored = false;

        position = new Point(x ,y);
    }

    /**
     * Evaluated once when the class loads, so tileSize must already be set.
     */
    public static double splashScale = BoxSprite.tileSize * 0.002, splashSpeed = BoxSprite.tileSize * 0.001;

    @Override
    public Point getPosition() {
        // Updates and returns the same Point on every call, so callers that keep it see it move.
        position.x = posX + animation.getOffset().x;
        position.y = posY + animation.getOffset().y;
        return position;
    }

    @Override
    public boolean isMirrored() {
        return mirrored;
    }

    @Override
    public double getAngle() {
        // Returned as the angle but built from the depth offset plus the animation height.
        return depthOffset + animation.getHeight();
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
