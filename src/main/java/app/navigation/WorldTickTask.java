/*
 * Advances the game world by one tick and schedules the next one. It first times the gap since the
 * previous tick to tune fragment.tickDelay, then moves the shared clock WorldFragment.startTime,
 * which most timer checks later in the tick compare against. It then steers and collides units,
 * has each unit pick and shoot targets, decays overheal, respawns dead units, and moves
 * projectiles. It also ages animations, mines, explosions and pickups, and settles the win state.
 * Last, it refreshes the HUD and winner text on the fragment's view and posts message 3 or 2 to
 * fragment.uiHandler after tickDelay ms, depending on whether the world is ready.
 */
package app.navigation;

import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.AudioSaveManager;
import app.ai.route.AnalyzerBase;
import app.ai.route.UnitNavigator;
import game.maps.BaseSprite;
import game.maps.BoxSprite;
import game.maps.GameWorld;
import game.maps.Hazard;
import game.maps.HealthSprite;
import game.maps.Mine;
import app.game.classes.AssaultUnit;
import app.game.classes.ClassStats;
import app.game.classes.EngineerUnit;
import app.game.classes.ExplosivesUnit;
import app.game.classes.HeavyUnit;
import app.game.classes.MedicUnit;
import app.game.classes.Scout;
import app.game.classes.SentryGun;
import app.game.classes.ShieldGun;
import app.game.classes.SniperGun;
import app.game.classes.SpyUnit;
import app.game.classes.Unit;
import app.game.projectiles.Grenade;
import app.game.projectiles.Projectile;
import app.game.projectiles.Syringe;
import app.game.projectiles.Tracer;
import app.geometry.CircleArea;
import app.geometry.CollisionUtil;
import app.geometry.LineSegment;
import app.geometry.Point;
import app.geometry.Rectangle;
import app.game.modes.TeamMode;
import app.graphics.Animation;
import app.graphics.ExplosionEffect;
import com.mibevel.specialops.R;
import com.mibevel.specialops.fragments.WorldFragment;

import java.util.ArrayList;
import java.util.ListIterator;

/**
 * Keeps only the fragment, so all tick state lives on it or on WorldFragment's static fields and
 * the same task can be posted again for every tick.
 */
public class WorldTickTask implements Runnable {

    public final WorldFragment fragment;

    public WorldTickTask(WorldFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        long curTime = System.currentTimeMillis();
        // lastResumeTime is set to curTime further down, so elapsedTime is the real gap between
        // this tick and the previous one.
        long elapsedTime = curTime - fragment.lastResumeTime;
        // tickOverruns holds at most three samples of how far past 55 ms a tick ran. The first three
        // ticks append, and after that overrunSlot cycles 0, 1, 2 to overwrite the oldest slot. For
        // example, gaps of 60, 70 and 58 ms give samples 5, 15 and 3, with an integer average of
        // 7.
        if(fragment.tickOverruns.size() < 3) {
            fragment.tickOverruns.add(elapsedTime - 55);
        } else {
            fragment.tickOverruns.set(fragment.overrunSlot,elapsedTime - 55);
            fragment.overrunSlot = (fragment.overrunSlot+1)%3;
        }
        int averageOvershoot = 0;
        for(Long time : fragment.tickOverruns) {
            averageOvershoot += time;
        }
        // Integer division truncates toward zero, and the list holds at least one sample here
        // because one was just added or set.
        averageOvershoot /= fragment.tickOverruns.size();
        // tickDelay is the delay for the next tick, so an average overshoot shortens the next
        // wait. Early ticks give negative samples that lengthen it. The delay is never allowed
        // below 0.
        fragment.tickDelay -= averageOvershoot;
        if(fragment.tickDelay < 0) {
            fragment.tickDelay = 0;
        }
        fragment.lastResumeTime = curTime;
        // The game clock advances only by the measured gaps, so heal, decay, respawn, mine and
        // health pack timers all follow it.
        WorldFragment.startTime += elapsedTime;
        // frameTime is the time budget handed to movement and turning, and projectile steps scale
        // by frameTime / 55.
        double frameTime = elapsedTime;
        {
            GameWorld gw = fragment.gameState;
            // Dead sentry guns are gathered here and removed only after the loop, so the list is
            // not changed while li walks it.
            ArrayList<Unit> deadOnes = new ArrayList<>();
            // One scratch circle is reused by every unit that resolves collisions without an
            // analyzer this tick.
            CircleArea collisionArea = new CircleArea(0, 0, 0);
            for (ListIterator<Unit> li = gw.players.listIterator();
                 li.hasNext(); ) {
                AnalyzerBase unitAnalyzer = null;
                Unit p = li.next();
                boolean hasAnalyzer = false;
                UnitNavigator un = null;
                // Every analyzer is checked, so when several match the unit's team, the last match
                // supplies the navigator.
                for (AnalyzerBase analyzer : gw.analyzers) {
                    if (analyzer.navigator.unit.isSameTeam(p)) {
                        hasAnalyzer = true;
                        unitAnalyzer = analyzer;
                        un = unitAnalyzer.navigator;
                    }
                }
                // Units without an analyzer move by their own flags. A dead one is queued for
                // removal only if it is a SentryGun, and other dead units stay listed for the
                // respawn pass.
                if (!hasAnalyzer) {
                    if (p.dead) {
                        if (p instanceof SentryGun) {
                            deadOnes.add(p);
                        }
                    } else if (!p.dead) {
                        // Halted units skip collision resolution but can still turn, and
                        // counterclockwise wins if both turn flags are set.
                        if (!p.halted)
                            gw.resolveCollisions(p,frameTime,collisionArea);
                        if (p.turningCounterClockwise)
                            p.turnLeft(frameTime);
                        else if (p.turningClockwise)
                            p.turnRight(frameTime);
                    }
                } else {
                    // A dead unit whose team has an analyzer does not move; that analyzer is reset
                    // instead.
                    if (!p.dead) {
                        un.advancePath();
                        synchronized (un.collisionArea) {
                            // The collision step runs only while the heading is within PI/10 (18
                            // degrees) of the bearing to the waypoint. un.collisionArea is also the
                            // lock.
                            if (CollisionUtil.anglesWithin(un.unit.angle,un.unit.position.angleTo(un.waypoint),Math.PI/10)) un.level.resolveCollisions(un.unit, frameTime, un.collisionArea);
                        }
                        // advancePath runs again after the collision step, so the waypoint used
                        // for steering below is read after this tick's movement.
                        un.advancePath();
                        // The value -1 means no turn this tick. Away from the waypoint, the target
                        // is the bearing to it. At the waypoint, un.finalHeading is used as the final
                        // heading unless it is -1. Either way, no turn happens when the heading is
                        // already within 2*PI/32 (11.25 degrees).
                        double angle = -1;
                        if (!un.unit.position.isNear(un.waypoint)) {
                            if (!CollisionUtil.anglesWithin(un.unit.angle,un.unit.position.angleTo(un.waypoint),2*Math.PI/32)) angle = un.unit.position.angleTo(un.waypoint);
                        } else {
                            if (un.finalHeading != -1) {
                                if (!CollisionUtil.anglesWithin(un.unit.angle,un.finalHeading,2*Math.PI/32)) angle = un.finalHeading;
                            }
                        }
                        if (angle != -1) {
                            // left is the heading opposite the current one, wrapped into range:
                            // heading PI/2 gives -PI/2 + 2*PI = 3*PI/2. right is the current
                            // heading.
                            double left = un.unit.angle - Math.PI;
                            if (left < 0)
                                left = left + 2 * Math.PI;
                            double right = un.unit.angle;
                            // diff takes the shorter way round the circle: headings 0.1 and 6.2
                            // differ by 6.1, which becomes 2*PI - 6.1, about 0.18.
                            double diff = Math.abs(un.unit.angle - angle);
                            if (diff > Math.PI) {
                                diff = 2 * Math.PI - diff;
                            }
                            // The angular gap becomes a turn time of gap / speed * 55, capped at
                            // frameTime so one tick never turns for longer than it lasts. A gap of
                            // 0.2 at speed 2 gives 5.5.
                            diff = (diff / un.unit.getSpeed()) * 55;
                            un.unit.getSpeed();
                            if (diff > frameTime)
                                diff = frameTime;

                            // turnLeft is chosen when the target lies on the half circle from left
                            // up to right, wrapping past 2*PI when right < PI. With heading PI/2,
                            // a target of 0.2 satisfies angle < right and turns left. The mirror
                            // case turns right.
                            if (angle == left || (angle > left && angle < right)
                                    || (right < Math.PI && (angle > left || angle < right))) {
                                // Turn Left
                                un.unit.turnLeft(diff);
                            } else if ((angle < left && angle > right) ||
                                    (right >= Math.PI && (angle < left || angle > right))) {
                                // Turn Right
                                un.unit.turnRight(diff);
                            }
                        }
                    } else unitAnalyzer.reset();
                }
            }
            // Removal holds the gw.players monitor and runs only after the iteration above has
            // ended.
            if (!deadOnes.isEmpty()) {
                synchronized (gw.players) {
                    for (Unit p : deadOnes) {
                        gw.players.remove(p);
                    }
                }
            }
            // One segment is reused for every sight line. Its end points are overwritten with the
            // shooter and target positions before each pole test.
            LineSegment toCrosshair = new LineSegment(new Point( 0, 0),
                    new Point( 0, 0));
            for (Unit u : gw.players) {
                if (u instanceof MedicUnit) {
                    MedicUnit m = (MedicUnit) u;
                    if (m.healing) {
                        // healInterval acts as the interval in ms between heals. The negative damage
                        // heals 10 + points*10/7, so 7 points heal 20.
                        if (WorldFragment.startTime - m.lastHealTime > m.healInterval) {
                            m.takeDamage(-10.0 - m.points * 10.0 / 7.0, null, m, true);
                            m.lastHealTime = WorldFragment.startTime;
                        }
                    }
                }
                // findTargets may return null, which leaves visibleTargets empty.
                ArrayList<Unit> targets = u.findTargets(gw.players);
                ArrayList<Unit> visibleTargets = new ArrayList<>();
                if (targets != null) {
                    for (Unit p : targets) {
                        // A target is kept only if no pole blocks the line between both units.
                        boolean visible = true;
                        for (BoxSprite pole : gw.poles) {
                            Rectangle polygon = pole.polygon;
                            Point[] ends = toCrosshair.points;
                            Point start = ends[0];
                            start.x = u.position.x;
                            start.y = u.position.y;
                            Point end = ends[1];
                            end.x = p.position.x;
                            end.y = p.position.y;
                            if (toCrosshair.intersectsRectangle(polygon)) {
                                visible = false;
                                break;
                            }
                        }
                        if (visible) {
                            visibleTargets.add(p);
                        }
                    }
                }
                ArrayList<Unit> shotTargets = new ArrayList<>();
                // Non-medics shoot at a one-element list holding findNearest's pick among the
                // visible targets, while medics receive every visible target.
                if (!(u instanceof MedicUnit))
                    shotTargets.add(u.findNearest(visibleTargets));
                else
                    shotTargets = visibleTargets;
                u.shootAt(shotTargets);
                // upgrade runs once per unit per tick, after shooting.
                u.upgrade();
            }
            // A new AssaultUnit with team id -1 is built each tick as the damage source for
            // overheal decay; this code does not add it to players.
            Unit overHealKiller = new AssaultUnit(-1, 0, gw, "overhealkiller");
            for (Unit u : gw.players) {
                if (u.health > ClassStats.getMaxHealth(u)) {
                    if (WorldFragment.startTime - u.lastDecayTime > 1000) {
                        // Above max health, a unit loses about a thirtieth of its max health at
                        // most once per 1000 ms, and when that step would cross max health only
                        // the excess is taken. With max 150 the step is about 5, so 152 health
                        // takes 2 damage and lands on 150.
                        double decayStep = ClassStats.getMaxHealth(u) * 0.3333333300000001 / 10;
                        u.takeDamage((u.health - decayStep < ClassStats.getMaxHealth(u)) ? u.health - ClassStats.getMaxHealth(u) : decayStep,
                                null, overHealKiller, false);
                        u.lastDecayTime = WorldFragment.startTime;
                    }
                }
                // Health is also hard-capped at about 4/3 of max, so max 150 caps just under 200.
                if (u.health > (ClassStats.getMaxHealth(u) * 1.33333333))
                    u.health = ClassStats.getMaxHealth(u) * 1.33333333;
            }
            for (ListIterator<Unit> li = gw.players.listIterator();
                 li.hasNext(); ) {
                Unit p = li.next();
                // A unit respawns once respawnTime ms have passed since its death. li.set keeps the
                // list position, and kills, deaths and assists carry over to the new unit.
                if (p.dead && WorldFragment.startTime - p.deathTime > p.respawnTime) {
                    boolean hasAnalyzer = false;
                    AnalyzerBase unitAnalyzer = null;
                    for (AnalyzerBase analyzer : gw.analyzers) {
                        // Here the analyzer matches by equal teamId, and the last match wins.
                        if (analyzer.navigator.unit.teamId == p.teamId) {
                            hasAnalyzer = true;
                            unitAnalyzer = analyzer;
                        }
                    }
                    Unit u = null;
                    // p.type picks the class of the new unit, which keeps the old teamId, team and
                    // displayName. Kills, deaths and assists are copied below.
                    switch (p.type) {
                        case "assault":
                            u = new AssaultUnit(p.teamId, p.team, gw, p.displayName);
                            break;
                        case "heavy":
                            u = new HeavyUnit(p.teamId, p.team, gw, p.displayName);
                            break;
                        case "scout":
                            u = new Scout(p.teamId, p.team, gw, p.displayName);
                            break;
                        case "sniper":
                            u = new SniperGun(p.teamId, p.team, gw, p.displayName);
                            break;
                        case "shield":
                            u = new ShieldGun(p.teamId, p.team, gw, p.displayName);
                            break;
                        case "explosives":
                            u = new ExplosivesUnit(p.teamId, p.team, gw, p.displayName);
                            break;
                        case "medic":
                            u = new MedicUnit(p.teamId, p.team, gw, p.displayName);
                            break;
                        case "spy":
                            u = new SpyUnit(p.teamId, p.team, gw, p.displayName);
                            break;
                        case "engineer":
                            u = new EngineerUnit(p.teamId, p.team, gw, p.displayName);
                            break;
                        default:
                            // no class to respawn as: the unit stays as it is
                            continue;
                    }
                    u.kills = p.kills;
                    u.deaths = p.deaths;
                    u.assists = p.assists;
                    li.set(u);
                    // The analyzer is pointed at the new unit through owner and navigator.unit, so
                    // its steering applies to the replacement.
                    if (hasAnalyzer) {
                        unitAnalyzer.owner = u;
                        unitAnalyzer.navigator.unit = u;
                    }
                    // An engineer that comes back as another class has its sentry destroyed by
                    // dealing the sentry's full health from a new AssaultUnit with team id -1. An
                    // engineer that stays an engineer keeps the sentry, which is now owned by the
                    // new unit.
                    if (p instanceof EngineerUnit && !(u instanceof EngineerUnit)) {
                        SentryGun sentry = ((EngineerUnit) p).ownSentry;
                        sentry.takeDamage(sentry.health, null, new AssaultUnit(-1, 1, gw, "nothing"), false);
                    } else if (p instanceof EngineerUnit && u instanceof EngineerUnit) {
                        EngineerUnit oldEngineer = (EngineerUnit) p;
                        EngineerUnit newEngineer = (EngineerUnit) u;
                        newEngineer.ownSentry = oldEngineer.ownSentry;
                        if (newEngineer.ownSentry != null) newEngineer.ownSentry.owner = newEngineer;
                    } else if (p instanceof ExplosivesUnit && !(u instanceof ExplosivesUnit)) {
                        // An explosives unit that changes class has all its mines pulled from
                        // gw.mines. One that stays shares the same mine list and count, with each
                        // mine's owner moved to the new unit.
                        ExplosivesUnit oldExplosives = (ExplosivesUnit) p;
                        for (Mine mine : oldExplosives.mines) {
                            gw.mines.remove(mine);
                        }
                    } else if (p instanceof ExplosivesUnit && u instanceof ExplosivesUnit) {
                        ExplosivesUnit oldExplosives = (ExplosivesUnit) p;
                        ExplosivesUnit newExplosives = (ExplosivesUnit) u;
                        newExplosives.mines = oldExplosives.mines;
                        newExplosives.mineCount = oldExplosives.mineCount;
                        for (Mine m : newExplosives.mines) m.owner = newExplosives;
                    }
                }
            }
            // Finished projectiles are collected here and removed after the loop, from both
            // pending and trajectories.
            ArrayList<Projectile> finishedProjectiles = new ArrayList<>();
            for (Projectile proj : gw.pending) {
                Projectile remove;
                // wallProbe is a scratch circle per projectile, repositioned for each wall test at
                // the new position.
                CircleArea wallProbe = new CircleArea(0, 0, 0);
                // Leaving through break proj keeps remove set. Finishing all shotCount steps
                // sets remove to null. Each step checks for hits, then advances the projectile
                // once.
                proj : {
                    // The source unit's shotCount sets how many steps a projectile takes per tick.
                    // With 0 it does not move, and remove ends as null.
                    for (int i = 0; i < proj.source.shotCount; i++) {
                        // missed stays true only when nothing was struck during this step.
                        boolean missed = true;
                        for (Unit u : gw.players) {
                            if (CollisionUtil.intersects(u.range, proj.shape)) {
                                boolean sameTeam = proj.source.teamId == u.teamId;
                                // A matching teamId never hits. Otherwise a unit on a different
                                // team is hit, and a Syringe also hits non-SentryGun units on its
                                // own team. For example, a syringe with teamId 2 on team 0 hits a
                                // non-sentry unit with teamId 3 on team 0.
                                if (!sameTeam && (u.team != proj.team || (proj instanceof Syringe && !(u instanceof SentryGun)))) {
                                    proj.onUnitHit(u);
                                    missed = false;
                                }
                            }
                        }
                        // Poles are tested after units in the same step, so one step can strike
                        // both.
                        for (BoxSprite pole : gw.poles) {
                            if (CollisionUtil.intersects(pole.polygon, proj.shape)) {
                                proj.onBulletHit(pole);
                                missed = false;
                            }
                        }
                        if (missed) {
                            Point origin = proj.origin;
                            // The projectile moves stepLength per 55 ms along its heading. The
                            // y component is negated. A frameTime of 110 gives a scale of
                            // 2, doubling the step.
                            double stepX = Math.cos(proj.heading) * proj.stepLength;
                            double scale = frameTime / 55;
                            double newX = stepX * scale + proj.origin.x;
                            double newY = -Math.sin(proj.heading) * proj.stepLength * scale + proj.origin.y;
                            origin.x = newX;
                            origin.y = newY;
                            CircleArea body = proj.body;
                            // The body radius is Tracer.baseSize truncated to int, while wallProbe
                            // uses it unrounded.
                            double radius = Tracer.baseSize;
                            body.center = origin;
                            body.radius = (int) radius;
                            proj.position = origin;
                            proj.shape = body;
                            Point center = wallProbe.center;
                            center.x = origin.x;
                            center.y = origin.y;
                            wallProbe.radius = radius;
                            // The four walls are tested in order, and the first one the probe
                            // touches ends the projectile; a Grenade explodes there before being
                            // marked.
                            if (wallProbe.overlapsSegment(gw.walls[0])) {
                                if (proj instanceof Grenade)
                                    ((Grenade) proj).explode();
                                remove = proj;
                                break proj;
                            }
                            if (wallProbe.overlapsSegment(gw.walls[1])) {
                                if (proj instanceof Grenade)
                                    ((Grenade) proj).explode();
                                remove = proj;
                                break proj;
                            }
                            if (wallProbe.overlapsSegment(gw.walls[2])) {
                                if (proj instanceof Grenade)
                                    ((Grenade) proj).explode();
                                remove = proj;
                                break proj;
                            }
                            if (wallProbe.overlapsSegment(gw.walls[3])) {
                                if (proj instanceof Grenade)
                                    ((Grenade) proj).explode();
                                remove = proj;
                                break proj;
                            }
                        } else {
                            // Any unit or pole hit in a step finishes the projectile in that same
                            // tick.
                            remove = proj;
                            break proj;
                        }
                    }
                    remove = null;
                }
                // A projectile that survives its steps is still finished once its origin is
                // farther than reach from launchPoint, exploding first if it is a Grenade.
                if (remove != null) {
                    finishedProjectiles.add(remove);
                } else if (CollisionUtil.distance(proj.launchPoint, proj.origin) > proj.reach) {
                    // Check explosiveness
                    if (proj instanceof Grenade)
                        ((Grenade) proj).explode();
                    finishedProjectiles.add(proj);
                }
            }
            // Removal from pending and trajectories waits until here because pending was being
            // iterated above.
            for (Projectile proj : finishedProjectiles) {
                gw.pending.remove(proj);
                if (gw.trajectories.contains(proj)) {
                    gw.trajectories.remove(proj);
                }
            }
            // Finished animations are found in one pass and removed in a second, so the list is
            // not changed during iteration.
            ArrayList<Animation> finishedAnimations = new ArrayList<>();
            for (Animation anim : gw.animations) {
                if (anim.isDone())
                    finishedAnimations.add(anim);
            }
            for (Animation anim : finishedAnimations) {
                gw.animations.remove(anim);
            }
            // mines
            {
                // An armed mine detonates 650 ms after arming, since armedTime holds the arming time.
                // An unarmed mine past its lifetime goes inactive but stays listed. Detonated
                // mines are removed after both loops.
                ArrayList<Hazard> detonatedMines = new ArrayList<>();
                // Every entry in gw.mines is cast to Mine, so the list must hold only mines.
                for (Hazard m : gw.mines) {
                    Mine mine = (Mine) m;
                    boolean detonated = false;
                    if (mine.armed) {
                        if (WorldFragment.startTime - mine.armedTime > 650) {
                            // Detonation goes through onUnitOverlap with no unit.
                            mine.onUnitOverlap(null);
                            detonated = true;
                        }
                    } else {
                        if (WorldFragment.startTime - mine.spawnTime > mine.lifetime) {
                            if (!mine.armed)
                                mine.active = false;
                        }

                    }
                    if (detonated)
                        detonatedMines.add(m);
                }
                // An enemy-team unit overlapping a mine that is not armed arms it, restarts its
                // timer at the current clock, reactivates it even if its lifetime ran out, and
                // plays the beep. An armed mine is not re-armed, so its 650 ms count starts at
                // first contact.
                for (Hazard m : gw.mines) {
                    if (!detonatedMines.contains(m)) {
                        for (Unit u : gw.players) {
                            if (u.team != m.team) {
                                if (CollisionUtil.intersects(m.shape, u.range)) {
                                    if (!m.armed) {
                                        Mine mine = (Mine) m;
                                        mine.armedTime = WorldFragment.startTime;
                                        mine.armed = true;
                                        mine.active = true;
                                        AudioSaveManager.playSound("beeping");
                                    }
                                }
                            }
                        }
                    }
                }
                if (detonatedMines.size() != 0) {
                    for (Hazard m : detonatedMines)
                        gw.mines.remove(m);
                }

            }
            // Explosion effects are cleared the same way, once their animation reports done.
            ArrayList<ExplosionEffect> finishedEffects = new ArrayList<>();
            for (ExplosionEffect anim : gw.explosions) {
                if (anim.animation.isDone())
                    finishedEffects.add(anim);
            }
            for (ExplosionEffect anim : finishedEffects) {
                gw.explosions.remove(anim);
            }
            TeamMode tm = gw.score;
            ArrayList<Unit> units = gw.players;
            for (Unit unit : units) {
                // Each unit is tested against every team-mode item each tick, so several units can
                // trigger one item in the same tick.
                for (BaseSprite item : tm.items) {
                    if (CollisionUtil.intersects(item.shape, unit.range)) {
                        item.onUnitOverlap(unit);
                    }
                }
            }
            // Health packs become active again 6000 ms after their last heal.
            for (HealthSprite healthSprite : tm.healthPacks) {
                if (WorldFragment.startTime - healthSprite.lastHealTime > 6000)
                    healthSprite.active = true;
            }
            boolean finished = false;
            // A nonzero winTime marks a decided game. After timeLimit ms of real time, not game
            // clock, the world is reset, and finished is set either way.
            if (tm.winTime != 0) {
                if (System.currentTimeMillis() - tm.winTime > tm.timeLimit) {
                    tm.world.reset();
                }
                finished = true;
            }
            if (finished) {
                GameWorld world = tm.world;
                world.winningTeamName = tm.winner;
                // Blue Team maps to index 0 and Green Team to index 1. Any other name leaves
                // winningTeamIndex unchanged.
                if (world.winningTeamName.equals("Blue Team")) {
                    world.winningTeamIndex = 0;
                } else if (world.winningTeamName.equals("Green Team")) {
                    world.winningTeamIndex = 1;
                }
            }
            // The score line reads players.get(0). Any failure while setting the HUD texts, such
            // as an empty list, is only logged.
            View v = fragment.getView();
            GameWorld state = fragment.gameState;
            try {
                ((TextView) v.findViewById(R.id.blueTeamHeader)).setText("Blue Team: " + ((int) state.score.blueScore));
                ((TextView) v.findViewById(R.id.greenTeamHeader)).setText("Green Team: " + ((int) state.score.greenScore));
                ((TextView) v.findViewById(R.id.scoreHeader)).setText("Score: " + (state.players.get(0).getPoints()));
            } catch (Exception e) {
                Log.e("HUD", "Not able to update the HUD team scores");
            }

            if (WorldFragment.isTutorial) {
                if(fragment.gameState.players.size() > 1 && !fragment.gameState.players.get(1).dead) {
                    Point position = fragment.gameState.players.get(1).position;
                    double tileSize = BoxSprite.tileSize;
                    // In the tutorial, the second unit is held each tick while alive at tile
                    // position (20.5, 14.5), facing angle 0; with a tileSize of 32 that is (656,
                    // 464).
                    position.x = 20.5 * tileSize;
                    position.y = tileSize * 14.5;
                    fragment.gameState.players.get(1).angle = 0;
                }
            }

            if (fragment.gameState.winningTeamName != null) {
                // Without a top player yet, the unit with the most kills is chosen. Ties keep the earlier
                // unit, and 0 kills never win.
                if(fragment.gameState.topPlayer == null) {
                    int mostKills = 0;
                    for (Unit un : fragment.gameState.players) {
                        int kills = un.kills;
                        if (kills > mostKills) {
                            fragment.gameState.topPlayer = un;
                            mostKills = kills;
                        }
                    }
                }
                TextView winnerText = fragment.getView().findViewById(R.id.gameWinnerText);
                winnerText.bringToFront();
                String text = fragment.gameState.winningTeamName + " Wins!\n";
                Unit u = fragment.gameState.topPlayer;
                if (u != null) {
                    // A top player with teamId 0 is shown as Player instead of its displayName,
                    // and the score shown is its kill count.
                    if (u.teamId == 0) {
                        text += "Top Player: Player  " + "Score: " + fragment.gameState.topPlayer.getKills();
                    } else
                        text += "Top Player: " + fragment.gameState.topPlayer.displayName + "  " + "Score: " + fragment.gameState.topPlayer.getKills();
                }
                winnerText.setText(text);
            }
            Unit topPlayer = fragment.gameState.topPlayer;
            if(topPlayer != null) {
                // Once a top player exists, its teamId is stored on the fragment and the pause
                // button is sent back on every tick.
                fragment.topPlayerTeamId = topPlayer.teamId;
                WorldFragment.sendToBack((ImageButton) fragment.getView().findViewById(R.id.pauseButton));
            }

            // The next tick is posted as message 3 when the world is ready, else as message 2,
            // after tickDelay ms as tuned above.
            if (fragment.gameState.ready) fragment.uiHandler.sendEmptyMessageDelayed(3, fragment.tickDelay);
            else fragment.uiHandler.sendEmptyMessageDelayed(2, fragment.tickDelay);
        }
    }
}
