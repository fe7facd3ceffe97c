package app.ai.route;

import app.game.modes.ArenaMode;
import app.geometry.Point;
import common.util.PointLists;
import game.maps.BoxSprite;
import game.maps.BriefcaseSprite;
import game.maps.MapData;
import app.game.classes.Unit;
import game.maps.GameWorld;

import java.util.ArrayList;

public class FlagLayout extends AnalyzerBase {
   @Override public boolean isReady() { return owner.hasBriefcase; }
   @Override public boolean isDone() { return owner.hasBriefcase; }
   @Override public Point project(Point position) {
      int myTeam = owner.team;
      // Every team other than 0 gets team 0 as its opponent.
      int enemyTeam = (myTeam == 0) ? 1 : 0;

      ArrayList<Point> spawnPlaces;
      switch (world.mapName) {
         // There is no break after the message, so unknown maps fall through to the warehouse
         // spawn points.
         default: {
            System.out.println("Can't return flags for the map called " + world.mapName);
         }
         case "warehouse": {
            spawnPlaces = MapData.getSpawnPoints();
         } break;
         case "polaris": {                     // Hard-coded flag points
            spawnPlaces = MapData.polarisSpawnPoints;
            // The list is built once and kept in the static MapData field for later calls.
            if (spawnPlaces == null) {
               spawnPlaces = MapData.polarisSpawnPoints = new ArrayList<Point>();

               // Order matters: index 0 is team 0's spot and index 1 is team 1's.
               PointLists.addPoint(3.0, 3.0, spawnPlaces);
               PointLists.addPoint(53.0, 31.0, spawnPlaces);
            }
         } break;
         case "forts": {
            spawnPlaces = MapData.fortsSpawnPoints;
            if (spawnPlaces == null) {                 // Hard-coded flag points for the Forts map
               spawnPlaces = MapData.fortsSpawnPoints = new ArrayList<Point>();
               PointLists.addPoint(11.0, 17.0, spawnPlaces);
               PointLists.addPoint(45.0, 17.0, spawnPlaces);
            }
         } break;
      }

      Point dest = new Point();
      Point enemySpawnPoint = spawnPlaces.get(enemyTeam);
      dest.set(spawnPlaces.get(myTeam));
      // A briefcase carrier goes back to its own team's spot.
      if (owner.hasBriefcase) return dest;
      // Head for the enemy flag; if it is being carried, the own flag's state decides the target
      BriefcaseSprite enemyFlag    = ((ArenaMode) world.score).getFlag(enemyTeam);
      // A locked flag is carried, so its place is the carrier's position in tile coordinates.
      Point enemyFlagPoint         = NavigationMap.toTilePoint(enemyFlag.locked ? enemyFlag.carrier.position : enemyFlag.center);
      BriefcaseSprite myFlag       = ((ArenaMode) world.score).getFlag(myTeam);
      Point myFlagPoint            = NavigationMap.toTilePoint(myFlag.locked ? myFlag.carrier.position : myFlag.center);
      if (((ArenaMode) world.score).getFlag(enemyTeam).locked)
         dest = myFlag.home.visible ? enemyFlagPoint : myFlagPoint;
      else
         dest = enemyFlagPoint;
      return dest;
   }

   public FlagLayout(GameWorld world, Unit owner, BoxSprite[][] tiles) {
      super(world, owner, tiles);
   }
}
