/*
 * Keeps a per-entity list of timed or persistent visual effects on the client, ticks them at the
 * end of each unpaused client tick and draws them after the world has rendered. Entries live in a
 * weak map keyed by the anchor entity, so an anchor that is no longer referenced elsewhere can
 * drop out on its own. Loading a world clears all entries together with TrailHandler's static
 * collections, and a joining player loses every effect whose anchor matches it. At render time,
 * each anchor that passes the camera check gets a GL matrix translated to its interpolated
 * position before its effects draw.
 */
package com.selvivo.heroes.client.render.effect;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.hero.speedster.TrailHandler;
import com.google.common.collect.Maps;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.world.WorldEvent;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public enum EffectRenderHandler
{
    INSTANCE;

    private static final Minecraft MC = Minecraft.func_71410_x();

    /**
     * Lists are created lazily by add and stay in the map even once they are empty; only
     * clearEffects, a world load or collection of the key removes them.
     */
    private final WeakHashMap<EntityLivingBase, List<Effect.Entry>> entries = new WeakHashMap<>();

    /**
     * For an anchor with no entry this returns the shared immutable empty list, so callers must
     * not add to the result.
     */
    public static List<Effect.Entry> get(EntityLivingBase anchor)
    {
        return INSTANCE.entries.getOrDefault(anchor, Collections.EMPTY_LIST);
    }

    public static void add(EntityLivingBase anchor, Effect effect, int ticks)
    {
        INSTANCE.entries.computeIfAbsent(anchor, k -> new ArrayList<>()).add(new Effect.Entry(ticks, effect));
    }

    /**
     * The effect is compared by reference, so repeated calls with the same effect object never
     * stack a second entry; the new entry is added with a tick count of -1.
     */
    public static void addPersistent(EntityLivingBase anchor, Effect effect)
    {
        if (!get(anchor).stream().filter(e -> e.effect == effect).findAny().isPresent())
        {
            add(anchor, effect, -1);
        }
    }

    /**
     * Does nothing when the anchor has no list; otherwise removes, in place, every entry of its
     * live list that the predicate accepts.
     */
    public static void kill(Entity anchor, Predicate<Effect.Entry> pred)
    {
        if (INSTANCE.entries.containsKey(anchor))
        {
            INSTANCE.entries.get(anchor).removeIf(pred);
        }
    }

    public static void kill(Entity anchor, Effect.Entry entry)
    {
        kill(anchor, entry::equals);
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event)
    {
        if (event.phase == TickEvent.Phase.END && MC.field_71441_e != null)
        {
            if (!MC.func_147113_T())
            {
                // Tick every effect, removing the ones that report they are done
                Maps.newHashMap(entries).keySet().forEach(entity -> kill(entity, t -> t.tick(entity)));
            }
        }
    }

    private void clearEffects(Entity entity)
    {
        // Matches anchors by equal func_110124_au values rather than by object identity, so every
        // stored anchor whose value equals the joining entity's loses its whole list.
        entries.entrySet().removeIf(t -> t.getKey().func_110124_au().equals(entity.func_110124_au()));
    }

    @SubscribeEvent
    public void onWorldLoad(WorldEvent.Load event)
    {
        entries.clear();
        TrailHandler.trailData.clear();
        TrailHandler.lightningData.clear();
        TrailHandler.traveledBlocks.clear();
        TrailHandler.lastPos.clear();
    }

    @SubscribeEvent
    public void onEntityJoinWorld(EntityJoinWorldEvent event)
    {
        if (event.entity instanceof EntityPlayer)
        {
            clearEffects(event.entity);
        }
    }

    @SubscribeEvent
    public void onRenderWorldLast(RenderWorldLastEvent event)
    {
        // Paired with the two calls at the end of this method, and every effect is drawn between
        // them.
        MC.field_71460_t.func_78463_b(event.partialTicks);
        RenderHelper.func_74519_b();

        // The camera position uses the same previous-plus-delta-times-partialTicks interpolation
        // as the anchor below, and it is used only for the func_145770_h check.
        double camX = MC.field_71451_h.field_70169_q + (MC.field_71451_h.field_70165_t - MC.field_71451_h.field_70169_q) * event.partialTicks;
        double camY = MC.field_71451_h.field_70167_r + (MC.field_71451_h.field_70163_u - MC.field_71451_h.field_70167_r) * event.partialTicks;
        double camZ = MC.field_71451_h.field_70166_s + (MC.field_71451_h.field_70161_v - MC.field_71451_h.field_70166_s) * event.partialTicks;

        // Iterates a copy, so effects that add entries while rendering do not break the loop.
        for (Map.Entry<EntityLivingBase, List<Effect.Entry>> entry : Maps.newHashMap(entries).entrySet())
        {
            EntityLivingBase anchor = entry.getKey();

            if (anchor.func_145770_h(camX, camY, camZ))
            {
                boolean isClientPlayer = FiskHeroes.proxy.isClientPlayer(anchor);
                boolean isFirstPerson = isClientPlayer && MC.field_71474_y.field_74320_O == 0;
                int light = anchor.func_70070_b(event.partialTicks);

                // When field_70173_aa is 0, the previous-position fields are set to the current
                // ones, so the interpolation below gives the current position for any
                // partialTicks.
                if (anchor.field_70173_aa == 0)
                {
                    anchor.field_70142_S = anchor.field_70165_t;
                    anchor.field_70137_T = anchor.field_70163_u;
                    anchor.field_70136_U = anchor.field_70161_v;
                }

                double x = anchor.field_70142_S + (anchor.field_70165_t - anchor.field_70142_S) * event.partialTicks;
                double y = anchor.field_70137_T + (anchor.field_70163_u - anchor.field_70137_T) * event.partialTicks;
                double z = anchor.field_70136_U + (anchor.field_70161_v - anchor.field_70136_U) * event.partialTicks;

                // Apply the anchor's packed block/sky light to the lightmap
                OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, light % 65536, light / 65536.0F);
                GL11.glPushMatrix();
                // Moves the origin to the anchor relative to the dispatcher's static offsets, so
                // each effect draws in coordinates centred on its anchor.
                GL11.glTranslatef((float) (x - TileEntityRendererDispatcher.field_147554_b), (float) (y - TileEntityRendererDispatcher.field_147555_c), (float) (z - TileEntityRendererDispatcher.field_147552_d));
                entry.getValue().forEach(e -> e.effect.doRender(e, anchor, isClientPlayer, isFirstPerson, event.partialTicks));
                GL11.glPopMatrix();
            }
        }

        RenderHelper.func_74518_a();
        MC.field_71460_t.func_78483_a(event.partialTicks);
    }
}
