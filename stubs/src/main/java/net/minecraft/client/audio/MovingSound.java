// Stand-in for Minecraft 1.7.10's MovingSound: a sound whose subclass moves it every tick, until it sets itself done.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;

public abstract class MovingSound extends PositionedSound implements ITickableSound
{
    protected boolean field_147668_j;

    protected MovingSound(ResourceLocation location)
    {
        super(location);
    }

    @Override
    public boolean func_147667_k()
    {
        return field_147668_j;
    }
}
