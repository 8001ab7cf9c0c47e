/*
 * Checks the tachyon battery recipe by filling slots of a 3x3 InventoryCrafting and asking
 * CraftingManager for a match in the game's world; a null result means no recipe matched.
 */
package com.selvivo.heroes.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selvivo.example.ExampleHost;
import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.item.ItemTachyonDevice;
import com.selvivo.heroes.common.item.ModItems;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Crafting a tachyon device battery with tachyonic particle shells, through the game's crafting
 * recipes.
 */
public class TachyonRechargeTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ExampleHost.Game game;

    @Before
    public void start() throws Exception
    {
        game = Fixture.start(folder.getRoot());
    }

    private ItemStack craft(ItemStack... stacks)
    {
        // Stacks fill slots from index 0 in order, so a null argument leaves that slot empty; more
        // than 9 stacks do not fit the grid.
        InventoryCrafting grid = new InventoryCrafting(3, 3);

        for (int i = 0; i < stacks.length; ++i)
        {
            grid.func_70299_a(i, stacks[i]);
        }
        return CraftingManager.func_77594_a().func_82787_a(grid, game.world);
    }

    private static ItemStack battery(int charge, int count)
    {
        ItemStack stack = new ItemStack(ModItems.tachyonDevice, count);
        ItemTachyonDevice.setCharge(stack, charge);
        return stack;
    }

    private static ItemStack shell()
    {
        return new ItemStack(Item.func_150898_a(ModBlocks.tachyonicParticleShell));
    }

    @Test
    public void aBatteryWithShellsComesOutOneBatteryChargedByTwentyAShell()
    {
        // Two batteries at charge 15 plus three shells come out as one battery at 15 + 3 * 20 =
        // 75, while the input stack keeps 15, so the result cannot be the input changed in place.
        ItemStack battery = battery(15, 2);
        ItemStack result = craft(shell(), battery, null, shell(), shell());
        assertEquals(15 + 3 * 20, ItemTachyonDevice.getCharge(result));
        assertEquals(1, result.field_77994_a);
        assertEquals(15, ItemTachyonDevice.getCharge(battery));
    }

    @Test
    public void theRecipeTakesExactlyOneBatteryAndSomeShellsAndNothingElse()
    {
        // Each case breaks one rule in turn: two batteries, no shell, no battery, and an extra
        // creetleShell.
        assertNull(craft(battery(0, 1), battery(0, 1), shell()));
        assertNull(craft(battery(0, 1)));
        assertNull(craft(shell(), shell()));
        assertNull(craft(battery(0, 1), shell(), new ItemStack(ModItems.creetleShell)));
    }
}
