package app.ai.route;

import game.maps.BoxSprite;
import game.maps.GameWorld;
import app.game.classes.Unit;
import app.geometry.Point;

import java.util.ArrayList;

/**
 * Base for per-unit analyzers, each of which owns a UnitNavigator.
 */
public abstract class AnalyzerBase {
    public UnitNavigator state;
    public Unit owner;
    public GameWorld context;
    public Point origin;
    public Point offsetA;
    public Point offsetB;

    public abstract boolean isReady();

    public abstract Point project(Point p);

    public abstract boolean isDone();

    public AnalyzerBase(GameWorld context, Unit host, BoxSprite[][] modifies) {
        this.owner = host;
        this.context = context;
        new ArrayList<>();
        offsetA = new Point(-9.0, -9.0);
        offsetB = new Point();
        // This passes this before the subclass constructor has run, so subclass fields are still
        // unset if UnitNavigator reads them.
        state = new UnitNavigator(context, host, modifies, this);
    }

    public void reset() {
        // Assigns the position object itself, so both names refer to one Point.
        state.waypoint = state.unit.position;
        state.lastTarget = null;
    }
}
