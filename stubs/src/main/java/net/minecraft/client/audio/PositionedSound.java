// Stand-in for Minecraft 1.7.10's PositionedSound: a sound with its location, volume, pitch, position, whether it
// repeats and how it fades with distance.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;

/**
 * Holds a sound's location, volume, pitch, position and fading for the ISound getters; unlike
 * Minecraft's class, this stub has no getter for the repeat flag.
 */
public abstract class PositionedSound implements ISound
{
    protected final ResourceLocation field_147664_a;
    protected float field_147662_b = 1.0F;
    protected float field_147663_c = 1.0F;
    protected float field_147660_d;
    protected float field_147661_e;
    protected float field_147658_f;
    protected boolean field_147659_g;
    protected ISound.AttenuationType field_147666_i = ISound.AttenuationType.LINEAR;

    protected PositionedSound(ResourceLocation location)
    {
        field_147664_a = location;
    }

    @Override
    public ResourceLocation func_147650_b()
    {
        return field_147664_a;
    }

    @Override
    public float func_147653_e()
    {
        return field_147662_b;
    }

    @Override
    public float func_147655_f()
    {
        return field_147663_c;
    }

    @Override
    public float func_147649_g()
    {
        return field_147660_d;
    }

    @Override
    public float func_147654_h()
    {
        return field_147661_e;
    }

    @Override
    public float func_147651_i()
    {
        return field_147658_f;
    }

    @Override
    public ISound.AttenuationType func_147656_j()
    {
        return field_147666_i;
    }
}
