package com.selvivo.heroes.common.tileentity;

import com.selvivo.heroes.common.block.BlockParticleCore;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/**
 * A particle core: an item laid on each of its six sides (the slot is the side), the radius its
 * rings reach and the gravity it pulls with. Its rings turn a degree a tick.
 */
public class TileEntityParticleCore extends TileEntitySH
{
    public int radius;
    public float gravity;
    public float animationTicks, prevAnimationTicks;
    /**
     * Slots 0 to 5, one per side; any other slot throws.
     */
    private final ItemStack[] inventory = new ItemStack[6];

    public ItemStack func_70301_a(int slot)
    {
        return inventory[slot];
    }

    public void func_70299_a(int slot, ItemStack stack)
    {
        inventory[slot] = stack;
    }

    /**
     * The kind of core, its block.
     */
    public BlockParticleCore getType()
    {
        // The cast fails if the block here is not a BlockParticleCore.
        return (BlockParticleCore) func_145838_q();
    }

    @Override
    public void func_145845_h()
    {
        // The last value is kept before the step, so a render can interpolate. With 10 and 11 at
        // half a tick, it draws 10.5.
        prevAnimationTicks = animationTicks;
        ++animationTicks;
    }

    @Override
    protected void writeCustomNBT(NBTTagCompound nbt)
    {
        nbt.func_74768_a("Radius", radius);
        nbt.func_74776_a("Gravity", gravity);
    }

    @Override
    protected void readCustomNBT(NBTTagCompound nbt)
    {
        radius = nbt.func_74762_e("Radius");
        gravity = nbt.func_74760_g("Gravity");
    }
}
