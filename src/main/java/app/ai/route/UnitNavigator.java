/*
 * Chooses a goal cell for one unit and keeps a path to it. updateTarget tries, in order, the
 * player named by the highest value in the unit's entry of EnvironmentAnalyzer.pairs, then a
 * reachable health pack, then a wall picked between the unit and the analyzer's projection, or the
 * projection itself. When that goal differs from lastTarget, it runs A* over navMap on the
 * AStarSearch's own node grid and swaps in the new path. advancePath then moves waypoint along the
 * path one step at a time as the unit reaches it. The owner tile, last projection and chosen wall
 * live in the analyzer's fields and persist between calls.
 */
package app.ai.route;

import app.game.classes.ClassStats;
import app.game.classes.Unit;
import app.geometry.CircleArea;
import app.geometry.CollisionUtil;
import app.geometry.Point;
import app.pathfinding.AStarSearch;
import app.pathfinding.PointList;
import app.pathfinding.SearchStrategy;
import game.maps.BoxSprite;
import game.maps.GameWorld;
import game.maps.HealthSprite;
import game.maps.MapData;

import java.util.ArrayList;
import java.util.Random;

public class UnitNavigator{
    /**
     * Holds steps in cell coordinates, with points[0] the start cell; it is null when the last
     * plan found no route.
     */
    public PointList path;
    /**
     * Index of the next step that advancePath will turn into a waypoint.
     */
    public int pathIndex;
    /**
     * Goal cell of the last plan; a new search runs only when the goal differs from it.
     */
    public Point lastTarget;
    public GameWorld level;
    public Unit unit;
    public AnalyzerBase analyzer;
    public NavigationMap navMap;
    public SearchStrategy pathFinder;
    public double finalHeading;
    /**
     * World point the unit is heading for. It starts as the unit's own position object, so the
     * first advancePath call moves on at once.
     */
    public Point waypoint;
    /**
     * Scratch point reused to test whether the goal has been reached, so that check allocates
     * nothing.
     */
    public Point reachPoint;
    public CircleArea collisionArea;

    public UnitNavigator(GameWorld level,Unit u, BoxSprite[][] tiles, AnalyzerBase selector) {
        this.level = level;
        unit = u;
        analyzer = selector;
        navMap = new NavigationMap(level, tiles);
        pathFinder = new AStarSearch(navMap, 5000, true);
        finalHeading = 0;
        waypoint = unit.position;
        reachPoint = new Point();
        collisionArea = new CircleArea(0,0,0);
    }

    public void updateTarget(){
        Point goalT = null;
        AnalyzerBase ev = analyzer;
        // Sets offset to NavigationMap tiling system
        double tileX = NavigationMap.toTileCoord(ev.owner.position.x);
        double tileY = NavigationMap.toTileCoord(ev.owner.position.y);
        ev.ownerTile.x = tileX;
        ev.ownerTile.y = tileY;
        if(!ev.isReady()) {
           synchronized (EnvironmentAnalyzer.pairs) {
                // find pair
                for (int index = 0; index < EnvironmentAnalyzer.pairs.size(); index++) {
                    SparseDoubleMap pair = EnvironmentAnalyzer.pairs.get(index);
                    // Only the first pair reserved for this unit's teamId is used; the break at
                    // the end of the loop stops the search even when that pair holds no keys.
                    if (pair.reservedKey != ev.owner.teamId) {
                        continue;
                    }
                    if (pair.keys[0] != -1) {
                        int maxIn = -1;
                        double max = Integer.MIN_VALUE;
                        // keys ends at a -1 entry. The highest value picks the teamId to chase,
                        // and the first key wins ties.
                        for (int i = 0; i < pair.keys.length && pair.keys[i] != -1; i++) {
                            if (pair.values[i] > max) {
                                max = pair.values[i];
                                maxIn = i;
                            }
                        }
                        if (maxIn < 0) break;
                        int teamId = pair.keys[maxIn];
                        synchronized (ev.world.players) {
                            for (int i = 0; i < ev.world.players.size(); i++) {
                                Unit player = ev.world.players.get(i);
                                // Stops at the first player with that teamId. If that player is
                                // dead, goalT stays null and the health and wall steps run.
                                if (player.teamId == teamId) {
                                    if (!player.dead) {
                                        goalT = NavigationMap.toTilePoint(player.position);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    break;
                }
           }
        }
        
        if(goalT == null && !ev.isDone()) {
            // Go for the closest health
            if(ev.owner.health != 1){
                Point targetHealth = null;
                double min = Integer.MAX_VALUE;

                for(HealthSprite h : ev.world.score.healthPacks){
                    // Once health is at or below 0.15, inactive packs are considered as well.
                    if(h.active || !(ev.owner.health > 0.15)){
                        // Takes the pack centre as the midpoint of corners 0 and 2.
                        Point avg = new Point((h.polygon.corners[0].x+h.polygon.corners[2].x)/2,(h.polygon.corners[0].y+h.polygon.corners[2].y)/2);
                        double distaToHealth = CollisionUtil.manhattanDistance(avg,ev.owner.position);
                        double aSec = ev.owner.getRadius()*0.01818181818181818;
                        // A zero radius makes aSec zero, which skips every pack and avoids the
                        // division below.
                        if(aSec != 0){
                            double healthPer = ev.owner.health/ ClassStats.getMaxHealth(ev.owner);
                            // Above 30% of max health the allowed reach shrinks linearly. At 0.65
                            // the limit on distance/aSec is (1 - 0.35/0.7) * 5000 = 2500, and at
                            // full health it is 0. At 30% or less, the nearest pack wins at any
                            // distance.
                            if(healthPer > 0.3){
                                // the lower the health, the farther away a health pack may be: (1 - (healthPer - 0.3) / 0.7) * 5000
                                if(distaToHealth/aSec <= (1 - (healthPer-0.3)/0.7)*5000){
                                    if(distaToHealth < min){
                                        min = distaToHealth;
                                        targetHealth = avg;
                                    }
                                }
                            }else{
                                if(distaToHealth < min){
                                    min = distaToHealth;
                                    targetHealth = avg;
                                }
                            }
                        }
                    }
                }
                if(targetHealth != null){
                    goalT = NavigationMap.toTilePoint(targetHealth);
                }
            }
        }
        if(goalT == null){
            
            // project also writes the owner's tile into ownerTile and returns the cell it aims at.
            Point projected = ev.project(ev.ownerTile);
            boolean findNewWpe = false;
            // ev.blockingWall is the chosen wall tile; standing on it means it was reached.
            if(ev.blockingWall != null && ev.blockingWall.equals(ev.ownerTile)){
                findNewWpe = true; // we reached it, find a new blocking wall
            }else{
                // moved away from the last projection, recheck
                if(CollisionUtil.manhattanDistance(ev.lastProjection, projected) > 3){
                    findNewWpe = true;
                }
            }
            
            if(findNewWpe){
                // Despite its name, this holds the owner's current tile.
                Point oldTarget = ev.ownerTile;
                ev.lastProjection.set(projected);
               
                Point bestBlock = null;
                ArrayList<Point> walls = MapData.getWalls(ev.world.mapName);
                // Picks k = 3 distinct wall indices in ascending order, with every subset equally
                // likely. Index x is taken with probability (still needed) / (remaining), which
                // reaches 1 once the remaining count equals the count still needed. With fewer
                // than 3 walls, the unused slots stay 0 and point at the first wall.
                int k = 3;
                int n = walls.size();
                int r[] = new int[k]; 
                int x = 0, y = 0;  
                Random rand = new Random(); 
              
                // Reservoir Sampling 
                for (x = 0; x < n && k > 0; x++) { 
                    // generating a random number of double type  
                    double random_value = rand.nextDouble();
                    // Probability of choosing element  
                    double probability = (double)k / (n - x);  
                    if (random_value < probability)  { 
                        r[y++] = x; 
                        
                        --k;  
                    }
                } 
                
                int max = Integer.MIN_VALUE;
                for(int i : r){
                     Point wall = walls.get(i);
                     boolean validX = false;
                     boolean validY = false;
                     // The wall must lie between the owner tile and the projection along whichever
                     // axis separates them more. Measured from both ends, it must also be at least
                     // as far along that axis as across it, which places it inside both 45-degree
                     // cones.
                     if((int)Math.abs(oldTarget.x - projected.x) > (int)Math.abs(oldTarget.y - projected.y)){
                        validX = CollisionUtil.isBetween(oldTarget.x, projected.x, wall.x);
                        if(validX){
                            validX = (int)Math.abs(oldTarget.x-wall.x) >= (int)Math.abs(oldTarget.y-wall.y);
                            if(validX){
                                validX = (int)Math.abs(projected.x-wall.x) >= (int)Math.abs(projected.y-wall.y);
                            }
                        }
                     }else{
                         validY = CollisionUtil.isBetween(oldTarget.y, projected.y, wall.y);
                         if(validY){
                             validY = (int)Math.abs(oldTarget.x-wall.x) <= (int)Math.abs(oldTarget.y-wall.y);
                             if(validY){
                                 validY = (int)Math.abs(projected.x-wall.x) <= (int)Math.abs(projected.y-wall.y);
                             }
                         }
                     }
                     if(!validX && !validY){
                         continue;
                     }
                     // Scores a wall as minus its distances to the owner tile and to the
                     // projection, then minus each same-side player's distance and plus each
                     // enemy's. For example, a wall 4 and 6 away scores -10; a teammate 2 away
                     // makes it -12, and an enemy 5 away then makes it -7.
                     int curBlock = (int)CollisionUtil.manhattanDistance(oldTarget, wall) * -1;
                     curBlock -= (int)CollisionUtil.manhattanDistance(projected, wall);
                     
                     for(Unit p :ev.world.players){
                         // Players sharing the owner's teamId are left out of the score.
                         if(p.teamId == ev.owner.teamId){
                             continue;
                         }
                         double toX = NavigationMap.toTileCoord(p.position.x);
                         double toY = NavigationMap.toTileCoord(p.position.y);
                         if(p.team == ev.owner.team){
                             curBlock -= Math.abs(toX - wall.x) + Math.abs(toY - wall.y);
                         }else{
                             curBlock += Math.abs(toX - wall.x) + Math.abs(toY - wall.y);
                         }
                     }
                     // Uses strictly greater, so the earlier of equally scored walls is kept. When
                     // no wall passes, blockingWall becomes null and the projection is used as the
                     // goal.
                     if(curBlock > max){
                         max = curBlock;
                         bestBlock = wall;
                     }
                }
                ev.blockingWall = bestBlock;
            }
            goalT = ev.blockingWall;
            if(goalT == null){
                goalT = projected;
            }
        }
        
        if(goalT == null){
            return;
        }
        
        // Replan only when the target tile changes. finalHeading is -1 after a replan and becomes the
        // angle to the nearest enemy once the target is reached.
        if(!goalT.equals(this.lastTarget)){
            this.lastTarget = goalT;
            finalHeading = -1;
            PointList newPath;
            int xp = (int)lastTarget.x;
            int yp = (int)lastTarget.y;
            Point source = NavigationMap.toTilePoint(unit.position);
            int sx = (int)source.x;
            int sy = (int)source.y;
            // The search below reuses the pathfinder's node grid and its open and closed
            // collections directly.
            AStarSearch search = (AStarSearch) pathFinder;
            NavigationMap searchMap = (NavigationMap) search.map;
            // A blocked goal cell gives no path at all.
            if(!searchMap.isBlocked(unit, xp, yp)){
                AStarSearch.Node[][] nodes = search.nodes;
                // Only the start node is reset here. Clearing the goal's parent (below) stops a
                // parent left over from an earlier search from passing as success.
                nodes[sx][sy].cost = 0;
                nodes[sx][sy].depth = 0;
                search.closed.clear();
                search.open.clear();
                search.open.add(search.nodes[sx][sy]);
                search.nodes[xp][yp].parent = null;
                int maxDepth = 0;
                // Ends when the goal reaches the front of the open set, the open set empties, or
                // the deepest node reaches maxSearchDistance steps. A goal equal to the start cell
                // is at the front at once and, since its parent is null, yields no path.
                while(maxDepth < search.maxSearchDistance && search.open.size() != 0){
                    AStarSearch.Node current = search.open.peek();
                    if(current == search.nodes[xp][yp]){
                        break;
                    }
                    search.open.poll();
                    search.closed.add(current);
                    // visit the neighbours, diagonals only when allowed
                    for(int dx = -1; dx < 2; dx++){
                        for(int dy = -1; dy < 2; dy++){
                            if((dx != 0 || dy != 0) && (search.allowDiagonal || dx == 0 || dy == 0)){
                                int nx = current.x + dx;
                                int ny = current.y + dy;
                                boolean blocked = nx < 0 || ny < 0 || nx >= 56 || ny >= 34;
                                // A neighbour equal to the start cell skips the isBlocked check,
                                // so the unit's own cell never counts as blocked.
                                if(!blocked && (sx != nx || sy != ny)){
                                    blocked = searchMap.isBlocked(unit, nx, ny);
                                }
                                if(!blocked){
                                    float stepX = nx - current.x;
                                    float stepY = ny - current.y;
                                    // Step cost is 1 orthogonally and sqrt(2), about 1.414,
                                    // diagonally.
                                    float nextCost = current.cost + (float)Math.sqrt(stepY * stepY + stepX * stepX);
                                    AStarSearch.Node neighbour = search.nodes[nx][ny];
                                    searchMap.visited[nx][ny] = true;
                                    // A cheaper route pulls the node out of open and closed so the
                                    // next test re-queues it with the new cost. An equal or dearer
                                    // route leaves an already queued node alone.
                                    if(nextCost < neighbour.cost){
                                        if(search.open.contains(neighbour)){
                                            search.open.remove(neighbour);
                                        }
                                        if(search.closed.contains(neighbour)){
                                            search.closed.remove(neighbour);
                                        }
                                    }
                                    if(!search.open.contains(neighbour) && !search.closed.contains(neighbour)){
                                        neighbour.cost = nextCost;
                                        float toGoalX = xp - nx;
                                        float toGoalY = yp - ny;
                                        // Heuristic is the straight-line distance to the goal
                                        // cell.
                                        neighbour.heuristic = (float)Math.sqrt(toGoalY * toGoalY + toGoalX * toGoalX);
                                        neighbour.depth = current.depth + 1;
                                        neighbour.parent = current;
                                        maxDepth = Math.max(maxDepth, neighbour.depth);
                                        search.open.add(neighbour);
                                    }
                                }
                            }
                        }
                    }
                }
                newPath = null;
                if(search.nodes[xp][yp].parent != null){
                    // walk back from the target to the source
                    newPath = new PointList();
                    // Following parents back from the goal and prepending each step leaves the
                    // start cell at index 0, which is why pathIndex starts at 1.
                    for(AStarSearch.Node node = search.nodes[xp][yp]; node != search.nodes[sx][sy]; node = node.parent){
                        newPath.points.add(0, newPath.new Step(node.x, node.y));
                    }
                    newPath.points.add(0, newPath.new Step(sx, sy));
                }
            }else{
                System.out.println("The target place was unaccessible AStarPathFinder");
                newPath = null;
            }
            if(path != null){
                // Swapping under the old list's lock pairs with advancePath's check that path is
                // still the list it locked.
                synchronized (path) {
                    path = newPath;
                    pathIndex = 1;
                    waypoint = unit.position;
                }
            }else{
                path = newPath;
                pathIndex = 1;
                waypoint = unit.position;
            }
            // waypoint was just reset to the unit's position, so this call at once takes the first
            // step after the start.
            advancePath();
        }
        else{
            // Target unchanged: once it is reached, turn to the nearest enemy
            Unit nearest = null;
            reachPoint.set(lastTarget);
            // Converts in place to the goal cell's world corner.
            NavigationMap.toWorld(reachPoint, true);
            if(unit.position.isNear(reachPoint)){
                double nearestDistance = Double.MIN_VALUE;
                for(int j = 0; j < ev.world.players.size(); j++){
                    Unit e = ev.world.players.get(j);
                    // Nearest is measured by Manhattan distance, and only units whose team differs
                    // from the owner's are counted.
                    if(e.team == ev.owner.team){ continue; }
                    double dist = CollisionUtil.manhattanDistance(ev.owner.position,e.position);
                    if(nearest == null || dist < nearestDistance){
                       nearest = e;
                       nearestDistance = dist;
                    }
                }
                // With no enemy found, finalHeading keeps its previous value.
                if(nearest != null) finalHeading = ev.owner.position.angleTo(nearest.position);           
            } 
        }
    }
    
    public void advancePath(){
        // Reads path once so that the lock and the checks below refer to the same list.
        PointList current = path;
        if(current != null){
            synchronized (current) {
                // updateTarget swaps path under the old path's lock, so path is current here
                if(current == path && unit.position.isNear(waypoint) && pathIndex < path.points.size()){
                    // The next waypoint is the world corner of step pathIndex. It only advances
                    // while the unit is near the current waypoint, so one call moves at most one
                    // step.
                    waypoint = NavigationMap.toWorld(new Point(path.points.get(pathIndex).x,path.points.get(pathIndex).y ), true);
                    pathIndex++; // advance
                }  
            }
        }
    }
}
