// Stand-in for Minecraft 1.7.10's EntityCreeper: a mob that blows up.
package net.minecraft.entity.monster;

import net.minecraft.world.World;

public class EntityCreeper extends EntityMob
{
    private final int explosionRadius = 3;

    public EntityCreeper(World world)
    {
        super(world);
    }

    /** Blows up where it is (on the server), and is gone. */
    private void func_146077_cc()
    {
        if (!field_70170_p.field_72995_K)
        {
            // Always breaks blocks; Minecraft follows mobGriefing.
            field_70170_p.func_72876_a(this, field_70165_t, field_70163_u, field_70161_v, explosionRadius, true);
            func_70106_y();
        }
    }
}
