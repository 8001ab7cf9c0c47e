/*
 * A hostile mob that walks or flies and scales its hitbox, health, attack damage and experience by
 * a size value in watcher slot 13, with flying, angry and bosnian flags packed as bits in slot 12.
 * Each server tick, func_70071_h_ lets size-1 mobs pick up desert eagles, spreads anger to nearby
 * creetles when a target appears, decides whether to fly, and while flying turns toward the target
 * and pushes forward. func_70626_be then steers height, and func_70612_e replaces walking physics
 * while the flying bit is set. Attacks fire the gun through the projectile simulator when a desert
 * eagle is held, otherwise they land a melee hit in reach. The flags and size go to NBT and come
 * back through the same setters.
 */
package com.selvivo.heroes.common.entity;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.sound.SHSounds;
import com.selvivo.heroes.common.bullet.Bullet;
import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.data.type.SplitShort;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.projectile.ProjectileRay;
import com.selvivo.heroes.common.projectile.ProjectileRenderType;
import com.selvivo.heroes.common.projectile.ProjectileSimulator;
import com.selvivo.heroes.common.projectile.behavior.ProjectileBehavior;
import com.selvivo.heroes.common.projectile.behavior.ProjectileBehaviorBullet;
import com.selvivo.heroes.common.world.sfx.SFXGunShoot;

import cpw.mods.fml.common.eventhandler.Event;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EnumCreatureAttribute;
import net.minecraft.entity.IEntityLivingData;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.minecraftforge.event.ForgeEventFactory;

public class EntityCreetle extends EntityMob
{
    /**
     * Eases toward 1 while flying and toward 0 otherwise, by 0.125 per tick, so a full change
     * takes 8 ticks; prevFlightTimer keeps the previous tick's value.
     */
    public float flightTimer;
    public float prevFlightTimer;

    /**
     * On the client this detects the tick on which the flying bit turns on, so the fly sound plays
     * once; it is also reassigned every tick near the end of func_70071_h_.
     */
    private boolean prevFlying;

    public EntityCreetle(World world)
    {
        super(world);
        field_70155_l = 2.0F;
        // The superclass constructor has already registered watcher slot 13 and the attributes, so
        // setSize can write to them here.
        setSize(1);
        func_70661_as().func_75491_a(true);
        func_70661_as().func_75504_d(true);
    }

    @Override
    protected void func_110147_ax()
    {
        super.func_110147_ax();
        // Max health and attack start at the size-1 values; setSize overwrites both for any size.
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(16.0D);
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(2.0D);
        func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(2.0D);
    }

    @Override
    protected void func_70088_a()
    {
        super.func_70088_a();
        // Watcher 12 holds flag bits (1 = flying, 2 = angry, 4 = bosnian), 13 holds the size
        field_70180_af.func_75682_a(12, (byte) 0x0);
        field_70180_af.func_75682_a(13, (byte) 0x1);
    }

    /**
     * Example: size 3 gives a 2.1 by 0.9 box, max health base 16 + 2*34 = 84, attack 6 and
     * experience 30. Math.max keeps health at 16 for sizes of 1 or less. The size is stored as a
     * byte, so values outside -128..127 wrap. Health is refilled to the new maximum on every call.
     */
    public void setSize(int integer)
    {
        field_70180_af.func_75692_b(13, (byte) integer);
        func_70105_a(0.7F * integer, 0.3F * integer);
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(16 + Math.max((integer - 1) * 34, 0));
        func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(2 * integer);
        func_70606_j(func_110138_aP());
        field_70728_aV = 10 * integer;
    }

    @Override
    public float func_70603_bj()
    {
        return getSize();
    }

    public int getSize()
    {
        return field_70180_af.func_75683_a(13);
    }

    public boolean isFlying()
    {
        return (field_70180_af.func_75683_a(12) & 1) == 1;
    }

    public void setFlying(boolean flying)
    {
        byte b0 = field_70180_af.func_75683_a(12);
        // -2 has every bit set except bit 1, so the AND clears only the flying bit and keeps the
        // angry and bosnian bits; setAngry and setBosnian use -3 and -5 the same way.
        field_70180_af.func_75692_b(12, (byte) (flying ? b0 | 1 : b0 & -2));
    }

    public boolean isAngry()
    {
        return (field_70180_af.func_75683_a(12) & 2) == 2;
    }

    public void setAngry(boolean angry)
    {
        byte b0 = field_70180_af.func_75683_a(12);
        field_70180_af.func_75692_b(12, (byte) (angry ? b0 | 2 : b0 & -3));
    }

    /**
     * Shifts bit 4 down to yield 0 or 1 as an int, the form the client fly sound call takes.
     */
    public int isBosnian()
    {
        return (field_70180_af.func_75683_a(12) & 4) >> 2;
    }

    public void setBosnian(boolean bosnian)
    {
        byte b0 = field_70180_af.func_75683_a(12);
        field_70180_af.func_75692_b(12, (byte) (bosnian ? b0 | 4 : b0 & -5));
    }

    @Override
    protected boolean func_70041_e_()
    {
        return true;
    }

    @Override
    protected Entity func_70782_k()
    {
        // The search radius grows 8 per size and caps at 64: size 3 searches 24, size 8 or more
        // searches 64.
        return field_70170_p.func_72856_b(this, Math.min(8 * getSize(), 64));
    }

    /**
     * Despawning away from players is allowed only when func_72935_r holds and the mob is neither
     * flying nor angry.
     */
    protected boolean func_70692_ba()
    {
        return field_70170_p.func_72935_r() && !isFlying() && !isAngry();
    }

    /**
     * Mobs for which func_104002_bU holds keep field_70708_bq at 0. Otherwise Forge is asked only
     * when the low five bits of field_70708_bq are all set, once in 32 values. DENY resets the
     * counter and any other non-default answer removes the mob.
     */
    @Override
    protected void func_70623_bb()
    {
        Event.Result result = null;
        if (func_104002_bU())
        {
            field_70708_bq = 0;
            return;
        }
        if ((field_70708_bq & 0x1f) == 0x1f && (result = ForgeEventFactory.canEntityDespawn(this)) != Event.Result.DEFAULT)
        {
            if (result == Event.Result.DENY)
                field_70708_bq = 0;
            else
                func_70106_y();
            return;
        }
        EntityPlayer player = field_70170_p.func_72890_a(this, -1.0D);
        if (player != null)
        {
            double dx = player.field_70165_t - field_70165_t;
            double dy = player.field_70163_u - field_70163_u;
            double dz = player.field_70161_v - field_70161_v;
            double distanceSq = dx * dx + dy * dy + dz * dz;
            double range = 128.0;

            // Beyond 128 blocks from that player the mob is removed at once, whatever its age.
            if (distanceSq > range * range)
            {
                func_70106_y();
                return;
            }
            range = 32.0;

            // Past 600 counts, a 1-in-80 roll, more than 32 blocks away and func_70692_ba all must
            // hold; the two world events play at the mob's block before it is removed. Within 32
            // blocks the counter resets instead.
            if (field_70708_bq > 600 && field_70146_Z.nextInt(80) == 0 && distanceSq > range * range && func_70692_ba())
            {
                field_70170_p.func_72926_e(2001, (int) field_70165_t, (int) field_70163_u, (int) field_70161_v, Block.func_149682_b(Blocks.field_150351_n));
                field_70170_p.func_72926_e(2006, (int) field_70165_t, (int) field_70163_u - 1, (int) field_70161_v, 10);

                func_70106_y();
            }
            else if (distanceSq < range * range)
                field_70708_bq = 0;
        }
    }

    @Override
    public int func_70627_aG()
    {
        return 160;
    }

    @Override
    protected String func_70639_aQ()
    {
        return SHSounds.MOB_CREETLE_SAY.toString();
    }

    @Override
    protected String func_70621_aR()
    {
        return SHSounds.MOB_CREETLE_HURT.toString();
    }

    @Override
    protected String func_70673_aS()
    {
        return SHSounds.MOB_CREETLE_DEATH.toString();
    }

    @Override
    public float func_70647_i()
    {
        // Size 1 gives pitch 1.0, size 2 gives 0.7 and size 3 gives 0.4.
        return 1.0F - 0.3F * (getSize() - 1);
    }

    @Override
    public void func_70645_a(DamageSource source)
    {
        super.func_70645_a(source);
        // The hurt sound plays again on death, pitched by size.
        func_85030_a(func_70621_aR(), func_70599_aP(), func_70647_i());
    }

    @Override
    public boolean func_70097_a(DamageSource source, float damage)
    {
        // Hits are refused outright while func_85032_ar holds or when the source is
        // DamageSource.field_76368_d.
        if (func_85032_ar())
            return false;
        if (source == DamageSource.field_76368_d)
            return false;

        if (super.func_70097_a(source, damage))
        {
            Entity entity = source.func_76346_g();

            // The attacker becomes field_70789_a unless it is the mob's rider or mount, or the mob
            // itself; the hit still counts as landed in every case.
            if (field_70153_n != entity && field_70154_o != entity)
            {
                if (entity != this)
                {
                    field_70789_a = entity;
                }
                return true;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void func_70785_a(Entity entity, float dist)
    {
        if (hasGun())
        {
            if (field_70724_aR <= 0)
            {
                attackEntityWithGun();
                // The cooldown is the rule value plus round((r - 0.2d) * 10), with r random in
                // [0,1) and d the difficulty's func_151525_a value. For example, d = 3 and r = 0.5
                // gives round(-1) = -1, so one tick shorter.
                field_70724_aR = Rule.COOLDOWN_DESERTEAGLE.get() + Math.round((field_70146_Z.nextFloat() - field_70170_p.field_73013_u.func_151525_a() * 0.2F) * 10.0F);
            }
        }
        else if (field_70724_aR <= 0 && dist < (isFlying() ? 2.0F : 1.2F) && entity.field_70121_D.field_72337_e > field_70121_D.field_72338_b && entity.field_70121_D.field_72338_b < field_70121_D.field_72337_e)
        {
            field_70724_aR = 10;
            func_70652_k(entity);
        }
    }

    public void attackEntityWithGun()
    {
        // Only the server spawns the ray and recoil effect; the shot sound below plays on both
        // sides.
        if (!field_70170_p.field_72995_K)
        {
            Bullet type = new Bullet();
            ProjectileBehavior behavior = new ProjectileBehaviorBullet(Rule.DMGMULT_DESERTEAGLE, type);

            // Rule values are scaled by the bullet type: range multiplied, spread divided by
            // accuracy, speed 25 times the type's speed.
            float range = Rule.RANGE_DESERTEAGLE.get() * type.getRange();
            float spread = Rule.SPREAD_DESERTEAGLE.get() / type.getAccuracy();
            float speed = 25.0F * type.getSpeed();

            ProjectileRay ray = ProjectileRay.castFrom(this, range, speed, 0, spread).setTrailLength(2);
            ProjectileSimulator.get(field_70170_p).add(ray, behavior, ProjectileRenderType.BULLET_GUN, new byte[] {1});

            float r = Rule.RECOIL_DESERTEAGLE.get();
            float f = type.getPropellant().getRecoil();
            // Recoil is r * (1 + (f - 1) * 0.5): propellant recoil f = 1 leaves r unchanged, f = 2
            // gives 1.5r.
            SFXGunShoot.execute(field_70170_p, this, SplitShort.RIGHT, r * (1.0F + (f - 1.0F) * 0.5F));
        }
        // Pitch is 1 divided by a value in [0.7, 1.0), so between 1.0 and about 1.43.
        func_85030_a(SHSounds.ITEM_GUN_DEAGLE_SHOOT.toString(), 4.0F, 1.0F / (func_70681_au().nextFloat() * 0.3F + 0.7F));
    }

    @Override
    public void func_145780_a(int x, int y, int z, Block block)
    {
        func_85030_a(SHSounds.MOB_CREETLE_STEP.toString(), 0.15F, 1.0F);
    }

    @Override
    protected Item func_146068_u()
    {
        return ModItems.creetleShell;
    }

    @Override
    protected void func_70628_a(boolean hit, int looting)
    {
        Item item = func_146068_u();

        if (item != null)
        {
            func_145779_a(item, 1);

            // One shell always drops, and a second with chance 0.35 + 0.3 * looting: 35% at
            // looting 0, 95% at looting 2, certain from looting 3.
            if (field_70146_Z.nextFloat() < 0.35F + looting * 0.3F)
                func_145779_a(item, 1);
        }
    }

    @Override
    protected void func_82164_bB()
    {
        // Only size-1 mobs roll, with 1% on EnumDifficulty.HARD and 0.2% otherwise, placing a
        // desert eagle in slot 0, the slot hasGun reads.
        if (getSize() == 1 && field_70146_Z.nextFloat() < (field_70170_p.field_73013_u == EnumDifficulty.HARD ? 0.01F : 0.002F))
            func_70062_b(0, new ItemStack(ModItems.desertEagle));
    }

    @Override
    public IEntityLivingData func_110161_a(IEntityLivingData data)
    {
        // The 0.5% bosnian roll and the equipment roll happen before the superclass spawn
        // handling.
        if (field_70146_Z.nextFloat() < 0.005F)
            setBosnian(true);

        func_82164_bB();
        return super.func_110161_a(data);
    }

    public boolean hasGun()
    {
        return func_70694_bm() != null && func_70694_bm().func_77973_b() == ModItems.desertEagle;
    }

    @Override
    public void func_70014_b(NBTTagCompound nbt)
    {
        super.func_70014_b(nbt);

        // The flags are written only when set, and reading only ever sets them, so a missing tag
        // leaves the default of false.
        if (isFlying())
            nbt.func_74757_a("Flying", true);
        if (isBosnian() > 0)
            nbt.func_74757_a("Bosnian", true);

        nbt.func_74774_a("Size", (byte) getSize());
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        super.func_70037_a(nbt);

        if (nbt.func_74767_n("Flying"))
            setFlying(true);
        if (nbt.func_74767_n("Bosnian"))
            setBosnian(true);
        // Type 99 accepts any numeric tag; without one, the size stays at the constructor's 1.
        if (nbt.func_150297_b("Size", 99))
            setSize(nbt.func_74771_c("Size"));
    }

    @Override
    public void func_70071_h_()
    {
        // field_70761_aq is pinned to field_70177_z before the superclass update, and
        // field_70760_ar is copied from it afterwards.
        field_70761_aq = field_70177_z;
        super.func_70071_h_();
        field_70760_ar = field_70761_aq;
        prevFlightTimer = flightTimer;

        if (!field_70170_p.field_72995_K)
        {
            // Small creetles pick up desert eagles lying nearby
            if (!field_70729_aU && func_70694_bm() == null && getSize() == 1)
            {
                // The search box is the hitbox widened 1 block on x and z only.
                for (EntityItem entity : (List<EntityItem>) field_70170_p.func_72872_a(EntityItem.class, field_70121_D.func_72314_b(1.0D, 0.0D, 1.0D)))
                    if (!entity.field_70128_L)
                    {
                        ItemStack item = entity.func_92059_d();

                        if (item != null && item.func_77973_b() == ModItems.desertEagle)
                        {
                            func_70062_b(0, item);
                            // A drop chance above 1 for slot 0 means the picked-up gun is always
                            // dropped.
                            field_82174_bp[0] = 2.0F;
                            func_110163_bv();

                            func_71001_a(entity, 1);
                            entity.func_70106_y();
                        }
                    }
            }

            // The angry bit is written only when it disagrees with whether field_70789_a is set.
            // Recruited creetles get both the bit and the target here, so their own tick sees no
            // mismatch and does not recruit further.
            if ((field_70789_a != null) != isAngry())
            {
                setAngry(field_70789_a != null);

                if (field_70789_a != null)
                {
                    // The radius is 96 up to size 4 and grows with size after that: size 5 gives
                    // 120.
                    float range = Math.max(24 * getSize(), 96);
                    AxisAlignedBB aabb = field_70121_D.func_72314_b(range, range, range);
                    List<EntityCreetle> list = field_70170_p.func_72872_a(EntityCreetle.class, aabb);

                    for (EntityCreetle e : list)
                        if (e != this && !e.isAngry())
                        {
                            e.setAngry(true);
                            e.field_70789_a = field_70789_a;
                        }
                }
            }
            // Dead targets are cleared after the anger check, so the angry bit drops on the
            // following tick.
            if (field_70789_a != null && field_70789_a.field_70128_L)
                field_70789_a = null;

            boolean shouldFly = false;

            // Flight starts or continues while alive if the fall distance exceeds 1, if the target
            // is more than 2 blocks higher, has no func_70781_l, fails func_70685_l, or the mob
            // holds a gun. An airborne flyer also keeps flying until it lands.
            if (func_70089_S())
                if (field_70143_R > 1.0F)
                    shouldFly = true;
                else if (field_70789_a != null && (field_70789_a.field_70163_u > field_70163_u + 2.0D || !func_70781_l() || !func_70685_l(field_70789_a) || hasGun()))
                    shouldFly = true;
                else if (isFlying() && !field_70122_E)
                    shouldFly = true;

            if (isFlying())
            {
                if (!shouldFly)
                    setFlying(false);
                else if (field_70789_a != null)
                {
                    // Aim at where the target will be a few ticks ahead
                    double lead = 4;
                    double dx = field_70789_a.field_70165_t - field_70789_a.field_70159_w * lead - field_70165_t;
                    // The vertical aim point is the middle of the target's box, less this mob's
                    // func_70047_e height, so pitch is measured from that point.
                    double dy = field_70789_a.field_70121_D.field_72338_b - field_70789_a.field_70181_x * lead + field_70789_a.field_70131_O / 2.0F - field_70163_u - func_70047_e();
                    double dz = field_70789_a.field_70161_v - field_70789_a.field_70179_y * lead - field_70161_v;
                    double horizontal = MathHelper.func_76133_a(dx * dx + dz * dz);
                    // atan2 measures from the x axis, so 90 degrees are subtracted for the entity
                    // yaw convention; both angles are wrapped into -180..180.
                    float yaw = (float) (Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F;
                    float pitch = (float) -(Math.atan2(dy, horizontal) * 180.0D / Math.PI);
                    field_70125_A = MathHelper.func_76142_g(pitch);
                    field_70761_aq = field_70177_z = MathHelper.func_76142_g(yaw);

                    // Running into a wall adds 0.1 upward speed so the flyer climbs over it.
                    if (field_70123_F)
                        field_70181_x += 0.1D;

                    // The forward input of 2.0 goes to the flying branch of func_70612_e.
                    func_70612_e(0.0F, 2.0F);
                }
            }
            else if (shouldFly)
                setFlying(true);
        }
        else if (!prevFlying && isFlying())
        {
            FiskHeroes.proxy.playSound(this, "creetle_fly", 1.5F, 1.0F, isBosnian());
            prevFlying = true;
        }

        // The assignment inside the condition updates prevFlying on both sides every tick before
        // the timer moves.
        if (prevFlying = isFlying())
        {
            if (flightTimer < 1.0F)
                flightTimer += 0.125F;
        }
        else if (flightTimer > 0.0F)
            flightTimer -= 0.125F;

        flightTimer = MathHelper.func_76131_a(flightTimer, 0.0F, 1.0F);

        // Clients rebuild the box from the watched size each tick, because setSize only runs where
        // it is called.
        if (field_70170_p.field_72995_K)
        {
            int i = getSize();
            func_70105_a(0.7F * i, 0.3F * i);
            func_70107_b(field_70165_t, field_70163_u, field_70161_v);
        }
    }

    @Override
    protected void func_70626_be()
    {
        super.func_70626_be();

        if (isFlying())
        {
            // Flyers never build up fall distance.
            field_70143_R = 0.0F;

            if (!field_70170_p.field_72995_K)
            {
                if (field_70789_a != null)
                {
                    // The aim height is three quarters up the target's box plus up to ±0.5 at
                    // random, plus Gaussian noise scaled by the distance capped at 10, so far
                    // targets get noisier altitude.
                    double aimY = field_70789_a.field_70121_D.field_72338_b + field_70789_a.field_70131_O * 0.75 + field_70146_Z.nextDouble() - 0.5D;
                    aimY += field_70146_Z.nextGaussian() * Math.min(func_70032_d(field_70789_a), 10.0F);
                    // The push grows with the height gap up to 2 blocks: a 1-block gap adds 0.02
                    // per call and 2 or more adds 0.04.
                    double push = Math.min(Math.abs(field_70163_u - aimY), 2.0D) / 2.0D * 0.04D;

                    if (field_70163_u < aimY)
                        field_70181_x += push;
                    else
                        field_70181_x -= push;
                }
                else if (!field_70122_E)
                    field_70181_x -= 0.006D;
            }
        }
    }

    @Override
    public boolean func_70601_bi()
    {
        // Spawning needs the floored box bottom at height 63 or more as well as the superclass
        // checks.
        return MathHelper.func_76128_c(field_70121_D.field_72338_b) >= 63 && super.func_70601_bi();
    }

    @Override
    public EnumCreatureAttribute func_70668_bt()
    {
        return EnumCreatureAttribute.ARTHROPOD;
    }

    @Override
    protected void func_70069_a(float fall)
    {
        // While flying, fall damage and fall tracking are both skipped.
        if (!isFlying())
            super.func_70069_a(fall);
    }

    @Override
    protected void func_70064_a(double posY, boolean onGround)
    {
        if (!isFlying())
            super.func_70064_a(posY, onGround);
    }

    @Override
    public void func_70612_e(float strafe, float forward)
    {
        if (!isFlying())
        {
            super.func_70612_e(strafe, forward);
            return;
        }
        if (func_70090_H())
        {
            // In water the flyer accelerates by 0.02 and keeps 80% of its speed each call, and in
            // lava it keeps 50%. None of the flying branches add a downward pull, so height
            // changes only through the other code that sets field_70181_x.
            func_70060_a(strafe, forward, 0.02F);
            func_70091_d(field_70159_w, field_70181_x, field_70179_y);
            field_70159_w *= 0.8D;
            field_70181_x *= 0.8D;
            field_70179_y *= 0.8D;
        }
        else if (func_70058_J())
        {
            func_70060_a(strafe, forward, 0.02F);
            func_70091_d(field_70159_w, field_70181_x, field_70179_y);
            field_70159_w *= 0.5D;
            field_70181_x *= 0.5D;
            field_70179_y *= 0.5D;
        }
        else
        {
            float friction = 0.91F;

            if (field_70122_E)
                friction = field_70170_p.func_147439_a(MathHelper.func_76128_c(field_70165_t), MathHelper.func_76128_c(field_70121_D.field_72338_b) - 1, MathHelper.func_76128_c(field_70161_v)).field_149765_K * 0.91F;

            // For a block whose field_149765_K is 0.6, friction is 0.546 and accelerationFactor is
            // about 1.0, so ground acceleration is about 0.1. In air the friction stays 0.91 with
            // 0.04 acceleration.
            float accelerationFactor = 0.16277136F / (friction * friction * friction);

            func_70060_a(strafe, forward, field_70122_E ? 0.1F * accelerationFactor : 0.04F);
            friction = 0.91F;

            if (field_70122_E)
                friction = field_70170_p.func_147439_a(MathHelper.func_76128_c(field_70165_t), MathHelper.func_76128_c(field_70121_D.field_72338_b) - 1, MathHelper.func_76128_c(field_70161_v)).field_149765_K * 0.91F;

            func_70091_d(field_70159_w, field_70181_x, field_70179_y);

            field_70159_w *= friction;
            field_70181_x *= friction;
            field_70179_y *= friction;
        }

        field_70722_aY = field_70721_aZ;
        double dx = field_70165_t - field_70169_q;
        double dz = field_70161_v - field_70166_s;
        // Horizontal movement of 0.25 or more saturates targetSwing at 1. The swing value then
        // eases 40% of the way toward it each call.
        float targetSwing = MathHelper.func_76133_a(dx * dx + dz * dz) * 4.0F;

        if (targetSwing > 1.0F)
            targetSwing = 1.0F;

        field_70721_aZ += (targetSwing - field_70721_aZ) * 0.4F;
        field_70754_ba += field_70721_aZ;
    }

    @Override
    public boolean func_70617_f_()
    {
        // Flyers cannot use ladders.
        return !isFlying() && super.func_70617_f_();
    }
}
