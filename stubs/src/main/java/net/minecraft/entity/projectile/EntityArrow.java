// Stand-in for Minecraft 1.7.10's EntityArrow: an arrow and who shot it.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EntityArrow extends Entity
{
    public Entity field_70250_c;

    public EntityArrow(World world)
    {
        super(world);
    }
}
