package com.selvivo.heroes.common.data;

import com.selvivo.heroes.common.arrowtype.ArrowType;
import com.selvivo.heroes.common.data.var.DataContainer;
import com.selvivo.heroes.common.fabricator.FabricatorData;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.util.SHHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraftforge.common.IExtendedEntityProperties;

/**
 * What the mod keeps for each player: its data variables, the suit it wears, its vanity suits,
 * its arrows and its progress through the suit fabricator. It is saved with the player.
 */
public class SHPlayerData implements IExtendedEntityProperties
{
    public static final String NAME = "SHPlayerData";
    /**
     * The fabricator progress goes under its own key beside NAME, so each compound is read back
     * separately.
     */
    private static final String FABRICATOR = "SHFabricatorData";

    private final EntityPlayer player;
    public DataContainer dataContainer = new DataContainer();
    public Map<ArrowType, Integer> arrowCollection = new HashMap<>();
    public Set<HeroIteration> vanityCollection = new HashSet<>();
    public HeroIteration wornSuit;
    public FabricatorData fabricatorData = new FabricatorData();

    private SHPlayerData(EntityPlayer player)
    {
        this.player = player;
    }

    public static SHPlayerData getData(EntityPlayer player)
    {
        SHPlayerData data = (SHPlayerData) player.getExtendedProperties(NAME);

        if (data == null)
        {
            // Created on first use, so this never returns null. It is bound to this player for
            // life.
            player.registerExtendedProperties(NAME, data = new SHPlayerData(player));
        }
        return data;
    }

    /**
     * Finds the suit that the player's armor makes.
     */
    public void onUpdate()
    {
        // The worn suit is derived from the armor, so it is worked out again each update.
        wornSuit = HeroTracker.getHeroIter(SHHelper.getEquipment(player), null);
    }

    @Override
    public void saveNBTData(NBTTagCompound nbt)
    {
        // Only the data variables and the fabricator progress are written. The arrows, the vanity
        // suits and the worn suit are not.
        nbt.func_74782_a(NAME, dataContainer.writeToNBT(new NBTTagCompound()));
        nbt.func_74782_a(FABRICATOR, fabricatorData.writeToNBT(new NBTTagCompound()));
    }

    @Override
    public void loadNBTData(NBTTagCompound nbt)
    {
        // Read under the same keys saveNBTData writes.
        dataContainer.readFromNBT(nbt.func_74775_l(NAME));
        fabricatorData.readFromNBT(nbt.func_74775_l(FABRICATOR));
    }

    @Override
    public void init(Entity entity, World world)
    {
    }
}
