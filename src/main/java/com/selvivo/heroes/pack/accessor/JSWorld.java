/*
 * Reads three values off a World for scripts. Each is guarded by a null check, so JSEntity's NULL
 * can hand out a world with nothing behind it.
 */
package com.selvivo.heroes.pack.accessor;

import net.minecraft.world.World;

/**
 * What a pack script sees of a world; a null world answers as dimension 0 at time 0.
 */
@Accessor
public class JSWorld
{
    private final World world;

    private JSWorld(World world)
    {
        this.world = world;
    }

    public static JSWorld wrap(World world)
    {
        return new JSWorld(world);
    }

    @Accessor.MethodDesc("Gets the dimension of this world.")
    public int getDimension()
    {
        return world != null ? world.field_73011_w.field_76574_g : 0;
    }

    @Accessor.MethodDesc("Gets the ticks this world has run.")
    public long getTotalTime()
    {
        return world != null ? world.func_82737_E() : 0;
    }

    @Accessor.MethodDesc("Checks if this is the client's copy of the world.")
    public boolean isRemote()
    {
        // With no world this answers false, the same answer a server-side world gives.
        return world != null && world.field_72995_K;
    }
}
