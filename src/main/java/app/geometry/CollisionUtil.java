/*
 * Serves two jobs from static methods: it builds and caches sprite animations for each unit class
 * and team, and it answers 2D geometry questions for the shapes in this package. Animations load
 * lazily: a getter checks its static field, calls the matching load method on first use, and
 * returns the same cached instance afterwards. Team 0 fills the Left fields and any other team
 * value fills the Right ones. The geometry helpers build on each other: segment intersection runs
 * a bounding-box test and then two side tests from cross products, and intersects dispatches on
 * the runtime shape types.
 */
package app.geometry;

import android.graphics.Bitmap;

import app.AppResources;
import app.game.classes.ClassStats;
import app.game.classes.Unit;
import app.graphics.Animation;
import app.graphics.Assets;

public class CollisionUtil {

    /**
     * Cached per class and team; each stays null until its load method runs, and the getters fill
     * it on the first request.
     */
    public static Animation assaultRight;
    public static Animation assaultLeft;
    public static Animation scoutRight;
    public static Animation scoutLeft;
    public static Animation heavyRight;
    public static Animation heavyLeft;
    public static Animation sniperRight;
    public static Animation sniperLeft;
    public static Animation shieldRight;
    public static Animation shieldLeft;
    public static Animation shield2Right;
    public static Animation shield2Left;
    public static Animation explosivesRight;
    public static Animation explosivesLeft;
    public static Animation medicRight;
    public static Animation medicLeft;
    public static Animation spyRight;
    public static Animation spyLeft;
    public static Animation engineerRight;
    public static Animation engineerLeft;




    /**
     * Builds an explosion animation whose frame size grows with the unit's points; if the frame
     * resource lookup by reflection fails, the declared exceptions are thrown.
     */
    public static Animation createExplosion(Point location, Unit unit) throws NoSuchFieldException, IllegalAccessException {
        // the base explosion frames are loaded once and shared
        if(Assets.explosionFrames==null){
            // Seven base frames, each sized twice ClassStats.burstCapD, are kept in Assets so that
            // later calls only rescale them.
            Assets.explosionFrames = new Bitmap[7];
            for(int x = 0;x< 7;x++){
                // The resource id is looked up by field name, explosion0 through explosion6, so a
                // missing drawable throws NoSuchFieldException.
                Assets.explosionFrames[x] = Assets.loadBitmap(Assets.context.getResources(), AppResources.drawable.class.getField((((((("explosion"+x) + "")).replace(".0", ""))).replace("_","_").replace("_","_")).toLowerCase()).getInt(AppResources.drawable.explosion1), (int)(ClassStats.burstCapD * 2.0), (int)(ClassStats.burstCapD * 2.0));

            }
        }
        Bitmap[] s = Assets.explosionFrames;
        // A fresh array is made on each call, so the scaled copies never replace the cached base
        // frames.
        Bitmap[] sprites = new Bitmap[s.length];

        for (int i = 0; i < s.length; i++) {
            // The diameter is twice (points/10 + 1) times burstCapD: with burstCapD 20, 0 points
            // gives 40 px and 10 points gives 80 px.
            int size = (int) ((unit.points * ClassStats.burstCapD / 10.0 + ClassStats.burstCapD) * 2.0);
            sprites[i] = Bitmap.createScaledBitmap(s[i], size, size, true);
        }
        return new Animation(sprites, 71, 500, location);
    }


    /**
     * Frames 0 to 4 of the set are laid out as 0,1,2,1,0,3,4,3, an eight-step cycle that swings
     * out through 1-2 and 3-4 and passes back through frame 0 between the halves; the other class
     * loaders use the same order.
     */
    public static void loadAssault(int team){
        Bitmap[] s = Assets.getFrames("assault",team);
        Bitmap[] sprites = { s[0], s[1], s[2], s[1], s[0], s[3], s[4], s[3] };

        // Team 0 gets the Left animation and every other team value gets the Right one.
        if (team==0){
            assaultLeft = new Animation(sprites, 100);
        }else{
            assaultRight = new Animation(sprites, 100);
        }
    }

    public static void loadScout(int team){
        Bitmap[] s = Assets.getFrames("scout",team);
        Bitmap[] sprites = { s[0], s[1], s[2], s[1], s[0], s[3], s[4], s[3] };

        if (team==0){
            scoutLeft = new Animation(sprites, 100);
        }else{
            scoutRight = new Animation(sprites, 100);
        }
    }

    public static void loadHeavy(int team){
        Bitmap[] s = Assets.getFrames("heavy",team);
        Bitmap[] sprites = { s[0], s[1], s[2], s[1], s[0], s[3], s[4], s[3] };

        if (team==0){
            heavyLeft = new Animation(sprites, 100);
        }else{
            heavyRight = new Animation(sprites, 100);
        }
    }

    public static void loadSniper(int team){
        Bitmap[] s = Assets.getFrames("sniper",team);
        Bitmap[] sprites = { s[0], s[1], s[2], s[1], s[0], s[3], s[4], s[3] };

        if (team==0){
            sniperLeft = new Animation(sprites, 100);
        }else{
            sniperRight = new Animation(sprites, 100);
        }
    }

    public static void loadShield(int team){

        Bitmap[] s = Assets.getFrames("shield",team);
        Bitmap[] sprites = { s[0], s[1], s[2], s[1], s[0], s[3], s[4], s[3] };

        if (team==0){
            shieldLeft = new Animation(sprites, 100);
        }else{
            shieldRight = new Animation(sprites, 100);
        }

    }

    /**
     * Takes frames 5 to 9 of the shield set in the same eight-step order, so getFrames must return
     * at least ten shield frames here.
     */
    public static void loadShield2(int team){

        Bitmap[] s = Assets.getFrames("shield",team);
        Bitmap[] sprites = { s[5], s[6], s[7], s[6], s[5], s[8], s[9], s[8] };

        if (team==0){
            shield2Left = new Animation(sprites, 100);
        }else{
            shield2Right = new Animation(sprites, 100);
        }

    }
    public static void loadExplosives(int team){
        Bitmap[] s = Assets.getFrames("explosives",team);
        Bitmap[] sprites = { s[0], s[1], s[2], s[1], s[0], s[3], s[4], s[3] };

        if (team==0){
            explosivesLeft = new Animation(sprites, 100);
        }else{
            explosivesRight = new Animation(sprites, 100);
        }
    }
    public static void loadMedic(int team){
        Bitmap[] s = Assets.getFrames("medic",team);
        Bitmap[] sprites = { s[0], s[1], s[2], s[1], s[0], s[3], s[4], s[3] };

        if (team==0){
            medicLeft = new Animation(sprites, 100);
        }else{
            medicRight = new Animation(sprites, 100);
        }
    }
    public static void loadSpy(int team){
        Bitmap[] s = Assets.getFrames("spy",team);
        Bitmap[] sprites = { s[0], s[1], s[2], s[1], s[0], s[3], s[4], s[3] };

        if (team==0){
            spyLeft = new Animation(sprites, 100);
        }else{
            spyRight = new Animation(sprites, 100);
        }
    }

    public static void loadEngineer(int team){
        Bitmap[] s = Assets.getFrames("engineer",team);
        Bitmap[] sprites = { s[0], s[1], s[2], s[1], s[0], s[3], s[4], s[3] };

        if (team==0){
            engineerLeft = new Animation(sprites, 100);
        }else{
            engineerRight = new Animation(sprites, 100);
        }
    }

    /**
     * Loads the animation on the first call for that team and returns the cached instance
     * afterwards, so all callers share one Animation object.
     */
    public static Animation getShield(int team){
        if (team==0){
            if(shieldLeft==null){
                loadShield(team);
            }
            return shieldLeft;
        }else{
            if(shieldRight==null){
                loadShield(team);
            }
            return shieldRight;
        }
    }

    public static Animation getAssault(int team){
        if (team==0){
            if(assaultLeft==null){
                loadAssault(team);
            }
            return assaultLeft;
        }else{
            if(assaultRight==null){
                loadAssault(team);
            }
            return assaultRight;
        }
    }

    /**
     * Maps a class name, compared case-sensitively, to its cached animation and loads it on first
     * use.
     */
    public static Animation getAnimation(String name, int team){
        if (name.equals("assault")){
            return getAssault(team);
        }else if(name.equals("scout")){
            if(team==0){
                if(scoutLeft==null){
                    loadScout(team);
                }
                return scoutLeft;
            }else{
                if(scoutRight==null){
                    loadScout(team);
                }
                return scoutRight;
            }
        }else if(name.equals("heavy")){
            if(team==0){
                if(heavyLeft==null){
                    loadHeavy(team);
                }
                return heavyLeft;
            }else{
                if(heavyRight==null){
                    loadHeavy(team);
                }
                return heavyRight;
            }
        }else if(name.equals("sniper")){

            if (team == 0) {
                if (sniperLeft == null) {
                    loadSniper(team);
                }
                return sniperLeft;
            } else {
                if (sniperRight == null) {
                    loadSniper(team);
                }
                return sniperRight;
            }
        }else if(name.equals("explosives")){
            if (team == 0) {
                if (explosivesLeft == null) {
                    loadExplosives(team);
                }
                return explosivesLeft;
            } else {
                if (explosivesRight == null) {
                    loadExplosives(team);
                }
                return explosivesRight;
            }
        }else if(name.equals("medic")){
            if (team == 0) {
                if (medicLeft == null) {
                    loadMedic(team);
                }
                return medicLeft;
            } else {
                if (medicRight == null) {
                    loadMedic(team);
                }
                return medicRight;
            }
        }else if(name.equals("spy")){
            if (team == 0) {
                if (spyLeft == null) {
                    loadSpy(team);
                }
                return spyLeft;
            } else {
                if (spyRight == null) {
                    loadSpy(team);
                }
                return spyRight;
            }
        }else if(name.equals("engineer")){
            if (team == 0) {
                if (engineerLeft == null) {
                    loadEngineer(team);
                }
                return engineerLeft;
            } else {
                if (engineerRight == null) {
                    loadEngineer(team);
                }
                return engineerRight;
            }
        }
        else{
            // Names without a branch here, shield among them, print this message and fall through.
            System.out.println("Error loading animation with the class name "+name);
        }

        // Reached only by unmatched names, because every matched branch returns first; the caller
        // gets the assault animation instead.
        return getAssault(team);
    }





    // the cross product of the segment and the point is (almost) zero
    public static boolean isPointOnLine(LineSegment l, Point p){
        // Tests against the infinite line through l, not just the segment, with a fixed tolerance
        // that does not scale with length: for l (0,0)-(10,0), p (20,0) gives 0 and counts as on
        // the line.
        return Math.abs((l.getEnd().y - l.getStart().y)*(p.x-l.getStart().x) -
                (l.getEnd().x-l.getStart().x)*(p.y -l.getStart().y)) < 0.000001;
    }

    // the sign of the cross product tells the side of the point
    public static boolean isLeftOfLine(LineSegment l, Point p){
        // For l (0,0)-(10,0) and p (5,-1): 10*(-1) - 0*5 = -10, so the result is true; with y
        // growing downward that point lies above the segment. A point exactly on the line gives 0
        // and false.
        return (l.getEnd().x-l.getStart().x)*(p.y -l.getStart().y) -
                (l.getEnd().y - l.getStart().y)*(p.x-l.getStart().x) < 0.0;
    }


    /**
     * True when l2's endpoints lie on opposite sides of the infinite line through l1, or when one
     * of them lies on it; the XOR is true only when the two side tests differ.
     */
    public static boolean crossesSegment(LineSegment l1, LineSegment l2){
        if(isPointOnLine(l1, l2.getStart()) || isPointOnLine(l1, l2.getEnd())){
            return true;
        }
        return isLeftOfLine(l1, l2.getStart()) ^ isLeftOfLine(l1, l2.getEnd());
    }

    /**
     * Relies on the corner order set by Rectangle: corners[0] holds the minimum x and y,
     * corners[1].x the maximum x and corners[2].y the maximum y.
     */
    public static boolean circleIntersectsRect(CircleArea c, Rectangle r){
        // clamp the center to the rectangle and compare the distance with the radius
        double x = c.center.x;
        x = x < r.corners[0].x? r.corners[0].x: x > r.corners[1].x? r.corners[1].x : x;

        double y = c.center.y;
        y = y < r.corners[0].y? r.corners[0].y: y > r.corners[2].y? r.corners[2].y : y;
        // The comparison is strict, so a circle that only touches an edge does not count. Circle
        // (15,5) with radius 6 against the 10 by 10 rectangle at (0,0) clamps to (10,5), giving
        // distance squared 25 < 36, so true.
        return ((c.center.x - x) * (c.center.x - x) + (c.center.y - y) * (c.center.y - y)) < c.radius * c.radius;
    }

    /**
     * True only when c lies strictly between a and b, in either order: isBetween(5, 1, 3) is true
     * and isBetween(1, 5, 5) is false.
     */
    public static boolean isBetween(double a, double b, double c){
        if (c <= a && c <= b) return false;
        else if(c >= a && c >= b) return false;
        else return true;
    }

    public static boolean segmentsIntersect(LineSegment l1, LineSegment l2){
        double minx1 = Math.min(l1.getStart().x, l1.getEnd().x);
        double miny1 = Math.min(l1.getStart().y, l1.getEnd().y);
        double maxx1 = Math.max(l1.getStart().x, l1.getEnd().x);
        double maxy1 = Math.max(l1.getStart().y, l1.getEnd().y);

        double minx2 = Math.min(l2.getStart().x, l2.getEnd().x);
        double miny2 = Math.min(l2.getStart().y, l2.getEnd().y);
        double maxx2 = Math.max(l2.getStart().x, l2.getEnd().x);
        double maxy2 = Math.max(l2.getStart().y, l2.getEnd().y);

        // The bounding boxes must overlap first; this cheaply rejects far-apart segments, and also
        // collinear segments whose spans do not meet, which the cross-product tests alone would
        // accept.
        boolean r1 = (minx1 <= maxx2) && (maxx1 >= minx2) && (miny1 <= maxy2) && (maxy1 >= miny2);

        if(!r1){
            return false;
        }

        // Each segment must straddle the other's line: (0,0)-(10,10) and (0,10)-(10,0) pass both
        // tests and intersect, while a short segment that crosses only the extension of the other
        // fails one test.
        return crossesSegment(l1, l2) && crossesSegment(l2, l1);
    }

    /**
     * Only circle-circle and circle-rectangle pairings, in either order, can return true; every
     * other pairing returns false.
     */
    public static boolean intersects(Shape s1, Shape s2){
        if(s1 instanceof CircleArea){
            if(s2 instanceof CircleArea){
                CircleArea c1 = (CircleArea)s1, c2 = (CircleArea)s2;
                // Circles overlap when the distance between centres is below the sum of the radii;
                // equal values mean touching and count as no hit.
                return distance(c1.center, c2.center) < c1.radius + c2.radius;
            }else if(s2 instanceof Rectangle){
                return circleIntersectsRect((CircleArea)s1, (Rectangle)s2);
            }
        }else if(s1 instanceof Rectangle){
            if(s2 instanceof CircleArea){
                return circleIntersectsRect((CircleArea)s2, (Rectangle)s1);
            }else if(s2 instanceof Rectangle){
                Rectangle r1 = (Rectangle)s1, r2 = (Rectangle)s2;
            }
        }
        return false;
    }

    public static double distance(Point a, Point b){
        return Math.sqrt(Math.pow((a.x-b.x),2) + Math.pow((a.y-b.y),2));
    }

    /**
     * The sum of the axis distances: from (0,0) to (3,4) it gives 7, where distance gives 5.
     */
    public static double manhattanDistance(Point a, Point b){
        return Math.abs(a.x-b.x)+Math.abs(a.y-b.y);
    }


    /**
     * Angles are in radians; for inputs in [0, 2π) the second test covers wrap-around. For
     * example, 0.1 and 6.2 differ by 6.1, but 2π - 6.1 ≈ 0.18, which is inside a distance of 0.2.
     */
    public static boolean anglesWithin(double a1, double a2, double distance){
        double d = Math.abs(a1 - a2);
        return d < distance || 2*Math.PI-d < distance;
    }

    /**
     * Weights are not normalised, e.g. dot(10, 20, 0.25, 0.75) = 17.5.
     */
    public static double dot(double a, double b, double w1, double w2){
        return a*w1+b*w2;
    }

    public static double randomOffset(double a, double variance){
        // The offset is uniform in [0, variance) and a second coin flip picks its sign, so the
        // result lies within variance of a on either side.
        double offset = Math.random()*variance;
        a = Math.random() >= 0.5? a+offset: a-offset;
        return a;
    }

    public static double snapToNearest(double n, double min, double max){
        // Returns whichever bound is closer to n, with ties going to min: n = 5 between 0 and 10
        // gives 0, and n = 6 gives 10.
        return (max-n)<(n-min)?max:min;
    }
}
