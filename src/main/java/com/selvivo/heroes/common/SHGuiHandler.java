/*
 * Opens the mod's screens on the client for a suit database at the given block, with the id
 * choosing between the hero tree and the suit download screen. The server side returns null for
 * every id.
 */
package com.selvivo.heroes.common;

import com.selvivo.heroes.client.gui.nodes.GuiHeroTree;
import com.selvivo.heroes.client.gui.nodes.GuiSuitDownload;
import com.selvivo.heroes.common.tileentity.TileEntitySuitDatabase;

import cpw.mods.fml.common.network.IGuiHandler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

/**
 * The mod's screens, by id, made for the tile entity at the position. None has a container, so
 * the server makes nothing.
 */
public class SHGuiHandler implements IGuiHandler
{
    /**
     * The id passed when opening a screen must be one of these constants for anything to open.
     */
    public static final int HERO_TREE = 0;
    public static final int SUIT_DOWNLOAD = 1;

    @Override
    public Object getServerGuiElement(int id, EntityPlayer player, World world, int x, int y, int z)
    {
        return null;
    }

    @Override
    public Object getClientGuiElement(int id, EntityPlayer player, World world, int x, int y, int z)
    {
        TileEntity tile = world.func_147438_o(x, y, z);

        // Any other tile entity, an empty block, or an id other than these two gives null, so no
        // screen opens.
        if (tile instanceof TileEntitySuitDatabase)
        {
            switch (id)
            {
                case HERO_TREE:
                    return new GuiHeroTree((TileEntitySuitDatabase) tile);
                case SUIT_DOWNLOAD:
                    return new GuiSuitDownload((TileEntitySuitDatabase) tile);
            }
        }
        return null;
    }
}
