// Stand-in for Forge's PlayerEvent: an event about a player, and the loading of a player's saved data.
package net.minecraftforge.event.entity.player;

import java.io.File;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.living.LivingEvent;

public class PlayerEvent extends LivingEvent
{
    public final EntityPlayer entityPlayer;

    public PlayerEvent(EntityPlayer player)
    {
        super(player);
        entityPlayer = player;
    }

    /** The server has read the player's saved data, if it had any, from the players' folder. */
    public static class LoadFromFile extends PlayerEvent
    {
        public final File playerDirectory;
        public final String playerUUID;

        public LoadFromFile(EntityPlayer player, File playerDirectory, String playerUUID)
        {
            super(player);
            this.playerDirectory = playerDirectory;
            this.playerUUID = playerUUID;
        }
    }
}
