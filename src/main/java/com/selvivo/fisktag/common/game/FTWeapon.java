package com.selvivo.fisktag.common.game;

import com.selvivo.fisktag.common.item.FTItems;
import com.selvivo.fisktag.util.FTHelper;

import java.util.function.Supplier;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * The guns a player can pick, each shown by its name. A player's pick is kept with the player;
 * outside a match it is handed over at once, in a match the player gets it on respawning.
 */
public enum FTWeapon
{
    /**
     * The supplier reads the FTItems field only when a stack is made, so items registered after
     * this enum loads are still found.
     */
    BURST("Burst", () -> FTItems.burst),
    SHOTGUN("Shotgun", () -> FTItems.shotgun),
    SNIPER("Sniper", () -> FTItems.sniper),
    TESLA("Tesla", () -> FTItems.tesla),
    RAILGUN("Railgun", () -> FTItems.railgun),
    AUTOMATIC("Automatic", () -> FTItems.automatic),
    RAPID("Rapid", () -> FTItems.rapid);

    private static final String KEY = "FTWeapon";

    public final String name;
    private final Supplier<Item> item;

    FTWeapon(String name, Supplier<Item> item)
    {
        this.name = name;
        this.item = item;
    }

    public ItemStack create(EntityPlayer player)
    {
        return new ItemStack(item.get());
    }

    public void set(EntityPlayer player)
    {
        // Stored as the ordinal in a byte, so reordering the constants changes what saved picks
        // mean.
        player.getEntityData().func_74774_a(KEY, (byte) ordinal());

        if (!FTHelper.isGameInProgress(player.field_70170_p))
        {
            // Replaces whatever stack is in the selected hotbar slot.
            player.field_71071_by.field_70462_a[player.field_71071_by.field_70461_c] = create(player);
        }
    }

    /**
     * The weapon of the index, or null.
     */
    public static FTWeapon get(int index)
    {
        // An index out of range, such as a stale saved value, gives null.
        return index >= 0 && index < values().length ? values()[index] : null;
    }
}
