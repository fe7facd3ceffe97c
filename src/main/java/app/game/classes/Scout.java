/*
 * Scout unit: the constructor loads scout stats from ClassStats, healing mode doubles incoming
 * positive damage and raises the critical chance, and speed and radius grow with points. shootAt
 * fires one random bullet plus five aimed tracers per cooldown period, only while neither the
 * scout nor the target overlaps a team zone.
 */
package app.game.classes;

import app.AudioSaveManager;
import game.maps.GameWorld;
import app.game.projectiles.Bullet;
import app.game.projectiles.Projectile;
import app.game.projectiles.Tracer;
import app.geometry.CircleArea;
import app.geometry.CollisionUtil;
import app.geometry.Point;
import com.mibevel.specialops.fragments.WorldFragment;

import java.util.ArrayList;

public class Scout extends Unit {
    public Scout(int x, int y, GameWorld world, String type) {
        super(x, y, world, "scout", type);
	    ClassStats.applyClassStats(this.type, this);
    }

    @Override
    public boolean toggleHealing(boolean enable, boolean force) {
        // Read before the super call, which may change healing, so the new chance is chosen from
        // the old state.
        boolean wasHealing = healing;
        boolean toggled = super.toggleHealing(enable, force);
        // The critical chance is touched only when super reports a change. Entering healing sets 0.5 and leaving
        // it sets 0.05 again.
        if (toggled) {
            criticalChance = wasHealing ? 0.05 : 0.5;
            return true;
        }
        return false;
    }

	// grows by a thirtieth per point
	@Override
	public double getSpeed() {
		// At 15 points this gives 15 × speed / 30 + speed = 1.5 × speed; at 0 points it is the
		// base speed.
		return points * speed * (1 / 30.0) + speed;
	}

	@Override
	public double getRadius() {
		// Same rule as speed, so 30 points doubles the radius.
		return points * radius * (1 / 30.0) + radius;
	}

    @Override
    public void takeDamage(double dmg, Projectile p, Unit d, boolean l) { // double damage in healing mode
        // Zero or negative amounts pass through unchanged.
        if (healing && dmg > 0.0) { dmg *= 2; }
	    super.takeDamage(dmg, p, d, l);
    }
	@Override
    public void shootAt(ArrayList<Unit> targetable) {
        // No shot is taken while the scout's own range overlaps either team zone.
        if (!CollisionUtil.intersects(range, world.redZone) && !CollisionUtil.intersects(range, world.blueZone)) {
            for (Unit target : targetable) {
                if (
                    target != null
                    && WorldFragment.startTime - lastAttackTime > attackCooldown
                    && !CollisionUtil.intersects(target.range, world.blueZone)
                    && !CollisionUtil.intersects(target.range, world.redZone)
                ) {
	                // The bullet ignores the target: both angles and a speed within [minSpeed,
	                // maxSpeed) are random.
	                world.addBullet(new Bullet(position.x, position.y, Math.random() * 2 * Math.PI,
	                                               Math.random() * Math.PI * 2, Math.random() * (Bullet.maxSpeed-Bullet.minSpeed) + Bullet.minSpeed, Math.random()*Math.PI));
					for (int i = 0; i < 5; i++) {
						// Tracers aim at the target with an offset width of (1 − accuracy) ×
						// spread; for scout stats this is 0.75 × π/8 ≈ 0.29.
						world.pending.add(new Tracer(new Point(position.x, position.y), new CircleArea(position, (int) Tracer.baseSize), CollisionUtil.randomOffset(position.angleTo(target.position), (1-accuracy)*spread),
								type, team, this, new Point(position.x, position.y), world));
					}

					AudioSaveManager.playSound("shotgun");
                    // Setting this makes the elapsed time 0 for later targets, so with a
                    // non-negative cooldown at most one volley fires per call.
                    lastAttackTime = WorldFragment.startTime;
                }
            }
        }
    }
}
