/*
 * A client-only player entity that takes the client's world and profile, and runs hero state on
 * each of its own func_70071_h_ calls. Each call increments field_70173_aa and runs
 * SHData.onUpdate. While wornSuit is set, the call also steps the mask, shield, blade and punch
 * timers toward their matching flags. Sounds go to the client's own player rather than to this
 * entity.
 */
package com.selvivo.heroes.common.entity.player;

import com.selvivo.heroes.common.data.var.SHData;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.IHeroTrackedEntity;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.util.SHHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityOtherPlayerMP;

@SideOnly(Side.CLIENT)
public class EntityBookPlayer extends EntityOtherPlayerMP implements IHeroTrackedEntity
{
    /**
     * Assigned from outside. While it is null, func_70071_h_ skips every timer step and
     * getWornSuit returns null.
     */
    public HeroIteration wornSuit;

    public EntityBookPlayer(Minecraft mc)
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

        SHData.onUpdate(this);

        if (wornSuit != null)
        {
            byte maskOpenTimer = Vars.MASK_OPEN_TIMER.get(this);
            boolean isMaskOpen = Vars.MASK_OPEN.get(this);

            // Moves one step per update, toward 5 while the mask is open and toward 0 while it is
            // closed, so it stays within 0 to 5. For example, opening from 3 reaches 5 after two
            // updates.
            if (maskOpenTimer < 5 && isMaskOpen)
            {
                Vars.MASK_OPEN_TIMER.incr(this, (byte) 1);
            }
            else if (maskOpenTimer > 0 && !isMaskOpen)
            {
                Vars.MASK_OPEN_TIMER.incr(this, (byte) -1);
            }

            boolean shield = Vars.SHIELD.get(this);
            boolean blocking = Vars.SHIELD_BLOCKING.get(this);
            boolean punchmode = Vars.PUNCHMODE.get(this);

            // A non-toggle SHIELD modifier forces blocking on whenever the shield is up. The local
            // blocking variable is reassigned so that SHIELD_BLOCKING_TIMER sees the forced value
            // in this same update.
            if (shield && wornSuit.hero.getEnabledModifier(this, Modifier.SHIELD, PowerProperty.IS_TOGGLE.isValue(false)) != null)
            {
                Vars.SHIELD_BLOCKING.set(this, blocking = true);
            }

            SHHelper.incr(Vars.MASK_OPEN_TIMER2, this, 5, isMaskOpen);
            SHHelper.incr(Vars.SHIELD_TIMER, this, 10, shield);
            SHHelper.incr(Vars.SHIELD_BLOCKING_TIMER, this, 5, blocking);
            SHHelper.incr(Vars.BLADE_TIMER, this, 8, Vars.BLADE.get(this));
            SHHelper.incr(Vars.PUNCHMODE_TIMER, this, 5, punchmode);
            SHHelper.incr(Vars.PUNCH_CHARGE, this, 3, punchmode);

            // Computed after PUNCH_CHARGE has been stepped, so it reflects this update's charge.
            // It is always false while punch mode is off.
            Vars.PUNCH_CHARGED.set(this, punchmode && Vars.PUNCH_CHARGE.get(this) >= 1);
        }
    }

    @Override
    public void func_85030_a(String sound, float volume, float pitch)
    {
        Minecraft.func_71410_x().field_71439_g.func_85030_a(sound, volume, pitch);
    }
}
