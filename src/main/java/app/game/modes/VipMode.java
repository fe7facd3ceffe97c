/*
 * Runs a VIP mode with a target score of 6. Each update spawns one VIP per team, both of the same
 * class, and gives each a wander-target selector. resolveCapture awards a point to the opposing
 * team when a captured unit shares a VIP's team. isCapturable reports no unit as capturable.
 */
package app.game.modes;

import app.ai.route.WanderTargetSelector;
import game.maps.GameWorld;
import game.maps.MapData;
import app.game.classes.AssaultUnit;
import app.game.classes.ClassStats;
import app.game.classes.ExplosivesUnit;
import app.game.classes.HeavyUnit;
import app.game.classes.Scout;
import app.game.classes.ShieldGun;
import app.game.classes.SniperGun;
import app.game.classes.Unit;

public class VipMode extends TeamMode
{
    public WanderTargetSelector blueVipSelector;
    public WanderTargetSelector greenVipSelector;

    @Override
    public void resolveCapture(Unit captured, Unit capturer)
    {
        // The captured unit is matched against each selector's owner. Capturing the blue
        // selector's owner scores for team 1; capturing the green one scores for team 0.
        if(blueVipSelector.owner.teamId == captured.teamId)
        {
            // Matching is by teamId, so any captured unit on the blue VIP's team takes this
            // branch. The selector is reset, and the capturer gains a kill and a point.
            blueVipSelector.reset();
            addScore(1, 1);
            capturer.kills++;
            capturer.points++;
        } else if(greenVipSelector.owner.teamId == captured.teamId)
        {
            greenVipSelector.reset();
            addScore(0, 1);
            capturer.points++;
            capturer.kills++;
        }
    }

    public VipMode(GameWorld world)
    {
        super(world, 6);
    }

    @Override
    public void update()
    {
        Unit greenVip,blueVip;
        // Each call creates a new pair of VIPs and selectors and appends them to world.players and
        // world.analyzers, so the world gains units on every run. Earlier selectors are replaced
        // in these fields but stay in the analyzers list.
        greenVip = ClassStats.createRandomPlayer(21, 1, this.world);
        greenVip.displayName = "VIP";
        // the blue VIP gets the same class as the randomly chosen green VIP
        if(greenVip instanceof Scout)
            blueVip = new Scout(20, 0, this.world,"VIP");
        else if(greenVip instanceof AssaultUnit)
            blueVip = new AssaultUnit(20, 0, this.world,"VIP");
        else if(greenVip instanceof HeavyUnit)
            blueVip = new HeavyUnit(20, 0, this.world,"VIP");
        else if(greenVip instanceof SniperGun)
            blueVip = new SniperGun(20, 0, this.world,"VIP");
        else if(greenVip instanceof ShieldGun)
            blueVip = new ShieldGun(20, 0, this.world,"VIP");
        else if(greenVip instanceof ExplosivesUnit)
            blueVip = new ExplosivesUnit(20, 0, this.world,"VIP");
        else
            blueVip = null;
        // resolveCapture reads these selectors, so it depends on update having run first.
        blueVipSelector =new WanderTargetSelector(this.world, blueVip, MapData.getTileMap(this.world.mapName),true);
        greenVipSelector =new WanderTargetSelector(this.world, greenVip, MapData.getTileMap(this.world.mapName),true);
        // The green VIP is added to the players list before the blue one.
        this.world.players.add(greenVip);
        this.world.players.add(blueVip);
        this.world.analyzers.add(blueVipSelector);
        this.world.analyzers.add(greenVipSelector);

    }

    @Override
    public boolean
    isCapturable(Unit unit)
    {
        return false;
    }
}
