/*
 * Runs a hold-key telekinesis power for an entity. The client sets the TELEKINESIS flag from the
 * key each tick. The server then ray-traces along the look vector for a grabbable target and
 * stores its id in GRAB_ID and a 0–1 hold fraction in GRAB_DISTANCE. On later ticks that id is
 * looked up on both sides, and the grabbed entity is steered toward a point in front of the
 * holder, with type-specific effects while sneaking. The scroll wheel changes GRAB_DISTANCE, and
 * the client also draws aura and chain particles taken from the hero's render props.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.SHReflection;
import com.selvivo.heroes.client.js.hero.HolderAccess;
import com.selvivo.heroes.client.json.cloud.JsonCloud;
import com.selvivo.heroes.client.model.ModelHelper;
import com.selvivo.heroes.client.particle.EntitySHChainFX;
import com.selvivo.heroes.client.particle.EntitySHTelekinesisFX;
import com.selvivo.heroes.client.particle.SHParticlesClient;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.property.PropAccess;
import com.selvivo.heroes.client.render.hero.property.RenderPropParticles;
import com.selvivo.heroes.client.render.hero.property.RenderPropTelekinesis;
import com.selvivo.heroes.client.render.hero.property.RenderPropTelekinesisChain;
import com.selvivo.heroes.common.Matrix;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.common.hero.power.prop.Grabbables;
import com.selvivo.heroes.common.hero.power.prop.Telekinesis;
import com.selvivo.heroes.util.FiskServerUtils;
import com.selvivo.heroes.util.VectorHelper;

import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;
import java.util.Random;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntityCreeper;
import net.minecraft.entity.passive.EntityChicken;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;

public class ModifierTelekinesis extends Modifier
{
    public static final String KEY_TELEKINESIS = "TELEKINESIS";

    /**
     * Hands back a scroll handler only while telekinesis is active, so returning null leaves the
     * scroll wheel alone otherwise.
     */
    @Override
    public Consumer<Integer> onScrollWheel(EntityPlayer player, Hero hero, ModifierEntry entry)
    {
        if (Vars.TELEKINESIS.get(player))
        {
            return i -> onScrollWheel(player, hero, entry, i);
        }

        return null;
    }

    public void onScrollWheel(EntityPlayer player, Hero hero, ModifierEntry entry, int scroll)
    {
        // Each scroll step moves the stored fraction by 2/range before clamping to 0..1: with
        // range 10, one step adds 0.2, so five steps cover the whole span.
        float range = entry.get(PowerProperty.RANGE);
        Vars.GRAB_DISTANCE.set(player, MathHelper.func_76131_a(Vars.GRAB_DISTANCE.get(player) + scroll / range * 2, 0, 1)).sync();
    }

    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
    {
        // All work runs at tick END, and only while the power is enabled.
        if (phase == TickEvent.Phase.END && enabled)
        {
            if (Vars.TELEKINESIS.get(entity))
            {
                // GRAB_ID is -1 when nothing is held, which makes the lookup return null and sends
                // this tick to the search branch.
                Entity grabbed = entity.field_70170_p.func_73045_a(Vars.GRAB_ID.get(entity));
                float scale = Vars.SCALE.get(entity);
                // Range grows with SCALE, so a scale of 2 doubles both the reach and the minimum
                // hold distance.
                float range = entry.get(PowerProperty.RANGE) * scale;

                if (grabbed != null)
                {
                    Vec3 v;
                    // The hold distance lies between 2*scale and the scaled range, driven by the
                    // stored fraction times scale.
                    double dist = FiskServerUtils.interpolate(2 * scale, range, Vars.GRAB_DISTANCE.get(entity) * scale);

                    // v is the difference between the hold point on the look line and the grabbed
                    // entity's centre.
                    v = VectorHelper.getOffsetCoords(entity, 0, 0, dist).func_72444_a(VectorHelper.centerOf(grabbed));

                    // Each axis keeps a fifth of its old velocity, and the v term pulls the entity
                    // toward the hold point, so it eases in over several ticks rather than
                    // snapping there.
                    grabbed.field_70159_w = grabbed.field_70159_w * 0.2 - v.field_72450_a * 0.2;
                    grabbed.field_70181_x = grabbed.field_70181_x * 0.2 - v.field_72448_b * 0.2;
                    grabbed.field_70179_y = grabbed.field_70179_y * 0.2 - v.field_72449_c * 0.2;

                    // Sneaking applies a special effect to the held entity, depending on its type
                    if (entity.func_70093_af())
                    {
                        // Only the first permission whose type matches applies, because the
                        // branches are an else-if chain.
                        Telekinesis perms = entry.get(PowerProperty.TELEKINESIS);

                        if (perms.throwables && grabbed instanceof EntityThrowable)
                        {
                            // A held throwable is made to impact at its own centre.
                            SHReflection.onImpact((EntityThrowable) grabbed, new MovingObjectPosition(grabbed, VectorHelper.centerOf(grabbed)));
                        }
                        else if (perms.creepers && grabbed instanceof EntityCreeper)
                        {
                            // Creepers are shaken by up to ±0.35 per axis, and each sneaking tick
                            // has a 10% chance of making one explode.
                            grabbed.field_70159_w += (Math.random() - 0.5) * 0.7;
                            grabbed.field_70181_x += (Math.random() - 0.5) * 0.7;
                            grabbed.field_70179_y += (Math.random() - 0.5) * 0.7;

                            if (Math.random() < 0.1)
                            {
                                SHReflection.creeperExplode(((EntityCreeper) grabbed));
                            }
                        }
                        else if (perms.chickens && grabbed instanceof EntityChicken)
                        {
                            grabbed.field_70159_w += (Math.random() - 0.5) * 0.2;
                            grabbed.field_70181_x += (Math.random() - 0.5) * 0.2;
                            grabbed.field_70179_y += (Math.random() - 0.5) * 0.2;

                            // Each sneaking tick subtracts 400 from the chicken's field_70887_j,
                            // and one point of suffocation damage follows once the value is zero
                            // or below.
                            if ((((EntityChicken) grabbed).field_70887_j -= 400) <= 0)
                            {
                                grabbed.func_70097_a(ModDamageSources.SUFFOCATE, 1);
                            }
                        }
                        else if (perms.melons && grabbed instanceof EntityItem)
                        {
                            ItemStack stack = ((EntityItem) grabbed).func_92059_d();

                            // Crush melon blocks into melon slices
                            if (stack != null && stack.func_77973_b() == Item.func_150898_a(Blocks.field_150440_ba) && !entity.field_70170_p.field_72995_K)
                            {
                                for (int i = 0; i < stack.field_77994_a; i++)
                                {
                                    // Each block in the stack yields 9 slices, so a stack of 3
                                    // spawns 27 slices.
                                    ItemStack remaining = new ItemStack(Items.field_151127_ba, 9);

                                    float offsetX = RAND.nextFloat() * 1.6F - 0.8F;
                                    float offsetY = RAND.nextFloat() * 1.6F - 0.8F;
                                    // Slices scatter up to ±0.8 on x and y and between 0.1 and 0.9
                                    // on z around the held item.
                                    float offsetZ = RAND.nextFloat() * 0.8F + 0.1F;

                                    while (remaining.field_77994_a > 0)
                                    {
                                        // A chunk size of 10–30 is always at least the 9 slices,
                                        // so count clamps to 9 and the inner loop spawns a single
                                        // 9-slice item per block.
                                        int count = RAND.nextInt(21) + 10;

                                        if (count > remaining.field_77994_a)
                                        {
                                            count = remaining.field_77994_a;
                                        }

                                        remaining.field_77994_a -= count;
                                        EntityItem entityitem = new EntityItem(entity.field_70170_p, (float) grabbed.field_70165_t + offsetX, (float) grabbed.field_70163_u + offsetY, (float) grabbed.field_70161_v + offsetZ, new ItemStack(remaining.func_77973_b(), count, remaining.func_77960_j()));

                                        float spread = 0.05F;
                                        entityitem.field_70159_w = (float) RAND.nextGaussian() * spread;
                                        // Gaussian spread of 0.05 on each axis, with an extra 0.2
                                        // upward so the slices pop out.
                                        entityitem.field_70181_x = (float) RAND.nextGaussian() * spread + 0.2F;
                                        entityitem.field_70179_y = (float) RAND.nextGaussian() * spread;

                                        // Any NBT on the remaining stack is copied onto each
                                        // spawned stack.
                                        if (remaining.func_77942_o())
                                        {
                                            entityitem.func_92059_d().func_77982_d((NBTTagCompound) remaining.func_77978_p().func_74737_b());
                                        }

                                        entity.field_70170_p.func_72838_d(entityitem);
                                    }
                                }

                                // The original melon item is removed only after all its slices
                                // exist.
                                grabbed.func_70106_y();
                            }
                        }
                        else if (perms.inanimates && !(grabbed instanceof EntityLivingBase) && !(grabbed instanceof EntityItem))
                        {
                            grabbed.func_70097_a(ModDamageSources.SUFFOCATE, 1);
                        }
                    }

                    // field_70143_R is zeroed on every tick the entity is held.
                    grabbed.field_70143_R = 0;

                    if (entity.field_70170_p.field_72995_K)
                    {
                        doParticles(entity, grabbed);
                    }
                }
                else if (!entity.field_70170_p.field_72995_K)
                {
                    // Target boxes are widened by 0.2 on each side, which makes small entities
                    // easier to hit.
                    float border = 0.2F;
                    // The id stays -1 unless an entity is hit, so a miss still writes -1 and the
                    // search repeats on the next tick.
                    int id = -1;

                    // Ray trace along the look vector to find a grabbable entity
                    Vec3 look = entity.func_70676_i(1);
                    Vec3 src = VectorHelper.getPosition(entity, 1).func_72441_c(0, VectorHelper.getOffset(entity), 0);
                    Vec3 dest = VectorHelper.add(src, VectorHelper.multiply(look, range));
                    Grabbables canGrab = entry.get(PowerProperty.CAN_GRAB);

                    MovingObjectPosition rt = entity.field_70170_p.func_147447_a(VectorHelper.copy(src), VectorHelper.copy(dest), false, true, true);
                    Entity pointedEntity = null;
                    Vec3 hitVec = null;
                    // length is the distance to the first block hit, or the full range when
                    // nothing blocks, and it caps which entities count as closer.
                    double length = rt != null ? rt.field_72307_f.func_72438_d(src) : range;
                    double newLength = length;

                    // Candidates come from the holder's box stretched along the whole look ray and
                    // grown by 1, so the per-target intercept test below does the exact filtering.
                    for (Entity target : (List<Entity>) entity.field_70170_p.func_72839_b(entity, entity.field_70121_D.func_72321_a(look.field_72450_a * range, look.field_72448_b * range, look.field_72449_c * range).func_72314_b(1, 1, 1)))
                    {
                        if (canGrab.canGrab(target))
                        {
                            AxisAlignedBB aabb = target.field_70121_D.func_72314_b(border, border, border);
                            MovingObjectPosition mop = aabb.func_72327_a(src, dest);

                            // A target whose widened box already contains the eye point is picked
                            // at distance 0.
                            if (aabb.func_72318_a(src))
                            {
                                if (newLength >= 0)
                                {
                                    pointedEntity = target;
                                    hitVec = mop == null ? src : mop.field_72307_f;
                                    newLength = 0;
                                }
                            }
                            else if (mop != null)
                            {
                                double distance = src.func_72438_d(mop.field_72307_f);

                                // A nearer intercept replaces the current pick. Any intercept also
                                // replaces it while newLength is 0, including one that follows an
                                // inside-the-box pick.
                                if (distance < newLength || newLength == 0)
                                {
                                    // The entity in field_70154_o is taken only while newLength is
                                    // still 0 when canRiderInteract is false, and it never lowers
                                    // newLength.
                                    if (target == entity.field_70154_o && !target.canRiderInteract())
                                    {
                                        if (newLength == 0)
                                        {
                                            pointedEntity = target;
                                            hitVec = mop.field_72307_f;
                                        }
                                    }
                                    else
                                    {
                                        pointedEntity = target;
                                        hitVec = mop.field_72307_f;
                                        newLength = distance;
                                    }
                                }
                            }
                        }
                    }

                    // An entity hit overrides the block hit only when it is nearer, or when the
                    // block trace found nothing.
                    if (pointedEntity != null && (newLength < length || rt == null))
                    {
                        rt = new MovingObjectPosition(pointedEntity, hitVec);
                    }

                    if (rt != null && rt.field_72308_g != null)
                    {
                        id = rt.field_72308_g.func_145782_y();
                        // The fraction starts from the real distance less 2, divided by range: at
                        // range 10, an entity 7 away gives 0.5, and one within 2 gives 0.
                        Vars.GRAB_DISTANCE.set(entity, Math.max(entity.func_70032_d(rt.field_72308_g) - 2, 0) / range).sync();
                        // GRABBED_BY marks the target with its holder's id, so the holder's grab
                        // can be cleared from the target's side.
                        Vars.GRABBED_BY.set(rt.field_72308_g, entity.func_145782_y());
                    }

                    Vars.GRAB_ID.set(entity, id).sync();
                }
            }

            // Only the local client player writes the key state into TELEKINESIS and syncs it, and
            // the change is first read on the next tick.
            if (entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity))
            {
                Vars.TELEKINESIS.set(entity, hero.isKeyPressed(entity, KEY_TELEKINESIS)).sync();
            }
        }
    }

    /**
     * Client-only particle spawning for the held entity, driven by the telekinesis render props of
     * the holder's current hero.
     */
    @SideOnly(Side.CLIENT)
    private void doParticles(EntityLivingBase entity, Entity grabbed)
    {
        HeroIteration iter = HeroTracker.iter(entity);

        if (iter != null)
        {
            HeroRenderer renderer = HeroRenderer.get(iter, entity);
            List<RenderPropTelekinesis> aura = renderer.getProps(RenderPropTelekinesis.class, entity);
            List<RenderPropTelekinesisChain> chain = renderer.getProps(RenderPropTelekinesisChain.class, entity);

            if (!aura.isEmpty())
            {
                // The particle count grows with the entity's footprint: width 0.6 and height 1.8
                // give floor(1 + sqrt(1.08)*10) = 11.
                int particleCount = MathHelper.func_76128_c(1 + Math.sqrt(grabbed.field_70130_N * grabbed.field_70131_O) * 10);
                int index = 0;

                for (RenderPropTelekinesis prop : aura)
                {
                    JsonCloud cloud = PropAccess.getCloud(prop);

                    if (cloud != null)
                    {
                        // The seed depends on field_70173_aa divided by 6 and on the prop's index,
                        // so directions stay the same for six ticks and differ between props.
                        // index only counts props that have a cloud.
                        Random rand = new Random(253151369061L + (grabbed.field_70173_aa / 6) * ++index * 7694536L);

                        for (int j = 0; j < particleCount; j++)
                        {
                            Vec3 dir1 = Vec3.func_72443_a(rand.nextDouble() * 2 - 1, rand.nextDouble() * 2 - 1, rand.nextDouble() * 2 - 1).func_72432_b();
                            Vec3 dir2 = Vec3.func_72443_a(rand.nextDouble() * 2 - 1, rand.nextDouble() * 2 - 1, rand.nextDouble() * 2 - 1).func_72432_b();

                            SHParticlesClient.spawnParticleClient(new EntitySHTelekinesisFX(grabbed.field_70170_p, grabbed, cloud.color, dir1, dir2));
                        }
                    }
                }
            }

            if (!chain.isEmpty())
            {
                Vec3 pos = entity.func_70666_h(1).func_72441_c(0, VectorHelper.getOffset(entity), 0);
                Vec3 dest = VectorHelper.centerOf(grabbed);
                float length = (float) pos.func_72438_d(dest);

                boolean isClientPlayer = FiskHeroes.proxy.isClientPlayer(entity);
                // First person means the local player with field_74320_O at 0. Other views anchor
                // the chain through the body model instead.
                boolean isFirstPerson = isClientPlayer && Minecraft.func_71410_x().field_71474_y.field_74320_O == 0;
                ModelBiped biped = null;
                Matrix m = null;

                if (!isClientPlayer)
                {
                    // Entities other than the local player get 1.62 subtracted from the y of their
                    // start point.
                    pos.field_72448_b -= 1.62F;
                }

                if (!isFirstPerson)
                {
                    biped = ModelHelper.MODEL.getOrDefault(entity, () -> null).get();
                    RenderPropParticles.setup(entity, m = new Matrix(), pos);
                }

                float scale = Vars.SCALE.get(entity);

                for (RenderPropTelekinesisChain prop : chain)
                {
                    JsonCloud cloud = PropAccess.getCloud(prop);

                    if (cloud != null)
                    {
                        float[] offset = PropAccess.getOffset(prop, isFirstPerson);
                        // The prop offset is mirrored on x and converted by scale/16 into world
                        // units.
                        Vec3 offsets = VectorHelper.multiply(Vec3.func_72443_a(-offset[0], offset[1], offset[2]), scale / 16);
                        Vec3 anchorPos = null;

                        if (isFirstPerson)
                        {
                            EntityPlayerSP player = (EntityPlayerSP) entity;
                            float pitch = entity.field_70125_A;
                            float yaw = entity.field_70177_z;

                            // Pitch and yaw move a tenth of the way toward field_71155_g and
                            // field_71154_f, then the negated offset is rotated by them around the
                            // view.
                            pitch -= (pitch - player.field_71155_g) * 0.1F;
                            yaw -= (yaw - player.field_71154_f) * 0.1F;

                            anchorPos = VectorHelper.multiply(offsets, -1);
                            anchorPos.func_72440_a(-(float) Math.toRadians(pitch));
                            anchorPos.func_72442_b(-(float) Math.toRadians(yaw));
                        }
                        else
                        {
                            HolderAccess.primeAndApply(prop.anchor, entity);
                            anchorPos = RenderPropParticles.orient(entity, biped, prop.anchor, offsets, m, 0, entity.field_70761_aq, scale, isClientPlayer);
                        }

                        anchorPos = VectorHelper.add(pos, anchorPos);

                        // One chain particle is placed every 0.15 along the line, each given its
                        // fraction of the way: a length of 3 gives about 21 particles.
                        for (float dist = 0; dist <= length; dist += 0.15F)
                        {
                            SHParticlesClient.spawnParticleClient(new EntitySHChainFX(grabbed.field_70170_p, entity, grabbed, anchorPos, dist / length, cloud.color));
                        }
                    }
                }
            }
        }
    }
}
