/*
 * Robolectric tests of unit rules: class health, range and cone targeting, cooldowns, projectile
 * sub-steps, kills and respawns, overheal, health packs, class specials, critical blasts and
 * effect lifetimes. match builds a whole match on the instrumented game clock, which starts at
 * 100000. Each test then moves WorldFragment.startTime forward by hand and runs ticks of exactly
 * 55 ms through tick. A timed rule is checked at its limit and at 1 ms past it, so every "- 55"
 * added before a tick brings the clock to a round total. put and at place units in tile
 * coordinates.
 */
package app.game.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import app.AudioSaveManager;
import app.MapView;
import app.game.projectiles.Bullet;
import app.game.projectiles.Grenade;
import app.game.projectiles.Projectile;
import app.game.projectiles.Tracer;
import app.geometry.CircleArea;
import app.geometry.Point;
import app.graphics.Assets;
import app.graphics.ExplosionEffect;
import app.graphics.ImageCache;
import app.navigation.WorldSetupTask;
import app.navigation.WorldTickTask;
import com.mibevel.specialops.fragments.WorldFragment;
import game.maps.BloodSprite;
import game.maps.BoxSprite;
import game.maps.GameWorld;
import game.maps.HealthSprite;
import game.maps.Mine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.", "game.", "com.mibevel.specialops.fragments."})
public class UnitRulesTest {

    static final List<String> CLASSES = Arrays.asList("assault", "scout", "heavy", "sniper", "shield",
            "explosives", "medic", "spy", "engineer");

    /** A match built the way WorldFragment and WorldSetupTask build it; picks are (team, class) pairs. */
    public static WorldFragment match(String mode, String map, Object... picks) {
        Application app = RuntimeEnvironment.getApplication();
        // the state WorldFragment.onCreate and WorldSoundLoader.run set up
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        // Sizes tiles so a 28 × 17 tile area fits the screen, then scales them by 1.5; a 1120 ×
        // 680 screen gives min(40, 40) × 1.5 = 60 px.
        BoxSprite.tileSize = (int) (Math.min(dm.widthPixels / 28.0, (int) (dm.heightPixels / 17.0)) * 1.5);
        WorldFragment.appContext = app;
        WorldFragment.isTutorial = false;
        // A fixed start time, so every timed check counts from a known clock.
        WorldFragment.startTime = 100000;
        Assets.context = app;
        Assets.mapName = map.toLowerCase();
        // ImageCache measures bitmaps in KiB, so this cache holds 4096 KiB.
        Assets.imageCache = new ImageCache(4096);
        AudioSaveManager.effectPool = new SoundPool.Builder().build();
        ArrayList<String> classes = new ArrayList<>();
        ArrayList<Integer> teams = new ArrayList<>();
        // Picks alternate team then class: (0, "assault", 1, "heavy") gives teams [0, 1] and
        // classes [assault, heavy]. An odd count of picks throws at picks[i + 1].
        for (int i = 0; i < picks.length; i += 2) {
            teams.add((Integer) picks[i]);
            classes.add((String) picks[i + 1]);
        }
        WorldFragment f = new WorldFragment();
        f.gameMode = mode;
        f.mapName = map;
        // The two lists are parallel: index i of each describes the i-th player.
        f.gameState = new GameWorld(classes, teams);
        f.uiHandler = new Handler(Looper.getMainLooper());
        new WorldSetupTask(f).run();
        // Setup may leave an environment analyzer; if it does, its running flag is cleared.
        if (f.gameState.environmentAnalyzer != null)
            f.gameState.environmentAnalyzer.running = false;
        return f;
    }

    /**
     * One tick of 55 ms: the game's clock (instrumented) stands still while the test runs, so the
     * tick's frame time is exactly what its last start is set back by. The tick adds it to startTime.
     */
    public static void tick(WorldFragment f) {
        f.lastResumeTime -= 55;
        new WorldTickTask(f).run();
    }

    /** Moves u in place (its range circle shares the position) to (x, y) in tiles, facing angle. */
    public static Unit put(Unit u, double x, double y, double angle) {
        // Tile units are multiplied by tileSize: with 60 px tiles, x = 2 becomes 120 px.
        u.position.x = x * BoxSprite.tileSize;
        u.position.y = y * BoxSprite.tileSize;
        u.angle = angle;
        return u;
    }

    public static Unit at(double x, double y, Unit u) {
        // at is put with angle 0, so the unit faces the +x direction.
        return put(u, x, y, 0);
    }

    @Test
    public void everyClassStartsWithItsClassHealth() {
        // Nine classes alternate between teams 0 and 1, filling 18 pick slots.
        Object[] picks = new Object[18];
        for (int i = 0; i < 9; i++) {
            picks[2 * i] = i % 2;
            picks[2 * i + 1] = CLASSES.get(i);
        }
        GameWorld w = match("VIP", "Warehouse", picks).gameState;
        // The expected starting health of each class, in the order of CLASSES.
        double[] health = {200, 125, 250, 125, 175, 175, 150, 125, 150};
        for (int i = 0; i < 9; i++)
            assertEquals(CLASSES.get(i), health[i], w.players.get(i).health, 0);
        // the two VIPs added by VipMode.update get one and a half times their class health
        Unit vip = w.players.get(9);
        // The VIP at index 9 follows the nine picks, and its health is 1.5 times the class health
        // of the picked unit of the same type.
        assertEquals(ClassStats.getMaxHealth(w.players.get(CLASSES.indexOf(vip.type))) * 1.5, vip.health, 0);
        // A sentry gun starts with 175 health, whatever its owner's class.
        assertEquals(175, new SentryGun(100, 0, w, w.players.get(8), "sentry").health, 0);
    }

    @Test
    public void eachClassTargetsAndFiresOnlyWithinItsRangeConeAndCooldown() {
        for (String cls : CLASSES) {
            GameWorld w = match("CTF", "Warehouse", 0, cls, 1, "assault").gameState;
            Unit u = put(w.players.get(0), 2, 9.5, 0), enemy = w.players.get(1);
            ArrayList<Unit> enemies = new ArrayList<>(Arrays.asList(enemy));
            // Attack range converted from pixels to tiles, so the enemy can be placed at fractions
            // of it.
            double r = u.attackRange / BoxSprite.tileSize;
            // At 0.9 of the range straight ahead the enemy must be the only target; at 1.1 of the
            // range there must be none.
            at(2 + 0.9 * r, 9.5, enemy);
            assertEquals(cls, enemies, u.findTargets(w.players));
            at(2 + 1.1 * r, 9.5, enemy);
            assertTrue(cls, u.findTargets(w.players).isEmpty());
            // At half range but 1.3 times the spread off the facing, the enemy is outside the
            // cone. A positive angle lowers y, so the sine is subtracted.
            double off = u.spread * 1.3;
            at(2 + 0.5 * r * Math.cos(off), 9.5 - 0.5 * r * Math.sin(off), enemy);
            assertTrue(cls, u.findTargets(w.players).isEmpty());

            at(2 + 0.5 * r, 9.5, enemy);
            // After one shot, advancing the clock by exactly the cooldown c must refuse a second
            // shot; c + 1 ms must allow it.
            int shots = w.pending.size();
            u.shootAt(enemies);
            assertTrue(cls, w.pending.size() > shots);
            shots = w.pending.size();
            WorldFragment.startTime += (long) u.attackCooldown;
            u.shootAt(enemies);
            assertEquals(cls, shots, w.pending.size());
            WorldFragment.startTime += 1;
            u.shootAt(enemies);
            assertTrue(cls, w.pending.size() > shots);
        }
    }

    @Test
    public void projectilesAdvanceByTheirClassSubStepsAndHit() {
        WorldFragment f = match("CTF", "Warehouse", 0, "sniper", 0, "assault", 1, "heavy");
        GameWorld w = f.gameState;
        // The sniper and the assault share tile (2, 9.5) on team 0; the heavy on team 1 is 1.5
        // tiles ahead.
        Unit sniper = put(w.players.get(0), 2, 9.5, 0), assault = put(w.players.get(1), 2, 9.5, 0);
        Unit enemy = put(w.players.get(2), 3.5, 9.5, 0);
        ArrayList<Unit> target = new ArrayList<>(Arrays.asList(enemy));
        assault.shootAt(target);
        Projectile shot = w.pending.get(0);
        // The enemy is moved out of the shot's way, so the tick only advances the shot and the
        // distance it covered can be measured.
        at(20, 9.5, enemy);
        // assault: 1 sub-step a tick, sniper: 4, each as long as the class's weapon scale
        tick(f);
        assertEquals(ClassStats.getProjectileStep(assault), shot.origin.distanceTo(assault.position), 1e-6);

        // Pending shots are cleared, so index 0 is the sniper's shot.
        w.pending.clear();
        at(3.5, 9.5, enemy);
        sniper.shootAt(target);
        shot = w.pending.get(0);
        at(20, 9.5, enemy);
        tick(f);
        assertEquals(4 * ClassStats.getProjectileStep(sniper), shot.origin.distanceTo(sniper.position), 1e-6);

        // 1.5 tiles ahead: the sniper's tracer reaches it on its third sub-step of the first tick
        w.pending.clear();
        at(3.5, 9.5, enemy);
        // The assault turns away so it cannot fire during the tick, and the only damage comes from
        // the sniper.
        assault.angle = Math.PI;
        // 5000 ms lets the sniper's cooldown from its earlier shot pass.
        WorldFragment.startTime += 5000;
        sniper.shootAt(target);
        shot = w.pending.get(0);
        tick(f);
        // The heavy's 250 health drops by exactly the shot's damage, and the shot leaves the
        // pending list once it hits.
        assertEquals(250 - shot.damage, enemy.health, 0);
        assertFalse(w.pending.contains(shot));
    }

    @Test
    public void aKillCountsThenTheDeadRespawnAsTheSameClassWithTheirStatsSentryAndMines() {
        WorldFragment f = match("CTF", "Warehouse", 0, "assault", 1, "engineer", 1, "explosives");
        GameWorld w = f.gameState;
        Unit killer = w.players.get(0);
        EngineerUnit engineer = (EngineerUnit) w.players.get(1);
        ExplosivesUnit explosives = (ExplosivesUnit) w.players.get(2);
        // the sentry as WorldFragment's special button places it, and a mine
        assertTrue(engineer.toggleHealing(true, false));
        engineer.ownSentry = new SentryGun(101, 1, w, engineer, "sentry");
        w.players.add(engineer.ownSentry);
        assertTrue(explosives.toggleHealing(true, false));
        Mine mine = explosives.mines.get(0);

        // Non-zero tallies, so the checks after respawn show they carry over to the new unit.
        engineer.kills = 3;
        engineer.assists = 2;
        engineer.takeDamage(30, null, killer, true);
        // The engineer's 150 health minus 30 leaves 120; the next 120 kills it.
        assertEquals(120, engineer.health, 0);
        // The animation count before the deaths; each death adds one mark.
        int marks = w.animations.size();
        engineer.takeDamage(120, null, killer, true);
        explosives.takeDamage(500, null, killer, true);
        assertTrue(engineer.dead && explosives.dead);
        assertEquals(1, engineer.deaths);
        assertEquals(2, killer.kills);
        assertEquals(2, killer.assists);
        assertEquals(marks + 2, w.animations.size());

        // 7000 − 55 plus the 55 ms tick is exactly 7 s, so the dead are still there; the next
        // tick, 1 ms later, respawns them and drops the marks.
        WorldFragment.startTime += 7000 - 55;
        tick(f);
        assertSame(engineer, w.players.get(1));
        assertEquals("death marks last 7 s", marks + 2, w.animations.size());
        WorldFragment.startTime += 1;
        tick(f);
        assertEquals(marks, w.animations.size());
        EngineerUnit engineer2 = (EngineerUnit) w.players.get(1);
        ExplosivesUnit explosives2 = (ExplosivesUnit) w.players.get(2);
        // Respawn puts a new object at the same index, carrying deaths, kills and assists, at the
        // class's full 150 health.
        assertNotSame(engineer, engineer2);
        assertFalse(engineer2.dead);
        assertEquals(150, engineer2.health, 0);
        assertEquals(1, engineer2.deaths);
        assertEquals(3, engineer2.kills);
        assertEquals(2, engineer2.assists);
        assertEquals(1, explosives2.deaths);
        // The sentry and the mine are handed over to the respawned units.
        assertSame(engineer2, engineer2.ownSentry.owner);
        assertSame(explosives2, mine.owner);
        assertTrue(explosives2.mines.contains(mine));
    }

    @Test
    public void overhealDecaysOnceASecondDownToTheMaximumAndIsCappedAtAThirdAbove() {
        WorldFragment f = match("CTF", "Warehouse", 0, "medic");
        Unit medic = f.gameState.players.get(0);
        // The medic's maximum is 150, so its cap is a third above: 200. One tick cuts 300 down to
        // that cap.
        medic.health = 300;
        tick(f);
        assertEquals(200, medic.health, 1e-6);
        // 945 ms plus the 55 ms tick makes exactly 1000 ms, which is too soon; 1 ms more takes 5
        // off the health (200 → 195).
        WorldFragment.startTime += 1000 - 55;
        tick(f);
        assertEquals(200, medic.health, 1e-6);
        WorldFragment.startTime += 1;
        tick(f);
        assertEquals(195, medic.health, 1e-6);
        // Decay stops at the maximum: 152 − 5 would be 147, but the health only falls to 150.
        medic.health = 152;
        WorldFragment.startTime += 1001 - 55;
        tick(f);
        assertEquals(150, medic.health, 1e-6);
    }

    @Test
    public void aHealthPackHealsHalfTheClassHealthUpToTheMaximumAndReturnsAfterSixSeconds() {
        WorldFragment f = match("CTF", "Warehouse", 0, "assault", 0, "heavy");
        GameWorld w = f.gameState;
        HealthSprite pack = w.score.healthPacks.get(0);
        // The pack's centre in tiles, halfway between corners 0 and 2.
        double x = (pack.polygon.corners[0].x + pack.polygon.corners[2].x) / 2 / BoxSprite.tileSize;
        double y = (pack.polygon.corners[0].y + pack.polygon.corners[2].y) / 2 / BoxSprite.tileSize;
        Unit assault = at(x, y, w.players.get(0));
        tick(f);
        assertTrue("a unit at full health leaves it", pack.active);
        // Half of the assault's 200 class health, 100, is added to its 50, giving 150, and the
        // pack goes inactive.
        assault.health = 50;
        tick(f);
        assertEquals(150, assault.health, 0);
        assertFalse(pack.active);
        Unit heavy = at(x, y, w.players.get(1));
        // The assault leaves the pack, so only the heavy is on it when it returns.
        at(10, 9.5, assault);
        heavy.health = 200;
        // Exactly 6 s after the taking tick the pack is still gone; 1 ms later it is back, and the
        // next tick heals the heavy from 200 to its cap of 250.
        WorldFragment.startTime += 6000 - 55;
        tick(f);
        assertFalse(pack.active);
        WorldFragment.startTime += 1;
        tick(f);
        assertTrue(pack.active);
        tick(f);
        assertEquals(250, heavy.health, 0);
    }

    @Test
    public void specialsSpyCyclesCloakDisguiseOffExplosivesKeepsTwoMinesEngineerPlacesItsSentry() {
        GameWorld w = match("CTF", "Warehouse", 0, "spy", 0, "explosives", 0, "engineer", 1, "heavy").gameState;
        SpyUnit spy = (SpyUnit) w.players.get(0);
        Unit heavy = w.players.get(3);
        put(spy, 10, 9.5, 0);
        put(heavy, 12, 9.5, Math.PI);
        // The spy's special cycles from off to cloaked, to disguised as an enemy class (here the
        // heavy, the only enemy), then back to off.
        assertTrue(spy.toggleHealing(!spy.healing, false));
        assertTrue("cloaked", spy.healing && !spy.disguised);
        assertTrue("a cloaked spy is not a target", heavy.findTargets(w.players).isEmpty());
        // 3001 ms between toggles passes the 3 s cooldown by 1 ms.
        assertFalse("3 s cooldown", spy.toggleHealing(!spy.healing, false));
        WorldFragment.startTime += 3001;
        assertTrue(spy.toggleHealing(!spy.healing, false));
        assertTrue("disguised", spy.healing && spy.disguised);
        assertEquals("heavy", spy.disguiseType);
        WorldFragment.startTime += 3001;
        assertTrue(spy.toggleHealing(!spy.healing, false));
        assertFalse(spy.healing || spy.disguised);

        ExplosivesUnit explosives = (ExplosivesUnit) w.players.get(1);
        ArrayList<Mine> laid = new ArrayList<>();
        // After three mines only the last two remain, both on the unit and in the world's list.
        for (int i = 0; i < 3; i++) {
            WorldFragment.startTime += 3001;
            assertTrue(explosives.toggleHealing(!explosives.healing, false));
            laid.add(explosives.mines.get(explosives.mines.size() - 1));
        }
        assertEquals(laid.subList(1, 3), explosives.mines);
        assertEquals(laid.subList(1, 3), w.mines);

        Unit engineer = w.players.get(2);
        assertTrue(engineer.toggleHealing(!engineer.healing, false));
        WorldFragment.startTime += 10000;
        // The engineer's cooldown is strict: exactly 10 s is refused and 1 ms more is allowed.
        assertFalse("10 s cooldown", engineer.toggleHealing(!engineer.healing, false));
        WorldFragment.startTime += 1;
        assertTrue(engineer.toggleHealing(!engineer.healing, false));
        // the sentry WorldFragment then places scans 3 s, then fires with its engineer credited
        SentryGun sentry = (SentryGun) put(new SentryGun(100, 0, w, engineer, "sentry"), 10, 9.5, 0);
        ArrayList<Unit> target = new ArrayList<>(Arrays.asList(heavy));
        int shots = w.pending.size();
        // After exactly 3000 ms two shots give nothing; at 3001 ms the sentry fires, and the
        // shot's source is the engineer rather than the sentry.
        WorldFragment.startTime += 3000;
        sentry.shootAt(target);
        sentry.shootAt(target);
        assertEquals(shots, w.pending.size());
        WorldFragment.startTime += 1;
        sentry.shootAt(target);
        sentry.shootAt(target);
        assertSame(engineer, w.pending.get(shots).source);

        assertTrue("the heavy plants", heavy.toggleHealing(!heavy.healing, false));
        assertTrue(heavy.healing);
        assertFalse("cooldown", heavy.toggleHealing(!heavy.healing, false));
    }

    @Test
    public void aCriticalGrenadeDealsDoubleDamageAtItsBlast() {
        GameWorld w = match("CTF", "Warehouse", 0, "explosives", 1, "heavy").gameState;
        Unit explosives = put(w.players.get(0), 8, 9.5, 0), heavy = put(w.players.get(1), 12, 9.5, 0);
        // A critical chance of 1 makes the grenade critical whatever the roll.
        explosives.criticalChance = 1;
        Grenade grenade = new Grenade(new Point(heavy.position.x, heavy.position.y), new CircleArea(heavy.position, (int) Tracer.baseSize),
                0, explosives.type, explosives.team, explosives, new Point(explosives.position.x, explosives.position.y), w);
        assertTrue(grenade.critical);
        grenade.explode();
        // The heavy's 250 health loses 150 at the blast.
        assertEquals(250 - 150, heavy.health, 1e-6);
    }

    @Test
    public void shellsBloodAndBlastsStayWhileTheirAnimationRunsAndGoOnceItEnds() {
        WorldFragment f = match("CTF", "Warehouse", 0, "explosives", 1, "heavy");
        GameWorld w = f.gameState;
        Unit explosives = w.players.get(0);
        ExplosionEffect blast = new ExplosionEffect(new Point(explosives.position.x, explosives.position.y), "grenade", explosives);
        w.explosions.add(blast);
        // A shell, blood and a blast all at the explosives unit's position, drawn by a MapView on
        // a 100 × 100 canvas.
        Bullet shell = new Bullet(explosives.position.x, explosives.position.y, 0, 0, Bullet.minSpeed, 0);
        w.bullets.add(shell);
        BloodSprite blood = new BloodSprite(explosives.position.x, explosives.position.y, 0, 0, 0, 0);
        w.bloodSprites.add(blood);
        MapView view = new MapView(RuntimeEnvironment.getApplication(), w);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));

        tick(f);
        view.onDraw(canvas);
        assertTrue(w.explosions.contains(blast) && w.bullets.contains(shell) && w.bloodSprites.contains(blood));
        // 500 ms later all three are removed in one tick.
        WorldFragment.startTime += 500;
        tick(f);
        view.onDraw(canvas);
        assertFalse(w.explosions.contains(blast) || w.bullets.contains(shell) || w.bloodSprites.contains(blood));
    }
}
