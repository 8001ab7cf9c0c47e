// Stand-in for Minecraft 1.7.10's ISound: a sound to be played, with its location, volume and pitch.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;

public interface ISound
{
    ResourceLocation func_147650_b();

    float func_147653_e();

    float func_147655_f();

    enum AttenuationType
    {
        NONE,
        LINEAR;
    }
}
