/*
 * Medic unit with two modes chosen by the healing flag. While healing, each shootAt call splits
 * one heal among wounded teammates and plays the aura sound; otherwise it fires a Syringe at the
 * target. toggleHealing swaps damage, cooldown, range, accuracy, spread and radius only when the
 * base class accepts the flip. findTargets keeps teammates below the overheal cap as well as
 * enemies.
 */
package app.game.classes;

import app.AudioSaveManager;
import game.maps.GameWorld;
import app.game.projectiles.Bullet;
import app.game.projectiles.Projectile;
import app.game.projectiles.Syringe;
import app.game.projectiles.Tracer;
import app.geometry.CircleArea;
import app.geometry.CollisionUtil;
import app.geometry.Point;
import com.mibevel.specialops.fragments.WorldFragment;

import java.util.ArrayList;

public class MedicUnit extends Unit {	
	public long lastHealTime;

	public MedicUnit(int id, int t, GameWorld w,  String displayname) {
		super(id, t, w, "medic", displayname);

        // Applied after super has set type to "medic", since ClassStats is given that type.
        ClassStats.applyClassStats(type, this);

        lastHealTime  = WorldFragment.startTime;
        // healInterval is only assigned here.
        healInterval = 1000;
	}

    public double healInterval;
	
    @Override
	public void shootAt(ArrayList<Unit> candidates) {
		if(healing) {
			if(!(CollisionUtil.intersects(range, world.redZone) || CollisionUtil.intersects(range, world.blueZone))) {
				int c = 0;
				ArrayList<Unit> l  = new ArrayList<Unit>();
				
				// collect wounded teammates below the overheal cap
				for(int i = 0; i < candidates.size(); i++) {
					Unit f = candidates.get(i);
					// The cooldown is tested per candidate but lastAttackTime is only updated
					// after the loop, so every qualifying teammate is healed in the same call.
					if(f != null && (WorldFragment.startTime - lastAttackTime) > attackCooldown && !(CollisionUtil.intersects(f.range, world.redZone) || CollisionUtil.intersects(f.range, world.blueZone))) {
						// 4/3 of max health is the same overheal cap that takeDamage enforces.
						if(f.team == team && (f.health < ClassStats.getMaxHealth(f)*1.33333333)) {
							l.add(f);
							c++;
						}
					}
				}
				
				// c always equals l.size(), so the divisor is non-zero here. With damage 30 and 7
				// points the pool is 7*30/7+30 = 60, and two teammates get 30 each.
				if(l.size() != 0) {
					// the heal is shared between all targets
					double a = (points*damage/7+damage)/c;
					
					// The negative amount makes takeDamage heal, and passing this as shooter
					// credits the healed amount to the medic's pendingPoints.
					for(Unit f : l)
						f.takeDamage(a*(-1), null, this, true);
					
					lastAttackTime = WorldFragment.startTime;
				}
			}

            // Played on every healing-mode call, even inside a zone or when no one was healed.
            AudioSaveManager.playSound("healing_aura");
		}
		 else {
			 if(CollisionUtil.intersects(range, world.redZone) || CollisionUtil.intersects(range, world.blueZone))
					return;
			 
				for(int i = 0; i < candidates.size(); i++) {
					Unit f = candidates.get(i);
					if(f != null && (WorldFragment.startTime - lastAttackTime) > attackCooldown && !(CollisionUtil.intersects(f.range, world.redZone) || CollisionUtil.intersects(f.range, world.blueZone))) {
						// lastAttackTime is set inside the loop, so with a non-negative cooldown
						// at most one shot is fired per call. Each shot also adds a Bullet with
						// random angles and a speed between Bullet.minSpeed and maxSpeed.
						world.addBullet(new Bullet(	position.x, position.y,
								Math.random()*(Math.PI*2), Math.random()*Math.PI*2, 
								Bullet.minSpeed + Math.random()*(Bullet.maxSpeed-Bullet.minSpeed), Math.random()*Math.PI));

						// Aimed at the target's direction rather than the facing angle. In gun
						// mode the offset argument spread*(1-accuracy) is π/8*0.2 = π/40.
						world.pending.add(new Syringe(	new Point(position.x, position.y), 
								new CircleArea(position,(int)Tracer.baseSize), 
								CollisionUtil.randomOffset(position.angleTo(f.position), spread*(1-accuracy)),
								type, team, this, new Point(position.x, position.y),
								world));

						lastAttackTime = WorldFragment.startTime;

                        AudioSaveManager.playSound("medic_gun");
					}
				}
		 }
	}


	
	@Override
	public Unit findNearest(ArrayList<Unit> candidates) {
		double min = Double.MAX_VALUE;
		Unit m = null;
		
		for(Unit f : candidates) {
			double d = f.position.distanceTo(position);
			
			if(d < min) {
				min = d;
				m = f;
			}
		}

		if(min < attackRange) {
			return m;
		}
		else {
			return null;
		}
	}


	

	
	@Override
	public ArrayList<Unit> findTargets(ArrayList<Unit> candidates) {
		double angle2;
		
		ArrayList<Unit> targets = new ArrayList<Unit>();
		
		for(Unit f : candidates) {
			// Skips only the unit with this one's own teamId; teammates are not rejected here as
			// they are in the base class.
			if(f.teamId ==  teamId)
				continue;

			// Tested directly and wrapped through 2π: facing 0.1 with a target at 6.2 gives 6.1,
			// and 2π-6.1 ≈ 0.18 can still be inside spread.
			angle2 = Math.abs(angle-position.angleTo(f.position));

			if((((angle2) < spread) || (Math.PI*2-angle2 < spread)) && f.position.distanceTo(position) < attackRange) {
				// teammates are only targeted while below the overheal cap, sentries never
				if(f.team == team && (!(f.health < ClassStats.getMaxHealth(f)*1.33333333) || f instanceof SentryGun))
					continue;
				if(f instanceof SpyUnit) {
					if(!f.healing)
						targets.add(f);
					else
						continue;
				}
				
				else
					targets.add(f);
			}
		}
		
		return targets;
	}
	
	@Override
	public boolean toggleHealing(boolean enable, boolean force) {
		
		// Saved before super flips healing; b true means the medic just left healing mode and
		// takes the gun stats.
		boolean b = healing;
		
		// A refused toggle leaves the current mode's stats untouched.
		if(super.toggleHealing(enable, force)) {
			if(b) {
				AudioSaveManager.pauseSound("healing_aura");
				damage = 4;
				attackCooldown = 1000/10;
				attackRange = ClassStats.healCapF;
				accuracy = 0.8;
				spread = Math.PI/8;
				radius = ClassStats.healScaleE;
			}
			else {
				AudioSaveManager.playSound("healing_aura");
				damage = 30;
				attackCooldown = 1000;
				attackRange = ClassStats.turretCapI;
				accuracy = 1;
				spread = Math.PI;
				radius = ClassStats.turretScaleH;
			}
			speed = Math.PI/24;
			return true;
		}
		
		return false;
	}
	
	@Override
	public void upgrade() {
		if(((int) pendingPoints / 200) > 0) {
			points+=((int) pendingPoints / 200);
			kills+=((int) pendingPoints / 200);
			pendingPoints-=((int) pendingPoints / 200)*200;
		}
	}
	
	@Override
	public void takeDamage(double a, Projectile p, Unit m, boolean u) {
		super.takeDamage(a, p, m, u);
		
		// The base class clears healing on death without going through toggleHealing, so the aura
		// sound is paused here.
		if(health <= 0) {
			AudioSaveManager.pauseSound("healing_aura");
		}
	}
}
