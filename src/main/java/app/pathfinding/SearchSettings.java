/*
 * Holds no fields; AStarSearch creates one per search.
 */
package app.pathfinding;

public class SearchSettings {
    public SearchSettings(){
    }
}
