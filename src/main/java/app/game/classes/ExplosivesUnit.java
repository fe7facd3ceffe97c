/*
 * Drives the explosives class: toggleHealing lays a mine instead of switching a healing mode, and
 * shootAt lobs a Grenade at a target. Each unit keeps its own mines list in placement order
 * alongside world.mines, which lets it cap itself at two mines.
 */
package app.game.classes;

import app.AudioSaveManager;
import game.maps.GameWorld;
import game.maps.Mine;
import app.game.projectiles.Bullet;
import app.game.projectiles.Grenade;
import app.game.projectiles.Tracer;
import app.geometry.CircleArea;
import app.geometry.CollisionUtil;
import app.geometry.Point;
import com.mibevel.specialops.fragments.WorldFragment;

import java.util.ArrayList;

public class ExplosivesUnit extends Unit {

	/**
	 * Tracks mines.size() after each toggleHealing.
	 */
	public int mineCount;
	public ArrayList<Mine> mines;
	
	public ExplosivesUnit(int x, int y, GameWorld w, String t) {
		super(x, y, w, "explosives", t);
		this.mineCount = 0;
		this.mines = new ArrayList<Mine>();
		ClassStats.applyClassStats(this.type, this);
	}
	
	@Override
	public boolean toggleHealing(boolean h, boolean b) {
		if (super.toggleHealing(true, false)) {
			this.healing = false;
			Point p = new Point(this.position.x, this.position.y);
			// The mine gets a new Point built from the current coordinates rather than
			// this.position itself; its radius is tossScaleC cut to int.
			Mine m = new Mine(p, new CircleArea(p, (int)ClassStats.tossScaleC), this.world, this.team, this);
			this.world.mines.add(m);
			this.mines.add(m);
			this.mineCount++;
			// Placing a third mine raises the count to 3, so the oldest at index 0 is dropped from
			// both lists and the count returns to 2.
			if (this.mineCount > 2) {
				Mine mL = this.mines.remove(0);
				this.world.mines.remove(mL);
				this.mineCount--;
			}
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void shootAt(ArrayList<Unit> targets) {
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

				// One Grenade per shot, aimed with the same offset range (1 - accuracy) * spread
				// as tracers and sized by Tracer.baseSize.
				this.world.pending.add(new Grenade(new Point(this.position.x, this.position.y), new CircleArea(this.position, (int)Tracer.baseSize), CollisionUtil.randomOffset(this.position.angleTo(target.position), (1 - this.accuracy) * this.spread), this.type, this.team, this, new Point(this.position.x, this.position.y), this.world));
				this.lastAttackTime = WorldFragment.startTime;
				AudioSaveManager.playSound("grenade_launcher");
			}
		}
	}
}
