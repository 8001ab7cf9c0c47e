/*
 * A client-only player entity that is built from the client's world and profile, like
 * EntityBookPlayer. Its wornSuit is assigned from outside, and its func_70071_h_ only advances
 * field_70173_aa and steps no hero timers.
 */
package com.selvivo.heroes.common.entity.player;

import com.selvivo.heroes.common.entity.IHeroTrackedEntity;
import com.selvivo.heroes.common.hero.HeroIteration;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityOtherPlayerMP;
import net.minecraft.entity.player.EntityPlayer;

@SideOnly(Side.CLIENT)
public class EntityRenderItemPlayer extends EntityOtherPlayerMP implements IHeroTrackedEntity, IDisplayStandEntity
{
    public HeroIteration wornSuit;

    public EntityRenderItemPlayer(Minecraft mc)
    {
        super(mc.field_71441_e, mc.func_110432_I().func_148256_e());
        field_70130_N = 0.6F;
        field_70131_O = 1.8F;
        field_70129_M = 0F;

        field_71075_bZ.field_75100_b = true;

        field_70759_as = 0;
        func_70106_y();
    }

    @Override
    public HeroIteration getWornSuit()
    {
        return wornSuit;
    }

    @Override
    public void func_70071_h_()
    {
        field_70173_aa++;
    }

    /**
     * Returns true for any player argument. func_82150_aj below also returns true unconditionally.
     */
    @Override
    public boolean func_98034_c(EntityPlayer player)
    {
        return true;
    }

    @Override
    public boolean func_82150_aj()
    {
        return true;
    }
}
