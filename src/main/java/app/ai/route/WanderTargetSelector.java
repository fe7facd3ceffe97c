/*
 * Supplies goal cells to UnitNavigator. isReady is always false, so this analyzer never blocks the
 * pair lookup, and isDone returns random, so random wanderers skip the health search. project
 * stores the owner's tile in the point passed in and returns a goal cell. With random set, the
 * goal is a random wall. Otherwise it is the tile of the own side's vip, then the other side's,
 * then the random wall.
 */
package app.ai.route;

import app.game.classes.Unit;
import app.game.modes.VipMode;
import app.geometry.Point;
import game.maps.GameWorld;
import game.maps.BoxSprite;
import game.maps.MapData;

import java.util.ArrayList;

public class WanderTargetSelector extends AnalyzerBase {
    /**
     * Kept between calls so the random wall only changes once the owner stands on it.
     */
    public Point randomGoal;
    public boolean random;

    @Override
    public Point project(Point currentTile) {
        Point target = null;
        double target_x = NavigationMap.toTileCoord(owner.position.x);
        double target_y = NavigationMap.toTileCoord(owner.position.y);
        currentTile.x = target_x;
        currentTile.y = target_y;
        if(!random){
            Point newTarget = new Point();
            Unit vip;
            
            // Team 0 follows blueVipSelector's vip, other teams greenVipSelector's. If that one is dead the
            // other team's vip is used, and when both are dead a random wall. The cast requires a
            // VipMode game.
            if(owner.team == 0){
                vip = ((VipMode)world.score).blueVipSelector.owner;
            }else{
                vip = ((VipMode)world.score).greenVipSelector.owner;
            }
            
            if(!vip.dead){
                target_x = NavigationMap.toTileCoord(vip.position.x); 
                target_y = NavigationMap.toTileCoord(vip.position.y);
            }else{
                if(owner.team == 0){
                    vip = ((VipMode)world.score).greenVipSelector.owner;
                }else{
                    vip = ((VipMode)world.score).blueVipSelector.owner;
                }
                if(!vip.dead){
                    target_x = NavigationMap.toTileCoord(vip.position.x); 
                    target_y = NavigationMap.toTileCoord(vip.position.y);
                }else{
                    // A random wall is kept until the owner stands on it, since currentTile holds the
                    // owner's tile.
                    if(randomGoal == null || randomGoal.equals(currentTile)){  
                        ArrayList<Point> walls = MapData.getWalls(world.mapName);
                        // Uniform index in 0..size-1 of the map's wall list.
                        int r = (int)(Math.random()*walls.size());
                        randomGoal = walls.get(r);   
                    }
                    return randomGoal;
                }
            }
            newTarget.x = target_x; 
            newTarget.y = target_y;
            target = newTarget;
        }else{
            if(randomGoal == null || randomGoal.equals(currentTile)){
                ArrayList<Point> walls = MapData.getWalls(world.mapName);
                int r = (int)(Math.random()*walls.size());
                randomGoal = walls.get(r);
            }
            target = randomGoal;
        }
        return target;
    }

    public WanderTargetSelector(GameWorld level,Unit owner,BoxSprite[][] tiles, boolean isRandom) {
        super(level,owner, tiles);
        random = isRandom;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isDone() {
        if(random){
            return true;
        }else{
            return false;
        }
    }
}
