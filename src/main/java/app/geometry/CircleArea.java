/*
 * Represents a circle by a center point and radius, and tests whether it touches a line segment.
 * The Point constructor keeps the given Point object, so changing that point moves the circle; the
 * coordinate constructor builds its own.
 */
package app.geometry;

public class CircleArea implements Shape
{
  public Point center;
  public double radius;

  public
  CircleArea(double posx,double posy, double radius)
  {
    new LineSegment(new Point(0,0),new Point(0,0));
    new LineSegment(new Point(0,0),new Point(0,0));
    new LineSegment(new Point(0,0),new Point(0,0));
    new LineSegment(new Point(0,0),new Point(0,0));
    center =new Point(posx,posy);
    this.radius=radius;
  }

  public
  CircleArea(Point pos, double radius)
  {
    new LineSegment(new Point(0,0),new Point(0,0));
    new LineSegment(new Point(0,0),new Point(0,0));
    new LineSegment(new Point(0,0),new Point(0,0));
    new LineSegment(new Point(0,0),new Point(0,0));
    center =pos;
    this.radius=radius;
  }


  /**
   * Returns true when the segment's line lies within radius of the center and either an endpoint
   * is strictly inside the circle or the center projects strictly between the endpoints. For
   * example, segment (0,0)-(10,0) with center (5,3) and radius 4 gives distance 3 and projections
   * 0, 5 and 10, so the result is true.
   */
  public boolean overlapsSegment(LineSegment line)
  {
    double startx = line.getStart().x, starty = line.getStart().y, endx = line.getEnd().x, endy = line.getEnd().y;
    double cx = this.center.x, cy = this.center.y;
    double vx = endx - startx, vy = endy - starty;
    double normalLength = Math.sqrt(vx * vx + vy * vy);
    // The direction is normalised so that the cross product below yields a true distance and the
    // dot products give positions along the segment.
    vx = vx / normalLength;
    vy = vy / normalLength;
    // perpendicular distance from the center to the segment's line
    double distance = (cx - startx) * vy - (cy - starty) * vx;
    distance = Math.abs(distance);
    if(distance > this.radius) return false;

    boolean inStartCircle = Math.sqrt((startx-cx)*(startx-cx)+(starty-cy)*(starty-cy))<radius;
    boolean inEndCircle = Math.sqrt((endx-cx)*(endx-cx)+(endy-cy)*(endy-cy))<radius;

    double startProjection = CollisionUtil.dot(vx,vy,startx, starty);
    double endProjection = CollisionUtil.dot(vx,vy,endx,endy);
    double centerProjection = CollisionUtil.dot(vx,vy,cx,cy);
    // Two checks cover either segment direction. For center (15,0) and radius 4, the distance is
    // 0, but the endpoints are 15 and 5 away and projection 15 falls outside 0 to 10, so the
    // result is false.
    boolean inSegmentProjection1 = startProjection < centerProjection && centerProjection < endProjection;
    boolean inSegmentProjection2 = endProjection < centerProjection && centerProjection < startProjection;

    if(inStartCircle||inEndCircle||inSegmentProjection1||inSegmentProjection2) return true;

    return false;
  }

}
