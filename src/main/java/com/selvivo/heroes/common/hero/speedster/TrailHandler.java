package com.selvivo.heroes.common.hero.speedster;

import com.selvivo.heroes.client.json.trail.JsonTrail;
import com.selvivo.heroes.client.render.LightningData;
import com.selvivo.heroes.client.render.effect.EffectRenderHandler;
import com.selvivo.heroes.client.render.effect.EffectTrail;
import com.selvivo.heroes.common.entity.effect.EntitySpeedBlur;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.Vec3;

/**
 * The speed trails of the players on the client: the points each player has left in the world while its trail was
 * on, oldest first, until they have faded; the bolts that flicker about it; how far it has run, and where it was
 * last.
 */
public class TrailHandler
{
    /**
     * Weak keys let a player that has gone from the client drop out of all four maps without
     * explicit removal.
     */
    public static final Map<EntityPlayer, LinkedList<EntitySpeedBlur>> trailData = new WeakHashMap<>();
    public static final Map<EntityPlayer, List<LightningData>> lightningData = new WeakHashMap<>();
    public static final Map<EntityPlayer, Double> traveledBlocks = new WeakHashMap<>();
    public static final Map<EntityPlayer, Vec3> lastPos = new WeakHashMap<>();

    /**
     * At the end of a tick, while the trail is on, the player leaves a new point where it is and counts the distance
     * since the last tick, and its trail is drawn about it.
     */
    public static void tick(EntityPlayer player, JsonTrail trail, TickEvent.Phase phase, boolean active)
    {
        // Only the end phase counts, so each tick adds at most one point. With no trail, nothing
        // is updated, not even the last position.
        if (phase != TickEvent.Phase.END || trail == null)
        {
            return;
        }
        Vec3 pos = Vec3.func_72443_a(player.field_70165_t, player.field_70163_u, player.field_70161_v);

        if (active)
        {
            // The last position is recorded even while the trail is off. So the first active tick
            // counts only the last tick's step, not the whole gap, and the very first tick counts
            // nothing.
            Vec3 last = lastPos.get(player);

            if (last != null)
            {
                // merge starts the total at the first step's length.
                traveledBlocks.merge(player, last.func_72438_d(pos), Double::sum);
            }
            EntitySpeedBlur blur = new EntitySpeedBlur(player, trail);
            player.field_70170_p.func_72838_d(blur);
            // getTrail drops faded points before the new one joins the end, which keeps the list
            // oldest first.
            getTrail(player).add(blur);
            EffectRenderHandler.addPersistent(player, EffectTrail.INSTANCE);
        }
        lastPos.put(player, pos);
    }

    /**
     * The points of the player's trail that have not faded yet, oldest first.
     */
    public static LinkedList<EntitySpeedBlur> getTrail(EntityPlayer player)
    {
        LinkedList<EntitySpeedBlur> list = trailData.computeIfAbsent(player, k -> new LinkedList<>());
        list.removeIf(blur -> blur.field_70128_L);
        return list;
    }

    /**
     * The bolts flickering about the player.
     */
    public static List<LightningData> getLightningData(EntityPlayer player)
    {
        return lightningData.computeIfAbsent(player, k -> new ArrayList<>());
    }

    /**
     * At the start of each tick the bolts flickering about the player age by a tick; those that have shown for their
     * four ticks go out.
     */
    public static void tickLightning(EntityPlayer player)
    {
        List<LightningData> list = lightningData.get(player);

        if (list != null)
        {
            // The pre-increment ages a bolt before the test. A bolt added at progress 0 goes out
            // on the fourth call.
            list.removeIf(data -> ++data.progress >= 4);
        }
    }
}
