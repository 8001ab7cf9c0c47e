// Stand-in for Minecraft 1.7.10's Teleporter: it places an entity that comes into its world through a portal. The
// host's worlds have no portals, so the entity stays where it comes.
package net.minecraft.world;

import net.minecraft.entity.Entity;

public class Teleporter
{
    protected final WorldServer field_85192_a;

    public Teleporter(WorldServer world)
    {
        field_85192_a = world;
    }

    /** Places the entity, which comes at the position facing the yaw, at a portal. */
    public void func_77185_a(Entity entity, double x, double y, double z, float yaw)
    {
    }
}
