// Stand-in for Minecraft 1.7.10's EntityLiving: a living entity with a mind of its own (a mob): each tick on the
// server it thinks, then walks by its heading. It looks at things, makes its sounds, drops its loot, may despawn
// and may carry a name.
package net.minecraft.entity;

import net.minecraft.entity.ai.EntityLookHelper;
import net.minecraft.item.Item;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

public abstract class EntityLiving extends EntityLivingBase
{
    public int field_70757_a;
    protected int field_70728_aV;
    protected float[] field_82174_bp = new float[5];
    private final EntityLookHelper lookHelper = new EntityLookHelper(this);
    private final PathNavigate navigator = new PathNavigate();
    private boolean persistenceRequired;
    private String customName = "";

    public EntityLiving(World world)
    {
        super(world);
    }

    @Override
    public void func_70636_d()
    {
        if (!field_70170_p.field_72995_K)
        {
            func_70626_be();
        }
        func_70612_e(field_70702_br, field_70701_bs);
    }

    /** The mob's thinking: it ages, and may despawn. */
    protected void func_70626_be()
    {
        ++field_70708_bq;
        func_70623_bb();
    }

    /**
     * Empty, so it never despawns; Minecraft's despawns mobs far from players.
     */
    protected void func_70623_bb()
    {
    }

    public boolean func_104002_bU()
    {
        return persistenceRequired;
    }

    public void func_110163_bv()
    {
        persistenceRequired = true;
    }

    public EntityLookHelper func_70671_ap()
    {
        return lookHelper;
    }

    public PathNavigate func_70661_as()
    {
        return navigator;
    }

    /** Turns to face the entity, by at most the given degrees. */
    public void func_70625_a(Entity entity, float maxYaw, float maxPitch)
    {
        double dx = entity.field_70165_t - field_70165_t, dz = entity.field_70161_v - field_70161_v;
        double dy = entity.field_70163_u + entity.func_70047_e() - (field_70163_u + func_70047_e());
        float yaw = (float) (Math.atan2(dz, dx) * 180 / Math.PI) - 90;
        float pitch = (float) -(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * 180 / Math.PI);
        field_70125_A += Math.max(-maxPitch, Math.min(maxPitch, MathHelper.func_76142_g(pitch - field_70125_A)));
        field_70177_z += Math.max(-maxYaw, Math.min(maxYaw, MathHelper.func_76142_g(yaw - field_70177_z)));
    }

    public int func_70627_aG()
    {
        return 80;
    }

    protected String func_70639_aQ()
    {
        return null;
    }

    public void func_70642_aH()
    {
        String sound = func_70639_aQ();

        if (sound != null)
        {
            func_85030_a(sound, func_70599_aP(), func_70647_i());
        }
    }

    protected Item func_146068_u()
    {
        return null;
    }

    protected void func_82164_bB()
    {
    }

    public IEntityLivingData func_110161_a(IEntityLivingData data)
    {
        return data;
    }

    public boolean func_70601_bi()
    {
        // Always true; Minecraft's checks for blocks, entities and liquid in the way.
        return true;
    }

    public float func_70603_bj()
    {
        return 1.0F;
    }

    public void func_94058_c(String name)
    {
        customName = name;
    }

    public String func_94057_bL()
    {
        return customName;
    }
}
