/*
 * A grappling hook that pulls its shooter toward it once field_70254_i is set, or pulls a hooked
 * entity toward the shooter. updateAll runs the pull for the shooting player and removes the hook
 * when the held item, hero permission, field_110158_av or gliding state rule it out;
 * onUpdateInternal keeps one hook per shooter, ramps grappleTimer and moves the hook with its
 * hooked entity; onImpactEntity hooks an entity on the server.
 */
package com.selvivo.heroes.common.entity.projectile;

import java.util.List;

import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.util.VectorHelper;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class EntityGrapplingHook extends AbstractEntityGrapplingHook
{
    public EntityGrapplingHook(World world)
    {
        super(world);
    }

    public EntityGrapplingHook(World world, double x, double y, double z)
    {
        super(world, x, y, z);
    }

    public EntityGrapplingHook(World world, EntityLivingBase shooter)
    {
        super(world, shooter);
    }

    @Override
    public void updateAll(EntityPlayer player, Hero hero, ItemStack heldItem)
    {
        if (player == getShooter())
        {
            // Removal does not return, so the pull below still runs for this call.
            if (heldItem == null || heldItem.func_77973_b() != ModItems.grapplingGun || player.field_110158_av == 1 || hero != null && !hero.hasPermission(player, "USE_GRAPPLING_GUN") || Vars.GLIDING.get(player))
            {
                func_70106_y();
            }

            if (field_70254_i || hookedEntity != null)
            {
                Entity e = player;
                Vec3 v = Vec3.func_72443_a(field_70165_t - player.field_70165_t, field_70163_u - player.field_70163_u, field_70161_v - player.field_70161_v).func_72432_b();
                double damping = 0.9;
                double pull = 0.35;

                if (hookedEntity != null)
                {
                    e = hookedEntity;
                    // This negative pull reverses the direction, so the hooked entity is drawn
                    // toward the player while the player is left alone.
                    pull *= -0.7;
                }

                // v is the unit direction from player to hook, scaled by min(distance / 4, 1) *
                // pull: at distance 2 that is 0.5 * 0.35 = 0.175, and from distance 4 on it stays
                // at the full pull.
                v = VectorHelper.multiply(v, Math.min(func_70032_d(player) / 4.0F, 1.0F) * pull);
                // Each component keeps 90% of its old value plus the pull, so under a constant
                // pull it settles near ten times the pull.
                e.field_70159_w = e.field_70159_w * damping + v.field_72450_a;
                e.field_70181_x = e.field_70181_x * damping + v.field_72448_b;
                e.field_70179_y = e.field_70179_y * damping + v.field_72449_c;

                // field_70143_R is zeroed whenever the resulting or the applied vertical component
                // is not negative.
                if (e.field_70181_x >= 0 || v.field_72448_b >= 0)
                {
                    e.field_70143_R = 0;
                }
            }
        }
    }

    @Override
    public void onUpdateInternal()
    {
        // Only the newest hook of each shooter survives
        for (Entity e : (List<Entity>) field_70170_p.field_72996_f)
        {
            if (e instanceof EntityGrapplingHook && !(e instanceof EntityGrapplingPair))
            {
                EntityGrapplingHook hook = (EntityGrapplingHook) e;

                if (hook != this && hook.func_70089_S() && hook.getShooter() == getShooter())
                {
                    // The hook with the larger field_70173_aa is removed; on a tie this hook
                    // removes itself and stops its update.
                    if (hook.field_70173_aa > field_70173_aa)
                    {
                        hook.func_70106_y();
                    }
                    else
                    {
                        func_70106_y();
                        return;
                    }
                }
            }
        }

        if (field_70254_i || hookedEntity != null)
        {
            // Rises by 0.2 per update once attached, reaching 1 after five updates from 0.
            if (grappleTimer < 1)
            {
                grappleTimer = Math.min(grappleTimer + 0.2F, 1.0F);
            }
        }

        if (hookedEntity != null)
        {
            if (!hookedEntity.field_70128_L)
            {
                field_70165_t = hookedEntity.field_70165_t;
                // The hook sits at the hooked entity's x and z, half its field_70131_O above
                // field_70121_D's field_72338_b; once the entity has field_70128_L set, it is
                // dropped instead.
                field_70163_u = hookedEntity.field_70121_D.field_72338_b + hookedEntity.field_70131_O / 2.0F;
                field_70161_v = hookedEntity.field_70161_v;
            }
            else
            {
                hookedEntity = null;
            }
        }
    }

    @Override
    protected void onImpactEntity(MovingObjectPosition mop)
    {
        // Only the server sets the hook, only once, and never on the shooter.
        if (!field_70170_p.field_72995_K && hookedEntity == null)
        {
            if (mop.field_72308_g != null && mop.field_72308_g != getShooter())
            {
                hookWithNotify(mop.field_72308_g);
            }
        }
    }
}
