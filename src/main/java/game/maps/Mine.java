/*
 * A team-owned mine. It is an impassable hazard that shows a slow two-frame idle animation and
 * switches to a faster two-frame animation once armed. On overlap it adds an explosion effect and
 * plays the explosion sound. It then deals 85 damage to each enemy unit inside a blast radius that
 * grows with the owner's points, unless a pole lies on the straight line between them.
 */
package game.maps;

import android.graphics.Bitmap;

import app.AudioSaveManager;
import app.game.classes.ClassStats;
import app.game.classes.Unit;
import app.geometry.LineSegment;
import app.geometry.Point;
import app.geometry.Shape;
import app.graphics.Animation;
import app.graphics.Assets;
import app.graphics.ExplosionEffect;

public class Mine extends Hazard {
    public Animation idleAnimation;
    public Animation explodingAnimation;

    public Mine(Point position, Shape hitbox, GameWorld spawn, int team, Unit owner) {
        super(position, hitbox, spawn, team, owner);
        active = true;
        lifetime = 2000;

        Bitmap[] mineImages = Assets.getMineFrames();
        // The idle animation uses frames 0 and 1 with delay 1000. The exploding animation reuses
        // frame 1 together with frame 2 at delay 100.
        final Bitmap[] idleFrames = {mineImages[0], mineImages[1]};
        final int idleDelay = 1000;
        idleAnimation = new Animation(idleFrames, idleDelay);
    }

    @Override
    public Point getPosition() {
        // Returns a new Point shifted up and left by tossScaleC on each axis, so the stored
        // position is left unchanged.
        return new Point(position.x - ClassStats.tossScaleC, position.y - ClassStats.tossScaleC);
    }

    @Override
    public boolean isPassable() {
        return false;
    }

    @Override
    public double getDamage() {
        return 0;
    }

    @Override
    public Bitmap getImage() {
        return armed ? getExploding().getFrame() : idleAnimation.getFrame();
    }

    private Animation getExploding() {
        // Built on the first draw after arming and then reused.
        if (explodingAnimation == null) {
            Bitmap[] mineImages = Assets.getMineFrames();
            final Bitmap[] explodingFrames = {mineImages[1], mineImages[2]};
            final int explodingDelay = 100;
            explodingAnimation = new Animation(explodingFrames, explodingDelay);
        }
        return explodingAnimation;
    }

    @Override
    public void onUnitOverlap(Unit u) {
        // Fires on overlap by any unit, friend or foe, whether or not the mine is armed.
        spawn.explosions.add(new ExplosionEffect(position, "mine", owner));
        AudioSaveManager.playSound("explosion");
        for (Unit unit: spawn.players) {
            if (unit.team != team) {
                // The radius is burstScaleB plus a tenth of burstScaleB per owner point. For
                // example, with burstScaleB 100 and 5 points, units closer than 150 are hit.
                if (unit.position.distanceTo(position) < (ClassStats.burstScaleB + ((owner.points * ClassStats.burstScaleB) / 10))) {
                    LineSegment line = new LineSegment(unit.position.x, unit.position.y, position.x, position.y);
                    boolean blocked = false;

                    // A pole between the mine and the unit shields it from the blast
                    for (BoxSprite pole : spawn.poles) {
                        // The first pole crossing the line is enough to shield the unit, so the
                        // search stops there.
                        if (line.intersectsRectangle(pole.polygon)) {
                            blocked = true;
                            break;
                        }
                    }

                    if (!blocked) {
                        unit.takeDamage(85, null, owner, true);
                    }
                }
            }
        }
    }
}
