/*
 * An axis-aligned rectangle stored as four corners in the order top-left, top-right, bottom-right,
 * bottom-left, with y growing downward. It also holds four edges that join consecutive corners and
 * close back to the first.
 */
package app.geometry;

public class Rectangle implements Shape {

    public Point[] corners;

    public LineSegment[] edges;

    public double width;
    public double height;

    /**
     * The parameter order is height before width. The edges reuse the corner Point objects, so
     * moving a corner moves its two edges.
     */
    public Rectangle(Point topLeftPoint, double height, double width){
        corners = new Point[4];
        corners[0] = topLeftPoint;
        corners[1] = new Point(topLeftPoint.x+width, topLeftPoint.y);
        corners[2] = new Point(topLeftPoint.x+width, topLeftPoint.y+height);
        corners[3] = new Point(topLeftPoint.x, topLeftPoint.y+height);

        this.height = height;
        this.width = width;

        edges = new LineSegment[4];

        edges[0] = new LineSegment(corners[0], corners[1]);
        edges[1] = new LineSegment(corners[1], corners[2]);
        edges[2] = new LineSegment(corners[2], corners[3]);
        edges[3] = new LineSegment(corners[3], corners[0]);

    }

    /**
     * Takes the corners array and the sizes as given, without checking them against each other;
     * the circle test in CollisionUtil assumes the same corner order as the other constructor.
     */
    public Rectangle(Point[] corners, double height, double width){
        this.corners = corners;

        this.height = height;
        this.width = width;

        edges = new LineSegment[4];

        edges[0] = new LineSegment(corners[0], corners[1]);
        edges[1] = new LineSegment(corners[1], corners[2]);
        edges[2] = new LineSegment(corners[2], corners[3]);
        edges[3] = new LineSegment(corners[3], corners[0]);

    }
}
