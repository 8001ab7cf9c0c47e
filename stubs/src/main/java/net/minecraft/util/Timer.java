// Stand-in for Minecraft 1.7.10's Timer: the client's game timer, with the speed at which its ticks run (1 is normal).
package net.minecraft.util;

public class Timer
{
    public float field_74278_d = 1.0F;
}
