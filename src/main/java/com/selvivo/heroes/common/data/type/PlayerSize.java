package com.selvivo.heroes.common.data.type;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.player.EntityPlayer;

/**
 * A player's size, which follows its scale: its box is the normal player's box times the scale,
 * standing on the same feet.
 */
public class PlayerSize
{
    public static final float WIDTH = 0.6F;
    public static final float HEIGHT = 1.8F;

    /**
     * Weak keys let a player drop out of the map once nothing else holds it, without being removed
     * here.
     */
    private static final Map<EntityPlayer, PlayerSize> SIZES = new WeakHashMap<>();

    private float scale = 1;
    private float prevScale = 1;

    public static PlayerSize get(EntityPlayer player)
    {
        return SIZES.computeIfAbsent(player, k -> new PlayerSize());
    }

    /**
     * Takes the scale of this tick.
     */
    public void updateTick(EntityPlayer player, float scale)
    {
        // Keeps last tick's scale so that the tick the scale returns to 1 still counts as scaled.
        prevScale = this.scale;
        this.scale = scale;
    }

    /**
     * Whether the player's size is its scale's rather than the normal one: while it is scaled,
     * and once more when it comes back to 1.
     */
    public boolean shouldOverrideScale()
    {
        return scale != 1 || prevScale != 1;
    }

    public void apply(EntityPlayer player)
    {
        // At scale 0.5 the box is 0.3 wide and 0.9 tall.
        player.field_70130_N = WIDTH * scale;
        player.field_70131_O = HEIGHT * scale;
        player.func_70107_b(player.field_70165_t, player.field_70163_u, player.field_70161_v);
    }
}
