// Stand-in for Forge's EntityInteractEvent: a player uses (right-clicks) an entity; canceling stops the use.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

public class EntityInteractEvent extends PlayerEvent
{
    public final Entity target;

    public EntityInteractEvent(EntityPlayer player, Entity target)
    {
        super(player);
        this.target = target;
    }
}
