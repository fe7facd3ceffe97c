/*
 * Implements a spy unit that cycles between visible, cloaked and disguised states, and fires
 * pistol tracers whose damage depends on the side it hits from. toggleHealing runs the state
 * machine through the inherited healing flag plus disguised, gated by a cooldown measured against
 * WorldFragment.startTime. setDisguiseType and loadSprite swap the sprites and animation that
 * getBitmap draws. shootAt does nothing while cloaked and queues Tracers into world.pending.
 */
package app.game.classes;

import android.graphics.Bitmap;

import app.AudioSaveManager;
import game.maps.GameWorld;
import app.game.projectiles.Bullet;
import app.game.projectiles.Projectile;
import app.game.projectiles.Tracer;
import app.geometry.CircleArea;
import app.geometry.CollisionUtil;
import app.geometry.Point;
import app.graphics.Assets;

import com.mibevel.specialops.fragments.WorldFragment;

import java.util.ArrayList;

public class SpyUnit 
extends Unit {

	/**
	 * Set only by setDisguiseType, and it keeps its last value after the disguise ends.
	 */
	public String disguiseType;
	public String disguiseName;
	public boolean disguised;
	
	@Override
	public Bitmap getBitmap() {
		// Uses the first frame when staticSprite is set, and otherwise advances the animation on every
		// call.
		return (staticSprite) ? sprites[0] : animation.nextFrame();
	}
	
	/**
	 * Toggles cloaked state on the Spy unit.
	 */
	@Override
	public boolean toggleHealing(boolean val, boolean override) {

		// A stunned spy cannot change state, even with override.
		if(stunned)
			return false;
		
		// Override skips the cooldown but still stamps lastToggleTime, so the next normal toggle
		// waits a full cooldown.
		if(WorldFragment.startTime - lastToggleTime > toggleCooldown || override) {
			long tmp = WorldFragment.startTime;
			lastToggleTime = tmp;
			
			// With override, val picks the state directly: true goes straight to disguised, and
			// false goes back to visible with the spy's own sprite.
			if(override) {
				if(val) {
					healing = true;
					disguised = true;
					
					/* If override, Spy ALWAYS disguises as a random enemy. */
					boolean targetSet = false;
					// Retries random players until one is on another team; setDisguiseType may
					// still reroll the type.
					while(!targetSet) {
						int randomIndex = (int)(java.lang.Math.random()*world.players.size());
						if(world.players.get(randomIndex).team != team) {
							disguiseName = world.players.get(randomIndex).displayName;
							setDisguiseType(world.players.get(randomIndex).type);
							targetSet = true;
						}
					}
					
					return true;
				} else if(!val) {
					lastToggleTime = tmp;
					loadSprite();
					healing = false;
					disguised = false;
					return true;
				}
			}
			
			// Without override, each call advances one step: visible to cloaked, cloaked to
			// disguised, and disguised back to visible.
			if(healing) {
				if(!disguised) {
					healing = true;
					disguised = true;
			
					/* Already cloaked: disguise as a random enemy. */
					boolean targetSet = false;
					while(!targetSet) {
						int randomIndex = (int)(java.lang.Math.random()*world.players.size());
						if(world.players.get(randomIndex).team != team) {
							disguiseName = world.players.get(randomIndex).displayName;
							setDisguiseType(world.players.get(randomIndex).type);
							targetSet = true;
						}
					}
			
					return true;
				} else if(disguised) {
					loadSprite();
					healing = false;
					disguised = false;
					return true;
				}
			} else if(!healing) {
					healing = true;
					loadSprite();
					disguised = false;
					AudioSaveManager.playSound("cloak");
					return true;
			}
		}
		
		return false;
	}
	
	@Override
	public void shootAt(ArrayList<Unit> units) {
		
		if(healing)
			return;
		
		// No shooting while the spy's range overlaps either team zone, and no target whose range
		// does.
		if(CollisionUtil.intersects(range, world.redZone) || CollisionUtil.intersects(range, world.blueZone))
			return;
		
		for(Unit unit : units) {
			if(unit == null)
				continue;
			// The cooldown is rechecked for each unit, and the stamp after a shot makes the check
			// fail for the rest of the list, so at most one shot fires per call.
			if(WorldFragment.startTime - lastAttackTime > attackCooldown) {
				if( CollisionUtil.intersects(unit.range, world.redZone) || 
					CollisionUtil.intersects(unit.range, world.blueZone))
					continue;
				
				if(healing) {
					unit.takeDamage(damage, null, this, true);
				} else {
					world.addBullet(
						new Bullet(
							position.x, position.y, 
							Math.random()*2*Math.PI, 
							Math.random()*Math.PI*2.0,
							Math.random()*(Bullet.maxSpeed - Bullet.minSpeed)+Bullet.minSpeed,
							Math.random()*Math.PI 
						)
					);
					
					Point start = new Point(position.x, position.y);
					CircleArea startPos = new CircleArea(position, (int)Tracer.baseSize);
					// The aim is the direction to the target, randomly offset with a width of
					// spread*(1 - accuracy), which is zero at accuracy 1.
					double angle = CollisionUtil.randomOffset(position.angleTo(unit.position), spread*(1 - accuracy));
					String type = this.type; int team = this.team;
					Point target = new Point(position.x, position.y);
					GameWorld spawn = world;
					
					Projectile bullet = new Tracer(start, startPos, angle, type, team, this, target, spawn);
					// This is the unsigned gap between the shot direction and the target's facing;
					// near 0 or near 2π, the spy is behind the target.
					double offset = Math.abs(position.angleTo(unit.position) - unit.angle);
					double hitDamage;
					
					// Each point adds 3 damage: with 10 points, a far back hit deals 120, a side
					// hit 90 and any other hit 60.
					if(offset < Math.PI/4.0 || 2*Math.PI - offset < Math.PI/4.0) {
						// BACK HIT
						if (unit.position.distanceTo(this.position) < ClassStats.stunScaleN) {
							// At close range a back hit deals the target's full health as damage.
							hitDamage = unit.health;
						} else {
							hitDamage = 90.0 + points*30.0/10.0;
						}
					} else if(offset < 3*Math.PI/4.0 || 2*Math.PI - offset < 3*Math.PI/4.0) {
						// SIDE HIT
						hitDamage = 60.0 + points*30.0/10.0;
					} else {
						// ALL ELSE
						hitDamage = points*30.0/10.0 + 30.0;
					}
					
					// Replaces the damage Tracer computed, so its critical doubling does not carry
					// over.
					bullet.damage = hitDamage;
					
					world.pending.add(bullet);
				}
				
				lastAttackTime = WorldFragment.startTime;
				AudioSaveManager.playSound("pistol");
			}
		}
		
	}
	
	/**
	 * Restores the spy's own sprites after a disguise; it has the same body as loadSprites.
	 */
	public void loadSprite() {
		sprites = Assets.loadFrames(type, team); 
		animation = CollisionUtil.getAnimation(type, team);
	}
	
	/**
	 * Only acts when the score reports this unit as not capturable; otherwise disguiseType and the
	 * sprite are left unchanged.
	 */
	public void setDisguiseType(String type) {
		
		// Disguise as the given type; sentries and empty types are rerolled from the enemy team
		if(world.score.isCapturable(this) == false) {
			
			// Team 0 maps to enemy 1; every other team maps to 0.
			int enemyTeam = 0;
			if(team == 0)
				enemyTeam = 1;
			
			ArrayList<Unit> enemies = new ArrayList<Unit>();
			for(Unit unit : world.players) {
				if(unit.team == enemyTeam)
					enemies.add(unit);
			}
			
			// Rerolls sentry or empty types from random enemies until a usable type comes up.
			while(type.equals("sentry") || type.equals("")) {
				type = enemies.get((int)(Math.random()*enemies.size())).type;
			}
			
			disguiseType = type;
			
			// Loads the disguise sprites for the enemy team; shield takes its animation from
			// getShield instead.
			sprites = Assets.loadFrames(disguiseType, enemyTeam);
			animation = (disguiseType.equals("shield") ? 
				CollisionUtil.getShield(enemyTeam) : 
				CollisionUtil.getAnimation(disguiseType, enemyTeam));
			
		}
	}
	
	public SpyUnit(int varId, int varTeam, GameWorld varWorld, String varName) {
		super(varId, varTeam, varWorld, "spy", varName);
		ClassStats.applyClassStats(type, this);
		
		disguised = false;
	}
	
	@Override
	public void loadSprites() {
		sprites = Assets.loadFrames(type, team); 
		animation = CollisionUtil.getAnimation(type, team);
	}
	
}
