// Stand-in for Minecraft 1.7.10's TileEntitySpecialRenderer: draws one kind of tile entity at a position relative to
// the render origin.
package net.minecraft.client.renderer.tileentity;

import net.minecraft.tileentity.TileEntity;

public abstract class TileEntitySpecialRenderer
{
    protected TileEntityRendererDispatcher field_147501_a;

    public abstract void func_147500_a(TileEntity tile, double x, double y, double z, float partialTicks);

    public void func_147497_a(TileEntityRendererDispatcher dispatcher)
    {
        field_147501_a = dispatcher;
    }
}
