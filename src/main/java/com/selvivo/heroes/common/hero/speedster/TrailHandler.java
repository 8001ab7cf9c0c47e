package com.selvivo.heroes.common.hero.speedster;

import com.selvivo.heroes.client.json.trail.JsonTrail;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.Vec3;

/**
 * The speed trails of the players on the client: where each player has been while its trail was on, newest first,
 * how far it has run, and where it was last.
 */
public class TrailHandler
{
    /**
     * How many points a trail keeps.
     */
    public static final int LENGTH = 10;

    public static final Map<EntityPlayer, LinkedList<Vec3>> trailData = new WeakHashMap<>();
    public static final Map<EntityPlayer, List<Vec3>> lightningData = new WeakHashMap<>();
    public static final Map<EntityPlayer, Double> traveledBlocks = new WeakHashMap<>();
    public static final Map<EntityPlayer, Vec3> lastPos = new WeakHashMap<>();

    /**
     * At the end of a tick, while the trail is on, adds where the player is to its trail and counts the distance
     * since the last tick; while it is off the trail fades, losing its oldest point each tick.
     */
    public static void tick(EntityPlayer player, JsonTrail trail, TickEvent.Phase phase, boolean active)
    {
        if (phase != TickEvent.Phase.END || trail == null)
        {
            return;
        }
        Vec3 pos = Vec3.func_72443_a(player.field_70165_t, player.field_70163_u, player.field_70161_v);
        LinkedList<Vec3> list = trailData.computeIfAbsent(player, k -> new LinkedList<>());

        if (active)
        {
            Vec3 last = lastPos.get(player);

            if (last != null)
            {
                traveledBlocks.merge(player, last.func_72438_d(pos), Double::sum);
            }
            list.addFirst(pos);

            while (list.size() > LENGTH)
            {
                list.removeLast();
            }
        }
        else if (!list.isEmpty())
        {
            list.removeLast();
        }
        lastPos.put(player, pos);
    }

    /**
     * At the start of a tick, the flicker bolts that the player's trail struck last tick go out.
     */
    public static void tickLightning(EntityPlayer player)
    {
        List<Vec3> list = lightningData.get(player);

        if (list != null)
        {
            list.clear();
        }
    }
}
