package app.game.classes;

import app.AudioSaveManager;
import game.maps.GameWorld;
import app.game.projectiles.Bullet;
import app.game.projectiles.Tracer;
import app.geometry.CircleArea;
import app.geometry.CollisionUtil;
import app.geometry.Point;

import com.mibevel.specialops.fragments.WorldFragment;

import java.util.ArrayList;

/**
 * Class representation of the sniper
 */
public class SniperGun extends Unit {
    /**
     * Class constructor
     * @param x - Gameworld x-coord
     * @param y - Gameworld y-coord
     * @param world - Map reference
     * @param side - The team of this unit
     */
    public SniperGun(int x, int y, GameWorld world, String side) {
        super(x, y,world, "sniper", side);
        ClassStats.applyClassStats(this.type, this);
    }
    /**
     * The shot method of the unit. Shoots at the enemies in arr once the cooldown has passed. Adds a tracer to world.
     * @param arr - The arrayList of enemies to check distance and range of shooting.
     */
    @Override
    public void shootAt(ArrayList<Unit> arr) {
        if(!CollisionUtil.intersects(range,world.redZone) && !CollisionUtil.intersects(range,world.blueZone)) {
            for (Unit e : arr) {
                double sinceLastAttack = WorldFragment.startTime - lastAttackTime;
                // Plain cooldown. lastAttackTime is set after a shot, so at most one shot happens
                // per call while attackCooldown is positive.
                if (e != null && sinceLastAttack > attackCooldown && !CollisionUtil.intersects(e.range, world.redZone) && !CollisionUtil.intersects(e.range, world.blueZone)) {
                    world.addBullet(new Bullet(position.x, position.y, Math.random() * Math.PI * 2, Math.random() * 2 * Math.PI, Bullet.minSpeed + (Bullet.maxSpeed - Bullet.minSpeed) * Math.random(), Math.random() * Math.PI));
                    // Kept in t so it can be added to trajectories below.
                    Tracer t = new Tracer(new Point(position.x, position.y), new CircleArea(position, (double) (int) Tracer.baseSize), CollisionUtil.randomOffset(position.angleTo(e.position), spread * (1 - accuracy)), type, team, this, new Point(position.x, position.y), world);
                    world.pending.add(t);
                    lastAttackTime = WorldFragment.startTime;
                    String fn;
                    // Only non-healing shots also go into trajectories.
                    if (!healing) {
                        fn = "sniper";
                        world.trajectories.add(t);
                    } else {
                        fn = "submachine";
                    }
                    AudioSaveManager.playSound(fn);
                }
            }
        }
    }
    /**
     * Toggle healing state
     * @return True if state toggled
     */
    @Override
    public boolean toggleHealing(boolean enable, boolean force) {
        boolean result = healing; //Tracks initial healing
        boolean tog = super.toggleHealing(enable, force);
        if(tog){ //Sniper successfully changed healing state, now change values based on the state
            // Leaving healing gives 85 damage every 2000 with a spread argument of (π/25)*0.01.
            // Entering healing gives 10 damage every 200 with (0.125π)*0.3. These apply only when
            // the base toggle changed state.
            if(result){ //Was healing before the toggle
                this.damage = 85;
                this.attackCooldown = 2000;
                this.attackRange = ClassStats.shieldScaleN;
                this.accuracy = 0.99;
                this.spread = Math.PI / 25;
                this.radius = ClassStats.rateScaleM;
                this.speed = 0.07139983303613166;
            } else { //Was not healing before the toggle
                this.damage = 10;
                this.attackCooldown = 200;
                this.attackRange = ClassStats.spreadScaleP;
                this.accuracy = 0.7;
                this.spread = 0.125 * Math.PI;
                this.radius = ClassStats.lungeScaleR;
                this.speed = 0.1308996938995747;
            }
            return true;
        }
        return false;
    }

}
