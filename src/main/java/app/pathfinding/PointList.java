/*
 * Holds an ordered list of grid steps, each a pair of int coordinates that compares equal to
 * another step with the same x and y.
 */
package app.pathfinding;

import java.util.ArrayList;

public class PointList {
    public ArrayList<Step> points = new ArrayList<>();
    /**
     * Inner, non-static class, so each Step is created through an enclosing PointList instance.
     */
    public class Step {
        public Step(int x, int y){
            this.x = x;
            this.y = y;
        }
        public int x;
        public int y;

        @Override
        public boolean equals(Object o){
            if(this == o){
                return true;
            }
            if(!(o instanceof Step)){
                return false;
            }

            Step point = (Step)o;

            // Equality needs both coordinates to match.
            return point.x == this.x && point.y == this.y;
        }

        @Override
        public int hashCode(){
            // Equal steps always share a hash; e.g. Step(3, 4) hashes to 12.
            return this.x * this.y;
        }
    }
}
