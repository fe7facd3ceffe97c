package app.game.classes;

import app.AudioSaveManager;
import game.maps.GameWorld;
import app.game.projectiles.Bullet;
import app.game.projectiles.Tracer;
import app.geometry.CircleArea;
import app.geometry.CollisionUtil;
import app.geometry.Point;
import com.mibevel.specialops.fragments.WorldFragment;

import java.util.ArrayList;

public class HeavyUnit extends Unit {

	public HeavyUnit(int x, int y, GameWorld w, String t) {
		super(x, y, w, "heavy", t);
		ClassStats.applyClassStats(this.type, this);
	}
	
	@Override
	public boolean toggleHealing(boolean h, boolean r) {
		boolean previous = this.healing;
		if (super.toggleHealing(h, r)) {
			// Leaving healing sets accuracy to 0.55, and entering it sets 0.85.
			if (previous) {
				this.accuracy = 0.55;
				this.attackRange = ClassStats.maxHealthScaleE;
			} else {
				this.accuracy = 0.85;
				this.attackRange = ClassStats.ammoScaleG;
			}
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public void setY(double y) {
		// While healing the heavy is planted, and position updates are dropped.
		if (!this.healing) {
			this.position.y = this.projectY(y);
		}
	}
	
	@Override
	public void setX(double x) {
		if (!this.healing) {
			this.position.x = this.projectX(x);
		}
	}

	@Override
	public void shootAt(ArrayList<Unit> targets) {
		if (CollisionUtil.intersects(this.range, this.world.redZone) || CollisionUtil.intersects(this.range, this.world.blueZone)) {
			return;
		}
		for (Unit target : targets) {
			// The effective cooldown is attackCooldown * 15 / (points + 15), which is the full delay at
			// 0 points and half at 15. The tracer's offset range is (1 - accuracy * (1 +
			// points/(points + 15))) * spread. At accuracy 0.55 and 15 points that is 0.175 *
			// spread. The 15.0 keeps both divisions in floating point.
			if (target != null && WorldFragment.startTime - this.lastAttackTime > this.attackCooldown - this.attackCooldown * this.points / (this.points + 15.0) &&
					!CollisionUtil.intersects(target.range, this.world.redZone) && !CollisionUtil.intersects(target.range, this.world.blueZone)) {
				// bullet effect
				this.world.addBullet(new Bullet(
					this.position.x,
					this.position.y,
					Math.random() * Math.PI * 2,
					Math.random() * Math.PI * 2,
					Bullet.minSpeed + (Bullet.maxSpeed - Bullet.minSpeed) * Math.random(),
					Math.PI * Math.random()));
				// tracer object
				this.world.pending.add(new Tracer(new Point(this.position.x, this.position.y), new CircleArea(this.position, (int)Tracer.baseSize), CollisionUtil.randomOffset(this.position.angleTo(target.position), (1 - this.accuracy - this.accuracy * this.points / (this.points + 15.0)) * this.spread), this.type, this.team, this, new Point(this.position.x, this.position.y), this.world));
				this.lastAttackTime = WorldFragment.startTime;
				AudioSaveManager.playSound("assault_automatic");
			}
		}
	}
}
