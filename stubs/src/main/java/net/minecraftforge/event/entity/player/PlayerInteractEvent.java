// Stand-in for Forge's PlayerInteractEvent: a player clicks the air or a block (its position and the side clicked);
// canceling stops the click.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.EntityPlayer;

public class PlayerInteractEvent extends PlayerEvent
{
    public final Action action;
    public final int x;
    public final int y;
    public final int z;
    /**
     * Forge's also carries the world and useBlock and useItem results.
     */
    public final int face;

    public PlayerInteractEvent(EntityPlayer player, Action action, int x, int y, int z, int face)
    {
        super(player);
        this.action = action;
        this.x = x;
        this.y = y;
        this.z = z;
        this.face = face;
    }

    public enum Action
    {
        RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK, LEFT_CLICK_BLOCK
    }
}
