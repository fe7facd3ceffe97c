/*
 * Health pack that heals one overlapping unit and then goes inactive. Each listed unit type has a
 * threshold and amount; healing passes a negative amount to takeDamage with a freshly built Unit
 * as source, after which health is clamped to ClassStats.getMaxHealth and WorldFragment.startTime
 * is stored in lastHealTime. Nothing here sets active back to true.
 */
package game.maps;

import android.content.res.Resources;
import android.graphics.Bitmap;

import app.AppResources;
import app.game.classes.ClassStats;
import app.game.classes.Unit;
import app.geometry.Point;
import app.geometry.Rectangle;
import app.graphics.Assets;

import com.mibevel.specialops.fragments.WorldFragment;

public class HealthSprite extends BaseSprite {
    public Bitmap image;
    public Rectangle polygon;
    public long lastHealTime;
    /**
     * Three quarters of tileSize, truncated when the class loads; e.g. tileSize 64 gives 48 by 48.
     */
    public final static int width = (int) (BoxSprite.tileSize * 0.75), height = (int) (BoxSprite.tileSize * 0.75);

    public HealthSprite(Point position, Rectangle polygon, GameWorld spawn) {
        super(position, polygon, spawn);
        this.polygon = polygon;
        // Decoded once into the shared cache; later packs reuse the same Bitmap.
        if (Assets.get("health") == null) {
            Resources resources = Assets.context.getResources();
            int resId = Assets.getResourceId("health", AppResources.class);
            Bitmap healthImage = Assets.decodeBitmap(resources, resId, width, height);
            Assets.putBitmap("health", healthImage);
        }
        image = Assets.get("health");
    }

    @Override
    public Point getPosition() {
        // Draw position is the rectangle's first corner rather than the position field.
        return polygon.corners[0];
    }

    @Override
    public void onUnitOverlap(Unit u) {
        // A pack stays active when the unit's type is unlisted or its health is at or above the
        // threshold, so only a real heal consumes it.
        if (active) {
            // Handle healing
            if (u.type.equals("scout") && u.health < 126 - 2) {
                // Negative damage heals; the source passed is a new Unit built from spawn with
                // assault and hpack arguments on each pickup.
                u.takeDamage(-125.0 / 2, null, new Unit(0, 0, spawn, "assault", "hpack"), true);
                active = false;
                lastHealTime = WorldFragment.startTime;
                // Heal amounts can exceed the missing health, so this clamps to the class maximum.
                if (u.health > ClassStats.getMaxHealth(u)) {
                    u.health = ClassStats.getMaxHealth(u);
            }
            } else if (u.type.equals("heavy") && u.health < 251 - 2) {
                u.takeDamage(-125.0, null, new Unit(0, 0, spawn, "assault", "hpack"), true);
                lastHealTime = WorldFragment.startTime;
                active = false;
                if (u.health > ClassStats.getMaxHealth(u)) {
                    u.health = ClassStats.getMaxHealth(u);
                }
            } else if (u.type.equals("assault") && u.health < 201 - 2) {
                u.takeDamage(-200.0 / 2, null, new Unit(0, 0, spawn, "assault", "hpack"), true);
                active = false;
                lastHealTime = WorldFragment.startTime;
                if (u.health > ClassStats.getMaxHealth(u)) {
                    u.health = ClassStats.getMaxHealth(u);
                }
            } else if (u.type.equals("sniper") && u.health < 126 - 2) {
                u.takeDamage(-125.0 / 2, null, new Unit(0, 0, spawn, "assault", "hpack"), true);
                active = false;
                lastHealTime = WorldFragment.startTime;
                if (u.health > ClassStats.getMaxHealth(u)) {
                    u.health = ClassStats.getMaxHealth(u);
                }
            } else if (u.type.equals("shield") && u.health < 176 - 2) {
                u.takeDamage(-175.0 / 2, null, new Unit(0, 0, spawn, "assault", "hpack"), true);
                active = false;
                lastHealTime = WorldFragment.startTime;
                if (u.health > ClassStats.getMaxHealth(u)) {
                    u.health = ClassStats.getMaxHealth(u);
                }
            } else if (u.type.equals("explosives") && u.health < 176 - 2) {
                u.takeDamage(-175.0 / 2, null, new Unit(0, 0, spawn, "assault", "hpack"), true);
                active = false;
                lastHealTime = WorldFragment.startTime;
                if (u.health > ClassStats.getMaxHealth(u)) {
                    u.health = ClassStats.getMaxHealth(u);
                }
            } else if (u.type.equals("medic") && u.health < 151 - 2) {
                u.takeDamage(-150.0 / 2, null, new Unit(0, 0, spawn, "assault", "hpack"), true);
                active = false;
                lastHealTime = WorldFragment.startTime;
                if (u.health > ClassStats.getMaxHealth(u)) {
                    u.health = ClassStats.getMaxHealth(u);
                }
            } else if (u.type.equals("spy") && u.health < 126 - 2) {
                u.takeDamage(-125.0 / 2, null, new Unit(0, 0, spawn, "assault", "hpack"), true);
                active = false;
                lastHealTime = WorldFragment.startTime;
                if (u.health > ClassStats.getMaxHealth(u)) {
                    u.health = ClassStats.getMaxHealth(u);
                }
            } else if (u.type.equals("engineer") && u.health < 151 - 2) {
                u.takeDamage(-150.0 / 2, null, new Unit(0, 0, spawn, "assault", "hpack"), true);
                active = false;
                lastHealTime = WorldFragment.startTime;
                if (u.health > ClassStats.getMaxHealth(u)) {
                    u.health = ClassStats.getMaxHealth(u);
                }
            }
        }
    }

    @Override
    public double getAngle() {
        return 0;
    }

    @Override
    public boolean isMirrored() {
        return false;
    }

    @Override
    public Bitmap getImage() {
        return image;
    }
}
