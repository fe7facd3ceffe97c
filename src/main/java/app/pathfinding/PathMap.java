/*
 * Lets a route search ask whether a tile blocks a mover.
 */
package app.pathfinding;

public interface PathMap {
    boolean isBlocked(Mover mover, int x, int y);
}
