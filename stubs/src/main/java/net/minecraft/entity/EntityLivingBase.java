// Stand-in for Minecraft 1.7.10's EntityLivingBase: an entity with health, equipment, potion effects and the
// damage path: Forge's attack and hurt events, a short time that it can't be hurt again, knockback, and death.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class EntityLivingBase extends Entity
{
    public int field_70737_aN;
    public float field_70761_aq;
    public float field_70760_ar;
    public float field_70759_as;
    public float field_70758_at;
    public float field_70721_aZ;
    public float field_70722_aY;
    public float field_70754_ba;
    protected float field_110153_bc;
    private float health;
    private final ItemStack[] equipment = new ItemStack[5];
    private final Map<Integer, PotionEffect> activePotions = new HashMap<>();

    public EntityLivingBase(World world)
    {
        super(world);
        health = func_110138_aP();
    }

    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_();
        field_70760_ar = field_70761_aq;
        field_70758_at = field_70759_as;

        if (field_70737_aN > 0)
        {
            --field_70737_aN;
        }
        if (!MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(this)))
        {
            func_70636_d();
        }
    }

    /** Living movement: the entity moves by its motion. */
    public void func_70636_d()
    {
        func_70107_b(field_70165_t + field_70159_w, field_70163_u + field_70181_x, field_70161_v + field_70179_y);
    }

    public float func_110143_aJ()
    {
        return health;
    }

    public void func_70606_j(float health)
    {
        this.health = Math.max(0, Math.min(health, func_110138_aP()));
    }

    public float func_110138_aP()
    {
        return 20;
    }

    public void func_70691_i(float amount)
    {
        if (health > 0)
        {
            func_70606_j(health + amount);
        }
    }

    @Override
    public boolean func_70089_S()
    {
        return !field_70128_L && health > 0;
    }

    @Override
    public boolean func_70067_L()
    {
        return !field_70128_L;
    }

    /**
     * Damage from a source: refused on the client, when the attack event is canceled, or while the
     * entity was just hurt as hard; otherwise the hurt event may change the amount, the health
     * drops, an attacker knocks it back, and at no health it dies.
     */
    @Override
    public boolean func_70097_a(DamageSource source, float amount)
    {
        if (field_70170_p.field_72995_K || health <= 0 || MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount)))
        {
            return false;
        }
        float dealt = amount;

        if (field_70172_ad > 10)
        {
            if (amount <= field_110153_bc)
            {
                return false;
            }
            dealt = amount - field_110153_bc;
        }
        else
        {
            field_70172_ad = 20;
        }
        field_110153_bc = amount;
        LivingHurtEvent event = new LivingHurtEvent(this, source, dealt);

        if (MinecraftForge.EVENT_BUS.post(event) || event.ammount <= 0)
        {
            return false;
        }
        func_70606_j(health - event.ammount);
        field_70737_aN = 10;
        Entity attacker = source.func_76346_g();

        if (attacker != null)
        {
            func_70653_a(attacker, 0.4F, attacker.field_70165_t - field_70165_t, attacker.field_70161_v - field_70161_v);
        }
        if (health <= 0)
        {
            func_70645_a(source);
        }
        return true;
    }

    public void func_70653_a(Entity attacker, float strength, double dx, double dz)
    {
        double d = Math.sqrt(dx * dx + dz * dz);

        if (d > 0)
        {
            field_70159_w = field_70159_w / 2 - dx / d * strength;
            field_70181_x = Math.min(0.4, field_70181_x / 2 + strength);
            field_70179_y = field_70179_y / 2 - dz / d * strength;
        }
    }

    public void func_70645_a(DamageSource source)
    {
        if (!MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source)))
        {
            func_70106_y();
        }
        else if (health <= 0)
        {
            func_70606_j(1);
        }
    }

    /** The held item (slot 0) or armor (1 boots to 4 helmet). */
    public ItemStack func_71124_b(int slot)
    {
        return equipment[slot];
    }

    public void func_70062_b(int slot, ItemStack stack)
    {
        equipment[slot] = stack;
    }

    public ItemStack func_70694_bm()
    {
        return func_71124_b(0);
    }

    public boolean func_70644_a(Potion potion)
    {
        return activePotions.containsKey(potion.field_76415_H);
    }

    public PotionEffect func_70660_b(Potion potion)
    {
        return activePotions.get(potion.field_76415_H);
    }

    public void func_70690_d(PotionEffect effect)
    {
        activePotions.put(effect.func_76456_a(), effect);
    }

    public void func_82170_o(int id)
    {
        activePotions.remove(id);
    }

    /** Ticks since the entity died; 0 while it lives. */
    public int field_70725_aQ;
}
