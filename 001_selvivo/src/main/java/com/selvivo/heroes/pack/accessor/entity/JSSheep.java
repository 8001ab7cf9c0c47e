/*
 * Gives scripts a sheep's sheared flag and wool color on top of the animal wrapper, with SHEEP
 * type checks tried before the animal layer. wrap returns NULL for non-sheep, and that placeholder
 * reports not sheared and color 0.
 */
package com.selvivo.heroes.pack.accessor.entity;

import com.selvivo.heroes.pack.accessor.Accessor;
import com.selvivo.heroes.pack.accessor.JSAnimal;

import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntitySheep;

@Accessor
public class JSSheep extends JSAnimal
{
    public static final JSSheep NULL = new JSSheep.Null();
    private final EntitySheep entity;

    protected JSSheep(EntitySheep entityIn)
    {
        super(entityIn);
        entity = entityIn;
    }

    public static JSSheep wrap(Entity entity)
    {
        // Any object that is not an EntitySheep, null included, maps to the single shared NULL, so
        // an identity comparison with NULL detects a failed wrap.
        return entity instanceof EntitySheep ? new JSSheep((EntitySheep) entity) : NULL;
    }

    @Override
    public String type()
    {
        return AccessorType.SHEEP.name();
    }

    @Override
    public boolean is(String type)
    {
        return AccessorType.SHEEP.matches(type) || super.is(type);
    }

    @Override
    public JSEntity as(String type)
    {
        return AccessorType.SHEEP.matches(type) ? this : super.as(type);
    }

    @Accessor.MethodDesc(
            "Checks if this sheep has been sheared.")
    public boolean isSheared()
    {
        return entity.func_70892_o();
    }

    @Accessor.MethodDesc(
            "Gets the wool color of this sheep as an integer metadata value. Consistent with the metadatas of dyes, wool blocks, stained glass/clay, and other dyed items.")
    public int getWoolColor()
    {
        // Returns func_70896_n unchanged; no range check is made here, so the caller sees whatever
        // value the entity holds.
        return entity.func_70896_n();
    }

    private static class Null extends JSSheep
    {
        public Null()
        {
            super(null);
        }

        @Override
        public boolean isSheared()
        {
            return false;
        }

        @Override
        public int getWoolColor()
        {
            return 0;
        }
    }
}
