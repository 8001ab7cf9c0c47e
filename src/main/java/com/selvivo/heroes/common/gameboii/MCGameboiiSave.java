package com.selvivo.heroes.common.gameboii;

import com.selvivo.gameboii.Cartridge;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

/**
 * A player's handheld-console saves, one for each cartridge, kept in the player's own saved data.
 */
public class MCGameboiiSave
{
    private final EntityPlayer player;

    public MCGameboiiSave(EntityPlayer player)
    {
        this.player = player;
    }

    private NBTTagCompound saves()
    {
        NBTTagCompound data = player.getEntityData();

        // A missing key, or one that holds another tag type, is replaced by a fresh empty
        // compound, and what was there is dropped.
        if (!data.func_150297_b("Gameboii", 10))
        {
            data.func_74782_a("Gameboii", new NBTTagCompound());
        }
        return data.func_74775_l("Gameboii");
    }

    public void saveData(byte[] data, Cartridge cartridge)
    {
        // There is one save per cartridge name, so a new save replaces the old one.
        saves().func_74773_a(cartridge.name(), data);
    }

    /**
     * The cartridge's save, or null when there is none.
     */
    public byte[] loadData(Cartridge cartridge)
    {
        NBTTagCompound saves = saves();
        // A key holding another tag type counts as no save.
        return saves.func_150297_b(cartridge.name(), 7) ? saves.func_74770_j(cartridge.name()) : null;
    }
}
