/*
 * A mutable 2D point with double coordinates, used by the shapes and helpers of this package.
 * Equality is exact on both coordinates, and hashCode is built from the same two values.
 */
package app.geometry;

import app.game.classes.Unit;

public class Point {
    public double x;
    public double y;


    public Point(){
        this.x = 0;
        this.y = 0;
    }

    public Point(double x, double y){
        this.x = x;
        this.y = y;
    }

    public Point(Point p){
        this.x = p.x;
        this.y = p.y;
    }


    /**
     * Returns the direction to p in [0, 2π), growing counterclockwise on a y-down screen: from
     * (0,0), p (1,-1) gives π/4 and p (-1,-1) gives 3π/4.
     */
    public double angleTo(Point p){
        double ret = Math.atan(Math.abs((y-p.y)/(x-p.x)));
        return x<=p.x&&y>=p.y?ret:x>=p.x&&y>=p.y?Math.PI-ret:x>=p.x&&y<=p.y?Math.PI+ret:2*Math.PI-ret;
    }

    public boolean isNear(Point p){
        // A point strictly closer than half a tile counts as near.
        return CollisionUtil.distance(this, p) < Unit.TILE_SIZE/2;
    }

    public double distanceTo(Point p){
        return Math.sqrt(Math.pow((x-p.x),2) + Math.pow((y-p.y),2));
    }

    /**
     * Copies p's coordinates into this point and returns this, so calls can be chained.
     */
    public Point set(Point p){
        this.x = p.x;
        this.y = p.y;
        return this;
    }

    @Override
    public int hashCode() {
        long temp;
        temp = Double.doubleToLongBits(x);
        // Each double is folded from 64 to 32 bits by XORing its two halves, as Double.hashCode
        // does, and the x and y hashes are then combined with the multiplier 31.
        int result = 341 + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(y);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString(){
        return "("+x+","+y+")";
    }


    @Override
    public boolean equals(Object o) {
        if(!(o instanceof Point)){
            return false;
        }
        Point p = (Point)o;
        // The comparison is exact with no tolerance, so points reached by different arithmetic can
        // compare unequal.
        return p.x==this.x&&p.y==this.y;
    }
}
