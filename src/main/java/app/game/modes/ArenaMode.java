/*
 * Sets up a two-team briefcase mode on top of the health packs that TeamMode places. For the
 * current map it picks a left and a right tile position, builds a base and a briefcase at each,
 * and appends all four to the shared items list. Only units carrying a briefcase count as
 * capturable, and resolving a capture drops that briefcase centred where the unit stood. The
 * per-frame update does nothing.
 */
package app.game.modes;

import app.geometry.Point;
import app.geometry.Rectangle;
import game.maps.BaseSprite;
import game.maps.BoxSprite;
import game.maps.Briefcase;
import game.maps.BriefcaseSprite;
import game.maps.GameWorld;
import app.game.classes.Unit;

import java.util.ArrayList;

public class ArenaMode extends TeamMode
{

    /**
     * leftFlag belongs to team 0 and rightFlag to team 1, matching the team argument passed when
     * each is built and the mapping in getFlag.
     */
    public BriefcaseSprite leftFlag;
    public BriefcaseSprite rightFlag;
    public Briefcase leftBase , rightBase;

    public ArenaMode(GameWorld world)
    {
        // The score of 3 becomes targetScore in TeamMode, and by the time this call returns, items
        // already holds the two health packs that the bases and flags are appended after.
        super(world, 3);

        new ArrayList<Point>();

        Point flagPos = null, rightFlagPos = null;
        // Only warehouse, polaris and forts set positions, so any other map name leaves flagPos
        // null and reading corner.x below throws a NullPointerException. Positions are whole tile
        // counts; for example, warehouse puts the left base 2 tiles across and 8 down.
        if(this.world.mapName.equals("warehouse"))
        {
            flagPos = new Point(2 * BoxSprite.tileSize, 8 * BoxSprite.tileSize);
            rightFlagPos = new Point(25 * BoxSprite.tileSize, 8 * BoxSprite.tileSize);
        } else if(this.world.mapName.equals("polaris"))
        {
            flagPos = new Point(1 * BoxSprite.tileSize, 1 * BoxSprite.tileSize);
            rightFlagPos = new Point(26 * BoxSprite.tileSize, 15 * BoxSprite.tileSize);
        } else if(this.world.mapName.equals("forts"))
        {
            flagPos = new Point(5 * BoxSprite.tileSize, 8 * BoxSprite.tileSize);
            rightFlagPos = new Point(22 * BoxSprite.tileSize, 8 * BoxSprite.tileSize);
        }
        Point corner = flagPos;

        // The four corners run from the position, then briefcase width along x, then width and
        // height, then height along y, forming a briefcase-sized box.
        Point right = new Point(corner.x + BriefcaseSprite.width, corner.y);
        Point bottomRight = new Point(corner.x + BriefcaseSprite.width, corner.y + BriefcaseSprite.height);
        Point left = new Point(corner.x, corner.y + BriefcaseSprite.height);

        Point corner1 = rightFlagPos;
        Point right1 = new Point(corner1.x + BriefcaseSprite.width, corner1.y);
        Point bottomRight1 = new Point(corner1.x + BriefcaseSprite.width, corner1.y +
                BriefcaseSprite.height);
        Point left1 = new Point(corner1.x, corner1.y + BriefcaseSprite.height);

        // each base and its flag share the same corner array
        Point[] corners = new Point[] { corner, right, bottomRight, left };
        Point[] corners1 = new Point[] { corner1, right1, bottomRight1, left1 };

        // Each base's Rectangle reuses the briefcase-sized corners but passes tileSize as its
        // width and height, while each flag's Rectangle passes the briefcase dimensions.
        Rectangle baseShape = new Rectangle(corners, BoxSprite.tileSize, BoxSprite.tileSize);
        Rectangle baseShape1 = new Rectangle(corners1, BoxSprite.tileSize, BoxSprite.tileSize);
        // Bases are built before flags because each BriefcaseSprite takes its own team's base as
        // an argument.
        leftBase = new Briefcase(flagPos, baseShape, 0, this, world);
        rightBase = new Briefcase(rightFlagPos, baseShape1, 1,this, world);
        leftFlag = new BriefcaseSprite(flagPos, new Rectangle(corners, BriefcaseSprite.width,
                    BriefcaseSprite.height), 0, leftBase,world);
        rightFlag = new BriefcaseSprite(rightFlagPos, new Rectangle(corners1, BriefcaseSprite.width,
                    BriefcaseSprite.height), 1, rightBase,world);
        // After this step, items holds two health packs, then leftBase, rightBase, rightFlag and
        // leftFlag, in that order.
        items.add(leftBase);
        items.add(rightBase);
        items.add(rightFlag);
        items.add(leftFlag);
    }

    @Override
    public boolean
    isCapturable(Unit unit)
    {
        return unit.hasBriefcase;
    }

    @Override
    public void
    resolveCapture(Unit captured, Unit capturer)
    {
        if(captured.hasBriefcase)
        {
            // drop the carried flag centred on the captured unit's position
            captured.hasBriefcase = false;
            // The unit's reference is cleared and the carrier released before repositioning, so
            // the flag no longer travels with this unit.
            BriefcaseSprite flag = captured.briefcase;
            captured.briefcase = null;
            flag.setCarrier(false, null);
            Point start = captured.position;
            // Position and corners are offset by half the briefcase size so the box is centred on
            // the unit; for example, a unit at (100, 50) with a width of 20 gives x from 90 to
            // 110.
            flag.position = new Point(start.x - BriefcaseSprite.width / 2.0,start.y -
                BriefcaseSprite.height / 2.0);
            Point[] corners = new Point[] {
                new Point(start.x - BriefcaseSprite.width / 2.0, start.y - BriefcaseSprite.height / 2.0),
                new Point(start.x + BriefcaseSprite.width / 2.0, start.y - BriefcaseSprite.height / 2.0),
                new Point(start.x + BriefcaseSprite.width / 2.0, start.y + BriefcaseSprite.height / 2.0),
                new Point(start.x - BriefcaseSprite.width / 2.0, start.y + BriefcaseSprite.height / 2.0)
            };
            Rectangle rect = new Rectangle(corners, BriefcaseSprite.width,BriefcaseSprite.height);
            flag.polygon = rect;
            // Averaging corners 0 and 1 for x and corners 1 and 2 for y lands back on the unit's
            // position, which is (100, 50) in that example. The existing center object is updated
            // field by field rather than replaced.
            Point middle = new Point((rect.corners[0].x + rect.corners[1].x) / 2.0,
                (rect.corners[1].y + rect.corners[2].y) / 2.0
            );
            flag.center.x = middle.x;
            flag.center.y = middle.y;
            // The same Rectangle object is stored as both polygon and shape.
            flag.shape = rect;
            flag.active = true;
        }
    }

    @Override
    public void
    update()
    {
    }

    public BriefcaseSprite
    getFlag(int team)
    {
        // Team 0 maps to the left flag and team 1 to the right; any other team number returns
        // null.
        if(team == 0)
            return leftFlag;
        else if(team == 1)
            return rightFlag;
        return null;
    }

    @Override
    public ArrayList<BaseSprite>
    getItems()
    {
        return items;
    }

}
