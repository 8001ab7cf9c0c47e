/*
 * Plays a teleport effect for a living entity: a shell of EntitySHBreachFX particles at its
 * current position and, if a destination is given, another at the destination. The message carries
 * only the entity id and DimensionalCoords. receive looks up the entity's HeroIteration, then its
 * RenderPropTeleportation through HeroRenderer, then that prop's JsonCloud. It draws only when the
 * cloud has colors. doParticles is client-only.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.json.cloud.JsonCloud;
import com.selvivo.heroes.client.json.cloud.ParticleColor;
import com.selvivo.heroes.client.particle.EntitySHBreachFX;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.property.PropAccess;
import com.selvivo.heroes.client.render.hero.property.RenderPropTeleportation;
import com.selvivo.heroes.common.DimensionalCoords;
import com.selvivo.heroes.common.Vec3Container;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.util.SaveHelper;
import com.selvivo.heroes.util.VectorHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.Vec3;

public class MessageTeleport extends AbstractMessage<MessageTeleport>
{
    private int id;
    private DimensionalCoords dest;

    public MessageTeleport()
    {
    }

    public MessageTeleport(EntityLivingBase entity, DimensionalCoords coords)
    {
        this.id = entity.func_145782_y();
        this.dest = coords;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        id = buf.readInt();
        dest = SaveHelper.fromBytes(buf, DimensionalCoords.class);
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeInt(id);
        SaveHelper.toBytes(buf, dest);
    }

    @Override
    public void receive()
    {
        EntityLivingBase user;
        HeroIteration iter;

        if ((user = getEntity(EntityLivingBase.class, id)) != null && (iter = HeroTracker.iter(user)) != null)
        {
            HeroRenderer renderer = HeroRenderer.get(iter, user);
            RenderPropTeleportation prop = renderer.getProp(RenderPropTeleportation.class, user);
            JsonCloud cloud;

            if (prop != null && (cloud = PropAccess.getCloud(prop)) != null && cloud.color != null)
            {
                doParticles(user, cloud.color, Vec3Container.wrap(user));

                if (dest != null)
                {
                    // The destination point is centered on the block with +0.5 on x and z and
                    // raised by half of user.field_70131_O. These suppliers read the values each
                    // time they are called, not when the message arrives.
                    doParticles(user, cloud.color, new Vec3Container(() -> dest.field_71574_a + 0.5, () -> dest.field_71572_b + user.field_70131_O / 2d, () -> dest.field_71573_c + 0.5));
                }
            }
        }
    }

    @SideOnly(Side.CLIENT)
    private void doParticles(EntityLivingBase user, ParticleColor[] color, Vec3Container pos)
    {
        Vec3 offset = Vec3.func_72443_a(0, 1.5, 0);
        // pitch is the number of steps in the outer loop: 5 when the user is the proxy's player
        // and field_74320_O is 0, otherwise 10. yaw is twice that, so 50 or 200 particles are
        // spawned.
        float pitch = user == FiskHeroes.proxy.getPlayer() && Minecraft.func_71410_x().field_71474_y.field_74320_O == 0 ? 5 : 10;
        float yaw = pitch * 2;
        float scale = Vars.SCALE.get(user);

        for (int i = 0; i < pitch; i++)
        {
            // 180 / pitch divides by a float, giving 18 degrees for pitch 10, so the outer loop
            // advances the offset through 180 degrees in total. The copy lets the inner loop turn
            // it without disturbing this sweep.
            offset.func_72440_a((float) Math.toRadians(180 / pitch));
            Vec3 off = VectorHelper.copy(offset);

            for (int j = 0; j < yaw; j++)
            {
                // Likewise 360 / yaw gives 18 degrees for yaw 20, so the inner loop sweeps a full
                // turn.
                off.func_72442_b((float) Math.toRadians(360 / yaw));
                // The offset is scaled by user.field_70130_N on x and z and by half of
                // field_70131_O on y. It is passed to EntitySHBreachFX with the shared position
                // and the Vars.SCALE value.
                Vec3 v = Vec3.func_72443_a(off.field_72450_a * user.field_70130_N, off.field_72448_b * (user.field_70131_O / 2), off.field_72449_c * user.field_70130_N);
                Minecraft.func_71410_x().field_71452_i.func_78873_a(new EntitySHBreachFX(user.field_70170_p, pos, color, v.field_72450_a, v.field_72448_b, v.field_72449_c, scale));
            }
        }
    }
}
