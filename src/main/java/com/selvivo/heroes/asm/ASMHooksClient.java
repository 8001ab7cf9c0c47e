package com.selvivo.heroes.asm;

import com.selvivo.heroes.CreativeTabFiskHeroes;
import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.pack.HeroPackLoader;
import com.selvivo.heroes.pack.PackReference;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.inventory.GuiContainerCreative;

import org.lwjgl.input.Keyboard;

/**
 * What the patched creative inventory calls.
 */
public class ASMHooksClient
{
    /**
     * The scroll position the creative inventory takes when it switches tabs, or below 0 for none.
     */
    public static float creativeScrollOverride = -1;

    /**
     * On the mod's tab, scrolling with shift held steps its pack filter through the loaded packs
     * and back to all; the list then starts at the top, and the wheel turns nothing else.
     * Otherwise the wheel turns as it would.
     */
    public static int handleCreativeTabScroll(int dwheel, GuiContainerCreative gui)
    {
        // The wheel passes through unchanged unless it moved, the mod's tab is open, and either
        // shift key is held.
        if (dwheel == 0 || gui.func_147056_g() != FiskHeroes.TAB.func_78021_a() || !(Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) || Keyboard.isKeyDown(Keyboard.KEY_RSHIFT)))
        {
            return dwheel;
        }
        List<PackReference> packs = new ArrayList<>(HeroPackLoader.INSTANCE.getPacks());
        // Sorting by index gives a fixed cycle order whatever order the loader returns.
        packs.sort((a, b) -> Integer.compare(a.getIndex(), b.getIndex()));
        // -1 stands for no filter. A filter pack that is no longer loaded also gives -1, so it
        // counts as all.
        int i = CreativeTabFiskHeroes.filter == null ? -1 : packs.indexOf(CreativeTabFiskHeroes.filter);
        int size = packs.size() + 1;
        // Positions run from -1 to n-1. Adding size before the second modulo keeps them from going
        // negative. With 2 packs and no filter, scrolling up gives ((0-1)%3+3)%3-1 = 1, the last
        // pack.
        i = ((i + 1 + (dwheel < 0 ? 1 : -1)) % size + size) % size - 1;
        CreativeTabFiskHeroes.filter = i < 0 ? null : packs.get(i);
        creativeScrollOverride = 0;
        // Returning 0 keeps the wheel from also scrolling the item list.
        return 0;
    }
}
