package app.graphics;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import app.game.classes.Unit;
import app.geometry.CollisionUtil;
import app.geometry.Point;

/**
 * A blast drawn centred on its position, with the animation CollisionUtil.createExplosion builds
 * for the owner. The kind ("mine" or "grenade") changes nothing: both blasts have one size.
 */
public class ExplosionEffect implements Renderable {
    public Animation animation;
    public Point position;
    public Matrix transform;

    public ExplosionEffect(Point position, String kind, Unit owner) {
        this.position = position;
        transform = new Matrix();
        try {
            animation = CollisionUtil.createExplosion(position, owner);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Bitmap getImage() {
        return animation.getFrame();
    }

    @Override
    public Matrix getTransform() {
        return transform;
    }

    @Override
    public Point getPosition() {
        Bitmap frame = animation.getFrame();
        return new Point(position.x - frame.getWidth() / 2.0, position.y - frame.getHeight() / 2.0);
    }
}
