/*
 * Holds the per-class numbers keyed by a unit's type string. These are tile-size multiples,
 * lookups that choose a value by type and by the healing flag, and applyClassStats, which copies a
 * full stat set into a unit's fields. The lookups compare unit.type against ten class names in
 * turn and fall back to 0 or a default when nothing matches. getMaxHealth is shared:
 * applyClassStats calls it for every known class, so its team factor reaches the unit's maxHealth.
 * createRandomPlayer picks one of six unit subclasses with equal chance.
 */
package app.game.classes;

import game.maps.BoxSprite;
import game.maps.GameWorld;

public class ClassStats {
	// base stats/mechanical changes for each class/healing variant
	public static final double speedScaleA     = BoxSprite.tileSize * 0.23,
								healthScaleB    = BoxSprite.tileSize * 4,
								accuracyScaleC  = BoxSprite.tileSize * 0.4,
								baseDamageD     = BoxSprite.tileSize * 0.12,
								maxHealthScaleE = BoxSprite.tileSize * 6,
								rangeScaleF     = BoxSprite.tileSize * 0.6,
								ammoScaleG      = BoxSprite.tileSize * 8,
								reloadScaleH    = BoxSprite.tileSize * 0.17,
								cooldownScaleI  = BoxSprite.tileSize * 10,
								jumpScaleJ      = BoxSprite.tileSize * 0.5,
								healthScaleK    = BoxSprite.tileSize * 6,
								recoilScaleL    = BoxSprite.tileSize * 0.4,
								rateScaleM      = BoxSprite.tileSize * 0.08,
								shieldScaleN    = BoxSprite.tileSize * 15,
								zoomScaleO      = BoxSprite.tileSize * 0.75,
								spreadScaleP    = BoxSprite.tileSize * 5,
								sniperScaleQ    = BoxSprite.tileSize * 0.1,
								lungeScaleR     = BoxSprite.tileSize * 0.17,
								dashScaleS      = BoxSprite.tileSize * 0.15,
								shieldCapS      = BoxSprite.tileSize * 5,
								shieldScaleU    = BoxSprite.tileSize * 0.4,
								bonusScaleV     = BoxSprite.tileSize * 0.11,
								regenScaleW     = BoxSprite.tileSize * 1,
								guardScaleX     = BoxSprite.tileSize * 0.4,
								blastScaleY     = BoxSprite.tileSize * 0.17,
								blastRadiusZ    = BoxSprite.tileSize * 10,
								swapScaleA      = BoxSprite.tileSize * 0.23,
								burstScaleB     = BoxSprite.tileSize * 1.5,
								tossScaleC      = BoxSprite.tileSize * 0.35,
								burstCapD       = BoxSprite.tileSize * 1.5,
								healScaleE      = BoxSprite.tileSize * 0.16,
								healCapF        = BoxSprite.tileSize * 5,
								medicScaleG     = BoxSprite.tileSize * 0.4,
								turretScaleH    = BoxSprite.tileSize * 0.14,
								turretCapI      = BoxSprite.tileSize * 3,
								spyScaleJ       = BoxSprite.tileSize * 0.4,
								cloakScaleK     = BoxSprite.tileSize * 0.16,
								cloakCapL       = BoxSprite.tileSize * 3,
								sapScaleM       = BoxSprite.tileSize * 0.5,
								stunScaleN      = BoxSprite.tileSize * 1.1,
								buildScaleO     = BoxSprite.tileSize * 0.16,
								buildCapP       = BoxSprite.tileSize * 9,
								engineerScaleQ  = BoxSprite.tileSize * 0.5,
								sentryCapR      = BoxSprite.tileSize * 6,
								sentryScaleS    = BoxSprite.tileSize * 0.3,
								sentryRangeT    = BoxSprite.tileSize * 1;

    /**
     * Returns a fixed damage number for the unit's type, from one table when healing is set and
     * another otherwise. The non-healing values equal the damage applyClassStats assigns. When
     * healing, sniper drops from 85 to 10, shield rises from 17 to 50, explosives from 75 to 85
     * and medic from 4 to 30, while the other six types keep their value. An unknown type yields
     * 0.
     */
    public static double getBaseDamage(Unit unit) {
        if (unit.healing) {
            if (unit.type.equals("assault"))     return 20;
            if (unit.type.equals("scout"))       return 15;
            if (unit.type.equals("heavy"))       return 15;
            if (unit.type.equals("sniper"))      return 10;
            if (unit.type.equals("shield"))      return 50;
            if (unit.type.equals("explosives"))  return 85;
            if (unit.type.equals("medic"))       return 30;
            if (unit.type.equals("spy"))         return 30;
            if (unit.type.equals("engineer"))    return 15;
            if (unit.type.equals("sentry"))      return 15;
        } else {
            if (unit.type.equals("scout"))       return 15;
            if (unit.type.equals("heavy"))       return 15;
            if (unit.type.equals("assault"))     return 20;
            if (unit.type.equals("sniper"))      return 85;
            if (unit.type.equals("shield"))      return 17;
            if (unit.type.equals("explosives"))  return 75;
            if (unit.type.equals("medic"))       return 4;
            if (unit.type.equals("spy"))         return 30;
            if (unit.type.equals("engineer"))    return 15;
            if (unit.type.equals("sentry"))      return 15;
        }
        return 0;
    }

	/**
	 * Selects one of the tile-scaled constants by type and healing flag. Only assault, sniper,
	 * shield and medic differ between the branches; for example, assault uses recoilScaleL when
	 * healing and jumpScaleJ otherwise. The other six types get the same constant in both modes.
	 * An unmatched type prints a message and returns 0.
	 */
	public static double getProjectileStep(Unit unit) {
		if (unit.healing) {
			if (unit.type.equals("assault") )    return recoilScaleL;
			if (unit.type.equals("scout") )      return accuracyScaleC;
			if (unit.type.equals("heavy") )      return rangeScaleF;
			if (unit.type.equals("sniper") )     return sniperScaleQ;
			if (unit.type.equals("shield") )     return guardScaleX;
			if (unit.type.equals("explosives"))  return swapScaleA;
			if (unit.type.equals("medic") )      return spyScaleJ;
			if (unit.type.equals("spy") )        return sapScaleM;
			if (unit.type.equals("engineer"))    return engineerScaleQ;
			if (unit.type.equals("sentry"))      return sentryScaleS;
		} else {
			if (unit.type.equals("scout") )      return accuracyScaleC;
			if (unit.type.equals("heavy") )      return rangeScaleF;
			if (unit.type.equals("assault") )    return jumpScaleJ;
			if (unit.type.equals("sniper") )     return zoomScaleO;
			if (unit.type.equals("shield") )     return shieldScaleU;
			if (unit.type.equals("explosives"))  return swapScaleA;
			if (unit.type.equals("medic") )      return medicScaleG;
			if (unit.type.equals("spy") )        return sapScaleM;
			if (unit.type.equals("engineer"))    return engineerScaleQ;
			if (unit.type.equals("sentry"))      return sentryScaleS;
		}
		System.out.println("I'm returning 0");
		return 0;

	}

    /**
     * Max health by type, scaled by 1.5 for team ids 20 and 21 and by 1 for any other id; a heavy
     * on team 20 gets 250 × 1.5 = 375. An unknown type prints a message and falls back to 200 ×
     * factor rather than 0, so the result is never 0.
     */
    public static double getMaxHealth(Unit unit) {
        double factor = unit.teamId == 21 || unit.teamId == 20 ? 1.5 : 1;
        if (unit.type.equals("assault"))     return 200 * factor;
        if (unit.type.equals("scout"))       return 125 * factor;
        if (unit.type.equals("heavy"))       return 250 * factor;
        if (unit.type.equals("sniper"))      return 125 * factor;
        if (unit.type.equals("shield"))      return 175 * factor;
        if (unit.type.equals("explosives"))  return 175 * factor;
        if (unit.type.equals("medic"))       return 150 * factor;
        if (unit.type.equals("spy"))         return 125 * factor;
        if (unit.type.equals("engineer"))    return 150 * factor;
        if (unit.type.equals("sentry"))      return 175 * factor;
        System.out.println("No max health for the class with the name "+unit.type);
        return 200 * factor;
    }

	/**
	 * Picks a range constant by type and healing. In the non-healing branch each value equals the
	 * attackRange applyClassStats sets for that class. The healing branch differs only for heavy,
	 * assault, sniper, shield and medic. Because the constants are tile multiples, a scout's range
	 * is four tiles in either mode and an explosives unit's is ten.
	 */
	public static double getAttackRange(Unit unit) {
        if (unit.healing) {
            if (unit.type.equals("scout"))       return healthScaleB;
            if (unit.type.equals("heavy"))       return ammoScaleG;
            if (unit.type.equals("assault"))     return healthScaleK;
            if (unit.type.equals("sniper"))      return spreadScaleP;
            if (unit.type.equals("shield"))      return regenScaleW;
            if (unit.type.equals("explosives"))  return blastRadiusZ;
            if (unit.type.equals("medic"))       return turretCapI;
            if (unit.type.equals("spy"))         return cloakCapL;
            if (unit.type.equals("engineer"))    return buildCapP;
            if (unit.type.equals("sentry"))      return sentryCapR;
        } else {
            if (unit.type.equals("scout"))       return healthScaleB;
            if (unit.type.equals("heavy"))       return maxHealthScaleE;
            if (unit.type.equals("assault"))     return cooldownScaleI;
            if (unit.type.equals("sniper"))      return shieldScaleN;
            if (unit.type.equals("shield"))      return shieldCapS;
            if (unit.type.equals("explosives"))  return blastRadiusZ;
            if (unit.type.equals("medic"))       return healCapF;
            if (unit.type.equals("spy"))         return cloakCapL;
            if (unit.type.equals("engineer"))    return buildCapP;
            if (unit.type.equals("sentry"))      return sentryCapR;
        }
        return 0;
    }

	/**
	 * Engineer gets 10000 and the other nine named types 3000, so only the engineer differs. An
	 * unknown type prints a message and returns 200.
	 */
	public static double getToggleCooldown(Unit unit) {
        if (unit.type.equals("assault"))     return 3000;
        if (unit.type.equals("scout"))       return 3000;
        if (unit.type.equals("heavy"))       return 3000;
        if (unit.type.equals("sniper"))      return 3000;
        if (unit.type.equals("shield"))      return 3000;
        if (unit.type.equals("explosives"))  return 3000;
        if (unit.type.equals("medic"))       return 3000;
        if (unit.type.equals("spy"))         return 3000;
        if (unit.type.equals("engineer"))    return 10000;
        if (unit.type.equals("sentry"))      return 3000;
        System.out.println("No max health for the class with the name "+unit.type);
        return 200;
    }

	/**
	 * Draws rand uniformly from [0, 6) and maps each unit-wide interval to one class, so each of
	 * the six classes has equal chance. Medic, spy, engineer and sentry are never produced here.
	 * Each created unit is given the string "randomPlayer" as its type argument.
	 */
	public static Unit createRandomPlayer(int x, int y, GameWorld world) {
		double rand = Math.random()*6;
		if (rand < 1) {
			return new Scout(x, y, world, "randomPlayer");
		} else if (rand < 2) {
			return new AssaultUnit(x, y, world, "randomPlayer");
		} else if (rand < 3) {
			return new HeavyUnit(x, y, world, "randomPlayer");
		} else if (rand < 4) {
			return new SniperGun(x, y, world, "randomPlayer");
		} else if (rand < 5) {
			return new ShieldGun(x, y, world, "randomPlayer");
		} else if (rand < 6) {
			return new ExplosivesUnit(x, y, world, "randomPlayer");
		}
		return null;
	}

	// applies the base stats of the given class to the unit
	public static void applyClassStats(String type, Unit unit) {
	    // Each branch overwrites the same ten fields, and a type matching no branch leaves the
	    // unit unchanged. maxHealth comes from getMaxHealth, which tests unit.type and unit.teamId
	    // rather than the type argument. teamId therefore has to be set before this call for the
	    // 1.5 factor to apply.
	    if (type.equals("scout")) {
            unit.maxHealth = getMaxHealth(unit);
            unit.damage = 15;
            unit.attackCooldown = 1000;
            unit.radius= speedScaleA;
            unit.attackRange = healthScaleB;
            unit.speed = Math.PI/15.0;
            unit.accuracy = 0.25;
            unit.spread = Math.PI/8.0;
            unit.shotCount = 1;
            unit.criticalChance = 0.05;
        } else if (type.equals("heavy")) {
            unit.maxHealth = getMaxHealth(unit);
            unit.damage = 15;
            // Heavy and sentry share a cooldown of 150; only the medic, at 100, has a smaller one.
            unit.attackCooldown = 150;
            unit.radius= baseDamageD;
            unit.attackRange = maxHealthScaleE;
            unit.speed = Math.PI/32.0;
            unit.accuracy = 0.55;
            unit.spread = Math.PI/8.0;
            unit.shotCount = 2;
            unit.criticalChance = 0.05;
        } else if (type.equals("assault")) {
            unit.maxHealth = getMaxHealth(unit);
            unit.damage = 20;
            unit.attackCooldown = 1000;
            unit.radius= reloadScaleH;
            unit.attackRange = cooldownScaleI;
            unit.speed = Math.PI/25.0;
            unit.accuracy = 0.8;
            unit.spread = Math.PI/10.0;
            unit.shotCount = 1;
            unit.criticalChance = 0.05;
        } else if (type.equals("sniper")) {
            unit.maxHealth = getMaxHealth(unit);
            unit.damage = 85;
            unit.attackCooldown = 2000;
            unit.radius= rateScaleM;
            unit.attackRange = shieldScaleN;
            unit.speed = 0.07139983303613166;
            unit.accuracy = 0.99;
            unit.spread = Math.PI/ 25.0;
            unit.shotCount = 4;
            unit.criticalChance = 0.05;
        } else if (type.equals("shield")) {
            unit.maxHealth = getMaxHealth(unit);
            unit.damage = 17;
            unit.attackCooldown = 1000;
            unit.radius= dashScaleS;
            unit.attackRange = shieldCapS;
            unit.speed = 0.14279966607226333;
            unit.accuracy = 0.55;
            unit.spread = Math.PI/10.0;
            unit.shotCount = 1;
            unit.criticalChance = 0.05;
        } else if (type.equals("explosives")) {
            unit.maxHealth = getMaxHealth(unit);
            unit.damage = 75;
            unit.attackCooldown = 1200;
            unit.radius= blastScaleY;
            unit.attackRange = blastRadiusZ;
            unit.speed = Math.PI/25.0;
            unit.accuracy = 0.8;
            unit.spread = Math.PI/10.0;
            unit.shotCount = 3;
            unit.criticalChance = 0.05;
        } else if (type.equals("medic")) {
            unit.maxHealth = getMaxHealth(unit);
            unit.damage = 4;
            unit.attackCooldown = 100;
            unit.radius= healScaleE;
            unit.attackRange = healCapF;
            unit.speed = 0.1308996938995747;
            unit.accuracy = 0.8;
            unit.spread = Math.PI/8.0;
            unit.shotCount = 1;
            unit.criticalChance = 0.05;
        } else if (type.equals("spy")) {
            unit.maxHealth = getMaxHealth(unit);
            unit.damage = 30;
            unit.attackCooldown = 1000;
            unit.radius= cloakScaleK;
            unit.attackRange = cloakCapL;
            unit.speed = 0.15707963267948966;
            unit.accuracy = 9/ 10.0;
            unit.spread = Math.PI/7.0;
            unit.shotCount = 1;
            unit.criticalChance = 0.05;
        } else if (type.equals("engineer")) {
            unit.maxHealth = getMaxHealth(unit);
            unit.damage = 15;
            unit.attackCooldown = 1000;
            unit.radius= buildScaleO;
            unit.attackRange = buildCapP;
            unit.speed = 0.14279966607226333;
            unit.accuracy = 0.9;
            unit.spread = Math.PI/10.0;
            unit.shotCount = 1;
            unit.criticalChance = 0.05;
        } else if (type.equals("sentry")) {
            unit.maxHealth = getMaxHealth(unit);
            unit.damage = 15;
            unit.attackCooldown = 150;
            // The sentry is the only class given radius 0, and its spread of π is the widest of
            // all classes.
            unit.radius= 0;
            unit.attackRange = sentryCapR;
            unit.speed = Math.PI / 32.0;
            unit.accuracy = 0.65;
            unit.spread = Math.PI;
            unit.shotCount = 3;
            unit.criticalChance = 0.05;
        }
	}
}
