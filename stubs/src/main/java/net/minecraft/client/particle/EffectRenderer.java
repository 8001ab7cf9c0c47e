// Stand-in for Minecraft 1.7.10's EffectRenderer: keeps the particles added to the client; it draws nothing.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;

public class EffectRenderer
{
    private final List<EntityFX> particles = new ArrayList<>();

    public void func_78873_a(EntityFX particle)
    {
        particles.add(particle);
    }
}
