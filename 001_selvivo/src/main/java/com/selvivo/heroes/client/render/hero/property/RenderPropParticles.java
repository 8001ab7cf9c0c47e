/*
 * Spawns particles around a living entity from the emitters in a ParticleHolder, placing them
 * relative to its body or its model parts. There are two entry points: onClientTick handles this
 * prop for a player at tick START, and the static tick runs every RenderPropParticles prop that
 * the entity's HeroRenderer lists. Both skip the client player in first person when the SCALE var
 * is not at least 1. In third person both build a matrix through setup, then call doParticles.
 * doParticles mirrors and orients each emitter's spawn points through the orient overloads and
 * resizes each particle by the entity scale. Effect.load loads the holder once JSON reading is
 * done.
 */
package com.selvivo.heroes.client.render.hero.property;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.js.hero.AnchorHolder;
import com.selvivo.heroes.client.js.hero.HolderAccess;
import com.selvivo.heroes.client.js.hero.ParticleHolder;
import com.selvivo.heroes.client.json.hero.BodyPart;
import com.selvivo.heroes.client.json.hero.JsonHeroRenderer;
import com.selvivo.heroes.client.json.particles.ParticleEmitter;
import com.selvivo.heroes.client.model.ModelHelper;
import com.selvivo.heroes.client.render.Mocap;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.HeroRendererJson;
import com.selvivo.heroes.common.Matrix;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.projectile.EntityWebRope;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.pack.accessor.entity.JSEntity;
import com.selvivo.heroes.pack.accessor.entity.JSEntityLiving;
import com.selvivo.heroes.util.SHClientUtils;
import com.selvivo.heroes.util.VectorHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.io.IOException;
import java.util.List;

import javax.vecmath.Point3f;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.particle.EntityFX;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.Vec3;

public class RenderPropParticles extends HeroRenderProp
{
    /**
     * Set from "particleType" or setParticles. While it is null, both tick paths do nothing for
     * this prop.
     */
    private ParticleHolder particleHolder;

    public HeroRenderProp setParticles(ParticleHolder obj)
    {
        particleHolder = obj;
        return this;
    }

    @Override
    void onClientTick(EntityPlayer player, HeroIteration iter, TickEvent.Phase phase)
    {
        if (phase == TickEvent.Phase.START && particleHolder != null && isActive(player))
        {
            boolean isClientPlayer = FiskHeroes.proxy.isClientPlayer(player);
            // isFirstPerson can only be true for the client player.
            boolean isFirstPerson = isClientPlayer && Minecraft.func_71410_x().field_71474_y.field_74320_O == 0;

            float scale = Vars.SCALE.get(player);

            // The negated comparison also returns early when scale is NaN, not only when it is
            // below 1.
            if (isClientPlayer && isFirstPerson && !(scale >= 1))
                return;

            Vec3 pos = VectorHelper.getPosition(player, 1.0F);
            JSEntity e = JSEntityLiving.wrap(player);

            ModelBiped biped = null;
            Matrix m = null;

            // In first person no model or matrix is built, so biped and m stay null and
            // doParticles uses the orient overload that applies yaw only.
            if (!isFirstPerson)
            {
                biped = ModelHelper.MODEL.getOrDefault(player, () -> null).get();
                setup(player, m = new Matrix(), pos);
            }
            // Exceptions are printed instead of propagated, so a failing emitter does not break
            // the client tick.
            try
            {
                doParticles(player, e, pos, biped, m, scale, isClientPlayer, isFirstPerson);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    public static void tick(EntityLivingBase entity, HeroIteration iter)
    {
        if (iter != null)
        {
            HeroRenderer renderer = HeroRenderer.get(iter, entity);

            boolean isClientPlayer = FiskHeroes.proxy.isClientPlayer(entity);
            boolean isFirstPerson = isClientPlayer && Minecraft.func_71410_x().field_71474_y.field_74320_O == 0;

            float scale = Vars.SCALE.get(entity);

            if (isClientPlayer && isFirstPerson && !(scale >= 1))
                return;

            // The list can hold several props; all of them share the pos, biped and matrix built
            // once below.
            List<RenderPropParticles> list = renderer.getProps(RenderPropParticles.class, entity);

            if (!list.isEmpty())
            {
                Vec3 pos = VectorHelper.getPosition(entity, 1.0F);
                JSEntity e = JSEntityLiving.wrap(entity);

                ModelBiped biped = null;
                Matrix m = null;

                if (!isFirstPerson)
                {
                    biped = ModelHelper.MODEL.getOrDefault(entity, () -> null).get();
                    setup(entity, m = new Matrix(), pos);
                }
                // Each prop catches its own exceptions, so one failure does not stop the remaining
                // props.
                for (RenderPropParticles effect : list)
                {
                    try
                    {
                        effect.doParticles(entity, e, pos, biped, m, scale, isClientPlayer, isFirstPerson);
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    public static void setup(EntityLivingBase entity, Matrix m, Vec3 pos)
    {
        // Mutates both arguments. pos.y rises by VectorHelper.getOffset minus 0.21 × height / 1.8;
        // at height 1.8 that is getOffset − 0.21. The matrix receives the gliding rotation, an
        // optional web-swing rotation, the body rotations, a lift of 1.41 × height / 1.8 and a
        // final flip of X and Y.
        m.scale(-1, 1, -1);
        pos.field_72448_b += VectorHelper.getOffset(entity) - 0.21F * entity.field_70131_O / 1.8F;

        Vec3 motion = SHClientUtils.getCurrMotion(entity);
        ModelHelper.rotateGliding(entity, motion, m, 1);

        int id = Vars.WEB_ROPE_ID.get(entity);
        float timer;
        Entity rope;

        // The web swing applies only when a rope id is set (above -1), the swing timer is positive
        // and the world entity with that id is an EntityWebRope. dx, dy and dz point from pos to
        // the vertical middle of the rope.
        if (id > -1 && (timer = SHClientUtils.getWebSwingTimer(entity)) > 0 && ((rope = entity.field_70170_p.func_73045_a(id)) instanceof EntityWebRope))
        {
            double dx = rope.field_70165_t - pos.field_72450_a;
            double dy = rope.field_70163_u + rope.field_70131_O / 2 - pos.field_72448_b;
            double dz = rope.field_70161_v - pos.field_72449_c;
            ModelHelper.rotateWebSwing(entity, motion, m, dx, dy, dz, timer, 1);
        }
        ModelHelper.applyRotations(entity, motion, m);
        // At height 1.8 the lift is 1.41, and orient subtracts the same amount after transforming.
        m.translate(0, 1.41F * entity.field_70131_O / 1.8F, 0);
        m.scale(-1, -1, 1);
    }

    private void doParticles(EntityLivingBase entity, JSEntity e, Vec3 pos, ModelBiped biped, Matrix m, float scale, boolean isClientPlayer, boolean isFirstPerson) throws Exception
    {
        if (particleHolder != null)
        {
            for (ParticleEmitter emitter : HolderAccess.get(particleHolder).emitters)
            {
                if (emitter.condition.get(e, isFirstPerson))
                {
                    int amount = emitter.amount.get(isFirstPerson);
                    // mirror is 2 when the emitter's mirror flag holds, which spawns a second set
                    // on the opposite side.
                    int mirror = emitter.mirror.get(e, isFirstPerson) ? 2 : 1;

                    float[] off = emitter.offset.get(isFirstPerson);
                    float[] mot = emitter.motion.get(isFirstPerson);

                    float[] randOff = emitter.randOffset.get(isFirstPerson);
                    float[] randMot = emitter.randMotion.get(isFirstPerson);

                    float yaw = entity.field_70761_aq;
                    BodyPart anchor = emitter.anchor;

                    // Offsets count as model units (divided by 16) when anchored to a body part,
                    // and as world units otherwise. For example, x 4 with scale 1 and an anchor
                    // gives 0.25.
                    Vec3 offsets = VectorHelper.multiply(Vec3.func_72443_a(off[0], off[1], off[2]), anchor != null ? scale / 16 : scale);
                    Vec3 motion = Vec3.func_72443_a(mot[0], mot[1], mot[2]);

                    if (isFirstPerson)
                    {
                        offsets.field_72448_b *= -1;
                        offsets.field_72449_c *= -1;

                        if (emitter.lockFPYaw.get(e, isFirstPerson))
                        {
                            // lockFPYaw swaps field_70761_aq for field_70177_z when orienting in
                            // first person.
                            yaw = entity.field_70177_z;
                        }
                    }
                    // The X offset is negated at the start of every side, so side 0 uses -x and
                    // side 1 uses +x; with off x 0.25 that gives -0.25, then 0.25. With mirror 1
                    // only the negated side is used. Motion X flips the same way unless isRGB is
                    // set.
                    for (int side = 0; side < mirror; ++side)
                    {
                        if (!emitter.isRGB)
                            motion.field_72450_a *= -1;

                        offsets.field_72450_a *= -1;

                        Vec3 spawn = VectorHelper.add(pos, isFirstPerson ? orient(offsets, yaw) : orient(entity, biped, anchor, offsets, m, yaw, scale, isClientPlayer));
                        // When isRGB is set, motion is used unrotated and unflipped.
                        Vec3 finalMotion = emitter.isRGB ? motion : orient(motion, yaw);

                        // Each particle is jittered by a random amount in [-randOff, randOff) ×
                        // scale around the spawn point. Motion gets its jitter before the whole
                        // value is multiplied by scale.
                        for (int i = 0; i < amount; ++i)
                        {
                            scale(emitter.constructor.instantiate(entity.field_70170_p,
                                    spawn.field_72450_a + (Math.random() * 2 - 1) * randOff[0] * scale,
                                    spawn.field_72448_b + (Math.random() * 2 - 1) * randOff[1] * scale,
                                    spawn.field_72449_c + (Math.random() * 2 - 1) * randOff[2] * scale,
                                    (finalMotion.field_72450_a + (Math.random() * 2 - 1) * randMot[0]) * scale,
                                    (finalMotion.field_72448_b + (Math.random() * 2 - 1) * randMot[1]) * scale,
                                    (finalMotion.field_72449_c + (Math.random() * 2 - 1) * randMot[2]) * scale
                            ), scale);
                        }
                        // Switches the anchor so the mirrored side attaches to the opposite body
                        // part.
                        if (anchor != null)
                        {
                            anchor = anchor.opposite();
                        }
                    }
                }
            }
        }
    }

    /**
     * Works on a copy, so the caller's vector is unchanged, and turns it by -yaw converted to
     * radians.
     */
    public static Vec3 orient(Vec3 v, double yaw)
    {
        v = VectorHelper.copy(v);
        v.func_72442_b(-(float) Math.toRadians(yaw));
        return v;
    }

    /**
     * The point is transformed between push and pop. When both biped and anchor are present, the
     * matrix first takes in the captured pose of that model part. The result is turned by yaw, the
     * 1.41 × height / 1.8 lift from setup is removed, and for a non-client entity where
     * func_70093_af holds, it is lowered a further 2 × scale / 16.
     */
    public static Vec3 orient(EntityLivingBase entity, ModelBiped biped, BodyPart anchor, Vec3 v, Matrix m, float yaw, float scale, boolean isClientPlayer)
    {
        Point3f p = new Point3f((float) v.field_72450_a, (float) v.field_72448_b, (float) v.field_72449_c);
        m.push();

        if (biped != null && anchor != null)
            m = Mocap.capture(anchor.getPart(biped), m, scale / 16);

        m.transform(p);
        m.pop();

        v = Vec3.func_72443_a(p.x, p.y, p.z);
        v.func_72442_b(-(float) Math.toRadians(yaw));

        v.field_72448_b -= 1.41F * entity.field_70131_O / 1.8F;

        if (!isClientPlayer && entity.func_70093_af())
            v.field_72448_b -= 2 * scale / 16;

        return v;
    }

    /**
     * Same steps as the BodyPart overload, except the part comes from the AnchorHolder and
     * HolderAccess.postRender adds a transform that depends on mirror before the point is
     * transformed.
     */
    public static Vec3 orient(EntityLivingBase entity, ModelBiped biped, AnchorHolder anchor, Vec3 v, Matrix m, int mirror, float yaw, float scale, boolean isClientPlayer)
    {
        Point3f p = new Point3f((float) v.field_72450_a, (float) v.field_72448_b, (float) v.field_72449_c);
        m.push();

        if (biped != null && anchor != null)
        {
            m = Mocap.capture(anchor.getBodyPart().getPart(biped), m, scale / 16);
            HolderAccess.postRender(anchor, mirror, scale, m);
        }

        m.transform(p);
        m.pop();

        v = Vec3.func_72443_a(p.x, p.y, p.z);
        v.func_72442_b(-(float) Math.toRadians(yaw));

        v.field_72448_b -= 1.41F * entity.field_70131_O / 1.8F;

        if (!isClientPlayer && entity.func_70093_af())
            v.field_72448_b -= 2 * scale / 16;

        return v;
    }

    public static void scale(EntityFX entity, float scale)
    {
        // instantiate may return no particle, so a null is ignored here.
        if (entity != null)
            entity.func_70541_f(scale);
    }

    public static class Effect extends AbstractHeroEffectProp<RenderPropParticles>
    {
        @Override
        public HeroRenderProp create()
        {
            return new RenderPropParticles();
        }

        @Override
        public void read(JsonReader in, String name, JsonToken next) throws IOException
        {
            if (name.equals("particleType") && next == JsonToken.STRING)
            {
                // Any other key, or a particleType that is not a string, is skipped.
                prop.particleHolder = new ParticleHolder(in.nextString());
            }
            else
                in.skipValue();
        }

        @Override
        public void load(JsonHeroRenderer json, IResourceManager manager, TextureManager textureManager) throws IOException
        {
            // The parent load runs first; the holder is loaded only if particleType was present.
            super.load(json, manager, textureManager);

            if (prop.particleHolder != null)
            {
                HeroRendererJson.load(prop.particleHolder, manager);
            }
        }
    }
}
