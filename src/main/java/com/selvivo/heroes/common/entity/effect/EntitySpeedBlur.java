package com.selvivo.heroes.common.entity.effect;

import com.selvivo.heroes.client.json.trail.JsonTrail;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Vec3;

/**
 * One point of a speedster's trail: where the runner was on a tick, of its size, with the trail it
 * left then. The lightning arcs and the particles of each row up its height stray by random
 * factors of their own, so that no two points look alike. It stays where it was left and fades
 * over the trail's fade ticks, which progress counts, and then it is gone.
 */
public class EntitySpeedBlur extends EntityLivingBase
{
    public final JsonTrail trail;
    public int progress;
    /**
     * For each lightning row, how far it strays across, up and along, each from -1 to 1; null when
     * the trail has no lightning.
     */
    public float[] lightningFactor;
    /**
     * For each particle row, how far it strays up, from -1 to 1; null when the trail has no
     * particles.
     */
    public float[] particleFactor;
    private float[] particleOffset;

    public EntitySpeedBlur(EntityPlayer player, JsonTrail trail)
    {
        super(player.field_70170_p);
        this.trail = trail;
        func_70105_a(player.field_70130_N, player.field_70131_O);
        func_70012_b(player.field_70165_t, player.field_70163_u, player.field_70161_v, player.field_70177_z, player.field_70125_A);
        // The previous and last-tick positions match the current one, so on its first frame it is
        // not drawn sliding in from elsewhere.
        field_70169_q = field_70142_S = field_70165_t;
        field_70167_r = field_70137_T = field_70163_u;
        field_70166_s = field_70136_U = field_70161_v;

        if (trail.lightning != null)
        {
            // Three factors per row: across, up and along.
            lightningFactor = randomFactors(trail.lightning.get().getDensity() * 3);
        }
        if (trail.particles != null)
        {
            particleFactor = randomFactors(trail.particles.getDensity());
            // Two offsets per row, across and along; particleFactor holds the upward one.
            particleOffset = randomFactors(trail.particles.getDensity() * 2);
        }
    }

    private float[] randomFactors(int count)
    {
        float[] factors = new float[count];

        for (int i = 0; i < count; ++i)
        {
            // nextFloat is in [0, 1), so each factor is in [-1, 1).
            factors[i] = field_70146_Z.nextFloat() * 2 - 1;
        }
        return factors;
    }

    @Override
    public void func_70071_h_()
    {
        // The living update is never run, so it neither moves nor falls; with a fade of 5 it is
        // removed on its fifth tick.
        if (++progress >= trail.fade)
        {
            func_70106_y();
        }
    }

    @Override
    public ItemStack func_70694_bm()
    {
        // It holds and wears nothing.
        return null;
    }

    @Override
    public ItemStack func_71124_b(int slot)
    {
        return null;
    }

    @Override
    public void func_70062_b(int slot, ItemStack stack)
    {
    }

    /**
     * Where the lightning of the row runs through this point: strayed across and along by up to
     * half its width.
     */
    public Vec3 getLightningPosVector(int row)
    {
        // Needs a trail with lightning and a row below its density. Index row*3 is across and
        // row*3+2 is along; a factor of 1 with width 0.6 moves it 0.3.
        return Vec3.func_72443_a(field_70165_t + lightningFactor[row * 3] * field_70130_N / 2, field_70163_u, field_70161_v + lightningFactor[row * 3 + 2] * field_70130_N / 2);
    }

    /**
     * How far the lightning of the row strays up, from -1 to 1.
     */
    public float getLightningOffsetY(int row)
    {
        return lightningFactor[row * 3 + 1];
    }

    /**
     * Where the particle of the row is: strayed across and along by up to half its width.
     */
    public Vec3 getParticlePosVector(int row)
    {
        // Needs a trail with particles; index row*2 is across and row*2+1 is along.
        return Vec3.func_72443_a(field_70165_t + particleOffset[row * 2] * field_70130_N / 2, field_70163_u, field_70161_v + particleOffset[row * 2 + 1] * field_70130_N / 2);
    }
}
