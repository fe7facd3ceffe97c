package app.pathfinding;

import app.ai.route.NavigationMap;

import java.util.ArrayList;
import java.util.PriorityQueue;

/**
 * Cells live in nodes and the ordering lives in Node.compareTo. open and closed start empty.
 */
public class AStarSearch implements SearchStrategy {
    public PathMap map;
    public SearchSettings settings;
    public int maxSearchDistance;
    public boolean allowDiagonal;

     public Node[][] nodes;
     public PriorityQueue<Node> open = new PriorityQueue<>();
     public ArrayList<Node> closed = new ArrayList<>();

     public AStarSearch(PathMap map, int limit, boolean diagonal){
         this.settings = new SearchSettings();
         this.map = map;
         this.maxSearchDistance = limit;
         this.allowDiagonal = diagonal;

         // The map is required to be a NavigationMap.
         NavigationMap navigationMap = (NavigationMap) map;

         // The search grid has a fixed size of 56 x 34 cells.
         this.nodes = new Node[56][34];

         // The grid is indexed [x][y], with x from 0 to 55 and y from 0 to 33. Every cell holds
         // its own Node from construction on.
         for (int x = 0; x < 56; x++)
         {
            for (int y = 0; y < 34; y++)
            {
                this.nodes[x][y] = new Node(x, y);

            }
         }

     }



     public class Node implements Comparable{
         public int x;
         public int y;

         public float cost;
         public float heuristic;

         public Node parent;

         public int depth;

         public Node(int x, int y){
             this.x = x;
             this.y = y;
         }

         /**
          * Orders by cost + heuristic, smallest first: 3 + 4 = 7 sorts ahead of 2 + 6 = 8, and
          * equal sums return 0. Changing either field while the node sits in open does not
          * reorder the queue.
          */
         public int compareTo(Object o){
             Node n = (Node)o;
             float myPriority = this.cost + this.heuristic;
             float otherPriority = n.cost + n.heuristic;

             if(myPriority < otherPriority){
                 return -1;
             }
             else if(myPriority > otherPriority){
                 return 1;
             }

             return 0;
         }
     }

}
