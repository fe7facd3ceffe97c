/*
 * Holds the flight and damage data that Tracer, Grenade and Syringe share, including body,
 * heading, step length, damage, team, source and reach, with empty hit hooks that subclasses
 * override.
 */
package app.game.projectiles;

import game.maps.BaseSprite;
import game.maps.BoxSprite;
import game.maps.GameWorld;
import app.game.classes.ClassStats;
import app.game.classes.MedicUnit;
import app.game.classes.SniperGun;
import app.game.classes.Unit;
import app.geometry.CircleArea;
import app.geometry.Point;

public abstract class Projectile 
extends BaseSprite {

	public CircleArea body;
	public double heading;
	public double stepLength;
	public Point origin;
	public double damage;
	public int team;
	public Unit source;
	public Point launchPoint;
	public double reach;
		
	public Projectile(Point varOrigin, CircleArea varBody, double varHeading, String varType, int varTeam, Unit varSource, Point varLaunchPoint, GameWorld varSpawn) {
		
		super(varOrigin, varBody, varSpawn);
		body = varBody;
		// The heading argument is the direction of flight.
		heading = varHeading;
		stepLength = ClassStats.getProjectileStep(varSource);
		origin = varOrigin;
		
		// Medic damage grows by a seventh per point and sniper damage by a tenth: damage 20 with 7
		// points gives 40 for a medic and 34 for a sniper.
		if(varSource instanceof MedicUnit) {
			damage = varSource.damage + varSource.damage*varSource.points/7.0;
		} else if(varSource instanceof SniperGun) {
			damage = varSource.damage + varSource.damage*varSource.points/10.0;
		} else {
			damage = ClassStats.getBaseDamage(varSource);
		}
		
		team = varTeam;
		source = varSource;
		launchPoint = varLaunchPoint;
		// Reach is 1.5 times the source's attack range.
		reach = ClassStats.getAttackRange(varSource)*1.5;
		
	}
		
	public void onBulletHit(BoxSprite wall) {
		
	}
	
	public void onUnitHit(Unit unit) {
		
	}

}
