package com.selvivo.heroes.client.particle;

import com.selvivo.heroes.client.json.cloud.ParticleColor;
import com.selvivo.heroes.util.VectorHelper;

import net.minecraft.client.particle.EntityFX;
import net.minecraft.entity.Entity;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

/**
 * A spark of the aura around an entity held by telekinesis, in one of the cloud's colours picked
 * at random: it circles the held entity's middle, on the plane of its two directions, as far out
 * as the entity is big, and follows the entity as it moves.
 */
public class EntitySHTelekinesisFX extends EntityFX
{
    private final Entity target;
    private final Vec3 dir1;
    private final Vec3 dir2;
    private final double radius;

    public EntitySHTelekinesisFX(World world, Entity target, ParticleColor[] colors, Vec3 dir1, Vec3 dir2)
    {
        super(world, target.field_70165_t, target.field_70163_u, target.field_70161_v, 0, 0, 0);
        this.target = target;
        this.dir1 = dir1;
        this.dir2 = dir2;
        // Half the larger of width and height, plus 0.2; a body 0.6 wide and 1.8 tall gives 1.1.
        radius = Math.max(target.field_70130_N, target.field_70131_O) / 2 + 0.2;
        // Six ticks at a sixth of a turn each make one full circle.
        field_70547_e = 6;

        if (colors != null && colors.length > 0)
        {
            ParticleColor color = colors[(int) (Math.random() * colors.length)];
            func_70538_b(color.red, color.green, color.blue);
        }
        // Placed now, since the base constructor left it at the entity's feet.
        place();
    }

    /**
     * Where it is on its circle, a sixth of a turn a tick.
     */
    private void place()
    {
        // 60° a tick. The path is round only if dir1 and dir2 are unit length and at right angles.
        double angle = field_70546_d * Math.PI / 3;
        Vec3 offset = VectorHelper.add(VectorHelper.multiply(dir1, Math.cos(angle) * radius), VectorHelper.multiply(dir2, Math.sin(angle) * radius));
        Vec3 pos = VectorHelper.add(VectorHelper.centerOf(target), offset);
        func_70107_b(pos.field_72450_a, pos.field_72448_b, pos.field_72449_c);
    }

    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_();
        // Re-placed after the base tick, so it follows the entity and its own age.
        place();
    }
}
