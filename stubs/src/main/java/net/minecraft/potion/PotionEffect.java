// Stand-in for Minecraft 1.7.10's PotionEffect: a potion on an entity, with its duration and amplifier.
package net.minecraft.potion;

public class PotionEffect
{
    private final int id;
    private int duration;
    private final int amplifier;

    public PotionEffect(int id, int duration, int amplifier)
    {
        this.id = id;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public PotionEffect(int id, int duration)
    {
        this(id, duration, 0);
    }

    public int func_76456_a()
    {
        return id;
    }
}
