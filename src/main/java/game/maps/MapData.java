/*
 * Builds and caches the static layout data for three named maps, "warehouse", "polaris" and
 * "forts": block tiles, an expanded tile map, flag points, zone rectangles and wall points. Each
 * load method lists its tiles through createTile and packs them into a 17 by 28 grid with
 * buildTileGrid. expandTileMap then widens that grid into a 56 by 34 map framed by a border of one
 * shared placeholder tile. The getters build their lists on the first call and keep them in static
 * fields, so later calls return the same objects. Map names are compared with equals, so a null
 * name throws. An unknown name falls back to warehouse data, except in getWalls, which ends the
 * process.
 */
package game.maps;

import common.util.BlockData;
import app.geometry.CollisionUtil;
import app.geometry.Point;
import app.geometry.Rectangle;
import app.game.classes.Unit;
import java.util.ArrayList;

/**
 * Every member is static, so this data is shared by the whole program and is filled in either on
 * first request or by the load methods.
 */
public class MapData {
    /**
     * Warehouse grid of 17 rows by 28 columns, indexed [row][col], where each cell covered by a
     * tile points at that tile; set by loadWarehouseMap.
     */
    public static BoxSprite[][] warehouseBlocks;
    /**
     * Tiles in the order loadWarehouseMap adds them; that order decides which tile wins where
     * footprints overlap in the grid.
     */
    public static ArrayList<BoxSprite> warehouseTiles;
    /**
     * Expanded warehouse map of 56 by 34 cells, indexed [x][y], returned by getTileMap.
     */
    public static BoxSprite[][] warehouseTileMap;
    /**
     * spawnPoints is the single list that getSpawnPoints returns for every map; warehouseFlags is
     * filled by getWarehouseFlags.
     */
    public static ArrayList<Point> spawnPoints, warehouseFlags;
    public static ArrayList<Rectangle> warehouseZones;
    public static ArrayList<Point> warehouseWalls;

    /**
     * These mirror the warehouse fields and are filled by loadPolarisMap, getFlags,
     * getPolarisZones and getWalls.
     */
    public static BoxSprite[][] polarisBlocks;
    public static ArrayList<BoxSprite> polarisTiles;
    public static BoxSprite[][] polarisTileMap;
    public static ArrayList<Point> polarisSpawnPoints, polarisFlags;
    public static ArrayList<Rectangle> polarisZones;
    public static ArrayList<Point> polarisWalls;

    public static ArrayList<Point> fortsSpawnPoints;

    /**
     * These mirror the warehouse fields and are filled by loadFortsMap, getFlags, getFortsZones
     * and getWalls.
     */
    public static BoxSprite[][] fortsBlocks;
    public static ArrayList<BoxSprite> fortsTiles;
    public static BoxSprite[][] fortsTileMap;
    public static ArrayList<Point> fortsFlags;
    public static ArrayList<Rectangle> fortsZones;
    public static ArrayList<Point> fortsWalls;

    /**
     * Stamps each occupied cell of the 17 by 28 block grid onto a 3 by 3 patch of a 56 by 34 map,
     * starting at twice the cell's column and twice its row. Neighbouring patches therefore share
     * one line. The result is indexed [x][y], column first, unlike the [row][col] input. blocks
     * must have at least one row. A null cell writes nothing, but a neighbour's patch can still
     * cover part of its area.
     */
    public static BoxSprite[][] expandTileMap(BoxSprite[][] blocks) {
        // These sizes follow from the 17 by 28 input: 28 columns reach 2*27+3 = 57 lines and 17
        // rows reach 2*16+3 = 35, so the guard below drops the last line of the patches in the
        // final column and the final row.
        BoxSprite[][] newBlocks = new BoxSprite[56][34];

        // transposed is the transpose of blocks, so transposed[y][x] and blocks[x][y] below refer to the same
        // cell.
        BoxSprite[][] transposed = new BoxSprite[blocks[0].length][blocks.length];
        for (int x = 0; x < blocks.length; x++) {
            for (int y = 0; y < blocks[0].length; y++) {
                transposed[y][x] = blocks[x][y];
            }
        }
        // transposed[0].length equals blocks.length, so the outer loop runs over rows and the
        // inner loop over columns: x is a row index and y a column index here. Where patches
        // overlap, the cell handled later in this order overwrites the shared line.
        for (int x = 0; x < transposed[0].length; x++) {
            for (int y = 0; y < transposed.length; y++) {
                if (blocks[x][y] != null) {
                    for (int newX = 0; newX < 3; newX++) {
                        for (int newY = 0; newY < 3; newY++) {
                            // Example: the forts tile at row 3, column 6 fills first index 12..14
                            // and second index 6..8 of newBlocks.
                            int finalX = x * 2 + newX;
                            int finalY = y * 2 + newY;
                            // finalX is checked against 34 and finalY against 56 because newBlocks
                            // is [56][34]; a patch that reaches past the edge is clipped instead
                            // of throwing.
                            if (finalX < newBlocks[0].length && finalY < newBlocks.length) {
                                // Only the reference is stored. The level-2 warehouse tile at row
                                // 4, column 18 covers four grid cells, so the same object fills
                                // first index 36..40 and second index 8..12.
                                newBlocks[finalY][finalX] = transposed[y][x];
                            }
                        }
                    }
                }
            }
        }

        // One placeholder object, created at (Double.MAX_VALUE, Double.MAX_VALUE) with level 1, is
        // shared by every border cell of this call; each call makes a new one.
        BoxSprite invisTile = new BoxSprite(new Point(Double.MAX_VALUE, Double.MAX_VALUE), 1);

        // The border width comes from the ratio of Unit.TILE_SIZE to half of BoxSprite.tileSize.
        // Changing either constant changes how many outer lines are overwritten.
        int invisAreaSize = (int)CollisionUtil.snapToNearest(Unit.TILE_SIZE/(BoxSprite.tileSize/2), Unit.TILE_SIZE/(BoxSprite.tileSize/2), Unit.TILE_SIZE/(BoxSprite.tileSize/2)+1);
        // These four loops run after the stamping, so they replace any tile that reached the edge
        // lines. On each axis the low edge gets invisAreaSize+1 lines and the high edge gets
        // invisAreaSize lines. For example, with invisAreaSize 2 the second index is overwritten
        // at 0..2 and 32..33. invisAreaSize must stay below 34, or these loops index outside
        // newBlocks.
        for (int y = 0; y < invisAreaSize+1; y++) {
            for (int x = 0; x < newBlocks.length; x++) {
                newBlocks[x][y] = invisTile;
            }
        }
        // High edge of the second index: from 34-invisAreaSize up to 33, across the whole first
        // index.
        for (int y = newBlocks[0].length-invisAreaSize; y < newBlocks[0].length; y++) {
            for (int x = 0; x < newBlocks.length; x++) {
                newBlocks[x][y] = invisTile;
            }
        }
        // Low edge of the first index, 0..invisAreaSize, across the whole second index.
        for (int x = 0; x < invisAreaSize+1; x++) {
            for (int y = 0; y < newBlocks[0].length; y++) {
                newBlocks[x][y] = invisTile;
            }
        }
        // High edge of the first index, from 56-invisAreaSize up to 55.
        for (int x = newBlocks.length-invisAreaSize; x < newBlocks.length; x++) {
            for (int y = 0; y < newBlocks[0].length; y++) {
                newBlocks[x][y] = invisTile;
            }
        }

        // Border cells hold the placeholder, and cells that no patch reached stay null.
        return newBlocks;
    }

    /**
     * Two zones, each 3 by 3 tiles, built on the first call: one from the origin and one from
     * column 25, row 14. 25+3 = 28 and 14+3 = 17 match the column and row counts of the block
     * grid. The same list object is returned afterwards, so changes a caller makes persist.
     */
    public static ArrayList<Rectangle> getPolarisZones() {
        if (polarisZones ==null) {
            polarisZones = new ArrayList<>();
            polarisZones.add(new Rectangle(new Point(0, 0), BoxSprite.tileSize * 3, BoxSprite.tileSize * 3));
            polarisZones.add(new Rectangle(new Point(BoxSprite.tileSize * 25, BoxSprite.tileSize * 14), BoxSprite.tileSize * 3, BoxSprite.tileSize * 3));
        }
        return polarisZones;
    }

    /**
     * Returns the two flag points for the named map. The polaris and forts lists are built and
     * cached on first use, and warehouse is delegated to getWarehouseFlags. Each point is a tile
     * corner (column times tileSize for x, row times tileSize for y) shifted by a sixth of
     * HealthSprite's width and height.
     */
    public static ArrayList<Point> getFlags(String mapName) {
        if (mapName.equals("warehouse")) {
            return getWarehouseFlags();
        }
        if (mapName.equals("polaris")) {
            if (polarisFlags == null) {
                polarisFlags = new ArrayList<>();
                // Example: the first polaris flag is at column 11, row 15, so x = 11*tileSize +
                // width/6 and y = 15*tileSize + height/6.
                polarisFlags.add(new Point(BoxSprite.tileSize * 11 + HealthSprite.width/6, BoxSprite.tileSize * 15 + HealthSprite.height/6));
                polarisFlags.add(new Point(BoxSprite.tileSize * 16 + HealthSprite.width/6, BoxSprite.tileSize * 1 + HealthSprite.height/6));
            }
            return polarisFlags;
        }
        if (mapName.equals("forts")) {
            if (fortsFlags == null) {
                fortsFlags = new ArrayList<>();
                fortsFlags.add(new Point(BoxSprite.tileSize * 0 + HealthSprite.width/6, BoxSprite.tileSize * 15 + HealthSprite.height/6));
                fortsFlags.add(new Point(BoxSprite.tileSize * 27 + HealthSprite.width/6, BoxSprite.tileSize * 1 + HealthSprite.height/6));
            }
            return fortsFlags;
        }
        // An unrecognised name is reported on standard output, and the warehouse flags are
        // returned in its place.
        System.out.println("Can't return flags for the map called " + mapName);
        return getWarehouseFlags();
    }

    /**
     * Returns the wall points for the named map, built on the first call with BlockData.addPoint
     * and then cached. The first value of every pair lies within 0..55 and the second within
     * 0..33, the same ranges as the first and second index of the expanded tile map.
     */
    public static ArrayList<Point> getWalls(String mapName) {
        if (mapName.equals("warehouse")) {
            if (warehouseWalls == null) {
                warehouseWalls = new ArrayList<>();
                BlockData.addPoint(14.0, 8.0, warehouseWalls);
                BlockData.addPoint(14.0, 1.0, warehouseWalls);
                BlockData.addPoint(22.0, 7.0, warehouseWalls);
                BlockData.addPoint(27.0, 13.0, warehouseWalls);
                BlockData.addPoint(48.0, 10.0, warehouseWalls);
                BlockData.addPoint(55.0, 10.0, warehouseWalls);
                BlockData.addPoint(53.0, 23.0, warehouseWalls);
                BlockData.addPoint(49.0, 23.0, warehouseWalls);
                BlockData.addPoint(3.0, 9.0, warehouseWalls);
                BlockData.addPoint(9.0, 25.0, warehouseWalls);
                BlockData.addPoint(20.0, 33.0, warehouseWalls);
                BlockData.addPoint(33.0, 31.0, warehouseWalls);
                BlockData.addPoint(39.0, 28.0, warehouseWalls);
                BlockData.addPoint(17.0, 27.0, warehouseWalls);
                BlockData.addPoint(18.0, 19.0, warehouseWalls);
                BlockData.addPoint(35.0, 11.0, warehouseWalls);
                BlockData.addPoint(44.0, 14.0, warehouseWalls);
                BlockData.addPoint(45.0, 20.0, warehouseWalls);
                BlockData.addPoint(45.0, 28.0, warehouseWalls);
                BlockData.addPoint(39.0, 22.0, warehouseWalls);
                BlockData.addPoint(33.0, 25.0, warehouseWalls);
                BlockData.addPoint(42.0, 25.0, warehouseWalls);
                BlockData.addPoint(43.0, 3.0, warehouseWalls);
                BlockData.addPoint(29.0, 20.0, warehouseWalls);
                BlockData.addPoint(9.0, 11.0, warehouseWalls);
                BlockData.addPoint(6.0, 25.0, warehouseWalls);
                BlockData.addPoint(11.0, 25.0, warehouseWalls);
                BlockData.addPoint(21.0, 15.0, warehouseWalls);
                BlockData.addPoint(40.0, 17.0, warehouseWalls);
            }
            return warehouseWalls;
        }
        if (mapName.equals("polaris")) {
            if (polarisWalls == null) {
                polarisWalls = new ArrayList<>();
                BlockData.addPoint(8.0, 9.0, polarisWalls);
                BlockData.addPoint(1.0, 9.0, polarisWalls);
                BlockData.addPoint(7.0, 17.0, polarisWalls);
                BlockData.addPoint(4.0, 20.0, polarisWalls);
                BlockData.addPoint(2.0, 23.0, polarisWalls);
                BlockData.addPoint(9.0, 22.0, polarisWalls);
                BlockData.addPoint(14.0, 24.0, polarisWalls);
                BlockData.addPoint(6.0, 25.0, polarisWalls);
                BlockData.addPoint(16.0, 20.0, polarisWalls);
                BlockData.addPoint(20.0, 24.0, polarisWalls);
                BlockData.addPoint(32.0, 25.0, polarisWalls);
                BlockData.addPoint(32.0, 29.0, polarisWalls);
                BlockData.addPoint(41.0, 32.0, polarisWalls);
                BlockData.addPoint(40.0, 24.0, polarisWalls);
                BlockData.addPoint(46.0, 30.0, polarisWalls);
                BlockData.addPoint(48.0, 25.0, polarisWalls);
                BlockData.addPoint(55.0, 25.0, polarisWalls);
                BlockData.addPoint(52.0, 21.0, polarisWalls);
                BlockData.addPoint(11.0, 12.0, polarisWalls);
                BlockData.addPoint(11.0, 4.0, polarisWalls);
                BlockData.addPoint(18.0, 15.0, polarisWalls);
                BlockData.addPoint(40.0, 14.0, polarisWalls);
                BlockData.addPoint(31.0, 15.0, polarisWalls);
                BlockData.addPoint(42.0, 10.0, polarisWalls);
                BlockData.addPoint(36.0, 10.0, polarisWalls);
                BlockData.addPoint(54.0, 11.0, polarisWalls);
                BlockData.addPoint(15.0, 2.0, polarisWalls);
                BlockData.addPoint(28.0, 17.0, polarisWalls);
                BlockData.addPoint(16.0, 10.0, polarisWalls);
                BlockData.addPoint(22.0, 8.0, polarisWalls);
                BlockData.addPoint(22.0, 4.0, polarisWalls);
                BlockData.addPoint(28.0, 11.0, polarisWalls);
                BlockData.addPoint(34.0, 18.0, polarisWalls);
                BlockData.addPoint(45.0, 22.0, polarisWalls);
                BlockData.addPoint(22.0, 17.0, polarisWalls);
                BlockData.addPoint(47.0, 12.0, polarisWalls);
            }
            return polarisWalls;
        }
        if (mapName.equals("forts")) {
            if (fortsWalls == null) {
                fortsWalls = new ArrayList<>();
                BlockData.addPoint(2.0, 17.0, fortsWalls);
                BlockData.addPoint(6.0, 28.0, fortsWalls);
                BlockData.addPoint(18.0, 17.0, fortsWalls);
                BlockData.addPoint(20.0, 6.0, fortsWalls);
                BlockData.addPoint(25.0, 4.0, fortsWalls);
                BlockData.addPoint(27.0, 1.0, fortsWalls);
                BlockData.addPoint(29.0, 10.0, fortsWalls);
                BlockData.addPoint(39.0, 4.0, fortsWalls);
                BlockData.addPoint(38.0, 17.0, fortsWalls);
                BlockData.addPoint(50.0, 6.0, fortsWalls);
                BlockData.addPoint(30.0, 23.0, fortsWalls);
                BlockData.addPoint(26.0, 14.0, fortsWalls);
                BlockData.addPoint(4.0, 25.0, fortsWalls);
                BlockData.addPoint(15.0, 29.0, fortsWalls);
                BlockData.addPoint(15.0, 33.0, fortsWalls);
                BlockData.addPoint(25.0, 30.0, fortsWalls);
                BlockData.addPoint(26.0, 25.0, fortsWalls);
                BlockData.addPoint(33.0, 26.0, fortsWalls);
                BlockData.addPoint(33.0, 32.0, fortsWalls);
                BlockData.addPoint(36.0, 28.0, fortsWalls);
                BlockData.addPoint(35.0, 22.0, fortsWalls);
                BlockData.addPoint(7.0, 10.0, fortsWalls);
                BlockData.addPoint(29.0, 6.0, fortsWalls);
                BlockData.addPoint(23.0, 11.0, fortsWalls);
                BlockData.addPoint(35.0, 9.0, fortsWalls);
                BlockData.addPoint(28.0, 17.0, fortsWalls);
                BlockData.addPoint(32.0, 20.0, fortsWalls);
                BlockData.addPoint(13.0, 3.0, fortsWalls);
                BlockData.addPoint(54.0, 17.0, fortsWalls);
                BlockData.addPoint(34.0, 16.0, fortsWalls);
                BlockData.addPoint(34.0, 18.0, fortsWalls);
                BlockData.addPoint(22.0, 16.0, fortsWalls);
                BlockData.addPoint(22.0, 18.0, fortsWalls);
                BlockData.addPoint(7.0, 24.0, fortsWalls);
                BlockData.addPoint(4.0, 9.0, fortsWalls);
                BlockData.addPoint(49.0, 10.0, fortsWalls);
                BlockData.addPoint(31.0, 13.0, fortsWalls);
                BlockData.addPoint(43.0, 31.0, fortsWalls);
                BlockData.addPoint(49.0, 24.0, fortsWalls);
                BlockData.addPoint(26.0, 20.0, fortsWalls);
                BlockData.addPoint(29.0, 28.0, fortsWalls);
                BlockData.addPoint(21.0, 27.0, fortsWalls);
                BlockData.addPoint(25.0, 8.0, fortsWalls);
                BlockData.addPoint(9.0, 22.0, fortsWalls);
                BlockData.addPoint(9.0, 12.0, fortsWalls);
                BlockData.addPoint(47.0, 22.0, fortsWalls);
                BlockData.addPoint(47.0, 12.0, fortsWalls);
                BlockData.addPoint(53.0, 25.0, fortsWalls);
                BlockData.addPoint(52.0, 9.0, fortsWalls);
                BlockData.addPoint(45.0, 4.0, fortsWalls);
            }
            return fortsWalls;
        }
        // Unlike getFlags and getTileMap, an unknown name here ends the process with status 1
        // after the message.
        System.out.println("Can't return flags for the map called " + mapName);
        System.exit(1);
        // System.exit does not return normally, so this line is reached only if the exit call
        // fails; it also gives the method the return statement it needs to compile.
        return getWarehouseFlags();
    }

    /**
     * Two zones, each 3 by 3 tiles, built on the first call: one from column 0, row 14 and one
     * from column 25, row 0. They sit at opposite corners of the 28 by 17 tile area.
     */
    public static ArrayList<Rectangle> getFortsZones() {
        if (fortsZones==null) {
            fortsZones = new ArrayList<>();
            fortsZones.add(new Rectangle(new Point(0, BoxSprite.tileSize * 14), BoxSprite.tileSize * 3, BoxSprite.tileSize * 3));
            fortsZones.add(new Rectangle(new Point(BoxSprite.tileSize * 25, 0), BoxSprite.tileSize * 3, BoxSprite.tileSize * 3));
        }
        return fortsZones;
    }

    /**
     * Loads the named map on its first request, which also sets that map's tile list and block
     * grid, and returns the cached expanded map after that. An unknown name prints a message and
     * yields the warehouse map, loading it if needed.
     */
    public static BoxSprite[][] getTileMap(String mapName) {
        if (mapName.equals("warehouse")) {
            if (warehouseTileMap == null) {
                loadWarehouseMap();
            }
            return warehouseTileMap;
        }
        if (mapName.equals("polaris")) {
            if (polarisTileMap == null) {
                loadPolarisMap();
            }
            return polarisTileMap;
        }
        if (mapName.equals("forts")) {
            if (fortsTileMap == null) {
                loadFortsMap();
            }
            return fortsTileMap;
        }
        System.out.println("Can't return tile map for the map called " + mapName);
        if (warehouseTileMap == null) {
            loadWarehouseMap();
        }
        return warehouseTileMap;
    }

    /**
     * Takes no map name, so every map gets the same list. Its two points share the second value
     * 17, and their first values satisfy 5 + 51 = 56, the width of the expanded map's first index.
     */
    public static ArrayList<Point> getSpawnPoints() {
        if (spawnPoints ==null) {
            spawnPoints = new ArrayList<>();
            BlockData.addPoint(5.0, 17.0, spawnPoints);
            BlockData.addPoint(51.0, 17.0, spawnPoints);
        }
        return spawnPoints;
    }

    /**
     * Built on the first call from tile corners at column 21, row 2 and column 3, row 16, shifted
     * like the other maps' flags; getFlags also falls back to this list.
     */
    public static ArrayList<Point> getWarehouseFlags() {
        if (warehouseFlags == null) {
            warehouseFlags = new ArrayList<>();
            warehouseFlags.add(new Point(BoxSprite.tileSize * 21 + HealthSprite.width/6, BoxSprite.tileSize * 2 + HealthSprite.height/6));
            warehouseFlags.add(new Point(BoxSprite.tileSize * 3 + HealthSprite.width/6, BoxSprite.tileSize * 16 + HealthSprite.height/6));
        }
        return warehouseFlags;
    }

    /**
     * Holds the same rectangles as getPolarisZones but in a separate list, so changing one list
     * leaves the other alone.
     */
    public static ArrayList<Rectangle> getWarehouseZones() {
        if (warehouseZones == null) {
            warehouseZones = new ArrayList<>();
            warehouseZones.add(new Rectangle(new Point(0, 0), BoxSprite.tileSize * 3, BoxSprite.tileSize * 3));
            warehouseZones.add(new Rectangle(new Point(BoxSprite.tileSize * 25, BoxSprite.tileSize * 14), BoxSprite.tileSize * 3, BoxSprite.tileSize * 3));
        }
        return warehouseZones;
    }

    /**
     * The tileGrid argument is replaced by a new array, so callers must use the returned grid.
     * Every cell a tile covers holds a reference to that same BoxSprite object.
     */
    public static BoxSprite[][] buildTileGrid (ArrayList<BoxSprite> tiles, BoxSprite[][] tileGrid) {
	    // The grid has 17 rows by 28 columns. A tile whose footprint reaches row 17 or column 28
	    // throws ArrayIndexOutOfBoundsException, and so does a tile created with a negative row or
	    // column.
	    tileGrid = new BoxSprite[17][28];
        for (BoxSprite t : tiles) {
            // Row and column are recovered by dividing the first polygon corner by tileSize. This
            // only matches the createTile arguments if that corner is the point given to the BoxSprite
            // constructor.
            int rowIndex = (int) ((t.polygon.corners[0].y) / BoxSprite.tileSize);
            int colIndex = (int) ((t.polygon.corners[0].x) / BoxSprite.tileSize);
            // A tile of level n marks an n by n square from its corner. For example, the polaris
            // tile at row 13, column 7 with level 4 fills rows 13..16 and columns 7..10, ending
            // exactly at the last row. A level of 0 or less marks nothing.
            for (int r = 0; r < t.level; r++) {
                for (int c = 0; c < t.level; c++) {
                    // Where footprints overlap, a later tile in the list overwrites an earlier
                    // one.
                    tileGrid[rowIndex + r][colIndex + c] = t;
                }
            }
        }
	    return tileGrid;
    }

    /**
     * Takes the row before the column but builds the point as (col*tileSize, row*tileSize);
     * buildTileGrid divides by tileSize to recover the cell.
     */
    public static BoxSprite createTile(int row, int col, int level) {
        return new BoxSprite(new Point(col * BoxSprite.tileSize, row * BoxSprite.tileSize), level);
    }

    /**
     * Rebuilds all three forts structures on each call, replacing the previous ones. The grid must
     * exist before expandTileMap reads it. The tiles in both the grid and the expanded map are the
     * same objects held in fortsTiles.
     */
    public static void loadFortsMap() {
        fortsTiles = new ArrayList<>();
        fortsTiles.add(createTile(0, 19, 1));

        fortsTiles.add(createTile(1, 13, 1));

        fortsTiles.add(createTile(2, 11, 1));
        fortsTiles.add(createTile(2, 26, 1));
        fortsTiles.add(createTile(2, 27, 1));

        fortsTiles.add(createTile(3, 4, 1));
        fortsTiles.add(createTile(3, 5, 1));
        // This level-3 tile fills rows 3..5 and columns 6..8 of the block grid.
        fortsTiles.add(createTile(3, 6, 3));
        fortsTiles.add(createTile(3, 19, 3));
        fortsTiles.add(createTile(3, 22, 1));
        fortsTiles.add(createTile(3, 23, 1));

        fortsTiles.add(createTile(4, 15, 1));

        fortsTiles.add(createTile(5, 13, 1));

        fortsTiles.add(createTile(6, 2, 1));
        fortsTiles.add(createTile(6, 8, 2));
        fortsTiles.add(createTile(6, 18, 2));
        fortsTiles.add(createTile(6, 25, 1));

        fortsTiles.add(createTile(7, 2, 1));
        fortsTiles.add(createTile(7, 25, 1));

        fortsTiles.add(createTile(8, 2, 1));
        fortsTiles.add(createTile(8, 12, 1));
        fortsTiles.add(createTile(8, 15, 1));
        fortsTiles.add(createTile(8, 25, 1));

        fortsTiles.add(createTile(9, 2, 1));
        fortsTiles.add(createTile(9, 8, 2));
        fortsTiles.add(createTile(9, 18, 2));
        fortsTiles.add(createTile(9, 25, 1));

        fortsTiles.add(createTile(10, 2, 1));
        fortsTiles.add(createTile(10, 25, 1));

        fortsTiles.add(createTile(11, 6, 3));
        fortsTiles.add(createTile(11, 13, 1));
        fortsTiles.add(createTile(11, 16, 1));
        fortsTiles.add(createTile(11, 19, 3));

        // Row 12 has no entries of its own; the level-3 tiles at row 11 already cover it in
        // columns 6..8 and 19..21.
        fortsTiles.add(createTile(13, 4, 1));
        fortsTiles.add(createTile(13, 5, 1));
        fortsTiles.add(createTile(13, 12, 1));
        fortsTiles.add(createTile(13, 22, 1));
        fortsTiles.add(createTile(13, 23, 1));

        fortsTiles.add(createTile(14, 0, 1));
        fortsTiles.add(createTile(14, 1, 1));
        fortsTiles.add(createTile(14, 16, 1));

        fortsTiles.add(createTile(15, 7, 1));

        fortsTiles.add(createTile(16, 12, 1));

        //set up block grid
        fortsBlocks = buildTileGrid(fortsTiles, fortsBlocks);

        //double size of tile map
        fortsTileMap = expandTileMap(fortsBlocks);
    }

    /**
     * Follows the same steps as loadFortsMap. Some entries are out of row order, which matters
     * only in buildTileGrid where footprints overlap.
     */
    public static void loadPolarisMap() {
        polarisTiles = new ArrayList<>();
        polarisTiles.add(createTile(0, 0, 1));
        polarisTiles.add(createTile(0, 1, 1));
        polarisTiles.add(createTile(1, 0, 1));
        polarisTiles.add(createTile(0, 5, 1));
        // This level-4 tile covers rows 0..3 and columns 17..20.
        polarisTiles.add(createTile(0, 17, 4));

        polarisTiles.add(createTile(2, 7, 1));
        polarisTiles.add(createTile(2, 16, 1));

        polarisTiles.add(createTile(3, 5, 2));
        polarisTiles.add(createTile(3, 15, 1));

        polarisTiles.add(createTile(4, 1, 1));
        polarisTiles.add(createTile(4, 2, 1));

        polarisTiles.add(createTile(5, 9, 1));
        polarisTiles.add(createTile(5, 10, 1));
        polarisTiles.add(createTile(5, 24, 1));
        polarisTiles.add(createTile(5, 25, 1));

        polarisTiles.add(createTile(6, 11, 1));
        polarisTiles.add(createTile(6, 17, 2));
        polarisTiles.add(createTile(6, 21, 2));

        polarisTiles.add(createTile(7, 0, 1));
        polarisTiles.add(createTile(7, 5, 1));
        polarisTiles.add(createTile(7, 12, 1));
        polarisTiles.add(createTile(7, 13, 1));

        // These tiles sit in rows 15 and 16 at columns 26 and 27, the last columns of the grid.
        polarisTiles.add(createTile(15, 27, 1));
        polarisTiles.add(createTile(16, 26, 1));
        polarisTiles.add(createTile(16, 27, 1));

        polarisTiles.add(createTile(8, 1, 1));
        polarisTiles.add(createTile(8, 5, 1));
        polarisTiles.add(createTile(8, 22, 1));
        polarisTiles.add(createTile(8, 27, 1));

        polarisTiles.add(createTile(9, 5, 2));
        polarisTiles.add(createTile(9, 9, 2));
        polarisTiles.add(createTile(9, 14, 1));
        polarisTiles.add(createTile(9, 15, 1));
        polarisTiles.add(createTile(9, 22, 1));
        polarisTiles.add(createTile(9, 27, 1));

        polarisTiles.add(createTile(11, 2, 1));
        polarisTiles.add(createTile(11, 3, 1));

        polarisTiles.add(createTile(10, 16, 1));

        polarisTiles.add(createTile(11, 17, 1));
        polarisTiles.add(createTile(11, 18, 1));

        polarisTiles.add(createTile(12, 21, 2));
        polarisTiles.add(createTile(12, 25, 1));
        polarisTiles.add(createTile(12, 26, 1));

        polarisTiles.add(createTile(13, 7, 4));
        polarisTiles.add(createTile(13, 12, 1));

        polarisTiles.add(createTile(14, 11, 1));
        polarisTiles.add(createTile(14, 20, 1));

        polarisTiles.add(createTile(16, 22, 1));

        //set up block grid
        polarisBlocks = buildTileGrid(polarisTiles, polarisBlocks);

        //double size of tile map
        polarisTileMap = expandTileMap(polarisBlocks);
    }

    /**
     * Follows the same steps for the warehouse fields. getTileMap calls it on the first request
     * for "warehouse" or for any unknown name.
     */
    public static void loadWarehouseMap () {
        warehouseTiles = new ArrayList<>();
        warehouseTiles.add(createTile(0, 10, 1));
        // This level-2 tile covers columns 26 and 27, the last two of the 28, in rows 0 and 1.
        warehouseTiles.add(createTile(0, 26, 2));

        warehouseTiles.add(createTile(1, 6, 2));

        warehouseTiles.add(createTile(2, 3, 1));
        warehouseTiles.add(createTile(2, 20, 1));
        warehouseTiles.add(createTile(2, 22, 1));

        warehouseTiles.add(createTile(3, 1, 1));
        warehouseTiles.add(createTile(3, 14, 1));
        // This level-3 tile covers rows 3..5 and columns 20..22, just below the level-1 tiles at
        // row 2 in columns 20 and 22.
        warehouseTiles.add(createTile(3, 20, 3));

        warehouseTiles.add(createTile(4, 13, 1));
        warehouseTiles.add(createTile(4, 14, 1));
        warehouseTiles.add(createTile(4, 15, 1));
        warehouseTiles.add(createTile(4, 16, 1));
        warehouseTiles.add(createTile(4, 18, 2));
        warehouseTiles.add(createTile(4, 25, 2));

        warehouseTiles.add(createTile(5, 0, 1));
        warehouseTiles.add(createTile(5, 2, 1));
        warehouseTiles.add(createTile(5, 6, 2));
        warehouseTiles.add(createTile(5, 11, 2));

        warehouseTiles.add(createTile(6, 0, 1));
        warehouseTiles.add(createTile(6, 14, 3));

        warehouseTiles.add(createTile(7, 8, 2));

        warehouseTiles.add(createTile(8, 11, 1));
        warehouseTiles.add(createTile(8, 12, 1));
        warehouseTiles.add(createTile(8, 13, 1));
        warehouseTiles.add(createTile(8, 17, 2));
        warehouseTiles.add(createTile(8, 21, 1));
        warehouseTiles.add(createTile(8, 22, 1));

        warehouseTiles.add(createTile(10, 6, 3));
        warehouseTiles.add(createTile(10, 27, 1));

        warehouseTiles.add(createTile(11, 0, 2));
        warehouseTiles.add(createTile(11, 4, 1));
        warehouseTiles.add(createTile(11, 14, 1));
        warehouseTiles.add(createTile(11, 22, 2));
        warehouseTiles.add(createTile(11, 25, 1));

        warehouseTiles.add(createTile(12, 19, 1));

        warehouseTiles.add(createTile(13, 4, 1));
        warehouseTiles.add(createTile(13, 27, 1));

        warehouseTiles.add(createTile(14, 9, 2));
        warehouseTiles.add(createTile(14, 16, 1));

        warehouseTiles.add(createTile(15, 1, 2));
        warehouseTiles.add(createTile(15, 13, 1));
        warehouseTiles.add(createTile(15, 19, 2));
        warehouseTiles.add(createTile(15, 24, 1));

        // Row 16 is the last row of the 17-row grid; its patch in expandTileMap runs from second
        // index 32 to 34 and is clipped at 33.
        warehouseTiles.add(createTile(16, 14, 1));

        //set up block grid
        warehouseBlocks = buildTileGrid(warehouseTiles, warehouseBlocks);

        //double size of tile map
        warehouseTileMap = expandTileMap(warehouseBlocks);
    }     
}
