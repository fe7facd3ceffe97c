/*
 * Base combat unit holding position, team, stats, score counters and sprites. The constructor
 * places it at a random spot in its team's zone and keeps that spot for respawning. takeDamage
 * handles both hits and heals: it credits the shooter's pendingPoints, and on death it updates
 * scores and resets the unit to its spawn with fresh class stats. upgrade later turns each 200
 * pendingPoints into a point and a kill. projectX/projectY and the turn methods move and rotate
 * the unit along its heading, and getBitmap and getTransform supply rendering data.
 */
package app.game.classes;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import game.maps.BloodSprite;
import game.maps.BoxSprite;
import game.maps.BriefcaseSprite;
import game.maps.GameWorld;
import app.game.projectiles.Bullet;
import app.game.projectiles.Projectile;
import app.game.projectiles.Tracer;
import app.geometry.CircleArea;
import app.geometry.CollisionUtil;
import app.geometry.Point;
import app.pathfinding.Mover;
import app.graphics.Animation;
import app.graphics.Assets;
import app.graphics.Renderable;
import com.mibevel.specialops.fragments.WorldFragment;

import java.util.ArrayList;

public class Unit implements Renderable, Mover {
	public Point position;
	public double angle, angle2, radius, spread, speed, attackRange;
	public double accuracy, maxHealth, criticalChance;
	public int shotCount;
	public double health, attackCooldown;
	public int kills, deaths, assists;
	public long lastAttackTime, deathTime, respawnTime, lastDecayTime;
	public boolean stunned, disabled;
	public int team;
	public GameWorld world;
	public Bitmap[] sprites;
	public int direction;
	public Matrix transform;
	public BriefcaseSprite briefcase;
	public boolean hasBriefcase;
	public double points;
	public int teamId;
	public CircleArea range;
	public boolean idlePath;
	public Point lastPosition;
	public Animation animation;
	public double damage;
	public boolean locked;
	public boolean halted = true, turningClockwise, turningCounterClockwise;
	public double aimAngle;
	public boolean isShooting;
	public boolean staticSprite;
	public Point spawnPosition;
	public boolean healing;

	/**
	 * Half of 80% of a tile, truncated; a tile size of 64 gives 25, making bounds and sprite sizes
	 * 50.
	 */
	public final static int TILE_SIZE = (int)((BoxSprite.tileSize*0.8)/2);
	public final static int BOUNDS_SIZE = 2*TILE_SIZE;
	public final static int SPRITE_SIZE = 2*TILE_SIZE;

	public double getSpeed() {
		return speed;
	}

	public Point tipPoint = new Point(0, 0);
	/**
	 * Reused by every getCorner call, so a returned point changes on the next call.
	 */
	public Point hitbox = new Point(0, 0);
	
	public Unit(int id, int t, GameWorld w,  String name, String displayname) {
		// type and team are set before the ClassStats lookups and loadSprites below, which read
		// them.
		this.type = name;
		this.displayName = displayname;
		world = w;

		team = t;
		
		transform = new Matrix();
		
		if(team == 0) {
			angle = 0;
		}
		else if(team == 1) {
			angle = Math.PI;
		}
		
		// spawn at a random spot inside the team's zone; the same spot is kept as respawn position
		if(team == 0) {
			Point s = world.redZone.corners[0];
			// The 2.2 margin plus the 1.1 shift keeps the unit inside the zone. With width 500 and
			// TILE_SIZE 25, x falls in [corner+27.5, corner+472.5).
			double offsetX = Math.random()*(world.redZone.width-Unit.TILE_SIZE*2.2);
			double offsetY = Math.random()*(world.redZone.height-2.2*Unit.TILE_SIZE);
			
			position = new Point(s.x + offsetX + Unit.TILE_SIZE*1.1, s.y + offsetY + Unit.TILE_SIZE*1.1);
			// A separate Point, so later in-place moves of position leave the respawn spot fixed.
			spawnPosition = new Point(s.x + offsetX + Unit.TILE_SIZE*1.1, s.y + offsetY + Unit.TILE_SIZE*1.1);
		}
		else if(team == 1) {
			Point s = world.blueZone.corners[0];
			double offsetX = Math.random()*(world.blueZone.width-Unit.TILE_SIZE*2.2);
			double offsetY = Math.random()*(world.blueZone.height-2.2*Unit.TILE_SIZE);
			
			position = new Point(s.x + offsetX + Unit.TILE_SIZE*1.1, s.y + offsetY + Unit.TILE_SIZE*1.1);
			spawnPosition = new Point(s.x + offsetX + Unit.TILE_SIZE*1.1, s.y + offsetY + Unit.TILE_SIZE*1.1);
		}
		
		points = 0;
		pendingPoints = 0;
		teamId = id;
		range = new CircleArea(position, Unit.TILE_SIZE);
		lastAttackTime = 0;
		staticSprite = true;
		isShooting = false;
		briefcase = null;
		// Far in the past, so the first toggle passes unless toggleCooldown exceeds startTime +
		// 100000.
		lastToggleTime = -100000;
		healing = false;
		toggleCooldown = ClassStats.getToggleCooldown(this);
		health = ClassStats.getMaxHealth(this);
		respawnTime = 7000;
		dead = false;
		lastPosition= new Point(10,10);
		loadSprites();
	}

	public long lastToggleTime;
	public double toggleCooldown;

	@Override
	public Point getCorner() {
		// The offset (-TILE_SIZE, -TILE_SIZE) is rotated by -angle around range.center; at angle 0
		// the corner is the centre minus TILE_SIZE on each axis.
		double offsetX = -TILE_SIZE;
		double offsetY = -TILE_SIZE;
		// rotate the corner offset by the unit's angle
		double rotatedX = Math.cos(-angle)*offsetX - Math.sin(-angle)*offsetY;
		double rotatedY = Math.cos(-angle)*offsetY + Math.sin(-angle)*offsetX;
		
		hitbox.x = rotatedX + range.center.x;
		hitbox.y = rotatedY + range.center.y;
		return hitbox;
	}

	public boolean toggleHealing(boolean b, boolean force) {
		// Flips only to a different state, and only once the cooldown has passed or when force is
		// set. The result tells overrides whether to swap stats.
		if(healing != b && (WorldFragment.startTime - lastToggleTime > toggleCooldown || force)) {
			lastToggleTime = WorldFragment.startTime;
			healing = !healing;
			
			return true;
		}
		
		return false;
	}
	
	public boolean isSameTeam(Unit f) {
		return teamId == f.teamId;
	}

	public void shootAt(ArrayList<Unit> candidates) {
		if(CollisionUtil.intersects(range, world.redZone) || CollisionUtil.intersects(range, world.blueZone))
			return;

		for(int i = 0; i < candidates.size(); i++) {
			Unit f = candidates.get(i);
			// lastAttackTime is set inside the loop, so with a non-negative cooldown at most one
			// Tracer is fired per call, along the facing angle with a random offset.
			if(f != null && (WorldFragment.startTime - lastAttackTime) > attackCooldown && !(CollisionUtil.intersects(f.range, world.redZone) || CollisionUtil.intersects(f.range, world.blueZone))) {
				world.addBullet(new Bullet(	position.x, position.y,
						Math.random()*(Math.PI*2), Math.random()*Math.PI*2, 
						Bullet.minSpeed + Math.random()*(Bullet.maxSpeed-Bullet.minSpeed), Math.random()*Math.PI));

				world.pending.add(new Tracer(	new Point(position.x, position.y), 
						new CircleArea(position,(int)Tracer.baseSize), 
						CollisionUtil.randomOffset(angle, spread*(1-accuracy)),
						type, team, this, new Point(position.x, position.y),
						world));

				lastAttackTime = WorldFragment.startTime;
			}
		}
	}
		
	/**
	 * An empty list leaves min at Double.MAX_VALUE, which fails the range test, so null is
	 * returned.
	 */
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
	
	/**
	 * Steps radius*value/55 along the heading. When locked, aimAngle is used and the step is
	 * scaled by 0.65. With radius 2, value 55 and angle 0, x grows by 2.
	 */
	public double projectX(double value) {
		if(locked) {
			return getRadius()*((value/55)*Math.cos(aimAngle)*0.65)+position.x;
		}
		else {
			return getRadius()*((value/55)*Math.cos(angle))+position.x;
		}
	}
	
	public double projectY(double value) {
		if(locked) {
			return getRadius()*((value/55)*-Math.sin(aimAngle))*0.65+position.y;
		}
		else {
			return getRadius()*((value/55)*-Math.sin(angle))+position.y;
		}
	}
	
	public ArrayList<Unit> findTargets(ArrayList<Unit> candidates) {
		double angle2;
		
		ArrayList<Unit> targets = new ArrayList<Unit>();
		
		for(Unit f : candidates) {
			// Rejects both the own id and the whole team, unlike the medic version.
			if((f.teamId == teamId) || (f.team == team))
				continue;

			angle2 = Math.abs(angle-position.angleTo(f.position));

			if((((angle2) < spread) || (Math.PI*2-angle2 < spread)) && f.position.distanceTo(position) < attackRange) {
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
	
	public void takeDamage(double a, Projectile bullet, Unit shooter, boolean shouldBloodSplash) {
		// A negative amount heals. shooter must be non-null on every path, since its teamId or
		// pendingPoints is always used.
		health-=a;
		
		if(a < 0) {
			double healed = a*(-1);
			
			// healing is capped at a third above the maximum health
			if(health > ClassStats.getMaxHealth(this)*1.33333333) {
				healed = health - ClassStats.getMaxHealth(this)*1.33333333;
				health = ClassStats.getMaxHealth(this)*1.33333333;
			}
			
			if(shooter.teamId != teamId)
				shooter.pendingPoints += healed;
		}

		else {
			// Damage is credited in full; any overkill is taken back on death below.
			shooter.pendingPoints += a;
		}


		if(a > 0 && shouldBloodSplash) {
			BloodSprite blood = new BloodSprite(	position.x, position.y,
										Math.random()*(Math.PI*2), Math.random()*Math.PI*2,
										BloodSprite.minSplashSpeed+Math.random()*(BloodSprite.maxSplashSpeed-BloodSprite.minSplashSpeed), 0);
			
			// keep at most 1000 blood sprites
			if(world.bloodSprites.size() >= 1000)
				world.bloodSprites.remove(0);
			world.bloodSprites.add(blood);
		}

		if(health <= 0) {
			// A spy killer is forced into its healing state and takes the victim's type and
			// display name.
			if(shooter instanceof SpyUnit) {
				((SpyUnit)shooter).toggleHealing(true, true);
				((SpyUnit)shooter).setDisguiseType(type);
				((SpyUnit)shooter).disguiseName = displayName;
			}
			
			deaths += 1;
			shooter.assists += 1;
			shooter.kills += 1;
			// health is zero or negative here, so the overkill is removed: a 50 hit on 20 health
			// credits 50, then takes back 30, netting 20.
			shooter.pendingPoints -=health*(-1);
			
			lastPosition = new Point(position.x,position.y);
			
			deathTime = WorldFragment.startTime;
			lastToggleTime = 0;
			dead = true;
			
			// Shifted by half of BOUNDS_SIZE so the mark is a box centred on the unit.
			world.addDeathMark(new Point(position.x-Unit.BOUNDS_SIZE/2, position.y-Unit.BOUNDS_SIZE/2), team);
			world.score.resolveCapture(this, shooter);
			shooter.points+=1;
			pendingPoints = 0;
			points = 0;
			
			if(team == 0) 
				angle = 0;
			
			else if(team == 1)
				angle = Math.PI;
			
			// Copied into the existing position object, so spawnPosition itself is not shared.
			position.x = spawnPosition.x;
			position.y = spawnPosition.y;
			
			healing = false;
			
			// healing was cleared above without toggleHealing, so stats are reapplied for the type
			// before health is refilled.
			ClassStats.applyClassStats(type, this);
			
			if(type == "scout" || type == "heavy" || type == "assault" || type == "sniper" || type == "shield" || type == "medic" || type == "explosives" || type == "spy" || type == "engineer" || type == "sentry") {
				health = ClassStats.getMaxHealth(this);
			}
		}
		
		else {
			
			
			// Survivors of type "sentry" are clamped to plain max health, dropping any overheal
			// granted above.
			if(type == "sentry") {
				
				if(health > ClassStats.getMaxHealth(this)) {
					health = ClassStats.getMaxHealth(this);
				}
				
			}
		}
	}
	
	public boolean dead;
	public String type, displayName;
	public double pendingPoints;
		
	/**
	 * The argument passes through projectX, so this steps along the heading rather than setting a
	 * coordinate.
	 */
	public void setX(double x) {
		position.x = projectX(x);
	}
	
	public void setY(double y) {
		position.y = projectY(y);
	}

	@Override
	public boolean isHidden() {
		return false;
	}

	@Override
	public Matrix getTransform() {
		return transform;
	}

	@Override
	public Bitmap getBitmap() {
		if(!staticSprite) {
			return animation.getFrame();
		}
		else {
			return sprites[0];
		}
	}

	@Override
	public double getAngle() {
		return angle;
	}

	public void upgrade() {
		
		// The cast binds before the division. 450 pending gives 2, adding 2 points and 2 kills and
		// leaving 50; values under 200 or negative change nothing.
		if(((int) pendingPoints / 200) > 0) {
			points+=((int) pendingPoints / 200);
			kills+=((int) pendingPoints / 200);
			pendingPoints-=((int) pendingPoints / 200)*200;
		}
	}

	public int getPoints() {
		return (int)points;
	}


	
	public int getKills() {
		return kills;
	}

	public void observe(Unit u) {
	}

	public double getRadius() {
		return radius;
	}
	
	public void turnRight(double delta) {
		if(!locked) {
			// Turns by delta/55 times speed, so at speed π/24 a delta of 55 turns π/24. A single
			// 2π wrap keeps angle in range while each step is under 2π.
			angle += (delta/55.0f)*getSpeed();
			if(angle > Math.PI*2.0f) {
				angle-=Math.PI*2.0f;
			}
		}
	}
	
	public void turnLeft(double delta) {
		if(!locked) {
			angle -= (delta/55.0f)*getSpeed();
			if(angle <0) {
				angle+=Math.PI*2.0f;
			}
		}
	}
	
	public void loadSprites() {
		sprites = Assets.getFrames(type, team);
		animation = CollisionUtil.getAnimation(type, team);
	}
}
