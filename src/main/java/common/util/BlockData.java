/*
 * Appends a new Point at x, y to the caller's list.
 */
package common.util;

import app.geometry.Point;

import java.util.ArrayList;

public class BlockData {
    public static void addPoint(double x, double y, ArrayList<Point> list) {
        list.add(new Point(x, y));
    }
}
