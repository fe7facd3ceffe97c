/*
 * Square crate of level tiles per side that serves as map collision and scenery. The constructor
 * places corners in order origin, right, diagonal, top, wraps them in a Rectangle, then chooses an
 * image name from the map name and level and decodes the bitmap into the Assets cache only if that
 * name is absent. Every box with the same name shares one Bitmap; rendering uses the origin with
 * zero angle and no mirroring.
 */
package game.maps;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import app.AppResources;
import app.geometry.Point;
import app.geometry.Rectangle;
import app.graphics.Assets;
import app.graphics.Renderable;

public class BoxSprite implements Renderable {
    public Point origin, rightPoint, diagonalPoint, topPoint;
    /**
     * Shared tile size in pixels; it must be set before boxes are built, and other sprite classes
     * read it in static initialisers, so its value when they load fixes their sizes.
     */
    public static int tileSize;
    public Rectangle polygon;

    public int level;
    public Bitmap image;
    public Matrix transform;

    public BoxSprite(Point origin, int level) {
        super();
        this.origin = origin;
        // Side is tileSize * level; e.g. tileSize 64, level 2, origin (0,0) gives (128,0),
        // (128,128) and (0,128).
        rightPoint = new Point(origin.x + tileSize*level, origin.y);
        diagonalPoint = new Point(origin.x + tileSize*level, origin.y + tileSize * level);
        topPoint = new Point(origin.x, origin.y + tileSize * level);
        polygon = new Rectangle(new Point[] {origin, rightPoint, diagonalPoint, topPoint}, tileSize, tileSize);
        this.level = level;

        // Load corresponding image
        transform = new Matrix();
        String imageName;
        // Any map name other than polaris takes the plain box set; mapName must be non-null or the
        // equals call throws.
        if (Assets.mapName.equals("polaris")) {
            if (level == 1) {
                imageName = "smallGreenBox";
                if (Assets.get("smallGreenBox") == null) {
                    Resources resources = Assets.context.getResources();
                    int boxId = Assets.getResourceId("greenbox", AppResources.class);
                    // Green box decoded at one tile square; levels 2 to 4 below use the same
                    // resource at 2, 3 and 4 tiles.
                    Bitmap boxImage = Assets.decodeBitmap(resources, boxId, tileSize, tileSize);
                    Assets.putBitmap("smallGreenBox", boxImage);
                }
            } else if (level == 2) {
                imageName = "medGreenBox";
                if (Assets.get("medGreenBox") == null) {
                    Resources resources = Assets.context.getResources();
                    int boxId = Assets.getResourceId("greenbox", AppResources.class);
                    Bitmap boxImage = Assets.decodeBitmap(resources, boxId, tileSize * 2, tileSize * 2);
                    Assets.putBitmap("medGreenBox", boxImage);
                }
            } else if (level == 3) {
                imageName = "largeGreenBox";
                if (Assets.get("largeGreenBox") == null) {
                    Resources resources = Assets.context.getResources();
                    int boxId = Assets.getResourceId("greenbox", AppResources.class);
                    Bitmap boxImage = Assets.decodeBitmap(resources, boxId,tileSize * 3,tileSize * 3);
                    Assets.putBitmap("largeGreenBox", boxImage);
                }
            } else {
                // Any level not 1, 2 or 3, including 0 or values above 4, uses the four-tile
                // image, while the corners above still scale by the real level.
                imageName = "fourGreenBox";
                if (Assets.get("fourGreenBox") == null) {
                    Resources resources = Assets.context.getResources();
                    int boxId = Assets.getResourceId("greenbox", AppResources.class);
                    Bitmap boxImage = Assets.decodeBitmap(resources, boxId,tileSize * 4,tileSize * 4);
                    Assets.putBitmap("fourGreenBox", boxImage);
                }
            }
        }
        else {
            // Same four cases as the green set, using the plain box resource under separate cache
            // names so both styles can be cached side by side.
            if (level == 1) {
                imageName = "smallBox";
                if (Assets.get("smallBox") == null) {
                    Resources resources = Assets.context.getResources();
                    int boxId = Assets.getResourceId("box", AppResources.class);
                    Bitmap boxImage = Assets.decodeBitmap(resources, boxId, tileSize, tileSize);
                    Assets.putBitmap("smallBox", boxImage);
                }
            } else if (level == 2) {
                imageName = "medBox";
                if (Assets.get("medBox") == null) {
                    Resources resources = Assets.context.getResources();
                    int boxId = Assets.getResourceId("box", AppResources.class);
                    Bitmap boxImage = Assets.decodeBitmap(resources, boxId, tileSize * 2, tileSize * 2);
                    Assets.putBitmap("medBox", boxImage);
                }
            } else if (level == 3) {
                imageName = "largeBox";
                if (Assets.get("largeBox") == null) {
                    Resources resources = Assets.context.getResources();
                    int boxId = Assets.getResourceId("box", AppResources.class);
                    Bitmap boxImage = Assets.decodeBitmap(resources, boxId,tileSize * 3,tileSize * 3);
                    Assets.putBitmap("largeBox", boxImage);
                }
            } else {
                imageName = "fourBox";
                if (Assets.get("fourBox") == null) {
                    Resources resources = Assets.context.getResources();
                    int boxId = Assets.getResourceId("box", AppResources.class);
                    Bitmap boxImage = Assets.decodeBitmap(resources, boxId,tileSize * 4,tileSize * 4);
                    Assets.putBitmap("fourBox", boxImage);
                }
            }
        }
        // Every branch assigns imageName and ensures its bitmap is cached, so this lookup finds
        // it.
        image = Assets.get(imageName);
    }

    @Override
    public Point getPosition() {
        // The origin corner doubles as the draw position.
        return origin;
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
    public Matrix getTransform() {
        return transform;
    }

    @Override
    public Bitmap getImage() {
        return image;
    }
}
