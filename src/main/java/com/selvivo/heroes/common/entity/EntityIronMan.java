package com.selvivo.heroes.common.entity;

import com.selvivo.heroes.common.data.IDataHolder;
import com.selvivo.heroes.common.data.var.DataContainer;
import com.selvivo.heroes.common.data.var.SHData;

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

/**
 * An empty suit in sentry mode, stepped out of by its owner, wearing the owner's armor.
 */
public class EntityIronMan extends EntityLiving implements IDataHolder
{
    /**
     * Each suit has its own container, so variables set on it stay apart from its owner's.
     */
    private final DataContainer data = new DataContainer();
    /**
     * This class keeps the owner only in memory; nothing here reads or writes it.
     */
    private String owner;

    public EntityIronMan(World world)
    {
        super(world);
    }

    /**
     * The owner, by the UUID of the player.
     */
    public void setOwner(String owner)
    {
        this.owner = owner;
    }

    @Override
    public <T> void set(SHData<T> type, T value)
    {
        // Reads and writes go through the variable, which is handed this entity.
        type.set(this, value);
    }

    @Override
    public <T> T get(SHData<T> type)
    {
        return type.get(this);
    }

    @Override
    public DataContainer getData()
    {
        return data;
    }
}
