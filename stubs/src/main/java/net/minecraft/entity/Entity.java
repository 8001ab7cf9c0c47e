// Stand-in for Minecraft 1.7.10's Entity: a thing in a world, with its id, position, motion, rotation, bounding
// box, fire, invisibility and the data mods keep on it. It moves by its motion each tick; it draws nothing.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.common.IExtendedEntityProperties;

public abstract class Entity
{
    private static int nextEntityId;

    public World field_70170_p;
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    public double field_70169_q;
    public double field_70167_r;
    public double field_70166_s;
    public double field_70142_S;
    public double field_70137_T;
    public double field_70136_U;
    public double field_70159_w;
    public double field_70181_x;
    public double field_70179_y;
    public float field_70177_z;
    public float field_70125_A;
    public float field_70126_B;
    public float field_70127_C;
    public float field_70130_N = 0.6F;
    public float field_70131_O = 1.8F;
    public float field_70129_M;
    public float field_70138_W = 0.5F;
    public float field_70143_R;
    public final AxisAlignedBB field_70121_D = AxisAlignedBB.func_72330_a(0, 0, 0, 0, 0, 0);
    public boolean field_70122_E;
    public boolean field_70123_F;
    public boolean field_70124_G;
    public boolean field_70132_H;
    public boolean field_70128_L;
    public boolean field_70145_X;
    public int field_70173_aa;
    public int field_70172_ad;
    public int field_71093_bK;
    public Entity field_70154_o;
    public Entity field_70153_n;
    protected Random field_70146_Z = new Random();
    protected UUID field_96093_i = UUID.randomUUID();
    private int entityId = nextEntityId++;
    private int fire;
    private int air = 300;
    private boolean invisible;
    private boolean sneaking;
    private boolean sprinting;
    private final Map<String, IExtendedEntityProperties> extendedProperties = new HashMap<>();
    private NBTTagCompound customEntityData = new NBTTagCompound();

    public Entity(World world)
    {
        field_70170_p = world;

        if (world != null)
        {
            field_71093_bK = world.field_73011_w.field_76574_g;
        }
        func_70088_a();
    }

    protected void func_70088_a()
    {
    }

    public int func_145782_y()
    {
        return entityId;
    }

    public void func_145769_d(int id)
    {
        entityId = id;
    }

    public UUID func_110124_au()
    {
        return field_96093_i;
    }

    /** Moves by the motion; the host's worlds hold no blocks that stop it. */
    public void func_70071_h_()
    {
        field_70169_q = field_70142_S = field_70165_t;
        field_70167_r = field_70137_T = field_70163_u;
        field_70166_s = field_70136_U = field_70161_v;
        field_70126_B = field_70177_z;
        field_70127_C = field_70125_A;

        if (fire > 0)
        {
            --fire;
        }
        if (field_70172_ad > 0)
        {
            --field_70172_ad;
        }
        ++field_70173_aa;
    }

    public void func_70106_y()
    {
        field_70128_L = true;
    }

    public boolean func_70089_S()
    {
        return !field_70128_L;
    }

    public void func_70107_b(double x, double y, double z)
    {
        field_70165_t = x;
        field_70163_u = y;
        field_70161_v = z;
        float w = field_70130_N / 2;
        field_70121_D.func_72324_b(x - w, y - field_70129_M, z - w, x + w, y - field_70129_M + field_70131_O, z + w);
    }

    public void func_70012_b(double x, double y, double z, float yaw, float pitch)
    {
        field_70169_q = field_70142_S = x;
        field_70167_r = field_70137_T = y;
        field_70166_s = field_70136_U = z;
        field_70177_z = field_70126_B = yaw;
        field_70125_A = field_70127_C = pitch;
        func_70107_b(x, y, z);
    }

    public void func_70024_g(double x, double y, double z)
    {
        field_70159_w += x;
        field_70181_x += y;
        field_70179_y += z;
    }

    public float func_70032_d(Entity entity)
    {
        return (float) Math.sqrt(func_70068_e(entity));
    }

    public double func_70068_e(Entity entity)
    {
        return func_70092_e(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v);
    }

    public double func_70092_e(double x, double y, double z)
    {
        double dx = field_70165_t - x;
        double dy = field_70163_u - y;
        double dz = field_70161_v - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public float func_70047_e()
    {
        return field_70131_O * 0.85F;
    }

    public Vec3 func_70040_Z()
    {
        return func_70676_i(1);
    }

    /** The direction the entity looks in. */
    public Vec3 func_70676_i(float partialTicks)
    {
        float yaw = -field_70177_z * 0.017453292F - (float) Math.PI;
        float pitch = -field_70125_A * 0.017453292F;
        float cosPitch = -MathHelper.func_76134_b(pitch);
        return Vec3.func_72443_a(MathHelper.func_76126_a(yaw) * cosPitch, MathHelper.func_76126_a(pitch), MathHelper.func_76134_b(yaw) * cosPitch);
    }

    public boolean func_70097_a(DamageSource source, float amount)
    {
        return false;
    }

    public void func_70015_d(int seconds)
    {
        fire = Math.max(fire, seconds * 20);
    }

    public boolean func_70027_ad()
    {
        return fire > 0;
    }

    public void func_70066_B()
    {
        fire = 0;
    }

    public boolean func_98034_c(net.minecraft.entity.player.EntityPlayer player)
    {
        return func_82150_aj();
    }

    public boolean func_82150_aj()
    {
        return invisible;
    }

    public void func_82142_c(boolean invisible)
    {
        this.invisible = invisible;
    }

    public boolean func_70093_af()
    {
        return sneaking;
    }

    public void func_70095_a(boolean sneaking)
    {
        this.sneaking = sneaking;
    }

    public boolean func_70051_ag()
    {
        return sprinting;
    }

    public void func_70031_b(boolean sprinting)
    {
        this.sprinting = sprinting;
    }

    public int func_70086_ai()
    {
        return air;
    }

    public void func_70050_g(int air)
    {
        this.air = air;
    }

    public boolean func_85032_ar()
    {
        return false;
    }

    public boolean func_70090_H()
    {
        return false;
    }

    public boolean func_70026_G()
    {
        return false;
    }

    /** The host has no audio: the world hears it. */
    public void func_85030_a(String sound, float volume, float pitch)
    {
    }

    public boolean func_70067_L()
    {
        return false;
    }

    public String func_70005_c_()
    {
        return getClass().getSimpleName();
    }

    /** Forge's data that mods keep on an entity, saved with it. */
    public NBTTagCompound getEntityData()
    {
        return customEntityData;
    }

    public String registerExtendedProperties(String name, IExtendedEntityProperties properties)
    {
        extendedProperties.put(name, properties);
        properties.init(this, field_70170_p);
        return name;
    }

    public IExtendedEntityProperties getExtendedProperties(String name)
    {
        return extendedProperties.get(name);
    }

    public void func_70109_d(NBTTagCompound nbt)
    {
        nbt.func_74780_a("PosX", field_70165_t);
        nbt.func_74780_a("PosY", field_70163_u);
        nbt.func_74780_a("PosZ", field_70161_v);
        nbt.func_74768_a("Dimension", field_71093_bK);
        NBTTagCompound forge = new NBTTagCompound();
        extendedProperties.forEach((k, v) -> v.saveNBTData(forge));
        forge.func_74782_a("Custom", customEntityData);
        nbt.func_74782_a("ForgeData", forge);
        func_70014_b(nbt);
    }

    public void func_70020_e(NBTTagCompound nbt)
    {
        func_70107_b(nbt.func_74769_h("PosX"), nbt.func_74769_h("PosY"), nbt.func_74769_h("PosZ"));
        field_71093_bK = nbt.func_74762_e("Dimension");
        extendedProperties.forEach((k, v) -> v.loadNBTData(nbt.func_74775_l("ForgeData")));
        customEntityData = nbt.func_74775_l("ForgeData").func_74775_l("Custom");
        func_70037_a(nbt);
    }

    protected void func_70014_b(NBTTagCompound nbt)
    {
    }

    protected void func_70037_a(NBTTagCompound nbt)
    {
    }

    @Override
    public String toString()
    {
        return getClass().getSimpleName() + "[" + func_70005_c_() + ", id " + entityId + "]";
    }

    /** How far the entity has walked, which the walking bob follows, and the value of the last tick. */
    public float field_70140_Q;
    public float field_70141_P;

    /**
     * Whether the entity is near enough to the camera at x, y, z to be drawn; the host draws every entity.
     */
    public boolean func_145770_h(double x, double y, double z)
    {
        return true;
    }

    /**
     * The packed light the entity is drawn with: the host's worlds are all lit, at full sky and block light.
     */
    public int func_70070_b(float partialTicks)
    {
        return 15728880;
    }
}
