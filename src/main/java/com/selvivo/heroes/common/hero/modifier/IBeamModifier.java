package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.client.render.hero.property.AbstractRenderPropBeam;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.util.Raytrace;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.Collections;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.MovingObjectPosition;

/**
 * A modifier that shoots a beam from the eyes.
 */
public interface IBeamModifier
{
    /**
     * One tick of the beam: it goes where the entity looks, as far as the entry's range, and
     * stops at the first entity or block on its way. Its length (HEAT_VISION_LENGTH, which the beam
     * effects draw) follows, and onShoot is told what it hit, the entity as its one target. The
     * beam is a line (radius 0) that reaches its range within the tick (its speed).
     */
    default void shoot(EntityLivingBase entity, Hero hero, ModifierEntry entry, float partialTicks)
    {
        double range = entry.get(PowerProperty.RANGE);
        MovingObjectPosition mop = Raytrace.rayTrace(entity, range, 0, partialTicks);
        // There is at most one target: the entity the ray hit, or none when the ray stopped at a
        // block or reached its range.
        List<Entity> targets = mop != null && mop.field_72308_g != null ? Collections.singletonList(mop.field_72308_g) : Collections.emptyList();

        // The length comes from hitInfo only when it is a Double. Any other hit, and no hit at
        // all, gives the full range.
        Vars.HEAT_VISION_LENGTH.set(entity, mop != null && mop.hitInfo instanceof Double ? (Double) mop.hitInfo : range);
        // Radius is 0, and speed equals the range as a float.
        onShoot(entity, hero, entry, mop, targets, 0, range, (float) range);
    }

    /**
     * What the beam does to what it hit: the block or entity (mop, null when it hit nothing) and
     * the entities it reaches.
     */
    void onShoot(EntityLivingBase entity, Hero hero, ModifierEntry entry, MovingObjectPosition mop, List<Entity> targets, float radius, double range, float speed);

    /**
     * The render property whose beams draw the beam.
     */
    @SideOnly(Side.CLIENT)
    Class<? extends AbstractRenderPropBeam> getRenderProp();
}
