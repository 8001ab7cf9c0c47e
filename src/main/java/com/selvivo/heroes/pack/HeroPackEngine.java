package com.selvivo.heroes.pack;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.network.MessagePackSync;
import com.selvivo.heroes.common.network.SHNetworkManager;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;
import net.minecraft.util.ResourceLocation;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.message.ParameterizedMessage;

/**
 * Runs the hero packs of the game folder's heropacks/: loads them, keeps the warnings about their
 * files with the path of the file each came from, serves their assets to the client, and sends
 * them to each player that joins, who answers once it has loaded them.
 */
public class HeroPackEngine
{
    public static final HeroPackEngine INSTANCE = new HeroPackEngine();
    public static final Logger LOGGER = LogManager.getLogger("HeroPacks");

    /**
     * Static and shared by all callers. Warnings from any code gather here until a reload clears
     * them.
     */
    private static final Navigator NAVIGATOR = new Navigator();
    private static final List<String> WARNINGS = new ArrayList<>();

    public PackResources packResources;
    public SoundIndexMap soundIndexMap;

    private File packDir;
    private HeroPackSerializer serializer;
    /**
     * Players who were sent the packs and have not answered yet; finishSyncing removes them.
     */
    private final Set<EntityPlayer> syncing = new HashSet<>();

    public void init(File gameDir)
    {
        packDir = new File(gameDir, "heropacks");
    }

    public File getPackDir()
    {
        return packDir;
    }

    /**
     * Loads the built-in heroes and every pack in heropacks/, keeping them for clients; returns
     * the number of packs. A client then reads its resources again, the packs' sound events among
     * them.
     */
    public int reload() throws HeroPackException
    {
        return reload(false);
    }

    /**
     * As reload(), where a sensitive reload fails on the first pack that fails to read and keeps
     * the packs loaded before.
     */
    private int reload(boolean sensitive) throws HeroPackException
    {
        // Warnings from the previous reload are dropped first, so getWarnings holds only this
        // reload's.
        WARNINGS.clear();
        HeroPackSerializer s = new HeroPackSerializer();
        int count = HeroPackLoader.INSTANCE.reload(packDir, sensitive, s);
        // Assigned only after the loader returns. If the reload throws, players who join still get
        // the serializer from the last good reload.
        serializer = s;
        // Built from the folder again, apart from the packs the loader read.
        packResources = new PackResources(packDir);
        FiskHeroes.proxy.onHeroPacksLoaded();
        return count;
    }

    /**
     * The client reloads the packs of the pack folder, as its pack screen has them, and the
     * resources in the scope; returns the number of packs. The single-player game's server shares
     * the client's packs.
     */
    public int reloadClient(ResourceReloadScope scope, boolean sensitive) throws HeroPackException
    {
        return reload(sensitive);
    }

    /**
     * The pack that the mod's own heroes come in, whose icon stands in for the packs that have
     * none. The mod's heroes are built in, without a pack file, so there is none.
     */
    public HeroPackInfo getDefaultPack()
    {
        return null;
    }

    /**
     * Which of the client's resources a reload reads again: ALL of them.
     */
    public enum ResourceReloadScope
    {
        ALL
    }

    /**
     * Sends the packs to a player that joins; it counts as syncing until it answers.
     */
    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event)
    {
        // Only when packs are loaded and only for server-side players. Anyone else never counts as
        // syncing.
        if (serializer != null && event.player instanceof EntityPlayerMP)
        {
            syncing.add(event.player);
            SHNetworkManager.wrapper.sendTo(new MessagePackSync(serializer), (EntityPlayerMP) event.player);
        }
    }

    public boolean isSyncing(EntityPlayer player)
    {
        return syncing.contains(player);
    }

    public void finishSyncing(EntityPlayer player)
    {
        syncing.remove(player);
    }

    /**
     * Indexes the sounds of the packs that name a sound repository, downloading what is not
     * cached; on the client only.
     */
    public void injectSounds(Map<String, PackSounds> sounds)
    {
        Map<String, SoundRepository> repos = new HashMap<>();
        sounds.forEach((k, v) ->
        {
            if (v.repository != null)
            {
                repos.put(k, v.repository);
            }
        });

        // Nothing is downloaded when no pack names a repository, or when not on the client. If the
        // download fails, soundIndexMap keeps its old value.
        if (!repos.isEmpty() && FMLCommonHandler.instance().getSide().isClient())
        {
            try
            {
                soundIndexMap = SoundIndexMap.downloadAndIndex(repos, false);
            }
            catch (IOException e)
            {
                LOGGER.error("Unable to download hero pack sounds", e);
            }
        }
    }

    public static Navigator getNavigator()
    {
        return NAVIGATOR;
    }

    public static List<String> getWarnings()
    {
        // A read-only view that still changes as warnings are added or cleared.
        return Collections.unmodifiableList(WARNINGS);
    }

    /**
     * Logs a warning and keeps it.
     */
    public static void warn(String format, Object... args)
    {
        // {} placeholders are filled in log4j's way: ("{} failed", "x") gives "x failed".
        String message = new ParameterizedMessage(format, args).getFormattedMessage();
        LOGGER.warn(message);
        WARNINGS.add(message);
    }

    /**
     * A warning about the file at the path given.
     */
    public static void warnWithPath2(String path, String format, Object... args)
    {
        warn(path + ": " + format, args);
    }

    /**
     * A warning about the file being read now.
     */
    public static void warnWithPath(String format, Object... args)
    {
        // The path is the navigator's stack at the time of the call, such as mypack/heroes/x.js.
        warnWithPath2(NAVIGATOR.path(), format, args);
    }

    /**
     * Tells the warnings kept, in yellow.
     */
    public static void logWarnings(Consumer<IChatComponent> logger, boolean clear, boolean header)
    {
        if (header)
        {
            logger.accept(new ChatComponentText(WARNINGS.size() + " warning(s):"));
        }
        for (String warning : WARNINGS)
        {
            IChatComponent line = new ChatComponentText(warning);
            line.func_150256_b().func_150238_a(EnumChatFormatting.YELLOW);
            logger.accept(line);
        }
        // Cleared after they are told, so the next call tells only newer warnings.
        if (clear)
        {
            WARNINGS.clear();
        }
    }

    /**
     * Which file is being read: a stack of names, from the pack down.
     */
    public static class Navigator
    {
        /**
         * Every push must be paired with a back, or later warnings carry the wrong path.
         */
        private final Deque<String> path = new ArrayDeque<>();

        public void push(String name)
        {
            path.addLast(name);
        }

        public void back()
        {
            // pollLast, so back on an empty stack does nothing.
            path.pollLast();
        }

        public String path()
        {
            // Empty text when nothing has been pushed.
            return String.join("/", path);
        }
    }

    /**
     * The assets of the loaded packs, as client resources.
     */
    public static class PackResources
    {
        private final Map<ResourceLocation, Callable<InputStream>> assets = new HashMap<>();

        PackResources(File packDir)
        {
            // Null when the folder is missing or cannot be listed, which leaves no assets.
            File[] files = packDir.listFiles(HeroPackInfo.PACK_FILTER);

            if (files != null)
            {
                for (File file : files)
                {
                    HeroPack pack = new HeroPack(file);

                    try
                    {
                        if (pack.discover())
                        {
                            // An asset from a later pack replaces one at the same location. The
                            // order is whatever listFiles gives, which is unspecified.
                            assets.putAll(pack.getAssets());
                        }
                    }
                    catch (Exception e)
                    {
                        // A pack that fails here failed to load too, and the loader has said why
                    }
                }
            }
        }

        public Map<ResourceLocation, Callable<InputStream>> getAssets()
        {
            return assets;
        }

        public Set<String> getResourceDomains()
        {
            Set<String> set = new HashSet<>();
            // Each domain is added once, however many assets share it.
            assets.keySet().forEach(t -> set.add(t.func_110624_b()));
            return set;
        }
    }
}
