// Stand-in for Minecraft 1.7.10's EntityDamageSourceIndirect: damage from a thing (such as an arrow) that an
// entity sent.
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class EntityDamageSourceIndirect extends EntityDamageSource
{
    private final Entity indirectEntity;

    public EntityDamageSourceIndirect(String damageType, Entity direct, Entity indirect)
    {
        super(damageType, direct);
        indirectEntity = indirect;
    }

    @Override
    public Entity func_76364_f()
    {
        return field_76386_o;
    }

    @Override
    public Entity func_76346_g()
    {
        return indirectEntity;
    }
}
