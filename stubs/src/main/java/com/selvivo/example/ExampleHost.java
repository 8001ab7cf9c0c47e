// The example host: it does Forge's part in starting the mods, and no more. A single-player game runs the client
// and the integrated server in one process, so each @SidedProxy field gets its client class. It fires the
// lifecycle events with a game folder, starts the stand-in integrated server with one world and one player (and
// the client's copies of both, with the same entity id), fires serverStarting, and then runs each line of standard
// input as a command of that player: what the player is sent is printed, and the game ticks and draws a frame between
// lines. A tick is a server tick, the delivery of what the server sent, a client tick, and the delivery of what the
// client sent.
// At the end of input the marketplace's work under way finishes, the game ticks once more and what the player was sent
// is printed; then the server stops, writing the saved data of its world.
package com.selvivo.example;

import com.mojang.authlib.GameProfile;
import com.selvivo.heroes.marketplace.MarketplaceHandler;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLEvent;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.Side;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadPoolExecutor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.IChatComponent;
import net.minecraft.util.Session;
import net.minecraft.util.StatCollector;
import net.minecraft.world.WorldServer;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;

import org.lwjgl.input.Mouse;

public class ExampleHost
{
    /** The @Mod classes that the host loads, in order. */
    public static final String[] MODS = { "com.selvivo.heroes.FiskHeroes", "com.selvivo.fisktag.FiskTag", "codechicken.nei.NotEnoughItems" };
    public static final String PLAYER_NAME = "Player";
    /** A line that starts with this runs as a command of the server console, whose replies print at once. */
    public static final String CONSOLE = "console: ";

    /** What a start hands back. */
    public static class Game
    {
        public final File gameDir;
        public final MinecraftServer server;
        public final WorldServer world;
        public final EntityPlayerMP player;
        public final Minecraft mc;
        private int chatPrinted;

        Game(File gameDir, MinecraftServer server, EntityPlayerMP player, Minecraft mc)
        {
            this.gameDir = gameDir;
            this.server = server;
            this.world = (WorldServer) player.field_70170_p;
            this.player = player;
            this.mc = mc;
        }

        /** Runs a line as a command of the player, then ticks the game once. */
        public void command(String line)
        {
            if (line.startsWith(CONSOLE))
            {
                console(line.substring(CONSOLE.length()));
                return;
            }
            server.func_71187_D().func_71556_a(player, line);
            tick();
        }

        /**
         * One tick of the server, then of the client (the screen shown reads its input and updates first, or with no
         * screen the game reads the input), each receiving what the other sent before it.
         */
        public void tick()
        {
            // The server ticks here on the calling thread, in step with the client; Minecraft runs
            // it on a thread of its own.
            server.func_71217_p();
            SimpleNetworkWrapper.deliver(Side.CLIENT);
            FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));

            if (mc.field_71462_r != null)
            {
                mc.field_71462_r.func_146269_k();
            }
            if (mc.field_71462_r != null)
            {
                mc.field_71462_r.func_73876_c();
            }
            mc.readInput();
            mc.field_71441_e.func_72835_b();
            mc.func_147118_V().func_73660_a();
            mc.field_71452_i.func_78868_a();
            FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            SimpleNetworkWrapper.deliver(Side.SERVER);
        }

        /** The chat the player was sent since the last call. */
        public List<String> newChat()
        {
            List<String> lines = new ArrayList<>();

            synchronized (player.receivedChat)
            {
                for (IChatComponent c : player.receivedChat.subList(chatPrinted, player.receivedChat.size()))
                {
                    lines.add(c.func_150260_c());
                }
                chatPrinted = player.receivedChat.size();
            }
            return lines;
        }

        /**
         * Draws a frame at the partial tick: the render tick starts, each entity of the client's world is drawn
         * through its renderer, then what is drawn after the world, then the in-game overlay (Forge's overlay
         * events, before and after each of its parts, inside those of the whole) and the screen shown, at the
         * mouse, and the render tick ends. Nothing shows.
         */
        public void render(float partialTicks)
        {
            FMLCommonHandler.instance().bus().post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, partialTicks));
            RenderManager.field_78727_a.cacheActiveRenderInfo(mc.field_71474_y, mc.field_71451_h, partialTicks);

            for (Object entity : new ArrayList<>(mc.field_71441_e.field_72996_f))
            {
                RenderManager.field_78727_a.renderEntity((Entity) entity, partialTicks);
            }
            MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(partialTicks));
            ScaledResolution resolution = new ScaledResolution(mc, mc.field_71443_c, mc.field_71440_d);
            int width = resolution.func_78326_a();
            int height = resolution.func_78328_b();
            int mouseX = Mouse.getX() * width / mc.field_71443_c;
            int mouseY = height - Mouse.getY() * height / mc.field_71440_d - 1;
            MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(partialTicks, resolution, mouseX, mouseY, RenderGameOverlayEvent.ElementType.ALL));

            // Every element type gets a Pre and a Post, in enum order; Forge's overlay posts them
            // only for the parts it draws, in its own order.
            for (RenderGameOverlayEvent.ElementType type : RenderGameOverlayEvent.ElementType.values())
            {
                if (type != RenderGameOverlayEvent.ElementType.ALL)
                {
                    MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(partialTicks, resolution, mouseX, mouseY, type));
                    MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(partialTicks, resolution, mouseX, mouseY, type));
                }
            }
            MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(partialTicks, resolution, mouseX, mouseY, RenderGameOverlayEvent.ElementType.ALL));

            if (mc.field_71462_r != null)
            {
                mc.field_71462_r.func_73863_a(mouseX, mouseY, partialTicks);
            }
            FMLCommonHandler.instance().bus().post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, partialTicks));
        }

        /** Runs a line as a command of the server console, then ticks the game once. */
        public void console(String line)
        {
            server.func_71187_D().func_71556_a(server, line);
            tick();
        }
    }

    public static Game start(File gameDir) throws ReflectiveOperationException
    {
        File configDir = new File(gameDir, "config");
        configDir.mkdirs();
        StatCollector.loadLanguage("minecraft");
        Minecraft mc = new Minecraft();
        List<Object> mods = new ArrayList<>();

        for (String name : MODS)
        {
            Class<?> type = Class.forName(name);
            String modId = type.getAnnotation(Mod.class).modid();
            Object mod = type.getConstructor().newInstance();
            StatCollector.loadLanguage(modId);

            for (Field field : type.getDeclaredFields())
            {
                if (field.isAnnotationPresent(Mod.Instance.class))
                {
                    field.set(null, mod);
                }
                else if (field.isAnnotationPresent(SidedProxy.class))
                {
                    field.set(null, Class.forName(field.getAnnotation(SidedProxy.class).clientSide()).getConstructor().newInstance());
                }
            }
            mods.add(mod);
            // Only preInit runs with the mod marked active, so later events see the last mod's id;
            // Forge marks each mod active for every event.
            GameRegistry.activeModId = modId;
            // Each mod gets preInit before the next is constructed; Forge constructs all mods
            // first.
            fire(mod, new FMLPreInitializationEvent(configDir, modId));
        }
        for (Object mod : mods)
        {
            fire(mod, new FMLInitializationEvent());
        }
        for (Object mod : mods)
        {
            fire(mod, new FMLPostInitializationEvent());
        }
        MinecraftServer server = new MinecraftServer(gameDir);
        WorldServer world = server.func_71218_a(0);
        // Minecraft's offline id hashes "OfflinePlayer:" plus the name, so it differs from this id
        // of the bare name.
        EntityPlayerMP player = new EntityPlayerMP(server, world, new GameProfile(UUID.nameUUIDFromBytes(PLAYER_NAME.getBytes()), PLAYER_NAME));
        // The single player owns the integrated server, with cheats allowed
        server.setOpLevel(PLAYER_NAME, 4);

        for (Object mod : mods)
        {
            fire(mod, new FMLServerStartingEvent(server));
        }
        WorldClient clientWorld = new WorldClient(0);
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(clientWorld));
        EntityClientPlayerMP clientPlayer = new EntityClientPlayerMP(clientWorld, player.func_146103_bH());
        clientPlayer.func_145769_d(player.func_145782_y());
        mc.field_71441_e = clientWorld;
        mc.field_71439_g = clientPlayer;
        mc.field_71451_h = clientPlayer;
        mc.session = new Session(player.func_146103_bH());
        clientWorld.func_72838_d(clientPlayer);
        server.addPlayer(player);
        Game game = new Game(gameDir, server, player, mc);
        game.tick();
        return game;
    }

    /** Calls each @Mod.EventHandler method of the mod that takes this kind of event. */
    private static void fire(Object mod, FMLEvent event) throws IllegalAccessException
    {
        for (Method method : mod.getClass().getMethods())
        {
            if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0] == event.getClass())
            {
                try
                {
                    method.invoke(mod, event);
                }
                catch (InvocationTargetException e)
                {
                    throw new RuntimeException(e.getCause());
                }
            }
        }
    }

    public static void main(String[] args) throws ReflectiveOperationException, IOException, InterruptedException
    {
        Game game = start(new File(args.length > 0 ? args[0] : "run"));
        System.out.println("Started " + String.join(", ", MODS) + " in " + game.gameDir.getAbsolutePath() + "; " + PLAYER_NAME + " is in the world. Type commands, one a line.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;

        while ((line = in.readLine()) != null)
        {
            if (!line.trim().isEmpty())
            {
                game.command(line);
                game.render(1.0F);
            }
            game.newChat().forEach(System.out::println);
        }
        do
        {
            Thread.sleep(50);
        }
        while (((ThreadPoolExecutor) MarketplaceHandler.EXECUTOR).getActiveCount() > 0);
        game.tick();
        game.newChat().forEach(System.out::println);
        game.server.func_71260_j();
    }
}
