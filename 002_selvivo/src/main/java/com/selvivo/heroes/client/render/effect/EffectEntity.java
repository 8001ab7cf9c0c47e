/*
 * Client-only invisible entity that follows an anchor entity and gives attached effects something
 * to render from. Each tick it moves to the anchor's position at posY plus offset plus eye height,
 * copying its yaw and pitch. It kills itself once the anchor is null or no longer alive. It has no
 * collision, no pushing and no saved data, and it renders only in pass 1.
 */
package com.selvivo.heroes.client.render.effect;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

@SideOnly(Side.CLIENT)
public class EffectEntity extends Entity
{
    public Entity anchorEntity;

    /**
     * This constructor leaves no anchor and marks the entity dead at once.
     */
    public EffectEntity(World world)
    {
        super(world);
        func_70106_y();
    }

    public EffectEntity(World world, Entity anchor)
    {
        super(world);
        this.func_70105_a(0.1F, 0.1F);
        this.field_70145_X = true;
        this.field_70158_ak = true;
        this.anchorEntity = anchor;
        // Runs one update before spawning so the entity starts at the anchor's position rather
        // than at the origin.
        this.func_70071_h_();
        world.func_72838_d(this);
    }

    @Override
    public boolean func_70112_a(double distance)
    {
        // Stays in render range whenever the anchor is, even if this entity's own check fails.
        return anchorEntity.func_70112_a(distance) || super.func_70112_a(distance);
    }

    @Override
    protected void func_70088_a()
    {

    }

    @Override
    public void func_70037_a(NBTTagCompound nbttagcompound)
    {

    }

    @Override
    public void func_70014_b(NBTTagCompound nbttagcompound)
    {

    }

    @Override
    public boolean func_70027_ad()
    {
        return false;
    }

    @Override
    public void func_70071_h_()
    {
        if (anchorEntity != null && anchorEntity.func_70089_S())
        {
            func_70012_b(anchorEntity.field_70165_t, anchorEntity.field_70163_u + anchorEntity.func_70033_W() + anchorEntity.func_70047_e(), anchorEntity.field_70161_v, anchorEntity.field_70177_z, anchorEntity.field_70125_A);
        }
        else
        {
            func_70106_y();
        }
    }

    @Override
    public boolean shouldRenderInPass(int pass)
    {
        return pass == 1;
    }

    @Override
    public boolean func_70067_L()
    {
        return false;
    }

    @Override
    public boolean func_70104_M()
    {
        return false;
    }

    @Override
    public boolean func_70039_c(NBTTagCompound nbttagcompound)
    {
        // Returning false keeps the entity from being written out when the world saves.
        return false;
    }
}
