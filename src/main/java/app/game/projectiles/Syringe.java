/*
 * Carries a dart that heals units of its own team and damages other teams on contact. Unless it
 * rolls a critical, its image is decoded once and cached in Assets under "syringe".
 */
package app.game.projectiles;

import android.content.res.Resources;
import android.graphics.Bitmap;

import app.AppResources;
import game.maps.BoxSprite;
import game.maps.GameWorld;
import app.game.classes.Unit;
import app.geometry.CircleArea;
import app.geometry.Point;
import app.graphics.Assets;

/**
 * Syringe projectile: heals units of its own team and damages units of the opposing team.
 */
public class Syringe 
extends Projectile {

	public boolean critical;
	public static final double baseSize = BoxSprite.tileSize*0.10;
	public Bitmap image;
	public double healAmount;
	
	public Syringe(Point varOrigin, CircleArea varBody, double varHeading, String varType, int varTeam, Unit varSource, Point varLaunchPoint, GameWorld varSpawn) {
		
		super(varOrigin, varBody, varHeading, varType, varTeam, varSource, varLaunchPoint, varSpawn);
		
		// A critical doubles damage but not healAmount, and swaps the image for the shared
		// critical bitmap.
		if(Math.random() < varSource.criticalChance)
			critical = true;
		
		if(critical) {
			damage *= 2.0;
		}
		
		// A fixed heal per hit, independent of the source's points.
		healAmount = 3.0;
		
		if(critical) {
			image = Assets.getCriticalBitmap();
		} else {
			if(Assets.getBitmap("syringe") == null) {
				Resources resources = Assets.context.getResources();
				int resId = Assets.findResourceId("syringe", AppResources.class);
				
				int width = (int)(2.0*baseSize);
				int height = (int)(2.0*baseSize);
				
				Bitmap background = Assets.decodeScaled(resources, resId, width, height);
				Assets.putBitmap("syringe", background);
			}
			
			image = Assets.getBitmap("syringe");
		}
	}
	
	@Override
	public Point getPosition() {
		// Returns the body's top-left corner, not its centre.
		return new Point(body.center.x - body.radius, body.center.y - body.radius);
	}
	
	@Override
	public void onUnitHit(Unit unit) {		
		// Healing is sent as negative damage, so an ally hit gets -3 while an enemy takes the full
		// damage.
		unit.takeDamage( (unit.team == team) ? (healAmount*-1.0) : (damage), this, source, true);
	}
	
	@Override
	public boolean isExpired() {
		return false;
	}
	
	@Override
	public Bitmap getImage() {
		return image;
	}

	@Override
	public double getAngle() {
		return 0;
	}
	
	/**
	 * Hitting a wall has no effect here.
	 */
	@Override
	public void onBulletHit(BoxSprite wall) {
		
	}
	
}
