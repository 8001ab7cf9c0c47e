// Stand-in for Minecraft 1.7.10's client: the client's world and player in the one process that the host runs. It
// opens no window and draws nothing; it reads the input events that LWJGL's stand-ins hold.
package net.minecraft.client;

import cpw.mods.fml.common.FMLCommonHandler;

import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.resources.DefaultResourcePack;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.SimpleReloadableResourceManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Timer;
import net.minecraftforge.client.event.MouseEvent;
import net.minecraftforge.common.MinecraftForge;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class Minecraft
{
    private static Minecraft instance;

    public EntityClientPlayerMP field_71439_g;
    public WorldClient field_71441_e;
    /** Who plays; the host sets it. */
    public net.minecraft.util.Session session;
    public net.minecraft.client.renderer.RenderGlobal field_71438_f = new net.minecraft.client.renderer.RenderGlobal();
    public net.minecraft.client.particle.EffectRenderer field_71452_i = new net.minecraft.client.particle.EffectRenderer();
    /** The entity the camera views from; the host sets it to the player. */
    public net.minecraft.entity.EntityLivingBase field_71451_h;

    public Minecraft()
    {
        instance = this;
    }

    public static Minecraft func_71410_x()
    {
        return instance;
    }

    public net.minecraft.util.Session func_110432_I()
    {
        return session;
    }

    // The client's subsystems: the display, settings, font, renderer, textures, resources, sounds, timer and the
    // screen shown.

    /** The display's width and height in pixels. */
    public int field_71443_c = 854;
    public int field_71440_d = 480;
    public GameSettings field_71474_y = new GameSettings();
    public FontRenderer field_71466_p = new FontRenderer();
    public EntityRenderer field_71460_t = new EntityRenderer();
    public GuiScreen field_71462_r;
    /** Whether the game has the input, which it gives up while a screen is shown. */
    public boolean field_71415_G = true;
    private final SimpleReloadableResourceManager field_110451_am = new SimpleReloadableResourceManager();
    private final TextureManager field_71446_o = new TextureManager();
    private final SoundHandler field_147127_av = new SoundHandler();
    private final Timer field_71428_T = new Timer();

    {
        field_110451_am.func_110545_a(new DefaultResourcePack());
        field_71446_o.func_110579_a(TextureMap.field_110575_b, new TextureMap());
        field_71446_o.func_110579_a(TextureMap.field_110576_c, new TextureMap());
    }

    public TextureManager func_110434_K()
    {
        return field_71446_o;
    }

    /**
     * Finds resources in the assets on the class path, and in the packs added over them.
     */
    public IResourceManager func_110442_L()
    {
        return field_110451_am;
    }

    /**
     * Reads the resources again: the resource manager tells its listeners.
     */
    public void func_110436_a()
    {
        field_110451_am.func_110544_b();
    }

    public SoundHandler func_147118_V()
    {
        return field_147127_av;
    }

    /**
     * Shows a screen, or none for null. The screen shown before is told it is closed; a new screen gets the size of
     * the display in GUI units and takes the input from the game.
     */
    public void func_147108_a(GuiScreen screen)
    {
        if (field_71462_r != null)
        {
            field_71462_r.func_146281_b();
        }

        field_71462_r = screen;

        // Null only clears the screen here. Minecraft shows the main menu when there is no world,
        // and gives the input back to the game.
        if (screen != null)
        {
            field_71415_G = false;
            ScaledResolution resolution = new ScaledResolution(this, field_71443_c, field_71440_d);
            screen.func_146280_a(this, resolution.func_78326_a(), resolution.func_78328_b());
        }
    }

    /**
     * Gives the input back to the game, closing any screen.
     */
    public void func_71381_h()
    {
        if (!field_71415_G)
        {
            field_71415_G = true;
            func_147108_a(null);
        }
    }

    /**
     * A single-player game pauses while a screen that pauses the game is shown.
     */
    public boolean func_147113_T()
    {
        // Any pausing screen pauses the game here. Minecraft pauses only a single-player game that
        // is not open to the network.
        return field_71462_r != null && field_71462_r.func_73868_f();
    }

    /**
     * The time in milliseconds.
     */
    public static long func_71386_F()
    {
        return System.nanoTime() / 1000000L;
    }

    public net.minecraft.util.MouseHelper field_71417_B = new net.minecraft.util.MouseHelper();

    /** The client's side of what its player does to the world. */
    public PlayerControllerMP field_71442_b = new PlayerControllerMP();
    /** What the cursor points at: nothing, for the host draws no frame to find it. */
    public MovingObjectPosition field_71476_x;

    /**
     * The part of a client tick that reads the input devices while no screen is shown. Each mouse event is Forge's
     * mouse event first; unless a handler cancels it, it sets the binding of its button (the button's code is offset
     * by -100) and counts a press, the wheel turns the hotbar, and FML's mouse input event follows. Then each key
     * event sets the binding of its key and counts a press, and FML's key input event follows.
     */
    public void readInput()
    {
        // Events stay queued while a screen is shown. Minecraft reads them anyway and passes them
        // to the screen.
        if (field_71462_r != null)
        {
            return;
        }

        while (Mouse.next())
        {
            if (MinecraftForge.EVENT_BUS.post(new MouseEvent()))
            {
                continue;
            }
            int button = Mouse.getEventButton();
            KeyBinding.func_74510_a(button - 100, Mouse.getEventButtonState());

            if (Mouse.getEventButtonState())
            {
                KeyBinding.func_74507_a(button - 100);
            }
            int wheel = Mouse.getEventDWheel();

            if (wheel != 0 && field_71439_g != null)
            {
                field_71439_g.field_71071_by.func_70453_c(wheel);
            }
            FMLCommonHandler.instance().fireMouseInput();
        }

        while (Keyboard.next())
        {
            int key = Keyboard.getEventKey();
            KeyBinding.func_74510_a(key, Keyboard.getEventKeyState());

            if (Keyboard.getEventKeyState())
            {
                KeyBinding.func_74507_a(key);
            }
            FMLCommonHandler.instance().fireKeyInput();
        }
    }
}
