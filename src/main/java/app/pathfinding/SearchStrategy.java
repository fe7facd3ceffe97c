/*
 * Declares no methods; AStarSearch implements it with no overrides.
 */
package app.pathfinding;

public interface SearchStrategy {
}
