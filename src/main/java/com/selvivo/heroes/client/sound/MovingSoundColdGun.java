/*
 * Loops the cold gun's beam sound at a living entity and moves it with the entity on each update.
 * It stops for good once the entity is dead, its held stack is empty or is not the cold gun, or,
 * for a player, it is no longer using an item.
 */
package com.selvivo.heroes.client.sound;

import com.selvivo.heroes.common.item.ModItems;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.audio.MovingSound;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;

/**
 * The cold gun's beam, which loops at the entity while it uses the cold gun.
 */
@SideOnly(Side.CLIENT)
public class MovingSoundColdGun extends MovingSound
{
    private final EntityLivingBase entity;

    public MovingSoundColdGun(EntityLivingBase entity)
    {
        super(new ResourceLocation(SHSounds.ITEM_COLDGUN_BEAM.toString()));
        this.entity = entity;
        field_147659_g = true;
    }

    @Override
    public void func_73660_a()
    {
        // The null test on the held stack runs before its item is read. The using-item test only
        // applies to players, so other living entities keep the sound for as long as they hold the
        // gun.
        if (entity.field_70128_L || entity.func_70694_bm() == null || entity.func_70694_bm().func_77973_b() != ModItems.coldGun || entity instanceof EntityPlayer && !((EntityPlayer) entity).func_71039_bw())
        {
            field_147668_j = true;
        }
        // The position is still copied after the sound is marked done, so its last place is where
        // the entity stood when the sound stopped.
        field_147660_d = (float) entity.field_70165_t;
        field_147661_e = (float) entity.field_70163_u;
        field_147658_f = (float) entity.field_70161_v;
    }
}
