// Stand-in for Forge Mod Loader's TickEvent: the start and the end of each tick of the server, the client, a world
// and a player.
package cpw.mods.fml.common.gameevent;

import cpw.mods.fml.common.eventhandler.Event;
import cpw.mods.fml.relauncher.Side;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

/**
 * Unlike FML's TickEvent, it has no type field, so only the subclass tells the kinds of tick
 * apart, and PlayerTickEvent takes its side from a flag of the player's world, not the player's
 * class.
 */
public class TickEvent extends Event
{
    public final Phase phase;
    public final Side side;

    public TickEvent(Side side, Phase phase)
    {
        this.side = side;
        this.phase = phase;
    }

    public enum Phase
    {
        START, END
    }

    public static class ServerTickEvent extends TickEvent
    {
        public ServerTickEvent(Phase phase)
        {
            super(Side.SERVER, phase);
        }
    }

    public static class ClientTickEvent extends TickEvent
    {
        public ClientTickEvent(Phase phase)
        {
            super(Side.CLIENT, phase);
        }
    }

    public static class WorldTickEvent extends TickEvent
    {
        public final World world;

        public WorldTickEvent(Side side, Phase phase, World world)
        {
            super(side, phase);
            this.world = world;
        }
    }

    public static class PlayerTickEvent extends TickEvent
    {
        public final EntityPlayer player;

        public PlayerTickEvent(Phase phase, EntityPlayer player)
        {
            super(player.field_70170_p.field_72995_K ? Side.CLIENT : Side.SERVER, phase);
            this.player = player;
        }
    }

    public static class RenderTickEvent extends TickEvent
    {
        public final float renderTickTime;

        public RenderTickEvent(Phase phase, float renderTickTime)
        {
            super(Side.CLIENT, phase);
            this.renderTickTime = renderTickTime;
        }
    }
}
