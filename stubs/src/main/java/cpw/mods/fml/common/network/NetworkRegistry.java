// Stand-in for Forge Mod Loader's NetworkRegistry: makes message channels, names a point to send around, and keeps
// each mod's GUI handler, which makes the screen a player opens.
package cpw.mods.fml.common.network;

import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class NetworkRegistry
{
    public static final NetworkRegistry INSTANCE = new NetworkRegistry();

    public static class TargetPoint
    {
        public final int dimension;
        public final double x;
        public final double y;
        public final double z;
        public final double range;

        public TargetPoint(int dimension, double x, double y, double z, double range)
        {
            this.dimension = dimension;
            this.x = x;
            this.y = y;
            this.z = z;
            this.range = range;
        }
    }

    private final Map<Object, IGuiHandler> guiHandlers = new HashMap<>();

    public void registerGuiHandler(Object mod, IGuiHandler handler)
    {
        guiHandlers.put(mod, handler);
    }

    /**
     * The screen that the mod's GUI handler makes for the client's player, or null.
     */
    public Object getLocalGuiContainer(Object mod, EntityPlayer player, int id, World world, int x, int y, int z)
    {
        IGuiHandler handler = guiHandlers.get(mod);
        return handler != null ? handler.getClientGuiElement(id, player, world, x, y, z) : null;
    }
}
