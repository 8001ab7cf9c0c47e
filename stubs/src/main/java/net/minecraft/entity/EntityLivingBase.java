// Stand-in for Minecraft 1.7.10's EntityLivingBase: an entity with health, attributes, equipment, potion effects
// and the damage path: Forge's attack and hurt events, a short time that it can't be hurt again, knockback, and
// death with its drops (Forge's drops event). Walking moves it by its heading with gravity and friction; it jumps
// and lands (Forge's jump and fall events).
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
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
    public float field_70702_br;
    public float field_70701_bs;
    public int field_70724_aR;
    public int field_110158_av;
    public boolean field_70729_aU;
    protected int field_70708_bq;
    protected float field_110153_bc;
    private float health;
    private final Map<IAttribute, IAttributeInstance> attributes = new HashMap<>();
    private final ItemStack[] equipment = new ItemStack[5];
    private final Map<Integer, PotionEffect> activePotions = new HashMap<>();

    public EntityLivingBase(World world)
    {
        super(world);
        func_110147_ax();
        health = func_110138_aP();
    }

    protected void func_110147_ax()
    {
        func_110148_a(SharedMonsterAttributes.field_111267_a);
        func_110148_a(SharedMonsterAttributes.field_111263_d);
    }

    /** The entity's instance of the attribute; the first ask gives it one at the default. */
    public IAttributeInstance func_110148_a(IAttribute attribute)
    {
        // Minecraft instead gives null for an attribute never registered.
        return attributes.computeIfAbsent(attribute, ModifiableAttributeInstance::new);
    }

    public Random func_70681_au()
    {
        return field_70146_Z;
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
        if (field_70724_aR > 0)
        {
            --field_70724_aR;
        }
        if (field_70718_bc > 0)
        {
            --field_70718_bc;
        }
        // Posted after the base tick; in Forge a cancel skips the whole tick.
        if (!MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(this)))
        {
            func_70636_d();
        }
    }

    /** Living movement: the entity jumps if it means to and stands on the ground, and moves by its motion. */
    public void func_70636_d()
    {
        if (field_70703_bu && field_70122_E)
        {
            func_70664_aZ();
        }
        // Moves by position, through blocks; Minecraft's calls the walking step with the heading.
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
        return (float) func_110148_a(SharedMonsterAttributes.field_111267_a).func_111126_e();
    }

    /**
     * Walking: the heading pushes it (harder on the ground), it moves as far as the blocks let it, gravity pulls
     * it down, and friction slows it.
     */
    public void func_70612_e(float strafe, float forward)
    {
        float friction = field_70122_E ? field_70170_p.func_147439_a(MathHelper.func_76128_c(field_70165_t), MathHelper.func_76128_c(field_70121_D.field_72338_b) - 1, MathHelper.func_76128_c(field_70161_v)).field_149765_K * 0.91F : 0.91F;
        // Fixed 0.1 and 0.02; Minecraft uses func_70689_ay and field_70747_aH.
        func_70060_a(strafe, forward, field_70122_E ? 0.1F * 0.16277136F / (friction * friction * friction) : 0.02F);
        func_70091_d(field_70159_w, field_70181_x, field_70179_y);
        field_70181_x = (field_70181_x - 0.08D) * 0.98D;
        field_70159_w *= friction;
        field_70179_y *= friction;
    }

    /** Adds the heading, turned by the yaw, to the motion. */
    public void func_70060_a(float strafe, float forward, float speed)
    {
        float d = strafe * strafe + forward * forward;

        if (d >= 1.0E-4F)
        {
            d = speed / Math.max(MathHelper.func_76129_c(d), 1.0F);
            strafe *= d;
            forward *= d;
            float sin = MathHelper.func_76126_a(field_70177_z * (float) Math.PI / 180.0F);
            float cos = MathHelper.func_76134_b(field_70177_z * (float) Math.PI / 180.0F);
            field_70159_w += strafe * cos - forward * sin;
            field_70179_y += forward * cos + strafe * sin;
        }
    }

    public boolean func_70617_f_()
    {
        return false;
    }

    /** Whether no block stands between the eyes of this and of the entity. */
    public boolean func_70685_l(Entity entity)
    {
        return field_70170_p.func_72933_a(Vec3.func_72443_a(field_70165_t, field_70163_u + func_70047_e(), field_70161_v), Vec3.func_72443_a(entity.field_70165_t, entity.field_70163_u + entity.func_70047_e(), entity.field_70161_v)) == null;
    }

    public EnumCreatureAttribute func_70668_bt()
    {
        return EnumCreatureAttribute.UNDEFINED;
    }

    protected String func_70621_aR()
    {
        return "game.neutral.hurt";
    }

    protected String func_70673_aS()
    {
        return "game.neutral.die";
    }

    protected float func_70599_aP()
    {
        return 1.0F;
    }

    protected float func_70647_i()
    {
        return (field_70146_Z.nextFloat() - field_70146_Z.nextFloat()) * 0.2F + 1.0F;
    }

    /** The entity picked up the item entity. */
    public void func_71001_a(Entity item, int count)
    {
    }

    /** The drops on death; none by default. */
    protected void func_70628_a(boolean hitByPlayer, int looting)
    {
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

        // Half of a fixed 20; Minecraft uses field_70771_an, so setting it changes nothing here.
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
        // No armor, potion or absorption cut, unlike Minecraft.
        func_70606_j(health - event.ammount);
        field_70737_aN = 10;
        Entity attacker = source.func_76346_g();

        if (attacker instanceof EntityPlayer)
        {
            field_70718_bc = 100;
        }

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

        // No knockback resistance roll, unlike Minecraft.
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
            field_70729_aU = true;

            if (!field_70170_p.field_72995_K)
            {
                captureDrops = true;
                capturedDrops.clear();
                // Looting is always 0 and any attacker counts; Minecraft uses the killer's looting
                // and a recent player hit.
                func_70628_a(source.func_76346_g() != null, 0);
                captureDrops = false;

                if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, capturedDrops, 0, field_70718_bc > 0, field_70146_Z.nextInt(200))))
                {
                    for (EntityItem item : capturedDrops)
                    {
                        field_70170_p.func_72838_d(item);
                    }
                }
            }
            // Gone at once; Minecraft's lingers 20 ticks of dying first.
            func_70106_y();
        }
        else if (health <= 0)
        {
            // Back to 1 here; Forge leaves health at 0 on a cancel.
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

    /** Ticks since the entity died; 0 while it lives. */
    public int field_70725_aQ;

    /** Whether the entity means to jump; it does when next on the ground. */
    protected boolean field_70703_bu;
    /** Ticks since a player last hurt the entity, from 100 down. */
    protected int field_70718_bc;

    public boolean func_70631_g_()
    {
        return false;
    }

    /** The ticks an arm swing takes. */
    private int func_82166_i()
    {
        return 6;
    }

    /** A jump: up, and forward when sprinting; Forge's jump event follows. */
    protected void func_70664_aZ()
    {
        // No jump boost, unlike Minecraft.
        field_70181_x = 0.42D;

        if (func_70051_ag())
        {
            float f = field_70177_z * 0.017453292F;
            field_70159_w -= MathHelper.func_76126_a(f) * 0.2F;
            field_70179_y += MathHelper.func_76134_b(f) * 0.2F;
        }
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
    }

    /** Landing after a fall: Forge's fall event may spare it or change the distance; beyond 3 blocks it hurts. */
    @Override
    protected void func_70069_a(float distance)
    {
        LivingFallEvent event = new LivingFallEvent(this, distance);

        if (MinecraftForge.EVENT_BUS.post(event))
        {
            return;
        }
        int damage = MathHelper.func_76143_f(event.distance - 3.0F);

        if (damage > 0)
        {
            func_70097_a(DamageSource.field_76379_h, damage);
        }
    }

    /** The team on the scoreboard; an entity that is no player has none. */
    public ScorePlayerTeam func_96124_cp()
    {
        return null;
    }

    public boolean func_142014_c(EntityLivingBase entity)
    {
        ScorePlayerTeam team = func_96124_cp();
        return team != null && entity != null && team == entity.func_96124_cp();
    }

    /** How far the arm's swing has gone, from 0 to 1, and its value of the last tick. */
    public float field_70733_aJ;
    public float field_70732_aI;

    /** The arm's swing at the partial tick. */
    public float func_70678_g(float partialTicks)
    {
        float swing = field_70733_aJ - field_70732_aI;

        if (swing < 0.0F)
        {
            ++swing;
        }
        return field_70732_aI + swing * partialTicks;
    }

    /** Whether the arm swings now. */
    public boolean field_82175_bq;
    /** The time it can't be hurt again after a hit that took it at full time. */
    public int field_70771_an = 20;
    /** How much a heading moves it while it is in the air. */
    public float field_70747_aH = 0.02F;

    /** Where the entity is between its last tick and this one. */
    public Vec3 func_70666_h(float partialTicks)
    {
        if (partialTicks == 1.0F)
        {
            return Vec3.func_72443_a(field_70165_t, field_70163_u, field_70161_v);
        }
        return Vec3.func_72443_a(field_70169_q + (field_70165_t - field_70169_q) * partialTicks, field_70167_r + (field_70163_u - field_70167_r) * partialTicks, field_70166_s + (field_70161_v - field_70166_s) * partialTicks);
    }

    /** How fast the entity walks: its movement speed. */
    public float func_70689_ay()
    {
        return (float) func_110148_a(SharedMonsterAttributes.field_111263_d).func_111126_e();
    }
}
