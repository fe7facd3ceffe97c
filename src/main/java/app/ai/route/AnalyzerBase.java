/*
 * Abstract per-unit analyzer that holds a unit, its world and a UnitNavigator, which the
 * constructor builds with a reference back to this analyzer; subclasses supply readiness,
 * projection and completion.
 */
package app.ai.route;

import game.maps.BoxSprite;
import game.maps.GameWorld;
import app.game.classes.Unit;
import app.geometry.Point;

import java.util.ArrayList;

public abstract class AnalyzerBase {
    public UnitNavigator navigator;
    public Unit owner;
    public GameWorld world;
    public Point blockingWall;
    public Point lastProjection;
    public Point ownerTile;

    public abstract boolean isReady();

    public abstract Point project(Point p);

    public abstract boolean isDone();

    public AnalyzerBase(GameWorld world, Unit host, BoxSprite[][] tiles) {
        this.owner = host;
        this.world = world;
        new ArrayList<>();
        lastProjection = new Point(-9.0, -9.0);
        ownerTile = new Point();
        navigator = new UnitNavigator(world, host, tiles, this);
    }

    /**
     * Puts the navigator's waypoint on the unit's current position and clears its last target.
     */
    public void reset() {
        navigator.waypoint = navigator.unit.position;
        navigator.lastTarget = null;
    }
}
