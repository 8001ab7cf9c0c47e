// Stand-in for Forge's IExtendedEntityProperties: data a mod keeps on an entity, saved with it.
package net.minecraftforge.common;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public interface IExtendedEntityProperties
{
    void saveNBTData(NBTTagCompound nbt);

    void loadNBTData(NBTTagCompound nbt);

    void init(Entity entity, World world);
}
