/*
 * Lets the player enable or disable hero packs by moving pack files between the pack folder and a
 * hidden .deselected subfolder, shown as two lists side by side. discoverPacks reads each folder
 * into a map keyed by file, and updatePacks rebuilds the list entries from those maps. The tick
 * method drops files that no longer exist and runs discovery again, so a move made by select shows
 * up on the next tick rather than at once. initPacks holds the enabled set seen at the first
 * build. Done reloads the client only when that set has changed, while closing any other way moves
 * files back to restore it.
 */
package com.selvivo.heroes.client.gui.heropacks;

import com.selvivo.heroes.client.gui.GuiScreenReloading;
import com.selvivo.heroes.common.event.ClientEventHandler;
import com.selvivo.heroes.pack.AbstractHeroPackInfo;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.selvivo.heroes.pack.HeroPackException;
import com.selvivo.heroes.pack.HeroPackInfo;
import com.selvivo.heroes.pack.HeroPackVersionException;
import com.google.common.io.Files;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiOptionButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;
import net.minecraft.util.Util;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.Sys;

@SideOnly(Side.CLIENT)
public class GuiScreenHeroPacks extends GuiScreen
{
    private static final Logger LOGGER = LogManager.getLogger();
    private final GuiScreen parent;
    public final File deselectedDir;
    private GuiHeroPackAvailable availablePacks;
    private GuiHeroPackSelected selectedPacks;

    private final List<HeroPackListEntry> availableList = new ArrayList<>();
    private final List<HeroPackListEntry> selectedList = new ArrayList<>();

    /**
     * Maps each pack file to its info, one map per folder. Entries stay across ticks, so a known
     * file is not read again, and an entry is removed only when its file no longer exists.
     */
    private final Map<File, AbstractHeroPackInfo> enabledPacks = new HashMap<>();
    private final Map<File, AbstractHeroPackInfo> disabledPacks = new HashMap<>();

    /**
     * Enabled pack files as of the first list build, used to detect changes and to undo them; null
     * until updatePacks or initialisation fills it.
     */
    private Set<File> initPacks;
    /**
     * Set only by the Done button, so the close handler can tell a confirmed exit from any other.
     */
    private boolean isDone;

    public GuiScreenHeroPacks(GuiScreen screen)
    {
        parent = screen;
        // Disabled packs are kept in a hidden subfolder of the pack directory
        deselectedDir = new File(HeroPackEngine.INSTANCE.getPackDir(), ".deselected/");
        deselectedDir.mkdirs();
    }

    @Override
    public void func_73866_w_()
    {
        field_146292_n.add(new GuiOptionButton(2, field_146294_l / 2 - 154, this.field_146295_m - 48, I18n.func_135052_a("gui.heropacks.folder.open")));
        field_146292_n.add(new GuiOptionButton(1, field_146294_l / 2 + 4, this.field_146295_m - 48, I18n.func_135052_a("gui.done")));

        // Discovery runs before the list widgets are built, because the widgets hold the same list
        // objects that updatePacks refills.
        discoverPacks();

        // If discovery found nothing, updatePacks never ran and initPacks is still null, so an
        // empty set stands for the starting state.
        if (initPacks == null)
        {
            initPacks = new HashSet<>();
        }
        availablePacks = new GuiHeroPackAvailable(field_146297_k, 200, field_146295_m, availableList);
        // Both lists are 200 wide and sit either side of the centre. With a screen width of 480,
        // the available list starts at x 36 and the selected list at x 244.
        availablePacks.func_148140_g(field_146294_l / 2 - 4 - 200);
        availablePacks.func_148134_d(7, 8);
        selectedPacks = new GuiHeroPackSelected(field_146297_k, 200, field_146295_m, selectedList);
        selectedPacks.func_148140_g(field_146294_l / 2 + 4);
        selectedPacks.func_148134_d(7, 8);
    }

    /**
     * Reads one folder into the given map and returns true when at least one new file was added.
     * Files already in the map are skipped. A pack that reads successfully is stored as itself.
     * One whose discover returns false or throws a general exception becomes a HeroPackInvalid,
     * and a version mismatch becomes a HeroPackOutdated. A folder that is missing and can't be
     * created, or can't be listed, yields false.
     */
    private boolean discoverPacks(File dir, Map<File, AbstractHeroPackInfo> map)
    {
        if (dir.isDirectory() || dir.mkdirs())
        {
            File[] files = dir.listFiles(HeroPackInfo.PACK_FILTER);

            if (files != null)
            {
                List<File> list = new LinkedList<>(Arrays.asList(files));
                list.sort(null);
                boolean added = false;

                for (File packFile : files)
                {
                    HeroPackInfo pack = new HeroPackInfo(packFile, true);

                    if (pack.isValid() && !map.containsKey(packFile))
                    {
                        added = true;

                        try
                        {
                            if (pack.discover())
                            {
                                map.put(packFile, pack);
                            }
                            else
                            {
                                map.put(packFile, new HeroPackInvalid(packFile));
                            }
                        }
                        catch (HeroPackVersionException e)
                        {
                            map.put(packFile, new HeroPackOutdated(packFile, e));
                        }
                        catch (Exception e)
                        {
                            map.put(packFile, new HeroPackInvalid(packFile));
                            LOGGER.error("Unable to read HeroPack " + packFile.getName(), e);
                        }
                    }
                }

                return added;
            }
        }

        return false;
    }

    /**
     * Scans both folders. Both calls run before the check so that short-circuiting can't skip
     * either, and the lists are rebuilt once if either folder added something.
     */
    private boolean discoverPacks()
    {
        boolean displayList = discoverPacks(HeroPackEngine.INSTANCE.getPackDir(), enabledPacks);
        boolean displayList2 = discoverPacks(deselectedDir, disabledPacks);

        if (displayList || displayList2)
        {
            updatePacks();
            return true;
        }

        return false;
    }

    /**
     * Replaces every entry with a fresh one built from the maps. Order follows map iteration, and
     * the default entry is always appended last to the selected list.
     */
    private void updatePacks()
    {
        availableList.clear();
        selectedList.clear();
        disabledPacks.forEach((k, v) -> availableList.add(new HeroPackListEntry(this, v)));
        enabledPacks.forEach((k, v) -> selectedList.add(new HeroPackListEntry(this, v)));
        selectedList.add(new HeroPackListEntryDefault(this));

        // Only the first build captures the starting enabled set; later rebuilds leave it alone.
        if (initPacks == null)
        {
            initPacks = new HashSet<>(enabledPacks.keySet());
        }
    }

    @Override
    public void func_73876_c()
    {
        // Removal goes by whether the pack file exists, which is how a file moved by select drops
        // out of its old map.
        boolean enabledRemoved = enabledPacks.entrySet().removeIf(t -> !t.getKey().exists());
        boolean disabledRemoved = disabledPacks.entrySet().removeIf(t -> !t.getKey().exists());

        // When discovery added anything it has already rebuilt the lists; otherwise a rebuild is
        // still needed if an entry was removed. A moved file thus leaves one map and enters the
        // other within the same tick.
        if (!discoverPacks() && (enabledRemoved || disabledRemoved))
        {
            updatePacks();
        }
    }

    /**
     * Tests membership against the entry objects currently in the selected list, which updatePacks
     * recreates on every rebuild.
     */
    public boolean isSelected(HeroPackListEntry e)
    {
        return selectedList.contains(e);
    }

    /**
     * Moves the pack file into the pack folder when selected is true, otherwise into the
     * deselected folder. The maps and lists are left alone and catch up on the next tick. A failed
     * move is only printed.
     */
    public void select(HeroPackListEntry e, boolean selected)
    {
        try
        {
            File f = e.packInfo.fileLocation;
            Files.move(f, new File(selected ? HeroPackEngine.INSTANCE.getPackDir() : deselectedDir, f.getName()));
        }
        catch (IOException e1)
        {
            e1.printStackTrace();
        }
    }

    @Override
    protected void func_146284_a(GuiButton button)
    {
        if (button.field_146124_l)
        {
            // Open-folder button: a platform command is tried first and returns on success, and a
            // failure falls through to the generic attempts below.
            if (button.field_146127_k == 2)
            {
                File file = HeroPackEngine.INSTANCE.getPackDir();
                String s = file.getAbsolutePath();

                if (Util.func_110647_a() == Util.EnumOS.OSX)
                {
                    try
                    {
                        LOGGER.info(s);
                        Runtime.getRuntime().exec(new String[] {"/usr/bin/open", s});
                        return;
                    }
                    catch (IOException ioexception1)
                    {
                        LOGGER.error("Couldn't open file", ioexception1);
                    }
                }
                else if (Util.func_110647_a() == Util.EnumOS.WINDOWS)
                {
                    String s1 = String.format("cmd.exe /C start \"Open file\" \"%s\"", s);

                    try
                    {
                        Runtime.getRuntime().exec(s1);
                        return;
                    }
                    catch (IOException ioexception)
                    {
                        LOGGER.error("Couldn't open file", ioexception);
                    }
                }

                // java.awt.Desktop is reached through reflection, and any error there, including a
                // missing class, leads to the LWJGL URL call.
                boolean desktopFailed = false;

                try
                {
                    Class<?> clazz = Class.forName("java.awt.Desktop");
                    Object obj = clazz.getMethod("getDesktop").invoke((Object)null);
                    clazz.getMethod("browse", URI.class).invoke(obj, file.toURI());
                }
                catch (Throwable t)
                {
                    LOGGER.error("Couldn't open link", t);
                    desktopFailed = true;
                }

                if (desktopFailed)
                {
                    LOGGER.info("Opening via system class!");
                    Sys.openURL("file://" + s);
                }
            }
            else if (button.field_146127_k == 1)
            {
                // Set before the screen is replaced, so the close handler does not undo the moves.
                isDone = true;

                // Only reload when the set of enabled packs actually changed
                if (initPacks != null && (initPacks.size() != enabledPacks.size() || !initPacks.stream().allMatch(enabledPacks.keySet()::contains)))
                {
                    try
                    {
                        // The set test is equality: a start of {a, b} against enabled {a, c} has
                        // equal sizes, but b is missing, so a reload runs. The reloading screen
                        // goes to the parent afterwards, and reloadClient returns the count
                        // reported in chat.
                        GuiScreenReloading gui = new GuiScreenReloading();
                        gui.nextGui = parent;
                        field_146297_k.func_147108_a(gui);
                        int count = HeroPackEngine.INSTANCE.reloadClient(HeroPackEngine.ResourceReloadScope.ALL, false);

                        // With a player present the result goes straight to chat; without one,
                        // only warnings are reported, queued through ClientEventHandler.
                        if (field_146297_k.field_71439_g != null)
                        {
                            if (HeroPackEngine.getWarnings().isEmpty())
                            {
                                field_146297_k.field_71439_g.func_145747_a(new ChatComponentTranslation("commands.fiskheroes.reload.success", count));
                            }
                            else
                            {
                                field_146297_k.field_71439_g.func_145747_a(new ChatComponentTranslation("commands.fiskheroes.reload.success.error", count, HeroPackEngine.getWarnings().size()));
                                HeroPackEngine.logWarnings(((EntityPlayerSP)field_146297_k.field_71439_g)::func_145747_a, false, false);
                            }
                        }
                        else if (!HeroPackEngine.getWarnings().isEmpty())
                        {
                            IChatComponent line1 = new ChatComponentTranslation("commands.fiskheroes.reload.error.startup", HeroPackEngine.getWarnings().size());
                            IChatComponent line2 = new ChatComponentTranslation("commands.fiskheroes.reload.error.debug");
                            line2.func_150256_b().func_150238_a(EnumChatFormatting.YELLOW);
                            ClientEventHandler.INSTANCE.addMessage(line1);
                            ClientEventHandler.INSTANCE.addMessage(line2);
                        }
                    }
                    catch (HeroPackException e)
                    {
                        // Errors go to the player's chat if there is a player, otherwise to the
                        // queued messages, and the screen switches straight back to the parent.
                        e.logError(field_146297_k.field_71439_g != null ? ((EntityPlayerSP)field_146297_k.field_71439_g)::func_145747_a : ClientEventHandler.INSTANCE::addMessage);
                        e.printStackTrace();
                        field_146297_k.func_147108_a(this.parent);
                    }
                }
                else
                {
                    field_146297_k.func_147108_a(this.parent);
                }
            }
        }
    }

    /**
     * Runs when the screen closes. returnFiles looks each pack up by name in the folder it was
     * moved into, so a pack is moved back only if it is still found there.
     */
    @Override
    public void func_146281_b()
    {
        // Closed without confirming: move every pack back to where it was when the screen opened
        if (!isDone && initPacks != null && (initPacks.size() != enabledPacks.size() || !initPacks.stream().allMatch(enabledPacks.keySet()::contains)))
        {
            // Packs enabled now but not at the start go from the pack folder back to the
            // deselected folder; the next line does the reverse for packs that were enabled at the
            // start.
            enabledPacks.keySet().stream().filter(t -> !initPacks.contains(t)).forEach(t -> returnFiles(t, HeroPackEngine.INSTANCE.getPackDir(), deselectedDir));
            initPacks.stream().filter(t -> !enabledPacks.keySet().contains(t)).forEach(t -> returnFiles(t, deselectedDir, HeroPackEngine.INSTANCE.getPackDir()));
        }
    }

    /**
     * Rebuilds the path from the from folder plus the file's name, so the folder in the map key
     * doesn't matter. A missing file or a failed move leaves things as they are.
     */
    private void returnFiles(File file, File from, File to)
    {
        if ((file = new File(from, file.getName())).exists())
        {
            try
            {
                Files.move(file, new File(to, file.getName()));
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int button)
    {
        // The screen's buttons get the click first, then both lists get it.
        super.func_73864_a(mouseX, mouseY, button);
        this.availablePacks.func_148179_a(mouseX, mouseY, button);
        this.selectedPacks.func_148179_a(mouseX, mouseY, button);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
        // Draws the background, then both lists, the title and the folder hint, and last the
        // buttons through the superclass call.
        this.func_146278_c(0);
        this.availablePacks.func_148128_a(mouseX, mouseY, partialTicks);
        this.selectedPacks.func_148128_a(mouseX, mouseY, partialTicks);
        this.func_73732_a(field_146289_q, I18n.func_135052_a("gui.heropacks.title"), field_146294_l / 2, 16, 16777215);
        this.func_73732_a(field_146289_q, I18n.func_135052_a("gui.heropacks.folder.info"), field_146294_l / 2 - 77, field_146295_m - 26, 8421504);
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }
}
