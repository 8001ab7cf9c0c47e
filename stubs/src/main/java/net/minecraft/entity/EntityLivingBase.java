// Stand-in for Minecraft 1.7.10's EntityLivingBase: an entity with health.
package net.minecraft.entity;

import net.minecraft.world.World;

public abstract class EntityLivingBase extends Entity
{
    private float health;

    public EntityLivingBase(World world)
    {
        super(world);
        health = func_110138_aP();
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
}
