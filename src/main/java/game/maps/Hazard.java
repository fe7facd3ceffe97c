package game.maps;

import app.game.classes.Unit;
import app.geometry.Point;
import app.geometry.Shape;
import com.mibevel.specialops.fragments.WorldFragment;

/**
 * Hazards start disarmed and, with armedTime at Long.MAX_VALUE, never expire until a subclass sets
 * it.
 */
public abstract class Hazard extends BaseSprite {
    public int team;
    public boolean armed;
    /**
     * Field initializer, so spawnTime is read from WorldFragment.startTime before the constructor
     * body runs.
     */
    public long spawnTime = WorldFragment.startTime;
    public long lifetime;
    public long armedTime;
    public Unit owner;

    public Hazard(Point position, Shape hitbox, GameWorld spawn, int team, Unit owner) {
        super(position, hitbox, spawn);
        this.team = team;
        armed = false;
        armedTime = Long.MAX_VALUE;
        this.owner = owner;
    }

    /**
     * By default overlapping a hazard does nothing.
     */
    @Override
    public void onUnitOverlap(Unit u) {

    }
}
