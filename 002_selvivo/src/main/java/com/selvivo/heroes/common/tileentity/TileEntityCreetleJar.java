/*
 * Jar tile entity that keeps an EntityCreetle which this class never spawns. func_145829_t creates
 * it at the block centre, and func_145843_s calls func_70106_y on it and drops it. func_145845_h
 * advances the creetle's animation fields directly. The same call aims the creetle at the nearest
 * allowed player within a range that grows with foodLevel, and sets power to 1 through 16 by
 * distance, or to 0 when nobody is in range. Feeding up to 8 replaces the block with a size-2
 * EntityCreetle.
 */
package com.selvivo.heroes.common.tileentity;

import com.selvivo.heroes.SHReflection;
import com.selvivo.heroes.common.entity.EntityCreetle;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MathHelper;

public class TileEntityCreetleJar extends TileEntitySH
{
    public static final int MAX_FOOD = 8;

    private EntityCreetle creetle;
    private String customName;

    private int foodLevel;
    private int power;

    @Override
    public void func_145845_h()
    {
        if (creetle != null)
        {
            creetle.field_70722_aY = creetle.field_70721_aZ;
            // Speed comes from the change in field_70761_aq since the previous call. A change of 2
            // gives 0.3, the result is capped at 0.7, and field_70721_aZ moves 40% of the way
            // toward it on each call.
            double speed = Math.min(Math.abs((creetle.field_70761_aq - creetle.field_70760_ar) * 0.15D), 0.7D);
            creetle.field_70721_aZ += (speed - creetle.field_70721_aZ) * 0.40000000596046448D;
            creetle.field_70754_ba += creetle.field_70721_aZ;
            creetle.field_82151_R += speed * 0.1D;

            // Once field_82151_R passes the value in nextStepDistanceField, that value moves to
            // the next whole number above. func_145780_a therefore fires once per whole unit
            // crossed.
            if (creetle.field_82151_R > SHReflection.nextStepDistanceField.get(creetle))
            {
                SHReflection.nextStepDistanceField.set(creetle, (int) creetle.field_82151_R + 1);
                creetle.func_145780_a(field_145851_c, field_145848_d, field_145849_e, func_145838_q());
            }

            creetle.field_70126_B = creetle.field_70177_z;
            creetle.field_70758_at = creetle.field_70759_as;
            creetle.field_70760_ar = creetle.field_70761_aq;
            creetle.field_70127_C = creetle.field_70125_A;
            EntityPlayer player = null;
            // Range is 8 at foodLevel 0 and 12 at foodLevel 4. Squared distances are compared
            // against range squared.
            float range = 8 * (1 + getFoodLevel() / 8F);
            // maxDist holds the smallest squared distance accepted so far, and -1 marks that none
            // has been accepted yet.
            double maxDist = -1;

            for (Object o : field_145850_b.field_73010_i)
            {
                EntityPlayer candidate = (EntityPlayer) o;

                // With a custom name set, only the player with exactly that name can be chosen.
                if (customName != null && !customName.equals(candidate.func_70005_c_()))
                {
                    continue;
                }
                double dist = candidate.func_70092_e(field_145851_c + 0.5F, field_145848_d + 0.5F, field_145849_e + 0.5F);

                if (dist < range * range)
                {
                    if (maxDist == -1 || dist < maxDist)
                    {
                        maxDist = dist;
                        player = candidate;
                    }
                }
            }

            if (player != null)
            {
                creetle.func_70671_ap().func_75651_a(player, 20.0F, 20.0F);
                creetle.setAngry(true);

                // Power uses the true distance minus 0.5. With range 12 and distance 4.5, 4 / 12 *
                // 15 = 5, so power is 11. A player 0.5 away gives 16.
                double dist = player.func_70011_f(field_145851_c + 0.5F, field_145848_d + 0.5F, field_145849_e + 0.5F) - 0.5;
                int powerLevel = 16 - MathHelper.func_76143_f(dist / range * 15);

                if (power != powerLevel)
                {
                    power = powerLevel;
                    func_70296_d();
                }
            }
            else
            {
                creetle.setAngry(false);

                if (power != 0)
                {
                    power = 0;
                    func_70296_d();
                }
            }
            // field_70757_a rises by one per call, so the roll succeeds more often over time, one
            // time in ten when it reaches 100. On success it is reset to minus func_70627_aG(),
            // and func_70642_aH is called.
            if (field_145850_b.field_73012_v.nextInt(1000) < ++creetle.field_70757_a)
            {
                creetle.field_70757_a = -creetle.func_70627_aG();
                creetle.func_70642_aH();
            }
            creetle.func_70671_ap().func_75649_a();
            creetle.field_70761_aq = creetle.field_70759_as;
            creetle.field_70122_E = true;

            // Each loop shifts the previous angle by 360 until it lies within [-180, 180) of the
            // current one. With current 170 and previous -175, previous becomes 185, a difference
            // of -15.
            while (creetle.field_70177_z - creetle.field_70126_B < -180.0F)
            {
                creetle.field_70126_B -= 360.0F;
            }

            while (creetle.field_70177_z - creetle.field_70126_B >= 180.0F)
            {
                creetle.field_70126_B += 360.0F;
            }

            while (creetle.field_70761_aq - creetle.field_70760_ar < -180.0F)
            {
                creetle.field_70760_ar -= 360.0F;
            }

            while (creetle.field_70761_aq - creetle.field_70760_ar >= 180.0F)
            {
                creetle.field_70760_ar += 360.0F;
            }

            while (creetle.field_70125_A - creetle.field_70127_C < -180.0F)
            {
                creetle.field_70127_C -= 360.0F;
            }

            while (creetle.field_70125_A - creetle.field_70127_C >= 180.0F)
            {
                creetle.field_70127_C += 360.0F;
            }

            while (creetle.field_70759_as - creetle.field_70758_at < -180.0F)
            {
                creetle.field_70758_at -= 360.0F;
            }

            while (creetle.field_70759_as - creetle.field_70758_at >= 180.0F)
            {
                creetle.field_70758_at += 360.0F;
            }
        }
    }

    public EntityCreetle getCreetle()
    {
        return creetle;
    }

    public int getFoodLevel()
    {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel)
    {
        this.foodLevel = foodLevel;
    }

    public int getPower()
    {
        return power;
    }

    public float getScale()
    {
        // Gives 0.8 at foodLevel 0, 1.4 at 4 and 2.0 at 8.
        return 0.8F + 1.2F * (getFoodLevel() / 8F);
    }

    public String getCustomName()
    {
        return customName;
    }

    public void setCustomName(String customName)
    {
        this.customName = customName;
    }

    public void feed()
    {
        // At 8 or more the jar becomes a size-2 EntityCreetle that copies the inner creetle's
        // position and rotation, so creetle must already exist. Below 8 only func_70296_d is
        // called.
        if (++foodLevel >= 8)
        {
            EntityCreetle entity = new EntityCreetle(field_145850_b);
            entity.setSize(2);
            entity.func_70012_b(creetle.field_70165_t, creetle.field_70163_u, creetle.field_70161_v, creetle.field_70761_aq, creetle.field_70125_A);
            entity.field_70761_aq = creetle.field_70761_aq;

            if (customName != null)
            {
                entity.func_94058_c(customName);
            }
            field_145850_b.func_147480_a(field_145851_c, field_145848_d, field_145849_e, false);
            field_145850_b.func_72838_d(entity);
        }
        else
        {
            func_70296_d();
        }
    }

    @Override
    public void func_145829_t()
    {
        super.func_145829_t();

        // The creetle is created once and reused, but it is moved back to the block centre every
        // time this runs.
        if (creetle == null)
        {
            creetle = new EntityCreetle(field_145850_b);
        }
        creetle.func_70012_b(field_145851_c + 0.5, field_145848_d, field_145849_e + 0.5, 0, 0);
    }

    @Override
    public void func_145843_s()
    {
        super.func_145843_s();

        if (creetle != null)
        {
            creetle.func_70106_y();
            creetle = null;
        }
    }

    @Override
    protected void writeCustomNBT(NBTTagCompound nbt)
    {
        nbt.func_74768_a("Food", foodLevel);
        nbt.func_74768_a("Power", power);

        if (customName != null)
        {
            nbt.func_74778_a("CustomName", customName);
        }
    }

    @Override
    protected void readCustomNBT(NBTTagCompound nbt)
    {
        foodLevel = nbt.func_74762_e("Food");
        power = nbt.func_74762_e("Power");

        // customName changes only when a type-8 CustomName entry exists. Otherwise it keeps its
        // previous value.
        if (nbt.func_150297_b("CustomName", 8))
        {
            customName = nbt.func_74779_i("CustomName");
        }
    }
}
