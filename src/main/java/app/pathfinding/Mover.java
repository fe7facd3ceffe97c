/*
 * A marker type with no members, passed to PathMap.isBlocked.
 */
package app.pathfinding;

public interface Mover {
}
