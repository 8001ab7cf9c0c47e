/*
 * Client screen for moving suits between the player's unlocked suits and the suit drive held in
 * hand. The left list holds unlocked suits not on the drive, filtered by the search field. The
 * right list holds the drive's contents and is reloaded whenever the held stack changes. Clicks
 * from the lists queue a move that runs on the next tick. On close, the drive's new contents are
 * sent to the server only if a move was requested.
 */
package com.selvivo.heroes.client.gui.nodes;

import com.selvivo.heroes.common.fabricator.FabricatorNode;
import com.selvivo.heroes.common.fabricator.FabricatorRegistry;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.item.ItemSuitDrive;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.network.MessageFabricator;
import com.selvivo.heroes.common.network.MessageItemTrigger;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.common.tileentity.TileEntitySuitDatabase;
import com.selvivo.heroes.pack.HeroPackLoader;
import com.selvivo.heroes.pack.PackReference;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.gui.IProgressMeter;
import net.minecraft.client.resources.I18n;
import net.minecraft.item.ItemStack;
import net.minecraft.util.StringUtils;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

@SideOnly(Side.CLIENT)
public class GuiSuitDownload extends GuiScreen implements IProgressMeter
{
    /**
     * List width and height, and the gap between each list and the screen's centre line.
     */
    private static final int LISTW = 180;
    private static final int LISTH = 164;
    private static final int LISTSP = 6;

    private GuiSuitNodeList nodeList;
    private GuiSuitNodeList driveList;

    private GuiTextField searchField;

    private final LinkedList<Hero> unlockedSuits = new LinkedList<>();
    private final List<Hero> selectedSuits = new ArrayList<>();

    private ItemStack prevItemStack;
    /**
     * Holds a single pending move. A second call to move before the next tick replaces the first.
     */
    private Runnable moveOp;

    private boolean loadingStats = true;
    /**
     * Set by every call to move, even one whose index later turns out to be out of range.
     */
    private boolean dirty;

    private final TileEntitySuitDatabase tileentity;

    public GuiSuitDownload(TileEntitySuitDatabase tile)
    {
        tileentity = tile;
    }

    @Override
    public void func_73866_w_()
    {
        super.func_73866_w_();

        // Both lists are centred vertically and sit 6 px either side of the centre. For example,
        // at width 400 the left list starts at x=14 and the right at x=206.
        nodeList = new GuiSuitNodeList(this, unlockedSuits, true, field_146294_l / 2 - LISTW - LISTSP, (field_146295_m - LISTH) / 2, LISTW, LISTH);
        driveList = new GuiSuitNodeList(this, selectedSuits, false, field_146294_l / 2 + LISTSP, (field_146295_m - LISTH) / 2, LISTW, LISTH);

        Keyboard.enableRepeatEvents(true);
        // Sits 6 px below the left list and matches its width.
        searchField = new GuiTextField(field_146289_q, field_146294_l / 2 - LISTW - LISTSP, (field_146295_m + LISTH) / 2 + LISTSP, LISTW, field_146289_q.field_78288_b + 6);
        // Limits the query to 31 characters, with text colour -1 (all bits set).
        searchField.func_146203_f(31);
        searchField.func_146193_g(-1);

        SHNetworkManager.wrapper.sendToServer(new MessageFabricator.Request());
    }

    @Override
    public void func_146509_g()
    {
        if (loadingStats)
        {
            // The drive is read first so that updateUnlockedSuits can leave out suits already on
            // it.
            updateSuits(field_146297_k.field_71439_g.func_70694_bm());
            updateUnlockedSuits();

            loadingStats = false;
        }
    }

    @Override
    public void func_73876_c()
    {
        ItemStack stack = field_146297_k.field_71439_g.func_70694_bm();

        // Compares against the stack seen last tick, so switching held items reloads the right
        // list.
        if (!ItemStack.func_77989_b(stack, prevItemStack))
        {
            prevItemStack = stack;
            updateSuits(stack);
        }
        if (moveOp != null)
        {
            // Runs the queued move during the tick, then clears it so it cannot run again.
            moveOp.run();
            moveOp = null;
        }

        driveList.update();
        nodeList.update();
    }

    private void updateSuits(ItemStack stack)
    {
        // Cleared first, so a missing stack or one that is not a suit drive leaves the right list
        // empty.
        selectedSuits.clear();

        if (stack != null && stack.func_77973_b() == ModItems.suitDrive)
        {
            ItemSuitDrive.getHeroes(stack).forEach(selectedSuits::add);
        }
    }

    private void updateUnlockedSuits()
    {
        String s = searchField.func_146179_b().toLowerCase(Locale.ROOT);
        unlockedSuits.clear();

        for (FabricatorNode node : FabricatorRegistry.nodes())
        {
            // A suit is listed only if the node has one, the player has unlocked it, and it is not
            // already on the drive.
            if (node.getSuit() != null && node.get(field_146297_k.field_71439_g).isUnlocked() && !selectedSuits.contains(node.getSuit()))
            {
                // An empty query lists every eligible suit without filtering.
                if (!StringUtils.func_151246_b(s))
                {
                    Hero h = node.getSuit();

                    // The suit is kept if the query appears in its localized name or translated
                    // version, or in its raw name. The raw name is matched without lowercasing.
                    if (!h.getLocalizedName().toLowerCase(Locale.ROOT).contains(s)
                            && (h.getVersion() == null || !I18n.func_135052_a(h.getVersion()).toLowerCase(Locale.ROOT).contains(s))
                            && !h.getName().contains(s))
                    {
                        PackReference ref = HeroPackLoader.INSTANCE.getPack(h.getRegistryName().func_110624_b());

                        // Otherwise the suit is kept only if its pack is found, the pack name
                        // contains the query, and the watermark is either absent or contains it
                        // too.
                        if (ref == null || !ref.name.toLowerCase(Locale.ROOT).contains(s) || ref.watermark != null && !ref.watermark.toLowerCase(Locale.ROOT).contains(s))
                        {
                            continue;
                        }
                    }
                }

                unlockedSuits.add(node.getSuit());
            }
        }

        // A null comparator sorts by Hero's natural ordering.
        unlockedSuits.sort(null);
    }

    public boolean canMove(boolean add)
    {
        // The drive holds at most 8 suits. Removing a suit is always allowed.
        return !add || selectedSuits.size() < 8;
    }

    public void move(int index, boolean add)
    {
        dirty = true;
        moveOp = () ->
        {
            if (add)
            {
                // The index is checked when the move runs, against the list sizes at that moment.
                if (index < unlockedSuits.size())
                {
                    selectedSuits.add(unlockedSuits.get(index));
                    // The suit moves straight across, with no re-filtering needed.
                    unlockedSuits.remove(index);
                }
            }
            else if (index < selectedSuits.size())
            {
                selectedSuits.remove(index);
                // A full rebuild returns the removed suit to the left list, but only if it matches
                // the current search.
                updateUnlockedSuits();
            }
        };
    }

    @Override
    protected void func_73869_a(char c, int key)
    {
        // Tab focuses the search field
        if (key == 15 && !searchField.func_146206_l())
        {
            searchField.func_146195_b(true);
        }
        else if (searchField.func_146201_a(c, key))
        {
            updateUnlockedSuits();
        }
        else if (key == field_146297_k.field_71474_y.field_151445_Q.func_151463_i())
        {
            field_146297_k.func_147108_a(null);
            field_146297_k.func_71381_h();
        }
        else
        {
            super.func_73869_a(c, key);
        }
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton)
    {
        super.func_73864_a(mouseX, mouseY, mouseButton);
        searchField.func_146192_a(mouseX, mouseY, mouseButton);
    }

    @Override
    public boolean func_73868_f()
    {
        return false;
    }

    @Override
    public void func_146281_b()
    {
        if (tileentity != null)
        {
            tileentity.sendToServer(buf -> buf.writeBoolean(false));
        }

        // Writes the selected list into the held item's data on the server. Nothing is sent if no
        // move was requested.
        if (dirty && field_146297_k.field_71439_g != null)
        {
            MessageItemTrigger.IItemDataCallback.sendDataToServer(field_146297_k.field_71439_g.func_70694_bm(), buf ->
            {
                ItemSuitDrive.toBytes(buf, selectedSuits);
            });
        }

        // Undoes the key repeat turned on in init.
        Keyboard.enableRepeatEvents(false);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
        if (field_146297_k != null)
        {
            func_146276_q_();
        }
        if (loadingStats)
        {
            return;
        }

        // Titles sit 4 px plus one line height above the lists and are centred near the middle of
        // each list.
        int y = (field_146295_m - LISTH) / 2 - field_146289_q.field_78288_b - 4;
        func_73732_a(field_146289_q, I18n.func_135052_a("gui.suit_download.unlocked"), (field_146294_l - LISTW - LISTSP) / 2, y, -1);
        func_73732_a(field_146289_q, I18n.func_135052_a("gui.suit_download.stored"), (field_146294_l + LISTW + LISTSP) / 2, y, -1);
        driveList.drawScreen(mouseX, mouseY, partialTicks);
        nodeList.drawScreen(mouseX, mouseY, partialTicks);
        searchField.func_146194_f();
        // Reads and discards any wheel movement left after the lists have drawn, so it does not
        // carry into the next frame.
        Mouse.getDWheel();
    }
}
