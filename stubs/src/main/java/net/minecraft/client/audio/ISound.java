// Stand-in for Minecraft 1.7.10's ISound: a sound to be played, with its location, volume, pitch, position and how it
// fades with distance.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;

/**
 * Minecraft's interface also tells whether the sound repeats and how often.
 */
public interface ISound
{
    ResourceLocation func_147650_b();

    float func_147653_e();

    float func_147655_f();

    float func_147649_g();

    float func_147654_h();

    float func_147651_i();

    ISound.AttenuationType func_147656_j();

    enum AttenuationType
    {
        NONE,
        LINEAR;
    }
}
