// Stand-in for Minecraft 1.7.10's DamageSource: what hurt an entity, and how (bypasses armor, fire, explosion ...).
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

public class DamageSource
{
    public static final DamageSource field_76372_a = new DamageSource("inFire").func_76361_j();
    public static final DamageSource field_76370_b = new DamageSource("onFire").func_76348_h().func_76361_j();
    public static final DamageSource field_76371_c = new DamageSource("lava").func_76361_j();
    public static final DamageSource field_76369_e = new DamageSource("inWall").func_76348_h();
    public static final DamageSource field_76368_d = new DamageSource("drown").func_76348_h();
    public static final DamageSource field_76366_f = new DamageSource("starve").func_76348_h();
    public static final DamageSource field_76367_g = new DamageSource("cactus");
    public static final DamageSource field_76379_h = new DamageSource("fall").func_76348_h();
    public static final DamageSource field_76380_i = new DamageSource("outOfWorld").func_76348_h().func_76359_i();
    public static final DamageSource field_76377_j = new DamageSource("generic").func_76348_h();
    public static final DamageSource field_76376_m = new DamageSource("magic").func_76348_h().func_82726_p();

    public String field_76373_n;
    private boolean unblockable;
    private boolean allowedInCreative;
    private boolean absolute;
    private boolean difficultyScaled;
    private boolean projectile;
    private boolean fire;
    private boolean explosion;
    private boolean magic;

    public DamageSource(String damageType)
    {
        field_76373_n = damageType;
    }

    public static DamageSource func_76358_a(EntityLivingBase mob)
    {
        return new EntityDamageSource("mob", mob);
    }

    public static DamageSource func_76365_a(EntityPlayer player)
    {
        return new EntityDamageSource("player", player);
    }

    /** The entity that dealt the damage. */
    public Entity func_76346_g()
    {
        return null;
    }

    /** The entity that hit, such as the arrow. */
    public Entity func_76364_f()
    {
        return func_76346_g();
    }

    public boolean func_76363_c()
    {
        return unblockable;
    }

    public DamageSource func_76348_h()
    {
        // Minecraft also sets the hunger exhaustion of the source to 0 here; this stub keeps no
        // hunger value.
        unblockable = true;
        return this;
    }

    public boolean func_76357_e()
    {
        return allowedInCreative;
    }

    public DamageSource func_76359_i()
    {
        allowedInCreative = true;
        return this;
    }

    public boolean func_151517_h()
    {
        return absolute;
    }

    public DamageSource func_151518_m()
    {
        // As with func_76348_h, Minecraft also sets the hunger exhaustion to 0 here, which this
        // stub does not keep.
        absolute = true;
        return this;
    }

    public boolean func_76350_n()
    {
        return difficultyScaled;
    }

    public DamageSource func_76351_m()
    {
        difficultyScaled = true;
        return this;
    }

    public boolean func_76352_a()
    {
        return projectile;
    }

    public DamageSource func_76349_b()
    {
        projectile = true;
        return this;
    }

    public boolean func_76347_k()
    {
        return fire;
    }

    public DamageSource func_76361_j()
    {
        fire = true;
        return this;
    }

    public boolean func_94541_c()
    {
        return explosion;
    }

    public DamageSource func_94540_d()
    {
        explosion = true;
        return this;
    }

    public boolean func_82725_o()
    {
        return magic;
    }

    public DamageSource func_82726_p()
    {
        magic = true;
        return this;
    }
}
