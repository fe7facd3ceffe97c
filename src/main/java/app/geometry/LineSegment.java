/*
 * Holds a directed segment as two endpoints, start in points[0] and end in points[1], for the
 * intersection helpers in CollisionUtil. The Point-taking constructor keeps the given objects, so
 * moving one of those points moves the segment.
 */
package app.geometry;

public class LineSegment implements Shape {

    public Point[] points;

    public LineSegment(double x1, double y1, double x2, double y2){
        points = new Point[2];
        points[0] = new Point(x1, y1);
        points[1] = new Point(x2, y2);
    }

    public LineSegment(Point start, Point end){
        points = new Point[2];
        points[0] = start;
        points[1] = end;
    }

    public Point getStart(){
        return points[0];
    }

    public Point getEnd(){
        return points[1];
    }

    /**
     * Only crossings with the four edges count, so a segment lying wholly inside the rectangle
     * gives false.
     */
    public boolean intersectsRectangle(Rectangle r){
        Point[] corners = r.corners;

        for(LineSegment edge: r.edges){
            if(CollisionUtil.segmentsIntersect(edge, this)){
                return true;
            }
        }

        return false;
    }

}
