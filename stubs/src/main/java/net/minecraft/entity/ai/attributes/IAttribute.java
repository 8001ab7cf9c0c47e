// Stand-in for Minecraft 1.7.10's IAttribute: a kind of number a living entity has, such as its maximum health.
package net.minecraft.entity.ai.attributes;

public interface IAttribute
{
    double func_111110_b();

    /** The value brought into the attribute's range. */
    double func_111109_a(double value);
}
