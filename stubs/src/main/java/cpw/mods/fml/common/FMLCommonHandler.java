// Stand-in for Forge Mod Loader's FMLCommonHandler: the bus of FML's own events (ticks, input) and the side
// that runs. The host runs the client and the integrated server in one process, so the side is the client's.
package cpw.mods.fml.common;

import cpw.mods.fml.common.eventhandler.EventBus;
import cpw.mods.fml.common.gameevent.InputEvent;
import cpw.mods.fml.relauncher.Side;

import net.minecraft.server.MinecraftServer;

public class FMLCommonHandler
{
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();
    private final EventBus bus = new EventBus();

    public static FMLCommonHandler instance()
    {
        return INSTANCE;
    }

    public EventBus bus()
    {
        return bus;
    }

    public Side getSide()
    {
        // Always CLIENT here; FML gives SERVER on a dedicated server.
        return Side.CLIENT;
    }

    /** The client has read a mouse event: FML's mouse input event. */
    public void fireMouseInput()
    {
        bus.post(new InputEvent.MouseInputEvent());
    }

    /** The client has read a key event: FML's key input event. */
    public void fireKeyInput()
    {
        bus.post(new InputEvent.KeyInputEvent());
    }

    /**
     * Shows the screen on the client (an object that is no screen closes the one shown).
     */
    public void showGuiScreen(Object screen)
    {
        net.minecraft.client.Minecraft.func_71410_x().func_147108_a(screen instanceof net.minecraft.client.gui.GuiScreen ? (net.minecraft.client.gui.GuiScreen) screen : null);
    }
}
