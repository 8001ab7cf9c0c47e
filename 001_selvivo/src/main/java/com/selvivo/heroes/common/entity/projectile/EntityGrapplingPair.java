/*
 * A paired grapple tied to an entity given at construction, pulling that entity toward the hook
 * while field_70254_i is set. Player attachments are pulled through updateAll, other entities
 * through onUpdateInternal, and entity impacts do nothing.
 */
package com.selvivo.heroes.common.entity.projectile;

import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.util.VectorHelper;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class EntityGrapplingPair extends AbstractEntityGrapplingHook
{
    public EntityGrapplingPair(World world)
    {
        super(world);
    }

    public EntityGrapplingPair(World world, double x, double y, double z)
    {
        super(world, x, y, z);
    }

    public EntityGrapplingPair(World world, EntityLivingBase shooter, Entity entity)
    {
        super(world, shooter);
        hookedEntity = entity;
    }

    @Override
    protected int getLifespan()
    {
        return 100;
    }

    @Override
    public Entity getAttachment()
    {
        return hookedEntity;
    }

    @Override
    public void updateAll(EntityPlayer player, Hero hero, ItemStack heldItem)
    {
        // The hero and held item are ignored; update acts only when this player is the attached
        // entity.
        update(player);
    }

    public void update(Entity e)
    {
        // Unlike EntityGrapplingHook the pull is always positive, moving e toward the hook, with
        // the same 0.35 * min(distance / 4, 1) scale and 0.9 damping.
        if (hookedEntity == e && field_70254_i)
        {
            Vec3 v = Vec3.func_72443_a(field_70165_t - e.field_70165_t, field_70163_u - e.field_70163_u, field_70161_v - e.field_70161_v).func_72432_b();
            double damping = 0.9;
            double pull = 0.35;

            v = VectorHelper.multiply(v, Math.min(func_70032_d(e) / 4.0F, 1.0F) * pull);
            e.field_70159_w = e.field_70159_w * damping + v.field_72450_a;
            e.field_70181_x = e.field_70181_x * damping + v.field_72448_b;
            e.field_70179_y = e.field_70179_y * damping + v.field_72449_c;

            if (e.field_70181_x >= 0 || v.field_72448_b >= 0)
            {
                e.field_70143_R = 0;
            }
        }
    }

    @Override
    public void onUpdateInternal()
    {
        if (hookedEntity != null)
        {
            // An attachment that fails func_70089_S is cleared, which ends all further pulls.
            if (!hookedEntity.func_70089_S())
            {
                hookedEntity = null;
            }
            else if (!(hookedEntity instanceof EntityPlayer))
            {
                update(hookedEntity);
            }
        }

        // The timer ramps by 0.2 only while field_70254_i is set, whatever the attachment.
        if (field_70254_i && grappleTimer < 1)
        {
            grappleTimer = Math.min(grappleTimer + 0.2F, 1.0F);
        }
    }

    @Override
    protected void onImpactEntity(MovingObjectPosition mop)
    {
    }
}
