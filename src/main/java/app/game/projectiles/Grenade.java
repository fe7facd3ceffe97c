package app.game.projectiles;

import android.content.res.Resources;
import android.graphics.Bitmap;

import app.AppResources;
import app.AudioSaveManager;
import game.maps.BoxSprite;
import game.maps.GameWorld;
import app.game.classes.ClassStats;
import app.game.classes.Unit;
import app.geometry.CircleArea;
import app.geometry.LineSegment;
import app.geometry.Point;
import app.graphics.Assets;
import app.graphics.ExplosionEffect;

/**
 * Explodes when it hits a wall or a unit, damaging enemies within a radius that grows with the
 * thrower's points.
 */
public class Grenade 
extends Projectile {
	
	public boolean critical;
	public static final double baseSize = BoxSprite.tileSize*0.10;
	public Bitmap image;
	
	public Grenade(Point varOrigin, CircleArea varBody, double varHeading, String varType, int varTeam, Unit varSource, Point varLaunchPoint, GameWorld varSpawn) {
		
		super(varOrigin, varBody, varHeading, varType, varTeam, varSource, varLaunchPoint, varSpawn);
		
		// A critical roll doubles damage, which explode() deals, and changes the image.
		if(Math.random() < varSource.criticalChance) {
			critical = true;
		}
		
		if(critical) {
			damage *= 2.0;
		}
		
		if(critical) {
			image = Assets.getCriticalBitmap();
		} else {
			if(Assets.getBitmap("grenade") == null) {
				Resources resources = Assets.context.getResources();
				int resId = Assets.findResourceId("grenade", AppResources.class);
				
				int width = (int)(2.0*baseSize);
				int height = (int)(2.0*baseSize);
				
				Bitmap background = Assets.decodeScaled(resources, resId, width, height);
				Assets.putBitmap("grenade", background);
			}
			
			image = Assets.getBitmap("grenade");
		}
	}

	
	@Override
	public Point getPosition() {
		// Returns the top-left corner of the body's bounds as a new Point.
		return new Point(body.center.x - body.radius, body.center.y - body.radius);
	}
	
	@Override
	public boolean isExpired() {
		return false;
	}	
	
	/**
	 * Nothing records that the grenade has exploded, so each call adds another effect and deals
	 * damage again.
	 */
	public void explode() {
		GameWorld instance = spawn;
		instance.explosions.add(
			new ExplosionEffect(position, "grenade", source)
		);
		AudioSaveManager.playSound("explosion");
		
		for(Unit unit : instance.players) {
			if(unit.team != team) {
				// The radius is burstCapD × (1 + points/10); at 10 points it is twice burstCapD.
				if(unit.position.distanceTo(position) < (ClassStats.burstCapD + (double)source.points*ClassStats.burstCapD/10.0) ) {

					// Walls between the unit and the blast block the damage
					boolean walled = false;
					// Any wall crossing the line from the unit to the blast blocks all of that
					// unit's damage.
					for(BoxSprite wall : instance.poles) {
						if(new LineSegment(unit.position.x, unit.position.y, position.x, position.y).intersectsRectangle(wall.polygon)) {
							walled = true;
							break;
						}
					}
					
					if(!walled) {
						// Falloff is measured from the blast: origin is the Point the tick moves,
						// the same one as position. The amount is damage (75, or 150 for a
						// critical) at distance 0 and half of it at half of burstCapD, and it is
						// raised to at least 15.
						double amount = ((double)ClassStats.burstCapD - (double)unit.position.distanceTo(origin))/(double)ClassStats.burstCapD*damage;
						if(amount < 15)
							amount = 15;
						unit.takeDamage(amount, null, source, true);
					}

				}
			}
		}
	}
	
	
	@Override
	public void onBulletHit(BoxSprite wall) {
		explode();
	}
	
	/**
	 * Grenade has collided with a unit, triggering explosion.
	 */
	@Override
	public void onUnitHit(Unit unit) {
		explode();
	}


	@Override
	public double getAngle() {
		return 0;
	}
	
	
	@Override
	public Bitmap getImage() {
		return image;
	}
	
}
