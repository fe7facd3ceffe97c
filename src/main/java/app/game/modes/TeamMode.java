/*
 * Holds the state shared by team game modes: two scores, the target score, and the time and name
 * of the winner. It also keeps an items list that subclasses append to. The constructor places one
 * health pack on each of the map's first two flag points. Subclasses supply the capture rules and
 * the per-frame update.
 */
package app.game.modes;

import app.geometry.Point;
import app.geometry.Rectangle;
import game.maps.BaseSprite;
import game.maps.BoxSprite;
import game.maps.GameWorld;
import game.maps.HealthSprite;
import game.maps.MapData;
import app.game.classes.Unit;

import java.util.ArrayList;

public abstract class TeamMode
{
    public ArrayList<HealthSprite> healthPacks;
    public ArrayList<BaseSprite> items;
    /**
     * blueScore belongs to team 0 and greenScore to team 1, as addScore shows.
     */
    public double blueScore, greenScore, targetScore;
    public GameWorld world;
    /**
     * A winTime of 0 means no winner yet, and addScore relies on that to keep only the first win.
     */
    public long winTime,  timeLimit;
    public String winner;
    public TeamMode(GameWorld world, double score)
    {
        this.world = world;
        blueScore = 0;
        greenScore = 0;
        targetScore = score;
        winTime = 0;
        timeLimit = 3 * 1000;
        items = new ArrayList<BaseSprite>();
        healthPacks = new ArrayList<HealthSprite>(2);
        // The map must supply at least two flag points; index 0 goes to healthPacks[0] and index 1 to
        // healthPacks[1].
        Point flagPos = MapData.getFlags(this.world.mapName).get(0);
        // The corners start at the flag point itself; the others sit a sixth of the health
        // sprite's size inside the tile. Right is one tile minus width/6 across and height/6 down,
        // bottom-right is one tile minus a sixth in both axes, and left is width/6 across and one
        // tile minus height/6 down.
        Point right = new Point(
            flagPos.x + BoxSprite.tileSize - HealthSprite.width / 6,
            flagPos.y + HealthSprite.height / 6
        );
        Point bottomRight = new Point(
            flagPos.x + BoxSprite.tileSize -
            HealthSprite.width / 6,
                flagPos.y + BoxSprite.tileSize - HealthSprite.height / 6
        );
        Point left = new Point( flagPos.x + HealthSprite.width / 6,
            flagPos.y + BoxSprite.tileSize - HealthSprite.height / 6
        );
        healthPacks.add(new HealthSprite(flagPos, new Rectangle(new Point[] {
                        flagPos, right, bottomRight,
                    left
                },
                HealthSprite.width, HealthSprite.height
            ),world
        ));

        items.add(healthPacks.get(0));
        // The second pack repeats the same corner layout at the map's second flag point, so a map
        // with fewer than two points fails here.
        flagPos = MapData.getFlags(this.world.mapName).get(1);
        right = new Point (
            flagPos.x + BoxSprite.tileSize - HealthSprite.width / 6,
                flagPos.y + HealthSprite.height / 6
        );
        bottomRight = new Point(
            flagPos.x + BoxSprite.tileSize -
            HealthSprite.width / 6,
                flagPos.y + BoxSprite.tileSize - HealthSprite.height / 6
        );
        left = new Point (
            flagPos.x + HealthSprite.width / 6,
                flagPos.y + BoxSprite.tileSize - HealthSprite.height / 6
        );
        healthPacks.add(new HealthSprite(flagPos, new Rectangle(new Point[] {
                        flagPos,
                        right,
                        bottomRight, left
                    },
                HealthSprite.width, HealthSprite.height
            ),world
        ));

        items.add(healthPacks.get(1));
    }

    public void
    addScore(int team, double amount)
    {
        if(team == 0)
        {
            blueScore += amount;
            // A win is recorded only when the score equals targetScore exactly and winTime is
            // still 0, so the first team to land on the target keeps it. For example, with a
            // target of 3 and steps of 1, the third point sets winTime and winner. Team numbers
            // other than 0 or 1 change nothing.
            if(blueScore == targetScore && winTime == 0)
            {
                winTime = System.currentTimeMillis();
                winner = "Blue Team";
            }
        } else if(team == 1)
        {
            greenScore += amount;
            if(greenScore == targetScore && winTime == 0)
            {
                winTime = System.currentTimeMillis();
                winner = "Green Team";
            }
        }
    }

    public ArrayList<BaseSprite>
    getItems()
    {
        return items;
    }

    public abstract boolean
    isCapturable(Unit unit);

    public abstract void
    resolveCapture(Unit captured, Unit capturer);
    public abstract void
    update();
}
