/*
 * Opens one of two screens when the database block is used and records the user on the block's
 * tile, so users are kept per block rather than shared. Each block gets its own
 * TileEntitySuitDatabase from the factory method.
 */
package com.selvivo.heroes.common.block;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.SHGuiHandler;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.tileentity.TileEntitySuitDatabase;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

/**
 * The suit database: used with a suit drive in hand it opens the suit download, otherwise the
 * fabricator's tree. The server counts the player among its users.
 */
public class BlockSuitDatabase extends BlockContainer
{
    public BlockSuitDatabase()
    {
        super(Material.field_151576_e);
    }

    @Override
    public TileEntity func_149915_a(World world, int metadata)
    {
        return new TileEntitySuitDatabase();
    }

    @Override
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ)
    {
        // If something other than a database tile stands at the clicked spot, nothing happens and
        // false is returned.
        TileEntity tile = world.func_147438_o(x, y, z);

        if (tile instanceof TileEntitySuitDatabase)
        {
            // When world.field_72995_K is true only the screen opens; otherwise only the player is
            // added to users, which the class comment puts on the server.
            if (world.field_72995_K)
            {
                ItemStack stack = player.func_70694_bm();
                // An empty hand, or any item other than the suit drive, opens the hero tree.
                player.openGui(FiskHeroes.instance, stack != null && stack.func_77973_b() == ModItems.suitDrive ? SHGuiHandler.SUIT_DOWNLOAD : SHGuiHandler.HERO_TREE, world, x, y, z);
            }
            else
            {
                ((TileEntitySuitDatabase) tile).users.add(player);
            }
            // True marks the click as handled on both branches.
            return true;
        }
        return false;
    }
}
