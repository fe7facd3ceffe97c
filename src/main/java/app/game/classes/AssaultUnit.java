/*
 * Drives the assault class: a Unit whose stats come from ClassStats, whose healing toggle swaps
 * between two firing profiles, and whose shootAt turns a target list into world effects.
 * toggleHealing sets the cooldown, accuracy, spread and attackRange that shootAt later reads, so
 * firing rate and aim depend on the last successful toggle. Each shot adds a visual Bullet through
 * world.addBullet and queues Tracer projectiles in world.pending.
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

public class AssaultUnit extends Unit {

	public AssaultUnit(int x, int y, GameWorld w, String t) {
		super(x, y, w, "assault", t);
		ClassStats.applyClassStats(this.type, this);
	}
	
	@Override
	public boolean toggleHealing(boolean h, boolean r) {
		// Captured before super.toggleHealing runs, because the branch below depends on the
		// healing state before the call.
		boolean previous = this.healing;
		if (super.toggleHealing(h, r)) {
			this.damage = 20;
			// Healing on before the call gives cooldown 1000 and a tracer offset range of (1 -
			// 0.8) * PI/10 = PI/50; otherwise cooldown 250 and (1 - 0.6) * PI/8 = PI/20.
			if (previous) {
				this.attackCooldown = 1000;
				this.attackRange = ClassStats.cooldownScaleI;
				this.accuracy = 0.8;
				this.spread = Math.PI / 10;
			} else {
				this.attackCooldown = 250;
				this.attackRange = ClassStats.healthScaleK;
				this.accuracy = 0.6;
				this.spread = Math.PI / 8;
			}
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void shootAt(ArrayList<Unit> targets) {
		// A unit whose own range touches either team zone does not fire at all.
		if (CollisionUtil.intersects(this.range, this.world.redZone) || CollisionUtil.intersects(this.range, this.world.blueZone)) {
			return;
		}
		for (Unit target : targets) {
			// Once a shot sets lastAttackTime to startTime the difference is 0, so later targets
			// in the same call fail this test while attackCooldown is not negative; targets inside
			// a zone are skipped.
			if (target != null && WorldFragment.startTime - this.lastAttackTime > this.attackCooldown &&
					!CollisionUtil.intersects(target.range, this.world.redZone) && !CollisionUtil.intersects(target.range, this.world.blueZone)) {
				// The Bullet gets random angles and a speed drawn uniformly between
				// Bullet.minSpeed and Bullet.maxSpeed, so aim comes only from the tracers.
				this.world.addBullet(new Bullet(
					this.position.x,
					this.position.y,
					Math.random() * Math.PI * 2,
					Math.random() * Math.PI * 2,
					Bullet.minSpeed + (Bullet.maxSpeed - Bullet.minSpeed) * Math.random(),
					Math.PI * Math.random()));
				// Not healing fires a three-tracer burst; healing fires a single tracer.
				if (!this.healing) {
					this.world.pending.add(new Tracer(new Point(this.position.x, this.position.y), new CircleArea(this.position, (int)Tracer.baseSize), CollisionUtil.randomOffset(this.position.angleTo(target.position), (1 - this.accuracy) * this.spread), this.type, this.team, this, new Point(this.position.x, this.position.y), this.world));
					// The two side tracers start half a tile either side of the unit, at mirror
					// points along (cos angle, -sin angle), and each draws its own random offset.
					this.world.pending.add(new Tracer(new Point(this.position.x - BoxSprite.tileSize / 2 * Math.cos(this.angle), this.position.y + BoxSprite.tileSize / 2 * Math.sin(this.angle)), new CircleArea(this.position, (int)Tracer.baseSize), CollisionUtil.randomOffset(this.position.angleTo(target.position), (1 - this.accuracy) * this.spread), this.type, this.team, this, new Point(this.position.x, this.position.y), this.world));
					this.world.pending.add(new Tracer(new Point(this.position.x + BoxSprite.tileSize / 2 * Math.cos(this.angle), this.position.y - BoxSprite.tileSize / 2 * Math.sin(this.angle)), new CircleArea(this.position, (int)Tracer.baseSize), CollisionUtil.randomOffset(this.position.angleTo(target.position), (1 - this.accuracy) * this.spread), this.type, this.team, this, new Point(this.position.x, this.position.y), this.world));
					AudioSaveManager.playSound("assault_burst");
				} else {
					this.world.pending.add(new Tracer(new Point(this.position.x, this.position.y), new CircleArea(this.position, (int)Tracer.baseSize), CollisionUtil.randomOffset(this.position.angleTo(target.position), (1 - this.accuracy) * this.spread), this.type, this.team, this, new Point(this.position.x, this.position.y), this.world));
					AudioSaveManager.playSound("assault_automatic");
				}
				this.lastAttackTime = WorldFragment.startTime;
			}
		}
	}
}
