package com.selvivo.heroes.common.tileentity;

import net.minecraft.tileentity.TileEntity;

/**
 * The tile entity of a display stand, whose suit a fake player of its world wears.
 */
public class TileEntityDisplayStand extends TileEntity
{
}
