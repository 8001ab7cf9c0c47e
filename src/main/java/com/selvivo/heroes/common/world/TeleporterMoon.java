package com.selvivo.heroes.common.world;

import net.minecraft.entity.Entity;
import net.minecraft.world.Teleporter;
import net.minecraft.world.WorldServer;

/**
 * Takes a teleporting player to and from the moon: there is no portal at either end, so the player
 * comes where it is sent, and nothing is built.
 */
public class TeleporterMoon extends Teleporter
{
    public TeleporterMoon(WorldServer world)
    {
        super(world);
    }

    /**
     * Places nothing and builds nothing: the entity stays where it was sent, with the three fields
     * zeroed.
     */
    @Override
    public void func_77185_a(Entity entity, double x, double y, double z, float yaw)
    {
        entity.field_70159_w = entity.field_70181_x = entity.field_70179_y = 0;
    }
}
