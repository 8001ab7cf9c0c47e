package com.selvivo.heroes.client.particle;

import com.selvivo.heroes.client.json.cloud.ParticleColor;
import com.selvivo.heroes.util.VectorHelper;

import net.minecraft.client.particle.EntityFX;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

/**
 * A link of the telekinetic chain between a holder and the entity it holds, in one of the cloud's
 * colours picked at random: it sits its share of the way (progress, 0 to 1) from the anchor at the
 * holder's hand to the held entity's middle, moving with the holder, and lasts two ticks, so that
 * the links the holder makes each tick draw the chain.
 */
public class EntitySHChainFX extends EntityFX
{
    private final EntityLivingBase holder;
    private final Entity target;
    /**
     * The anchor's offset from the holder's position.
     */
    private final Vec3 anchorOffset;
    private final float progress;

    public EntitySHChainFX(World world, EntityLivingBase holder, Entity target, Vec3 anchor, float progress, ParticleColor[] colors)
    {
        // Starts at the anchor.
        super(world, anchor.field_72450_a, anchor.field_72448_b, anchor.field_72449_c, 0, 0, 0);
        this.holder = holder;
        this.target = target;
        this.progress = progress;
        // The anchor's offset from the holder's position. It is fixed here, so it does not turn as
        // the holder turns.
        anchorOffset = Vec3.func_72443_a(holder.field_70165_t, holder.field_70163_u, holder.field_70161_v).func_72444_a(anchor);
        // Two ticks of life let each link overlap the next tick's links, so the chain shows
        // without gaps.
        field_70547_e = 2;

        // A null or empty colours array keeps the default colour.
        if (colors != null && colors.length > 0)
        {
            ParticleColor color = colors[(int) (Math.random() * colors.length)];
            func_70538_b(color.red, color.green, color.blue);
        }
        // Placed now so the first frame already shows it on the chain.
        place();
    }

    private void place()
    {
        // Rebuilt from the holder's current position, so the chain's start moves with the holder.
        Vec3 anchor = Vec3.func_72443_a(holder.field_70165_t, holder.field_70163_u, holder.field_70161_v).func_72441_c(anchorOffset.field_72450_a, anchorOffset.field_72448_b, anchorOffset.field_72449_c);
        Vec3 end = VectorHelper.centerOf(target);
        // Progress 0 is at the anchor, 1 at the held entity's middle, and 0.5 halfway between.
        Vec3 pos = VectorHelper.add(anchor, VectorHelper.multiply(anchor.func_72444_a(end), progress));
        func_70107_b(pos.field_72450_a, pos.field_72448_b, pos.field_72449_c);
    }

    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_();
        place();
    }
}
