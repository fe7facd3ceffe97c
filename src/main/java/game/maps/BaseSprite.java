/*
 * Common base for map objects that units touch: it stores position, collision shape, owning world
 * and a new transform, starts active, and offers an empty onUnitOverlap hook that subclasses
 * override to react.
 */
package game.maps;

import android.graphics.Matrix;

import app.game.classes.Unit;
import app.geometry.Point;
import app.geometry.Shape;
import app.graphics.Renderable;

public abstract class BaseSprite implements Renderable {
    public Point position;
    public Shape shape;
    public boolean active;
    public GameWorld spawn;
    public Matrix transform;

    public BaseSprite(Point position, Shape shape, GameWorld spawn) {
        this.position = position;
        this.shape = shape;
        active = true;
        this.spawn = spawn;
        transform = new Matrix();
    }

    @Override
    public Matrix getTransform() {
        return transform;
    }

    public void onUnitOverlap(Unit u) {
    }
}
