/*
 * Keeps the mod's per-player state attached to a player as extended properties and moves it to and
 * from the player's saved NBT. getData fetches the attached instance, creating and registering it
 * on first use, so later calls for the same player get that same instance. onUpdate recomputes the
 * worn suit from the current equipment. saveNBTData writes the data container, the fabricator
 * data, the arrow counts and the vanity suits, but not the worn suit. Loading empties the arrow
 * and vanity collections before refilling them, and skips arrow ids or suit names that no longer
 * resolve.
 */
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
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.world.World;
import net.minecraftforge.common.IExtendedEntityProperties;

/**
 * What the mod keeps for each player: its data variables, the suit it wears, its vanity suits,
 * its arrows and its progress through the suit fabricator. It is saved with the player.
 */
public class SHPlayerData implements IExtendedEntityProperties
{
    /**
     * NAME both identifies these properties on the player and keys the data container's compound
     * in the saved tag.
     */
    public static final String NAME = "SHPlayerData";
    private static final String FABRICATOR = "SHFabricatorData";
    private static final String ARROWS = "SHArrows";
    private static final String VANITY = "SHVanity";

    /**
     * The owning player; onUpdate reads its equipment.
     */
    private final EntityPlayer player;
    public DataContainer dataContainer = new DataContainer();
    /**
     * Arrow type to count, saved by registry name, so an arrow type that is missing from the
     * registry at load time is dropped along with its count.
     */
    public Map<ArrowType, Integer> arrowCollection = new HashMap<>();
    public Set<HeroIteration> vanityCollection = new HashSet<>();
    /**
     * Not written by saveNBTData: it holds whatever the last onUpdate found, and is null before
     * the first one.
     */
    public HeroIteration wornSuit;
    public FabricatorData fabricatorData = new FabricatorData();

    /**
     * Private so that instances come only from getData, which registers each one on its player.
     */
    private SHPlayerData(EntityPlayer player)
    {
        this.player = player;
    }

    public static SHPlayerData getData(EntityPlayer player)
    {
        SHPlayerData data = (SHPlayerData) player.getExtendedProperties(NAME);

        if (data == null)
        {
            // The assignment inside the call both registers the new instance and keeps it for the
            // return, so the next call finds it.
            player.registerExtendedProperties(NAME, data = new SHPlayerData(player));
        }
        return data;
    }

    /**
     * Finds the suit that the player's armor makes.
     */
    public void onUpdate()
    {
        // Each call overwrites the previous suit with whatever getHeroIter returns for the current
        // equipment.
        wornSuit = HeroTracker.getHeroIter(SHHelper.getEquipment(player), null);
    }

    @Override
    public void saveNBTData(NBTTagCompound nbt)
    {
        nbt.func_74782_a(NAME, dataContainer.writeToNBT(new NBTTagCompound()));
        nbt.func_74782_a(FABRICATOR, fabricatorData.writeToNBT(new NBTTagCompound()));
        NBTTagList arrows = new NBTTagList();
        NBTTagList vanity = new NBTTagList();

        // Each entry becomes a compound with the arrow's registry name under Id and its count
        // under Count; the saved order follows the hash map and carries no meaning.
        arrowCollection.forEach((arrow, count) ->
        {
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74778_a("Id", ArrowType.REGISTRY.getNameForObject(arrow));
            tag.func_74768_a("Count", count);
            arrows.func_74742_a(tag);
        });
        // Vanity suits are saved by name only and are looked up again through HeroIteration.get on
        // load.
        vanityCollection.forEach(iter -> vanity.func_74742_a(new NBTTagString(iter.getName())));
        nbt.func_74782_a(ARROWS, arrows);
        nbt.func_74782_a(VANITY, vanity);
    }

    @Override
    public void loadNBTData(NBTTagCompound nbt)
    {
        dataContainer.readFromNBT(nbt.func_74775_l(NAME));
        fabricatorData.readFromNBT(nbt.func_74775_l(FABRICATOR));
        NBTTagList arrows = nbt.func_150295_c(ARROWS, 10);
        NBTTagList vanity = nbt.func_150295_c(VANITY, 8);
        // Emptied first so that loading into an instance that already holds data replaces it
        // rather than merging with it.
        arrowCollection.clear();
        vanityCollection.clear();

        for (int i = 0; i < arrows.func_74745_c(); ++i)
        {
            // An id that is no longer registered yields null, and that entry is skipped.
            ArrowType arrow = ArrowType.REGISTRY.getObject(arrows.func_150305_b(i).func_74779_i("Id"));

            if (arrow != null)
            {
                arrowCollection.put(arrow, arrows.func_150305_b(i).func_74762_e("Count"));
            }
        }
        for (int i = 0; i < vanity.func_74745_c(); ++i)
        {
            // A name that HeroIteration.get cannot resolve is skipped in the same way.
            HeroIteration iter = HeroIteration.get(vanity.func_150307_f(i));

            if (iter != null)
            {
                vanityCollection.add(iter);
            }
        }
    }

    /**
     * Nothing to set up here: every field is initialized when the instance is constructed.
     */
    @Override
    public void init(Entity entity, World world)
    {
    }
}
