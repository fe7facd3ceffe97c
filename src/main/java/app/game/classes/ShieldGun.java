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
import app.graphics.Animation;
import app.graphics.Assets;

import com.mibevel.specialops.fragments.WorldFragment;

import java.util.ArrayList;

/**
 * Class for the shield
 */
public class ShieldGun extends Unit {
    /**
     * Sprite when not healing
     */
    public Animation normalSprite;
    /**
     * Sprite when healing
     */
    public Animation upgradedSprite;
    /**
     * Class constructor
     * @param x - Gameworld x-coord
     * @param y - Gameworld y-coord
     * @param world - Map reference
     * @param side - Team of this unit
     */
    public ShieldGun(int x, int y, GameWorld world, String side) {
        super(x, y, world, "shield", side);
        ClassStats.applyClassStats(this.type, this);
    }
    /**
     * Shoot at a unit
     * @param arr - The ArrayList of enemy to check if they are in range
     */
    @Override
    public void shootAt(ArrayList<Unit> arr) {
        // No attacks while this unit's range or the target's range touches redZone or blueZone.
        if(!CollisionUtil.intersects(range, world.redZone) && !CollisionUtil.intersects(range, world.blueZone)) {
            for (Unit e : arr) {
                double sinceLastAttack = WorldFragment.startTime - lastAttackTime;
                if (e != null && sinceLastAttack > attackCooldown && !CollisionUtil.intersects(e.range, world.redZone) && !CollisionUtil.intersects(e.range, world.blueZone)) {
                    if (healing) {
                        // While healing, damage is dealt directly with no projectile. Sentries
                        // take four fifths, so 50 becomes 40.
                        if (e instanceof SentryGun) {
                            e.takeDamage((4 * this.damage) / 5, null, this, true);
                            AudioSaveManager.playSound("shield_hit");
                        } else {
                            AudioSaveManager.playSound("shield_hit");
                            e.takeDamage(this.damage, null, this, true);
                        }
                    } else {
                        world.addBullet(new Bullet(position.x, position.y, Math.random() * Math.PI * 2, Math.random() * 2 * Math.PI, Bullet.minSpeed + (Bullet.maxSpeed - Bullet.minSpeed) * Math.random(), Math.random() * Math.PI));
                        // Otherwise four tracers are fired with spread*(1-accuracy). With spread
                        // π/10 and accuracy 0.55, that argument is 0.045π.
                        for (int i = 0; i < 4; i++) {
                            world.pending.add(new Tracer(new Point(position.x, position.y), new CircleArea(position, (double) (int) Tracer.baseSize), CollisionUtil.randomOffset(position.angleTo(e.position), spread * (1 - accuracy)), type, team, this, new Point(position.x, position.y), world));
                        }
                        AudioSaveManager.playSound("shotgun");
                    }
                    // Set in both modes, so at most one attack happens per call while
                    // attackCooldown is positive.
                    lastAttackTime = WorldFragment.startTime;
                }
            }
        }
    }
    @Override
    /**
     * Load shield sprites for both teams
     */
    public void loadSprites(){
        sprites = Assets.loadFrames(type, team);
        normalSprite = CollisionUtil.getShield(team);
        // The second shield animation is loaded once per side and shared.
        if(team == 0) {
            if(CollisionUtil.shield2Left == null) {
                CollisionUtil.loadShield2(team);
            }
            upgradedSprite = CollisionUtil.shield2Left;
        } else {
            if(CollisionUtil.shield2Right == null) {
                CollisionUtil.loadShield2(team);
            }
            upgradedSprite = CollisionUtil.shield2Right;
        }
    }
    @Override
    /**
     * Get current frame for this state
     */
    public Bitmap getBitmap(){
        // Animations are used unless staticSprite is set; then frames 0 and 5 are used instead.
        if(!staticSprite) {
            if (!healing) {
                return normalSprite.getFrame();
            } else {
                return upgradedSprite.getFrame();
            }
        } else {
            if (!healing) {
                return sprites[0];
            } else {
                return sprites[5];
            }
        }
    }
    @Override
    /**
     * Switch between healing mode and shooting mode
     */
    public boolean toggleHealing(boolean enable, boolean force) {
        // The healing state before the toggle decides which stats apply, and they change only when
        // the base toggle succeeded.
        boolean result = healing; //Tracks initial healing
        boolean tog = super.toggleHealing(enable, force);
        if(tog) { //Shield successfully changed healing state, now change values based on the state
            // Leaving healing restores the four-tracer stats. Entering it sets the direct
            // 50-damage hit and the wider arc that takeDamage uses to block.
            if (result) { //Was healing before the toggle
                this.damage = 17;
                this.attackCooldown = 1000;
                this.attackRange = ClassStats.shieldCapS;
                this.accuracy = 0.55;
                this.spread = Math.PI / 10;
                this.radius = ClassStats.dashScaleS;
                this.speed = 0.14279966607226333;
            } else { //Was not healing before the toggle
                this.damage = 50;
                this.attackCooldown = 1250;
                this.attackRange = ClassStats.regenScaleW;
                this.accuracy = 1.0;
                this.spread = 0.25 * Math.PI;
                this.radius = ClassStats.bonusScaleV;
                this.speed = 0.10471975511965977;
            }
            return true;
        }
        return false;
    }
    /**
     * Get speed in current state for this unit
     * @return The speed of the unit
     */
    @Override
    public double getSpeed() {
		// Speed grows by a thirtieth per point of this unit's own points: speed 0.1 with 15
		// points gives 0.15.
		double baseSpeed = this.speed * this.points;
        return baseSpeed * 0.03333333333333333 + this.speed;
	}
    /**
     * Get radius of this unit
     * @return - Radius of unit
     */
    @Override
    public double getRadius() {
        // Same scaling as getSpeed, applied to radius.
        double baseRadius = this.radius * this.points;
        return baseRadius * 0.03333333333333333 + this.radius;
    }
    //Overrides default takeDamage method to create the shield
    @Override
    public void takeDamage(double amount, Projectile proj, Unit enemy, boolean effect) {
        if(healing) {
        	// Hits without a projectile, such as direct shield hits, are never blocked.
        	if(proj != null) {
        		// While healing, a projectile is blocked when heading turned by π lies within spread
        		// of the facing angle, on either side. A heading of π/2 gives 3π/2. The second
        		// test covers wrap-around, so angle 0.1 against 2π-0.1 counts as a difference of
        		// 0.2.
        		double realAngle = proj.heading;
        		realAngle -= Math.PI;
        		if(realAngle < 0) {
        			realAngle = proj.heading + Math.PI;
        		}
        		double difference = Math.abs(angle - realAngle);

                if (difference < spread || 2 * Math.PI - difference < spread) {
	        		return; //Protected from this bullet
	        	}
        	}
        }
        applyDamage(amount, proj, enemy, effect);
    }
    /**
     * Method that takes into account explosives bonus
     * @param amount - Damage being dealt
     * @param proj - Projectile dealing damage
     * @param enemy - Unit dealing damage
     * @param effect - Whether there is an attack effect to be played
     */
    public void applyDamage(double amount, Projectile proj, Unit enemy, boolean effect) {
        double dmg = amount;
        // Damage is halved only while healing. Callers of applyDamage skip the facing check.
        if(enemy instanceof ExplosivesUnit && this.healing) {
            dmg /= 2;
        }
        super.takeDamage(dmg,proj,enemy,effect);
    }
}
