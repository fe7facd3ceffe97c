/*
 * Builds a bullet projectile that damages only units of another team and rolls for a critical when
 * created. Assault sources get a critical chance that scales with points, and the normal image is
 * decoded once and cached in Assets under "tracer".
 */
package app.game.projectiles;

import android.content.res.Resources;
import android.graphics.Bitmap;

import app.AppResources;
import game.maps.BoxSprite;
import game.maps.GameWorld;
import app.game.classes.AssaultUnit;
import app.game.classes.Unit;
import app.geometry.CircleArea;
import app.geometry.Point;
import app.graphics.Assets;

public class Tracer 
extends Projectile {

	public boolean critical;
	public static final double baseSize = BoxSprite.tileSize*0.10;
	public Bitmap image;
	
	public Tracer(Point varOrigin, CircleArea varBody, double varHeading, String varType, int varTeam, Unit varSource, Point varLaunchPoint, GameWorld varSpawn) {
		
		super(varOrigin, varBody, varHeading, varType, varTeam, varSource, varLaunchPoint, varSpawn);
		
		boolean extra = (varSource instanceof AssaultUnit);
		
		if(extra) {
			double cost = Math.random();
			// The chance is criticalChance times (points plus one): 0.05 with 3 points gives 0.2.
			if(cost < varSource.criticalChance*varSource.points + varSource.criticalChance)
				critical = true;
			
			if(critical) {
				// A critical doubles the damage Projectile set and switches to the shared critical
				// bitmap.
				damage *= 2.0;
			}
			
		} else {
			if(Math.random() < varSource.criticalChance)
				critical = true;
			
			if(critical) {
				damage *= 2.0;
			}

		}
		
		if(critical) {
			image = Assets.getCriticalBitmap();
		} else {
			if(Assets.getBitmap("tracer") == null) {
				Resources resources = Assets.context.getResources();
				int resId = Assets.findResourceId("tracer", AppResources.class);
				
				int width = (int)(2.0*baseSize);
				int height = (int)(2.0*baseSize);
				
				Bitmap background = Assets.decodeScaled(resources, resId, width, height);
				Assets.putBitmap("tracer", background);
			}
			
			image = Assets.getBitmap("tracer");
		}
	}
	
	
	@Override
	public Point getPosition() {
		return new Point(body.center.x - body.radius, body.center.y - body.radius);
	}
	
	/**
	 * Walls trigger nothing here.
	 */
	@Override
	public void onBulletHit(BoxSprite wall) {
		
	}


	@Override
	public void onUnitHit(Unit unit) {		
		// Same-team hits are ignored, so allies take nothing.
		if(team != unit.team)
			unit.takeDamage(damage, this, source, true);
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
	
}
