// Stand-in for Minecraft 1.7.10's EffectRenderer: the client's particles; they tick, and go when dead. It draws
// nothing; takeAdded gives the particles added since it was last asked.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;

public class EffectRenderer
{
    private final List<EntityFX> particles = new ArrayList<>();
    private final List<EntityFX> added = new ArrayList<>();

    public void func_78873_a(EntityFX particle)
    {
        particles.add(particle);
        added.add(particle);
    }

    public List<EntityFX> takeAdded()
    {
        List<EntityFX> list = new ArrayList<>(added);
        added.clear();
        return list;
    }

    public void func_78868_a()
    {
        for (EntityFX particle : new ArrayList<>(particles))
        {
            particle.func_70071_h_();
        }
        particles.removeIf(t -> t.field_70128_L);
    }
}
