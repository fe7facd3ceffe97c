/*
 * Holds the live match state in public lists that other code reads and changes directly: units,
 * poles, objects, bullets, projectiles, mines, explosions and animations. The constructor creates
 * empty lists and stores the class names and team ids. reset replaces almost everything, stops the
 * environment analyzer, keeps the animations and marks the world ready. resolveCollisions decides,
 * separately for each axis, whether a unit may move. It tests a projected circle against enemy
 * units, poles, the four walls and the two team zones.
 */
package game.maps;

import android.graphics.Bitmap;

import app.AppResources;
import app.ai.route.AnalyzerBase;
import app.ai.route.EnvironmentAnalyzer;
import app.game.classes.SpyUnit;
import app.game.classes.Unit;
import app.game.modes.TeamMode;
import app.game.projectiles.Bullet;
import app.game.projectiles.Projectile;
import app.geometry.CircleArea;
import app.geometry.CollisionUtil;
import app.geometry.LineSegment;
import app.geometry.Point;
import app.geometry.Rectangle;
import app.graphics.Animation;
import app.graphics.Assets;
import app.graphics.ExplosionEffect;

import java.util.ArrayList;
import java.util.Timer;

/**
 *
 * The container in which all data about the game, Sprites, projectiles, etc. lies.
 *
 */


public class GameWorld {
    public enum GameMode{
        CTF,
        VIP
    }
    public TeamMode score;
    public ArrayList<BoxSprite> poles;
    public ArrayList<Unit> players;
    public GameMode mode;
    public ArrayList<BaseSprite> objects;
    public Rectangle redZone;
    public Rectangle blueZone;
    /**
     * Set to -1 when the world is constructed.
     */
    public int winningTeamIndex;
    public ArrayList<BloodSprite> bloodSprites;
    public ArrayList<Bullet> bullets;
    public ArrayList<String> classNames;
    public ArrayList<Integer> teamIds;
    public String mapName;
    /**
     * resolveCollisions reads exactly four entries. Segments 0 and 1 block x movement and segments
     * 2 and 3 block y movement, so this array must be filled before any movement is resolved.
     */
    public LineSegment[] walls;
    public String winningTeamName = null;
    public EnvironmentAnalyzer environmentAnalyzer;
    public ArrayList<Projectile> pending;
    public ArrayList<Animation> animations;
    public ArrayList<Projectile> trajectories;
    public ArrayList<AnalyzerBase> analyzers;
    public ArrayList<Hazard> mines;
    public ArrayList<ExplosionEffect> explosions;
    public Unit topPlayer = null;
    /**
     * False after construction and set to true only by reset.
     */
    public boolean ready;

    public GameWorld(ArrayList<String> names, ArrayList<Integer> teams) {
        new ArrayList<>();
        players = new ArrayList<>();
        poles = new ArrayList<>();
        // Starting capacity matches the 1000-bullet cap in addBullet.
        bullets = new ArrayList<>(1000);
        // Same starting capacity as bullets, but no cap is enforced on this list here.
        bloodSprites = new ArrayList<>(1000);
        new Timer();


        winningTeamName = null;
        winningTeamIndex = -1;
        pending = new ArrayList<>();
        animations = new ArrayList<>();
        trajectories = new ArrayList<>();
        analyzers = new ArrayList<>();
        mines = new ArrayList<>();
        explosions = new ArrayList<>();
        topPlayer = null;
        classNames = names;
        teamIds = teams;
        ready = false;

    }

    /**
     * Requires environmentAnalyzer to be set: it is stopped before being dropped. Animations are kept across a
     * reset, and ready becomes true here.
     */
    public void reset() {
        // Lists are replaced with new ones rather than cleared, so any reference held to an old
        // list still sees its old contents.
        poles = new ArrayList<>();
        players = new ArrayList<>();
        score = null;
        objects = new ArrayList<>();
        winningTeamName = null;
        bloodSprites = new ArrayList<>();
        bullets = new ArrayList<>();
        pending = new ArrayList<>();
        trajectories = new ArrayList<>();
        analyzers = new ArrayList<AnalyzerBase>();
        mines = new ArrayList<>();
        topPlayer = null;
        environmentAnalyzer.running = false;
        environmentAnalyzer = null;
        classNames = null;
        teamIds = null;
        ready = true;
        explosions = new ArrayList<>();
    }

    public void addBullet(Bullet bullet) {
        // Keeps at most 1000 bullets by dropping the oldest; remove(0) shifts the whole list.
        if (bullets.size() >= 1000) {
            // Example: with 1000 bullets stored, a new bullet first drops index 0 and is then
            // appended, so the size stays at 1000.
            bullets.remove(0);
        }
        bullets.add(bullet);
    }

    public void addDeathMark(Point position, int team) {
        if (team == 0) {
            // Each death-mark bitmap is loaded and cached under its key on first use. Team 0 uses
            // the b-prefixed image and every other team uses the g-prefixed one, scaled to
            // BOUNDS_SIZE by SPRITE_SIZE. Each call adds a one-frame Animation built with the
            // argument 7000 at the given position.
            if (Assets.getBitmap("bdeathMark") == null) {
                Assets.putBitmap("bdeathMark",
                        Assets.loadScaledBitmap(Assets.context.getResources(),
                                Assets.getResourceId("bdeathmark", AppResources.class),
                                Unit.BOUNDS_SIZE, Unit.SPRITE_SIZE));
            }
            Bitmap[] deathMark = {Assets.getBitmap("bdeathMark")};
            animations.add(
                    new Animation(deathMark, 1, 7000, position));
        } else {
            if (Assets.getBitmap("gdeathMark") == null) {
                Assets.putBitmap("gdeathMark",
                        Assets.loadScaledBitmap(Assets.context.getResources(),
                                Assets.getResourceId("gdeathmark", AppResources.class),
                                Unit.BOUNDS_SIZE, Unit.SPRITE_SIZE));
            }
            Bitmap[] deathMark = {Assets.getBitmap("gdeathMark")};
            animations.add(
                    new Animation(deathMark, 1, 7000, position));
        }
    }

    public void resolveCollisions(Unit unit, double speed, CircleArea trace) {
        // projectedPoint aliases unit.hitbox, so the hitbox is moved to the projected spot even
        // when the move is later blocked.
        Point projectedPoint = unit.hitbox;
        double projectedX = unit.projectX(speed);
        double projectedY = unit.projectY(speed);
        projectedPoint.x = projectedX;
        projectedPoint.y = projectedY;
        trace.center.x = projectedX;
        trace.center.y = projectedY;
        // The caller's CircleArea is reused as the probe. It is recentred on the projected spot
        // and its radius is reset to TILE_SIZE on every call.
        trace.radius= Unit.TILE_SIZE;

        boolean moveX = true;
        boolean moveY = true;

        // Block movement along the axis pointing towards an overlapping enemy unit
        for (Unit u: players) {
            // An enemy unit blocks movement only when both team and teamId differ.
            if (unit.team != u.team) {
                if (unit.teamId != u.teamId) {
                    if (CollisionUtil.intersects(trace, u.range)) {
                        // Angles are split into sectors PI/4 wide. The sectors (0, PI/4), (3PI/4,
                        // 5PI/4) and above 7PI/4 block x, while (PI/4, 3PI/4) and (5PI/4, 7PI/4)
                        // block y. An angle of exactly PI/2 blocks only y, and exact sector
                        // boundaries block nothing.
                        double angle = unit.position.angleTo(u.position);

                        // Whenever an enemy pair overlaps, each side that is a SpyUnit gets
                        // toggleHealing(false, true).
                        if (u instanceof SpyUnit) {
                            ((SpyUnit) u).toggleHealing(false, true);
                        }

                        if (unit instanceof SpyUnit) {
                            ((SpyUnit) unit).toggleHealing(false, true);
                        }

                        if (0 < angle && angle < Math.PI / 4)
                            moveX = false;
                        if (Math.PI / 4 < angle && angle < 3 * Math.PI / 4)
                            moveY = false;
                        if (3 * Math.PI / 4 < angle && angle < 5 * Math.PI / 4)
                            moveX = false;
                        if (5 * Math.PI / 4 < angle && angle < 7 * Math.PI / 4)
                            moveY = false;
                        if (7 * Math.PI / 4 < angle)
                            moveX = false;

                    }
                }
            }
        }

        for (BoxSprite pole : poles){
            if (CollisionUtil.intersects(trace, pole.polygon)) {
                Point unitPos = unit.position;
                Point poleCenter = pole.origin;

                // Center of the pole
                poleCenter = new Point(poleCenter.x + (BoxSprite.tileSize / 2) * pole.level, poleCenter.y + (BoxSprite.tileSize / 2) * pole.level);

                double dy = Math.abs(unitPos.y - poleCenter.y);
                double dx = Math.abs(unitPos.x - poleCenter.x);
                // atan gives 0 to PI/2; when dx is 0 the ratio is infinite, so the angle is PI/2,
                // or NaN when both are 0, which then blocks nothing below.
                double angle = Math.atan(dy / dx);

                // Map the angle into the full circle depending on the quadrant
                if (unitPos.x <= poleCenter.x && unitPos.y >= poleCenter.y) {

                } else if (unitPos.x >= poleCenter.x && unitPos.y >= poleCenter.y) {
                    // Quadrant mapping: a unit left of and below the centre keeps the atan angle.
                    // Right and below gives PI minus it, right and above gives PI plus it, and
                    // otherwise the angle is 2PI minus it.
                    angle = Math.PI - angle;
                } else if (unitPos.x >= poleCenter.x && unitPos.y <= poleCenter.y) {
                    angle += Math.PI;
                } else {
                    angle = 2 * Math.PI - angle;
                }

                // Example: a unit directly right of the centre has dy 0, so atan gives 0 and the
                // second branch makes it PI. PI falls in the third sector, which blocks x only if
                // the probe moved left of the unit, that is, towards the pole.
                if (0 < angle && angle < Math.PI / 4) {
                    // This sector additionally requires the probe's x to lie between the unit and
                    // the pole's origin.
                    if (trace.center.x < pole.origin.x && trace.center.x > unitPos.x)
                        moveX = false;
                }
                else if (Math.PI / 4 < angle && angle < 3 * Math.PI / 4) {
                    if (trace.center.y < unitPos.y)
                        moveY = false;
                }
                else if (3 * Math.PI / 4 < angle && angle < 5 * Math.PI / 4) {
                    if (trace.center.x < unitPos.x)
                        moveX = false;
                }
                else if (5 * Math.PI / 4 < angle && angle < 7 * Math.PI / 4) {
                    if (trace.center.y > unitPos.y)
                        moveY = false;
                }
                else if (7 * Math.PI / 4 < angle) {
                    if (trace.center.x > unitPos.x)
                        moveX = false;
                }

            }
        }

        // One wall stops only its own axis, so a unit against a wall can still slide along it.
        if (trace.overlapsSegment(walls[0]))
            moveX = false;
        if (trace.overlapsSegment(walls[1]))
            moveX = false;
        if (trace.overlapsSegment(walls[2]))
            moveY = false;
        if (trace.overlapsSegment(walls[3]))
            moveY = false;

        // Team 0's zone blocks other teams and team 0 units carrying a briefcase
        if ((CollisionUtil.intersects(trace, redZone) && unit.team != 0)
                ||(unit.hasBriefcase && unit.team == 0 && CollisionUtil.intersects(trace, redZone))) {
            // Within a zone, corners[0] is used as the minimum x and y, corners[1] as the maximum
            // x and corners[3] as the maximum y. A unit inside the vertical span is stopped on x,
            // and one inside the horizontal span is stopped on y.
            if (unit.position.y < redZone.corners[3].y && unit.position.y > redZone.corners[0].y) {
                moveX = false;
            }
            if (unit.position.x > redZone.corners[0].x && unit.position.x < redZone.corners[1].x) {
                moveY = false;
            }
        }

        // Team 1's zone blocks other teams and team 1 units carrying a briefcase
        if ((CollisionUtil.intersects(trace, blueZone) && unit.team != 1)
            ||(unit.hasBriefcase && unit.team == 1 && CollisionUtil.intersects(trace, blueZone))) {
            if (unit.position.y < blueZone.corners[3].y && unit.position.y > blueZone.corners[0].y) {
                moveX = false;
            }
            if (unit.position.x > blueZone.corners[0].x && unit.position.x < blueZone.corners[1].x) {
                moveY = false;
            }
        }

        // Each axis moves by speed on its own, so a blocked x still lets the unit move on y.
        if (moveX)
            unit.setX(speed);
        if (moveY)
            unit.setY(speed);
    }
}
