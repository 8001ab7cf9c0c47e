package com.selvivo.heroes.common.fabricator;

import net.minecraft.entity.player.EntityPlayer;

/**
 * What can happen to a player that a fabricator objective waits for: each criteria hands its
 * values to the objective's check, under its keys.
 */
public class FabricatorCriteria
{
    public static final FabricatorCriteria tick = new FabricatorCriteria("player");
    public static final FabricatorCriteria entity_killed = new FabricatorCriteria("player", "entity", "damageSource");
    public static final FabricatorCriteria player_killed = new FabricatorCriteria("player", "damageSource");
    public static final FabricatorCriteria entity_hurt = new FabricatorCriteria("player", "entity", "damageSource");
    public static final FabricatorCriteria player_hurt = new FabricatorCriteria("player", "damageSource");

    private final String[] keys;

    private FabricatorCriteria(String... keys)
    {
        this.keys = keys;
    }

    /**
     * The player's objectives that wait for this criteria test the values, bound to the keys in
     * order. The objectives (Condition) and the player's progress are not in the build, so no
     * objective waits yet.
     */
    public void trigger(EntityPlayer player, Object... values)
    {
    }
}
