/*
 * Team briefcase that opposing units pick up and teammates return. An overlapping enemy non-sentry
 * unit locks it, becomes its carrier and gets a hitbox anchored on its own position; a teammate's
 * non-sentry unit sends it home through reset. setCarrier keeps the sprite's carrier and the
 * unit's hasBriefcase and briefcase fields in step, and overlaps are ignored while locked.
 */
package game.maps;

import android.content.res.Resources;
import android.graphics.Bitmap;

import app.AppResources;
import app.game.classes.SentryGun;
import app.game.classes.SpyUnit;
import app.game.classes.Unit;
import app.geometry.Point;
import app.geometry.Rectangle;
import app.graphics.Assets;

public class BriefcaseSprite extends BaseSprite {
    public Rectangle polygon;
    public Point center;
    public Bitmap image;
    public int team;
    public boolean locked;
    public Briefcase home;
    public Unit carrier;

    /**
     * Fixed from tileSize when this class loads; e.g. tileSize 100 gives 71.698 by 65.283, cut to
     * 71 by 65 when decoding.
     */
    public final static double width = BoxSprite.tileSize * 0.71698, height = BoxSprite.tileSize * 0.65283;

    public BriefcaseSprite(Point origin, Rectangle shape, int team, Briefcase home, GameWorld spawn) {
        super(origin, shape, spawn);
        polygon = shape;
        // Midpoints of corners 0 and 1 in x and of corners 1 and 2 in y, which assumes corners
        // ordered origin, right, diagonal, top.
        center = new Point((shape.corners[0].x + shape.corners[1].x)/2, (shape.corners[1].y + shape.corners[2].y)/2);
        this.team = team;
        this.home = home;
        locked = false;
        active = false;

        String imageName;
        // Team 0 loads through Assets.loadBriefcases, team 1 decodes its own image, and any other
        // team logs and falls back to team 0's image.
        if (team == 0) {
            imageName = "bbriefcase";
            if (Assets.get(imageName) == null) {
                Assets.loadBriefcases();
            }
        } else if (team == 1) {
            imageName = "gbriefcase";
            if (Assets.get(imageName) == null) {
                Resources resources = Assets.context.getResources();
                int resId = Assets.getResourceId(imageName, AppResources.class);
                Bitmap briefcaseImage = Assets.decodeBitmap(resources, resId, (int) width, (int) height);
                Assets.putBitmap(imageName, briefcaseImage);
            }
        } else {
            System.out.println("Error loading briefcase image with team number " + team);
            imageName = "bbriefcase";
            if (Assets.get(imageName) == null) {
                Assets.loadBriefcases();
            }
        }
        image = Assets.get(imageName);
    }

    @Override
    public void onUnitOverlap(Unit unit) {
        // Locked means carried, so no other unit can grab or return it until it is unlocked.
        if (locked)
            return;

        if (unit.team != team) {
            if (!(unit instanceof SentryGun)) {
                position = unit.position;
                setCarrier(true, unit);
                // Corner 0 is the carrier's own Point, so getPosition follows the unit while the
                // other corners stay where they were built.
                polygon = new Rectangle(new Point[] {unit.position,
                        new Point(unit.position.x + width, unit.position.y),
                        new Point(unit.position.x + width, unit.position.y + height),
                        new Point(unit.position.x, unit.position.y + height)}, width, height);
                center.x = (polygon.corners[0].x + polygon.corners[1].x)/2;
                center.y = (polygon.corners[1].y + polygon.corners[2].y)/2;
                shape = polygon;

                active = false;
                if (unit instanceof SpyUnit)
                    ((SpyUnit) unit).toggleHealing(false, true);
                unit.hasBriefcase = true;
                unit.briefcase = this;
            }
        } else if (unit.team == team) {
            // Also runs when the briefcase is already home, which just rebuilds the same home
            // hitbox.
            if (!(unit instanceof SentryGun))
                reset();
        }
    }

    public void reset() {
        // position and corner 0 alias home.position rather than copying it.
        position = home.position;
        setCarrier(false, null);
        polygon = new Rectangle(new Point[] {home.position,
           new Point(home.position.x + width, home.position.y),
           new Point(home.position.x + width, home.position.y + height),
           new Point(home.position.x, home.position.y + height),}, width, height);
        center.x = (polygon.corners[0].x + polygon.corners[1].x)/2;
        center.y = (polygon.corners[1].y + polygon.corners[2].y)/2;
        shape = polygon;
        home.visible = true;
        active = false;
    }

    public void setCarrier(boolean locked, Unit carrier) {
        this.locked = locked;
        if (!locked) {
            // Unlocking with no carrier leaves nothing to clear.
            if (this.carrier == null)
                return;
            this.carrier.hasBriefcase = false;
            this.carrier.briefcase = null;
            // Assigns the parameter, so the line below also nulls the field.
            carrier = null;
        }
        this.carrier = carrier;
    }

    @Override
    public Point getPosition() {
        return polygon.corners[0];
    }

    @Override
    public boolean isMirrored() {
        return false;
    }

    @Override
    public double getAngle() {
        return 0;
    }

    @Override
    public Bitmap getImage() {
        return image;
    }

    @Override
    public String toString() {
        return "Team: " + team;
    }
}
