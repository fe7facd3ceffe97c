/*
 * A team's briefcase table on the arena map. It is an impassable sprite whose image shows either
 * the table with the briefcase on it or the empty table. The constructor loads each team's two
 * bitmaps once into shared Assets arrays, and later briefcases of that team reuse them. When an
 * enemy unit overlaps the table, it empties it. When a friendly unit carrying a briefcase touches
 * its own full table, that team scores.
 */
package game.maps;

import android.content.res.Resources;
import android.graphics.Bitmap;

import app.AppResources;
import app.game.classes.Unit;
import app.game.modes.ArenaMode;
import app.geometry.Point;
import app.geometry.Rectangle;
import app.graphics.Assets;

public class Briefcase extends BaseSprite{
    public Rectangle polygon;
    public boolean visible;
    public Bitmap[] images;
    public ArenaMode teamState;
    public int team;

    public Briefcase(Point point, Rectangle poly, int teamNumber, ArenaMode mode, GameWorld spawn) {
        super(point, poly, spawn);
        this.polygon = poly;
        visible = true;
        team = teamNumber;
        active = true;
        teamState = mode;

        // Index 0 is the table with the briefcase and index 1 is the bare table, which is the
        // order getImage relies on. A team number other than 0 or 1 only prints a message and
        // shares team 0's array.
        if (team == 0) {
            // Bitmaps load only while the shared array is null, so only the first team-0 briefcase
            // pays the loading cost. Both images are scaled to tileSize by tileSize.
            if (Assets.team0BriefcaseImages == null) {
                Assets.team0BriefcaseImages = new Bitmap[2];
                for (int i = 0; i < 2; i++) {
                    Bitmap[] bitmapArr = Assets.team0BriefcaseImages;
                    Resources res = Assets.context.getResources();
                    if (i == 0) {
                        bitmapArr[i] = Assets.loadScaledBitmap(res, Assets.getResourceId("bbriefcaseandtable", AppResources.class), BoxSprite.tileSize, BoxSprite.tileSize);
                    } else {
                        bitmapArr[i] = Assets.loadScaledBitmap(res, Assets.getResourceId("table", AppResources.class), BoxSprite.tileSize, BoxSprite.tileSize);
                    }
                }
            }
            images = Assets.team0BriefcaseImages;

        } else if (team == 1) {

            if (Assets.team1BriefcaseImages == null) {
                Assets.team1BriefcaseImages = new Bitmap[2];
                for (int i = 0; i < 2; i++) {
                    Bitmap[] bitmapArr = Assets.team1BriefcaseImages;
                    Resources res = Assets.context.getResources();
                    if (i == 0) {
                        bitmapArr[i] = Assets.loadScaledBitmap(res, Assets.getResourceId("gbriefcaseandtable", AppResources.class), BoxSprite.tileSize, BoxSprite.tileSize);
                    } else {
                        bitmapArr[i] = Assets.loadScaledBitmap(res, Assets.getResourceId("table", AppResources.class), BoxSprite.tileSize, BoxSprite.tileSize);
                    }
                }
            }
            images = Assets.team1BriefcaseImages;
        } else {
            System.out.println("Error loading briefcase table images with team number " + teamNumber);
            images = Assets.team0BriefcaseImages;
        }
    }

    @Override
    public Point getPosition() {
        return polygon.corners[0];
    }

    @Override
    public boolean isPassable() {
        return false;
    }

    @Override
    public Bitmap getImage() {
        // visible is true while the briefcase sits on the table.
        if (visible) {
            return images[0];
        } else {
            return images[1];
        }
    }

    @Override
    public void onUnitOverlap(Unit u) {
        // Any enemy overlap clears visible, marking the briefcase as taken from this table.
        if (u.team != team) {
            visible = false;
        } else {
            if (u.team == team) {
                // Scoring needs both conditions: the unit carries a briefcase, and its own team's
                // briefcase is still on this table. Example: a team 1 unit holding team 0's
                // briefcase touches team 1's full table. reset() is called on the carried
                // briefcase, leftBase becomes visible again, team 1's score rises by 1.0, and the
                // unit's points and kills each rise by 1.
                if (u.hasBriefcase && visible) {
                    BriefcaseSprite carried = u.briefcase;
                    carried.reset();

                    // Return the captured briefcase to its owning team's table
                    Briefcase base = null;
                    if (carried.team == 0) {
                        base = teamState.leftBase;
                    } else if (carried.team == 1) {
                        base = teamState.rightBase;
                    }
                    base.visible = true;
                    teamState.addScore(u.team, 1.0);
                    u.points += 1;
                    u.kills += 1;

                }
            }
        }

    }

    @Override
    public double getDamage() {
        return 0;
    }
}
