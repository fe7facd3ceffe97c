/*
 * Drives the engineer class: each shootAt call first repairs a nearby friendly sentry, then fires
 * at targets the way the assault class does. Repair and firing keep separate timers,
 * lastRepairTime against repairInterval and lastAttackTime against attackCooldown, both measured
 * against WorldFragment.startTime. Points and kills include those of ownSentry when it is set.
 * toggleHealing matters only for its success result and leaves healing false.
 */
package app.game.classes;

import app.AudioSaveManager;
import game.maps.BoxSprite;
import game.maps.GameWorld;
import app.game.projectiles.Bullet;
import app.game.projectiles.Tracer;
import app.geometry.CircleArea;
import app.geometry.CollisionUtil;
import app.geometry.Point;
import com.mibevel.specialops.fragments.WorldFragment;

import java.util.ArrayList;

public class EngineerUnit extends Unit {

	/**
	 * Null after construction; while null only this unit's own points and kills count and repair
	 * falls back to the player scan.
	 */
	public SentryGun ownSentry;
	/**
	 * Reset to false at the start of each shootAt and set true while a sentry in range is below
	 * 175 health, even when no repair is due yet.
	 */
	public boolean repairing;
	public long lastRepairTime;
	/**
	 * Minimum gap between repairs, in the units of WorldFragment.startTime.
	 */
	public double repairInterval;
	
	public EngineerUnit(int x, int y, GameWorld w, String t) {
		super(x, y, w, "engineer", t);
		ClassStats.applyClassStats(this.type, this);
		this.ownSentry = null;
		this.repairing = false;
		this.lastRepairTime = 0;
		this.repairInterval = 1000;
	}

	@Override
	public boolean toggleHealing(boolean h, boolean b) {
		// The arguments are ignored: super is called with (true, false) and healing is forced back
		// to false on success, so after a successful toggle shootAt fires the three-tracer burst.
		if (super.toggleHealing(true, false)) {
			this.healing = false;
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public int getPoints(){
		// Adds the sentry's points when ownSentry is set; the cast truncates the sum.
		return (int) (this.ownSentry != null ? this.ownSentry.points + this.points : this.points);
	}
	
	@Override
	public int getKills(){
		return this.ownSentry != null ? this.ownSentry.kills + this.kills : this.kills;
	}

	@Override
	public void shootAt(ArrayList<Unit> targets) {
		this.repairing = false;
		// The own sentry has priority; the player scan below runs only when it is null, beyond
		// sentryRangeT, or at 175 health or more.
		if (this.ownSentry != null && this.position.distanceTo(this.ownSentry.position) < ClassStats.sentryRangeT && this.ownSentry.health < 175) {
			this.repairing = true;
			if (WorldFragment.startTime - this.lastRepairTime > this.repairInterval) {
				this.lastRepairTime = WorldFragment.startTime;
				this.repairing = true;
				this.ownSentry.takeDamage(-10, null, this, true); // negative damage repairs
				AudioSaveManager.playSound("engineer_repair");
			}
		} else {
			// Any same-team SentryGun in range qualifies; the first one whose repair is due is
			// healed and the loop stops, so one interval repairs one sentry.
			for (Unit friend : this.world.players) {
				if (friend instanceof SentryGun && friend.team == this.team && this.position.distanceTo(friend.position) < ClassStats.sentryRangeT && friend.health < 175) {
					this.repairing = true;
					if (WorldFragment.startTime - this.lastRepairTime > this.repairInterval) {
						this.lastRepairTime = WorldFragment.startTime;
						friend.takeDamage(-10, null, this, true);
						break;
					}
				}
			}
		}

		// Repair runs before this zone check, so an engineer inside a zone still repairs but does
		// not fire.
		if (CollisionUtil.intersects(this.range, this.world.redZone) || CollisionUtil.intersects(this.range, this.world.blueZone)) {
			return;
		}
		for (Unit target : targets) {
			if (target != null && WorldFragment.startTime - this.lastAttackTime > this.attackCooldown &&
					!CollisionUtil.intersects(target.range, this.world.redZone) && !CollisionUtil.intersects(target.range, this.world.blueZone)) {
				this.world.addBullet(new Bullet(
					this.position.x,
					this.position.y,
					Math.random() * Math.PI * 2,
					Math.random() * Math.PI * 2,
					Bullet.minSpeed + (Bullet.maxSpeed - Bullet.minSpeed) * Math.random(),
					Math.PI * Math.random()));
				if (!this.healing) {
					this.world.pending.add(new Tracer(new Point(this.position.x, this.position.y), new CircleArea(this.position, (int)Tracer.baseSize), CollisionUtil.randomOffset(this.position.angleTo(target.position), (1 - this.accuracy) * this.spread), this.type, this.team, this, new Point(this.position.x, this.position.y), this.world));
					this.world.pending.add(new Tracer(new Point(this.position.x - BoxSprite.tileSize / 2 * Math.cos(this.angle), this.position.y + BoxSprite.tileSize / 2 * Math.sin(this.angle)), new CircleArea(this.position, (int)Tracer.baseSize), CollisionUtil.randomOffset(this.position.angleTo(target.position), (1 - this.accuracy) * this.spread), this.type, this.team, this, new Point(this.position.x, this.position.y), this.world));
					this.world.pending.add(new Tracer(new Point(this.position.x + BoxSprite.tileSize / 2 * Math.cos(this.angle), this.position.y - BoxSprite.tileSize / 2 * Math.sin(this.angle)), new CircleArea(this.position, (int)Tracer.baseSize), CollisionUtil.randomOffset(this.position.angleTo(target.position), (1 - this.accuracy) * this.spread), this.type, this.team, this, new Point(this.position.x, this.position.y), this.world));
					AudioSaveManager.playSound("assault_burst");
				} else {
					// Unlike the burst, the single tracer plays no sound.
					this.world.pending.add(new Tracer(new Point(this.position.x, this.position.y), new CircleArea(this.position, (int)Tracer.baseSize), CollisionUtil.randomOffset(this.position.angleTo(target.position), (1 - this.accuracy) * this.spread), this.type, this.team, this, new Point(this.position.x, this.position.y), this.world));
				}
				this.lastAttackTime = WorldFragment.startTime;
			}
		}
	}
}
