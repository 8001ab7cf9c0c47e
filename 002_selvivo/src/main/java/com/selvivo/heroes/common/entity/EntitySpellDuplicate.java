/*
 * A living entity that acts as a mirrored copy of its owner. Each tick it copies the owner's pose,
 * yaw, sneaking and sprinting, and places itself at the owner's position rotated about a target
 * entity by a synced angle offset. The owner is kept as a UUID string in data watcher slot 16; it
 * is looked up on demand and cached. Name, team, equipment, visibility and data values come from
 * the owner when it resolves, and from the base class otherwise. Spawn data carries the target's
 * entity id so the client gets the same rotation center.
 */
package com.selvivo.heroes.common.entity;

import com.selvivo.heroes.common.Vec3Container;
import com.selvivo.heroes.common.data.IDataHolder;
import com.selvivo.heroes.common.data.SHData;
import com.selvivo.heroes.common.hero.modifier.Ability;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.FiskServerUtils;
import com.selvivo.heroes.util.SHHelper;

import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityOwnable;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.scoreboard.Team;
import net.minecraft.server.management.PreYggdrasilConverter;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

public class EntitySpellDuplicate extends EntityLivingBase implements IEntityOwnable, IDataHolder, IArmorTrackedEntity, IEntityAdditionalSpawnData
{
    /**
     * Grows by 10 per tick up to the absolute rotation offset, so the copy swings out gradually;
     * the previous value is kept for interpolation.
     */
    private float spreadTimer;
    private float prevSpreadTimer;
    /**
     * Pivot for the mirroring, set only through setTarget.
     */
    private Vec3Container rotationCenter;

    /**
     * Cache filled by getOwner once the UUID lookup finds an entity.
     */
    private EntityLivingBase ownerEntity;
    private EntityLivingBase target;

    public EntitySpellDuplicate(World world)
    {
        super(world);
        field_70144_Y = 1.0F;
    }

    public EntitySpellDuplicate(EntityLivingBase owner, EntityLivingBase target, float offset)
    {
        this(owner.field_70170_p);
        // The owner is stored by UUID string so it can be synced to clients and saved.
        this.setOwner(owner.func_110124_au().toString());
        this.setTarget(target);

        func_70105_a(owner.field_70130_N, owner.field_70131_O);
        func_70080_a(owner.field_70165_t, owner.field_70163_u, owner.field_70161_v, owner.field_70177_z, owner.field_70125_A);

        // Stored wrapped into -180..180 degrees by setRotationOffset.
        setRotationOffset(offset);
    }

    @Override
    protected void func_110147_ax()
    {
        super.func_110147_ax();
        // Registers an attack damage attribute with base 1 and sets max health to 20.
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111264_e).func_111128_a(1);
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(20);
    }

    @Override
    public boolean func_70650_aV()
    {
        return true;
    }

    @Override
    public int func_82145_z()
    {
        return 80;
    }

    @Override
    public int func_82147_ab()
    {
        return 10;
    }

    @Override
    protected String func_145776_H()
    {
        return "game.player.swim";
    }

    @Override
    protected String func_145777_O()
    {
        return "game.player.swim.splash";
    }

    @Override
    protected String func_70621_aR()
    {
        return "game.player.hurt";
    }

    @Override
    protected String func_70673_aS()
    {
        return "game.player.die";
    }

    @Override
    public void func_70071_h_()
    {
        field_70716_bi = 0;
        super.func_70071_h_();

        float rotation = Math.abs(getRotationOffset());
        prevSpreadTimer = spreadTimer;

        // Example: offset -90 gives rotation 90, and the timer runs 0, 10, ..., 90. With offset 45
        // it reaches 50, and the clamp at the end of the tick brings it back to 45.
        if (spreadTimer < rotation)
        {
            spreadTimer += 10;
        }

        EntityLivingBase owner = this.getOwner();

        // Data updates run against this entity, but set is a no-op and get reads from the owner.
        SHData.onUpdate(this);

        field_70143_R = 0;

        if (owner != null && rotationCenter != null)
        {
            // Partial ticks of 1 use the current timer value with no interpolation.
            float offset = getMirroredRotation(1);
            float rot = (float) Math.toRadians(offset);
            float f1 = MathHelper.func_76134_b(rot);
            float f2 = MathHelper.func_76126_a(rot);

            double cx = rotationCenter.getX();
            double cz = rotationCenter.getZ();

            // Rotate the owner's position around the rotation center by the mirrored offset
            double d0 = (owner.field_70165_t - cx) * f1 + (owner.field_70161_v - cz) * f2 + cx;
            // Example: owner one block east of the center (dx 1, dz 0) with offset 90 gives f1 0
            // and f2 1, so d0 = cx and d2 = cz - 1.
            double d2 = (owner.field_70161_v - cz) * f1 - (owner.field_70165_t - cx) * f2 + cz;

            field_70125_A = owner.field_70125_A;
            // The yaw values are reduced by the same offset, so the copy faces the center at the
            // same angle as the owner.
            field_70177_z = owner.field_70177_z - offset;
            field_70759_as = owner.field_70759_as - offset;
            field_70761_aq = owner.field_70761_aq - offset;
            field_82175_bq = owner.field_82175_bq;

            field_70733_aJ = owner.field_70733_aJ;
            this.func_70095_a(owner.func_70093_af());
            this.func_70031_b(owner.func_70051_ag());
            // Y comes from the bottom of the owner's bounding box, so the copy stands at the
            // owner's height.
            this.func_70107_b(d0, owner.field_70121_D.field_72338_b, d2);

            // Without a target the copy is removed at once. The other cases set health to 0, so
            // the short death sequence plays instead.
            if (target == null)
            {
                func_70106_y();
            }
            else if (target.field_70128_L || owner.field_70128_L || func_70032_d(target) > 32 || !SHHelper.hasEnabledModifier(owner, Ability.SPELLCASTING))
            {
                this.func_70606_j(0);
            }
        }

        spreadTimer = MathHelper.func_76131_a(spreadTimer, 0, rotation);
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount)
    {
        // The listed damage sources are ignored. Any other damage the base class accepts kills the
        // copy outright.
        if (source != DamageSource.field_76366_f && source != DamageSource.field_76369_e && source != DamageSource.field_76368_d
                && source != DamageSource.field_76371_c && source != DamageSource.field_76367_g
                && source != DamageSource.field_76372_a && source != DamageSource.field_76379_h
                && super.func_70097_a(source, amount))
        {
            this.func_70606_j(0);
            return true;
        }

        return false;
    }

    @Override
    protected void func_70609_aI()
    {
        // Death lasts 4 ticks before removal, counted on the death timer.
        if (++field_70725_aQ == 4)
        {
            func_70106_y();
        }
    }

    @Override
    public String func_70005_c_()
    {
        EntityLivingBase owner = this.getOwner();
        return owner != null ? owner.func_70005_c_() : super.func_70005_c_();
    }

    @Override
    public AxisAlignedBB func_70114_g(Entity entity)
    {
        // Collision boxes are borrowed from the owner, so the copy collides like it.
        EntityLivingBase owner = this.getOwner();
        return owner != null ? owner.func_70114_g(entity) : super.func_70114_g(entity);
    }

    @Override
    public AxisAlignedBB func_70046_E()
    {
        EntityLivingBase owner = this.getOwner();
        return owner != null ? owner.func_70046_E() : super.func_70046_E();
    }

    @Override
    public void func_70108_f(Entity entity)
    {
        // Pushing between the copy and its owner is skipped. Other entities still collide
        // normally.
        if (!isOwner(entity))
        {
            super.func_70108_f(entity);
        }
    }

    @Override
    protected void func_82167_n(Entity entity)
    {
        if (!isOwner(entity))
        {
            super.func_82167_n(entity);
        }
    }

    /**
     * Writes are discarded, because every read is forwarded to the owner.
     */
    @Override
    public <T> void set(SHData<T> data, T value)
    {
    }

    @Override
    public <T> T get(SHData<T> data)
    {
        EntityLivingBase owner = this.getOwner();

        if (owner != null)
        {
            return data.get(owner);
        }

        return data.getDefault();
    }

    @Override
    public void func_70088_a()
    {
        super.func_70088_a();
        // Slot 16 holds the owner UUID string and slot 17 the rotation offset.
        field_70180_af.func_75682_a(16, "");
        field_70180_af.func_75682_a(17, (float) 0);
    }

    @Override
    public String func_152113_b()
    {
        return field_70180_af.func_75681_e(16);
    }

    public void setOwner(String owner)
    {
        field_70180_af.func_75692_b(16, owner);
    }

    public float getRotationOffset()
    {
        return field_70180_af.func_111145_d(17);
    }

    public void setRotationOffset(float offset)
    {
        // Example: 270 is stored as -90.
        field_70180_af.func_75692_b(17, MathHelper.func_76142_g(offset));
    }

    public float getMirroredRotation(float partialTicks)
    {
        float rot = getRotationOffset();
        // The timer divided by the offset, with the sign flipped for negative offsets, is a
        // fraction from 0 to 1. It goes through the curve and is scaled back by the offset.
        // Example: offset -90 with the timer at 45 gives curve(0.5) * -90.
        return FiskMath.curve((rot < 0 ? -1 : 1) * FiskServerUtils.interpolate(prevSpreadTimer, spreadTimer, partialTicks) / rot) * rot;
    }

    public void setTarget(EntityLivingBase entity)
    {
        if (entity == null)
        {
            // With no target the pivot is fixed at the origin.
            rotationCenter = new Vec3Container(() -> 0D, () -> 0D, () -> 0D);
        }
        else
        {
            rotationCenter = Vec3Container.wrap(entity);
        }

        target = entity;
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        super.func_70037_a(nbt);
        // An offset missing from the tag reads as 0.
        setRotationOffset(nbt.func_74760_g("RotationOffset"));
        String s = "";

        if (nbt.func_150297_b("OwnerUUID", 8))
        {
            s = nbt.func_74779_i("OwnerUUID");
        }
        else
        {
            // Older tags hold a player name, which is converted to a UUID string.
            s = PreYggdrasilConverter.func_152719_a(nbt.func_74779_i("Owner"));
        }

        if (s.length() > 0)
        {
            this.setOwner(s);
        }

        // The target is not saved, so a loaded copy clears it and removes itself right away.
        // Copies do not survive a reload.
        setTarget(null);
        func_70106_y();
    }

    @Override
    public void func_70014_b(NBTTagCompound nbt)
    {
        super.func_70014_b(nbt);
        nbt.func_74776_a("RotationOffset", this.getRotationOffset());

        // An empty string is written when no owner is set.
        if (this.func_152113_b() == null)
        {
            nbt.func_74778_a("OwnerUUID", "");
        }
        else
        {
            nbt.func_74778_a("OwnerUUID", this.func_152113_b());
        }
    }

    public EntityLivingBase getOwner()
    {
        if (ownerEntity != null)
        {
            return ownerEntity;
        }

        try
        {
            // An empty or malformed string makes fromString throw, which yields null. A failed
            // lookup stores null in the cache, so the next call tries again.
            UUID uuid = UUID.fromString(this.func_152113_b());
            return ownerEntity = uuid == null ? null : this.field_70170_p.func_152378_a(uuid);
        }
        catch (IllegalArgumentException e)
        {
            return null;
        }
    }

    public boolean isOwner(Entity entity)
    {
        return entity == getOwner();
    }

    @Override
    public Team func_96124_cp()
    {
        EntityLivingBase owner = getOwner();

        if (owner != null)
        {
            return owner.func_96124_cp();
        }

        return super.func_96124_cp();
    }

    @Override
    public boolean func_142014_c(EntityLivingBase entity)
    {
        EntityLivingBase owner = getOwner();

        // The owner counts as an ally. Otherwise the owner decides, or the base class if there is
        // no owner.
        if (entity == owner)
        {
            return true;
        }
        else if (owner != null)
        {
            return owner.func_142014_c(entity);
        }

        return super.func_142014_c(entity);
    }

    @Override
    public ItemStack func_70694_bm()
    {
        EntityLivingBase owner = getOwner();
        // Equipment is read from the owner. Setting equipment does nothing.
        return owner != null ? owner.func_70694_bm() : null;
    }

    @Override
    public ItemStack func_71124_b(int slot)
    {
        EntityLivingBase owner = getOwner();
        return owner != null ? owner.func_71124_b(slot) : null;
    }

    @Override
    public void func_70062_b(int slot, ItemStack stack)
    {
    }

    @Override
    public ItemStack[] func_70035_c()
    {
        EntityLivingBase owner = getOwner();
        // An empty array when no owner resolves.
        return owner != null ? owner.func_70035_c() : new ItemStack[0];
    }

    @Override
    @SideOnly(Side.CLIENT)
    public boolean func_98034_c(EntityPlayer player)
    {
        EntityLivingBase owner = getOwner();
        // Always false when the viewing player is the owner. For anyone else the owner decides, or
        // the base class.
        return owner != player && (owner != null ? owner.func_98034_c(player) : super.func_98034_c(player));
    }

    @Override
    @SideOnly(Side.CLIENT)
    public boolean func_94059_bO()
    {
        EntityLivingBase owner = getOwner();
        return owner != null ? owner.func_94059_bO() : super.func_94059_bO();
    }

    @Override
    @SideOnly(Side.CLIENT)
    public IIcon func_70620_b(ItemStack stack, int ticksUsing)
    {
        EntityLivingBase owner = getOwner();
        return owner != null ? owner.func_70620_b(stack, ticksUsing) : super.func_70620_b(stack, ticksUsing);
    }

    @Override
    public boolean func_82150_aj()
    {
        EntityLivingBase owner = this.getOwner();
        return owner != null ? owner.func_82150_aj() : super.func_82150_aj();
    }

    @Override
    public boolean func_96092_aw()
    {
        EntityLivingBase owner = getOwner();
        return owner != null ? owner.func_96092_aw() : super.func_96092_aw();
    }

    @Override
    public float func_70689_ay()
    {
        EntityLivingBase owner = getOwner();
        return owner != null ? owner.func_70689_ay() : super.func_70689_ay();
    }

    @Override
    public void readSpawnData(ByteBuf buf)
    {
        // Reads the id written by writeSpawnData. An id of -1, or one that is not a living entity,
        // leaves the target unset.
        Entity entity = this.field_70170_p.func_73045_a(buf.readInt());

        if (entity instanceof EntityLivingBase)
        {
            setTarget((EntityLivingBase) entity);
        }
    }

    @Override
    public void writeSpawnData(ByteBuf buf)
    {
        // Sends -1 when there is no target.
        buf.writeInt(target != null ? target.func_145782_y() : -1);
    }

    @Override
    public Entity func_70902_q()
    {
        // Same lookup as getOwner, so this returns null when the UUID doesn't resolve.
        return getOwner();
    }
}
