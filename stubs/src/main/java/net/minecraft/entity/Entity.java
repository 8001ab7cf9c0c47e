// Stand-in for Minecraft 1.7.10's Entity: a thing in a world, with its id, position, motion, rotation, size and
// bounding box, watched data, fire, invisibility and the data mods keep on it. Moving it stops at the blocks that
// collide; it draws nothing.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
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
    public double field_70155_l = 1.0D;
    public boolean field_70158_ak;
    public float field_82151_R;
    protected DataWatcher field_70180_af = new DataWatcher();
    private int field_70150_b = 1;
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

    public void func_70071_h_()
    {
        func_70030_z();
    }

    /** The update of every entity: the last tick's place and turn, the fire, the hurt time and the age. */
    public void func_70030_z()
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

    /** Sets the width and height, and the box with them. */
    protected void func_70105_a(float width, float height)
    {
        field_70130_N = width;
        field_70131_O = height;
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
    }

    protected void func_70101_b(float yaw, float pitch)
    {
        field_70177_z = yaw % 360.0F;
        field_70125_A = pitch % 360.0F;
    }

    /**
     * Moves by the offsets as far as the colliding blocks let it, one axis after another (up or down first); it
     * stands on the ground when a block stops it going down.
     */
    public void func_70091_d(double dx, double dy, double dz)
    {
        double ox = dx, oy = dy, oz = dz;
        AxisAlignedBB box = field_70121_D.func_72329_c();
        List<AxisAlignedBB> boxes = field_70170_p.func_72945_a(this, box.func_72321_a(dx, dy, dz));

        for (AxisAlignedBB b : boxes)
        {
            dy = clip(b, box, dy, 1);
        }
        box.func_72317_d(0, dy, 0);

        for (AxisAlignedBB b : boxes)
        {
            dx = clip(b, box, dx, 0);
        }
        box.func_72317_d(dx, 0, 0);

        for (AxisAlignedBB b : boxes)
        {
            dz = clip(b, box, dz, 2);
        }
        box.func_72317_d(0, 0, dz);
        field_70121_D.func_72324_b(box.field_72340_a, box.field_72338_b, box.field_72339_c, box.field_72336_d, box.field_72337_e, box.field_72334_f);
        field_70165_t = (box.field_72340_a + box.field_72336_d) / 2;
        field_70163_u = box.field_72338_b + field_70129_M;
        field_70161_v = (box.field_72339_c + box.field_72334_f) / 2;
        field_70123_F = ox != dx || oz != dz;
        field_70124_G = oy != dy;
        field_70122_E = oy != dy && oy < 0;
        field_70132_H = field_70123_F || field_70124_G;
        func_70064_a(dy, field_70122_E);

        if (ox != dx)
        {
            field_70159_w = 0;
        }
        if (oy != dy)
        {
            field_70181_x = 0;
        }
        if (oz != dz)
        {
            field_70179_y = 0;
        }
    }

    /** How far the box may move on the axis (0 x, 1 y, 2 z) before it meets the block's box. */
    private static double clip(AxisAlignedBB block, AxisAlignedBB box, double d, int axis)
    {
        double[] bMin = { block.field_72340_a, block.field_72338_b, block.field_72339_c }, bMax = { block.field_72336_d, block.field_72337_e, block.field_72334_f };
        double[] min = { box.field_72340_a, box.field_72338_b, box.field_72339_c }, max = { box.field_72336_d, box.field_72337_e, box.field_72334_f };

        for (int i = 0; i < 3; ++i)
        {
            if (i != axis && (bMax[i] <= min[i] || bMin[i] >= max[i]))
            {
                return d;
            }
        }
        if (d > 0 && bMin[axis] >= max[axis])
        {
            d = Math.min(d, bMin[axis] - max[axis]);
        }
        else if (d < 0 && bMax[axis] <= min[axis])
        {
            d = Math.max(d, bMax[axis] - min[axis]);
        }
        return d;
    }

    /** Keeps how far the entity has fallen, and lands it on the ground. */
    protected void func_70064_a(double dy, boolean onGround)
    {
        if (onGround)
        {
            if (field_70143_R > 0)
            {
                func_70069_a(field_70143_R);
                field_70143_R = 0;
            }
        }
        else if (dy < 0)
        {
            field_70143_R -= dy;
        }
    }

    protected void func_70069_a(float distance)
    {
    }

    protected boolean func_70041_e_()
    {
        return true;
    }

    protected void func_145780_a(int x, int y, int z, Block block)
    {
    }

    public boolean func_70058_J()
    {
        return false;
    }

    public float func_70111_Y()
    {
        return 0.1F;
    }

    /** How lit the entity is, from 0 to 1. */
    public float func_70013_c(float partialTicks)
    {
        return field_70170_p.func_72801_o(MathHelper.func_76128_c(field_70165_t), MathHelper.func_76128_c(field_70163_u), MathHelper.func_76128_c(field_70161_v));
    }

    /** Drops a stack of the item where the entity is; while drops are captured, it joins them instead. */
    public EntityItem func_145779_a(Item item, int count)
    {
        EntityItem entity = new EntityItem(field_70170_p, field_70165_t, field_70163_u, field_70161_v, new ItemStack(item, count));

        if (captureDrops)
        {
            capturedDrops.add(entity);
        }
        else
        {
            field_70170_p.func_72838_d(entity);
        }
        return entity;
    }

    public double func_70011_f(double x, double y, double z)
    {
        return Math.sqrt(func_70092_e(x, y, z));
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

    /** Whether the server is to send the entity's new motion to the clients. */
    public boolean field_70133_I;
    /** Forge: while set, what the entity drops is gathered in capturedDrops. */
    public boolean captureDrops;
    public ArrayList<EntityItem> capturedDrops = new ArrayList<>();

    /** Goes to the world of the dimension; the host's server has one world, so the entity stays in it. */
    public void func_71027_c(int dimension)
    {
    }

    /** A player uses the entity; false when nothing comes of it. */
    public boolean func_130002_c(net.minecraft.entity.player.EntityPlayer player)
    {
        return false;
    }

    /** Whether the entity is near enough to be drawn, at the distance squared from the camera. */
    public boolean func_70112_a(double distanceSq)
    {
        AxisAlignedBB box = field_70121_D;
        double size = (box.field_72336_d - box.field_72340_a + box.field_72337_e - box.field_72338_b + box.field_72334_f - box.field_72339_c) / 3.0D * 64.0D * field_70155_l;
        return distanceSq < size * size;
    }

    /** Forge's choice of the render passes the entity is drawn in: the opaque pass, 0. */
    public boolean shouldRenderInPass(int pass)
    {
        return pass == 0;
    }

    /** Whether other entities push it. */
    public boolean func_70104_M()
    {
        return false;
    }

    /** Saves the entity with its id into the tag, unless it is dead; true when it did. */
    public boolean func_70039_c(NBTTagCompound nbt)
    {
        if (field_70128_L)
        {
            return false;
        }
        func_70109_d(nbt);
        return true;
    }

    /** How far below its position the entity sits on what it rides. */
    public double func_70033_W()
    {
        return field_70129_M;
    }

    /** Whether the entity is off the ground by a push of its own (a jump or a launch). */
    public boolean field_70160_al;
    /** How far the box sits above the position of a step up, which settles each move. */
    public float field_70139_V;
    /** Whether a move clipped on one axis still goes on along the others. */
    public boolean field_70135_K = true;

    /** Whether the entity rides another. */
    public boolean func_70115_ae()
    {
        return field_70154_o != null;
    }

    /** Rides the entity, or with null gets off what it rides. */
    public void func_70078_a(Entity entity)
    {
        if (field_70154_o != null)
        {
            field_70154_o.field_70153_n = null;
        }
        field_70154_o = entity;

        if (entity != null)
        {
            entity.field_70153_n = this;
        }
    }

    /** Puts the entity at the position, keeping its rotation, so that it does not move there in steps. */
    public void func_70634_a(double x, double y, double z)
    {
        func_70012_b(x, y, z, field_70177_z, field_70125_A);
    }

    /** Forge: whether a rider may use the entity that it rides. */
    public boolean canRiderInteract()
    {
        return false;
    }
}
