/*
 * Turns a 56 by 34 grid of half-tile cells into the map the path search runs on. A cell is blocked
 * when it lies off the grid, holds a BoxSprite, or falls inside the spawn zone chosen for the
 * mover's team. The static helpers convert between world coordinates and cell indices. toTilePoint
 * and toTileCoord divide by half a tile size, and toWorld multiplies back by half a tile size.
 */
package app.ai.route;

import app.geometry.CollisionUtil;
import app.geometry.Point;
import app.geometry.Rectangle;
import app.game.classes.Unit;
import app.pathfinding.Mover;
import app.pathfinding.PathMap;
import game.maps.BoxSprite;
import game.maps.GameWorld;
import game.maps.MapData;

import java.util.ArrayList;

// Tile-based map the path search runs on

public class NavigationMap implements PathMap {
    /**
     * Indexed [x][y], and a non-null entry blocks that cell. The constructor replaces this array
     * with the one passed in, so the two share their contents.
     */
    public BoxSprite[][] tiles = new BoxSprite[56][34];
    /**
     * UnitNavigator's search sets an entry for every unblocked neighbour it examines; nothing in
     * this class resets it.
     */
    public boolean visited[][];
    public GameWorld level;
    public ArrayList<Rectangle> regions;

    public NavigationMap(GameWorld ld, BoxSprite box[][]) {
        int[][] grid = new int[56][34];
        visited = new boolean[56][34];
        level = ld;
        tiles = box;
        String mapID = level.mapName;
        // The same spawn zones WorldSetupTask gives the world for each map. Unknown map names
        // print a message and use the warehouse zones.
        switch (mapID) {
            case "warehouse":
                regions = MapData.getWarehouseZones();
                break;
            case "polaris":
                regions = MapData.getFortsZones();
                break;
            case "forts":
                regions = MapData.getPolarisZones();
                break;
            default:
                System.out.println("Can't return tile map for the map called " + mapID);
                regions = MapData.getWarehouseZones();
                break;
        }
    }

    /**
     * A world coordinate divided by half a tile size gives the cell. CollisionUtil.snapToNearest then
     * snaps the fraction to floor or floor + 1.
     */
    public static Point toTilePoint(Point wPoint){
        double x = wPoint.x / BoxSprite.tileSize * 2;
        double y = wPoint.y / BoxSprite.tileSize * 2;
        double floorY = (int) y;
        double floorX = (int) x;
        return new Point(CollisionUtil.snapToNearest(x, floorX, floorX + 1), CollisionUtil.snapToNearest(y, floorY, floorY + 1));
    }

    // from tile system to world coords
    public static Point toWorld(Point p, boolean affect) {
        double x = BoxSprite.tileSize * 0.5 * p.x;
        double y = BoxSprite.tileSize * 0.5 * p.y;
        if(affect) {
            p.x = x;
            p.y = y;
            return p;
        }else{
            return new Point(x,y);
        }
    }

    @Override
    public boolean isBlocked(Mover a, int x, int y) {
        // Cells outside 0..55 by 0..33 count as blocked, so neither the lookup below nor the
        // search ever indexes past the arrays.
        if (x < 0 || y < 0 || x >= 56 || y >= 34) {
            return true;
        }

        if (tiles[x][y] != null) {
            return true;
        }

        Unit j;
        // The mover must be a Unit; any other Mover throws ClassCastException here.
        j = (Unit) a;
        
        boolean team = j.team == 0;
        // Team 0 is tested against zone index 1, and every other team against zone index 0.
        Rectangle r = regions.get(team ? 1:0);
        double xInWorldCoords = x * (BoxSprite.tileSize * 0.5);
        double yInWorldCoord = y * (BoxSprite.tileSize * 0.5);
        // The cell's world corner is compared with corners[0] as the minimum and corners[1].x and
        // corners[3].y as the maxima, so the zone is treated as an axis-aligned rectangle with
        // that corner order.
        if(xInWorldCoords >= r.corners[0].x && xInWorldCoords <= r.corners[1].x && yInWorldCoord >= r.corners[0].y && yInWorldCoord <= r.corners[3].y) {
            return true;
        }

        return false;
    }

    /**
     * Does the same conversion as toTilePoint, for one axis only.
     */
    public static double toTileCoord(double wNum) {
        double tile = wNum / BoxSprite.tileSize * 2;
        double floor = (int) tile;
        return CollisionUtil.snapToNearest(tile, floor, floor + 1);
    }

}
