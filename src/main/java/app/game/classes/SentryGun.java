package app.game.classes;

import android.graphics.Bitmap;

import app.AppResources;
import app.AudioSaveManager;
import game.maps.GameWorld;
import app.game.projectiles.Bullet;
import app.game.projectiles.Projectile;
import app.game.projectiles.Tracer;
import app.geometry.CircleArea;
import app.geometry.CollisionUtil;
import app.geometry.Point;
import app.graphics.Assets;
import app.graphics.ResourceLookup;

import com.mibevel.specialops.fragments.WorldFragment;

import java.util.ArrayList;

/**
 * A sentrygun
 */
public class SentryGun extends Unit {

    /**
     * Distance from the centre to the tip of the gun
     */
    public static final double SCALE = Unit.TILE_SIZE * 0.742424242;
    /**
     * Owner of this sentry
     */
    public Unit owner;
    /**
     * Whether the gun is firing
     */
    public boolean firing;
    /**
     * The angle the gun is turning towards
     */
    public double targetAngle;
    /**
     * Whether the sentry is scanning
     */
    public boolean scanning;
    /**
     * Time the sentry started scanning
     */
    public long scanStartTime;
    /**
     * Whether the beeping sound is playing
     */
    public boolean beeped; //If the beeping is playing
    /**
     * Class constructor
     * @param gx - GameWorld x-coord
     * @param gy - GameWorld y-coord
     * @param w  - GameWorld reference
     * @param owner - Owner of this sentry
     * @param team - Team of this sentry
     */
    public SentryGun(int gx, int gy, GameWorld w, Unit owner, String team) {
        super(gx, gy, w, "sentry", team);
        this.owner = owner;
        scanning = true;
        firing = false;
        // startTime is the clock read in shootAt, so scanning is timed from construction.
        scanStartTime = WorldFragment.startTime;
        beeped = false;
        ClassStats.applyClassStats(this.type, this);
    }

    /**
     * Finds the tip of the gun to spawn the bullets
     * @return - Point representing the tip of the gun
     */
    @Override
    public Point getCorner() {
        double sentryScale = SCALE;
        // Rotates the offset (-SCALE, -SCALE) by -angle, so at angle 0 the tip is at position plus
        // (-SCALE, -SCALE).
        double x = (-sentryScale)*Math.cos(-angle) - (-sentryScale)*Math.sin(-angle);
        double y = (-sentryScale)*Math.sin(-angle) + (-sentryScale)*Math.cos(-angle);

        return new Point(x+position.x, y+position.y);
    }
    @Override
    /**
     * Turns towards the first enemy in the list and shoots once facing it
     * @param eList - The enemies to aim at
     */
    public void shootAt(ArrayList<Unit> eList) {
        if(scanning) {
            // Scanning ends once more than 3000 has passed since scanStartTime. Nothing in this
            // class sets scanning back to true, and no turning or shooting happens until it ends.
            if(WorldFragment.startTime-scanStartTime > 3000) {
                scanning = false; //Scanning for 3 seconds
            }
        } else {
            // The list must hold at least one entry. A null first entry means no target, while an
            // empty list throws.
            if(eList.get(0) != null) { //Has a target
                // The beep plays once when a target is first seen. beeped is cleared and the sound
                // played again when the target is lost.
                if(!beeped) {
                    beeped = true;
                    AudioSaveManager.playSound("beeping");
                }
                firing = true;
                if(!CollisionUtil.anglesWithin(angle, position.angleTo(eList.get(0).position), 0.125*Math.PI)) {
                    double ta = angle;
                    double ang = position.angleTo(eList.get(0).position);
                    // uBound is the direction opposite ta, kept in [0, 2π): ta=π/2 gives 3π/2, and
                    // ta=3π/2 gives π/2. The tests below assume both angles lie in that range and
                    // turn whichever way reaches ang within half a turn.
                    double uBound = ((ta-Math.PI)<0) ? (ta-Math.PI+2*Math.PI) : (ta-Math.PI);
                    if(ang==uBound || (ang>uBound && ang<ta) || ((ta<Math.PI) && (ang<ta || ang>uBound))) {
                        //Turn right
                        turnClockwise();
                    } else if((ang<uBound && ang>ta) || (ta>=Math.PI && (ang<uBound || ang>ta))) {
                        //Turn left
                        turnCounterClockwise();
                    }
                } else { //shoot
                    // No shots while the sentry's range or the target's range touches redZone or
                    // blueZone.
                    if(!CollisionUtil.intersects(range, world.redZone) && !CollisionUtil.intersects(range, world.blueZone)) {
                        for (Unit e : eList) {
                            double sinceLastAttack = WorldFragment.startTime - lastAttackTime;
                            // Effective cooldown is attackCooldown minus attackCooldown*p/(p+9),
                            // where p is the owner's points. With a cooldown of 1000, p=0 gives
                            // 1000, p=9 gives 500 and p=27 gives 250. Once a shot sets
                            // lastAttackTime, later entries fail this test while that cooldown is
                            // positive, so at most one shot happens per call.
                            if (e != null && (sinceLastAttack > attackCooldown - (attackCooldown * owner.getPoints()) / (owner.getPoints() + 9)) && !CollisionUtil.intersects(e.range, world.redZone) && !CollisionUtil.intersects(e.range, world.blueZone)) {
                                world.addBullet(new Bullet(position.x, position.y, Math.random() * Math.PI * 2, Math.random() * 2 * Math.PI, Bullet.minSpeed + (Bullet.maxSpeed - Bullet.minSpeed) * Math.random(), Math.random() * Math.PI));
                                // The owner, not the sentry, is passed as the tracer's shooter.
                                // The spread argument is 0.125π*(1-accuracy), which reaches 0 at
                                // accuracy 1.
                                world.pending.add(new Tracer(new Point(position.x, position.y), new CircleArea(position, (double) (int) Tracer.baseSize), CollisionUtil.randomOffset(position.angleTo(e.position), 0.125 * Math.PI * (1 - accuracy)), type, team, this.owner, new Point(position.x, position.y), world));
                                lastAttackTime = WorldFragment.startTime;
                                AudioSaveManager.playSound("assault_automatic");
                            }
                        }
                    }
                }
            } else { //No target
                // This window is tighter than the 0.125π used when aiming at an enemy.
                if (!CollisionUtil.anglesWithin(angle, targetAngle, 0.17453292519943295)) {
                    double ta = angle;
                    double ang = targetAngle;
                    double uBound = ((ta-Math.PI)<0) ? (ta-Math.PI+2*Math.PI) : (ta-Math.PI);
                    if(ang==uBound || (ang>uBound && ang<ta) || ((ta<Math.PI) && (ang<ta || ang>uBound))) {
                        //Turn right
                        turnClockwise();
                    } else if((ang<uBound && ang>ta) || (ta>=Math.PI && (ang<uBound || ang>ta))) {
                        //Turn left
                        turnCounterClockwise();
                    }

                } else {
                    // Stops the turning sound once the idle aim is reached.
                    AudioSaveManager.pauseSound("sentry_moving");
                }
                if(beeped) {
                    beeped = false;
                    AudioSaveManager.playSound("beeping");
                }
                firing = false;
            }
        }
    }
    @Override
    /**
     * Applies damage to the sentry and resets it when destroyed
     * @param damage - The damage dealt
     * @param projectile - The projectile attacking
     * @param attacker - The unit attacking
     * @param effect - Whether the attack has an effect to play
     */
    public void takeDamage(double damage, Projectile projectile, Unit attacker, boolean effect){
        this.health -= damage;
        // The attacker gains the size of the damage either way, so damage of -20 adds 20.
        if(damage<0){
            attacker.pendingPoints -= damage;
        } else {
            attacker.pendingPoints += damage;
        }
        if(this.health <= 0){
            if(attacker instanceof SpyUnit) {
                SpyUnit s = (SpyUnit) attacker;
                s.toggleHealing(true, true);
                s.setDisguiseType("engineer");
                s.disguiseName = this.owner.displayName;
            }
            AudioSaveManager.pauseSound("sentry_moving");
            // Overkill is taken back from the attacker. At health 10, damage 25 leaves health at
            // -15, so the attacker gains 25 then loses 15, netting the 10 actually removed.
            double b = this.health*-1;
            attacker.pendingPoints -= b;
            this.deathTime = WorldFragment.startTime;
            this.lastToggleTime = 0;
            this.dead = true;
            world.addDeathMark(new Point(position.x-Unit.BOUNDS_SIZE/2, position.y-Unit.BOUNDS_SIZE/2), team);
            attacker.kills++;
            attacker.points += 1;
            this.points = 0.0;
            this.pendingPoints = 0.0;
            // Teams 0 and 1 face opposite ways on respawn; any other value keeps the current
            // angle.
            if(this.team == 0){
                this.angle = 0;
            } if(this.team == 1){
                this.angle = Math.PI;
            }
            // Coordinates are copied so that position and spawnPosition stay separate objects.
            this.position.x = this.spawnPosition.x;
            this.position.y = this.spawnPosition.y;
            this.healing = false;
            ClassStats.applyClassStats(this.type, this);
            world.score.resolveCapture(this, attacker);
            if(this.type == "scout"){
                this.health = 125;
            } else if(this.type == "heavy"){
                this.health = 250;
            } else if(this.type == "assault"){
                this.health = 200;
            } else if(this.type == "sniper"){
                this.health = 125;
            } else if(this.type == "shield"){
                this.health = 175;
            } else if(this.type == "medic"){
                this.health = 150;
            } else if(this.type == "explosives"){
                this.health = 175;
            } else if(this.type == "spy"){
                this.health = 125;
            } else if(this.type == "engineer"){
                this.health = 150;
            } else if(this.type == "sentry") {
                this.health = 175;
            }
        }
        // Caps health at the class maximum after any change, so negative damage cannot heal past
        // it.
        if(this.type == "scout"){
            if(this.health > 125){
                this.health = 125;
            }
        } else if(this.type == "heavy"){
            if(this.health > 250){
                this.health = 250;
            }
        } else if(this.type == "assault"){
            if(this.health > 200){
                this.health = 200;
            }
        } else if(this.type == "sniper"){
            if(this.health > 125){
                this.health = 125;
            }
        } else if(this.type == "shield"){
            if(this.health > 175){
                this.health = 175;
            }
        } else if(this.type == "medic"){
            if(this.health > 150){
                this.health = 150;
            }
        } else if(this.type == "spy"){
            if(this.health > 125){
                this.health = 125;
            }
        } else if(this.type == "engineer"){
            if(this.health > 150){
                this.health = 150;
            }
        } else if(this.type == "sentry"){
            if(this.health > 175){
                this.health = 175;
            }
        }
    }
    @Override
    /**
     * Loads sentry sprite
     */
    public void loadSprites() {
        // Frames are loaded once and shared by all sentries. Only indices 0 to 2 are filled, which
        // are the ones getBitmap uses.
        if(Assets.sentryFrames == null) {
            Assets.sentryFrames = new Bitmap[10];
            for (int i = 0; i < 3; i++) {
                Assets.sentryFrames[i] = Assets.loadBitmap(Assets.context.getResources(), ResourceLookup.getResourceId("sentrygun", i, AppResources.class), (int) (Unit.BOUNDS_SIZE * 1.15151), (int) (Unit.SPRITE_SIZE * 0.742424242));
            }
        }
        sprites = Assets.sentryFrames;
    }
    @Override
    /**
     * Get frame of sentry for the appropriate state
     */
    public Bitmap getBitmap(){
        // Firing takes priority over scanning.
        if(firing) {
            return sprites[2];
        } else if(scanning) {
            return sprites[1];
        } else {
            return sprites[0];
        }
    }
    /**
     * Does nothing
     * @return false
     */
    @Override
    public boolean toggleHealing(boolean enable, boolean force){
        // A sentry never changes healing state, so callers always see no toggle.
        return false;
    }
    /**
     * Get speed of sentry
     */
    @Override
    public double getSpeed(){
        // Speed grows by a twentieth per owner point: speed 0.1 with 10 points gives 0.15.
        double baseSpeed = this.speed * owner.getPoints();
        return baseSpeed/20 + this.speed;
    }

    public void turnCounterClockwise() { //Turns the sentry counter clockwise
        // Turns by the same step getSpeed returns, then wraps back into 0 to 2π. This assumes a
        // step smaller than a full turn.
        angle = angle + speed + (speed*owner.getPoints())/20;
        if (angle > 2*Math.PI) {
            angle = angle - 2*Math.PI;
        }
        AudioSaveManager.playSound("sentry_moving");
    }
    public void turnClockwise() { //Turns the sentry clockwise
        // Same step as the counter-clockwise turn, wrapped up by 2π when it goes below 0.
        angle = angle - speed - (speed*owner.getPoints())/20;
        if (angle < 0) {
            angle = angle + Math.PI*2;
        }
        AudioSaveManager.playSound("sentry_moving");
    }
}
