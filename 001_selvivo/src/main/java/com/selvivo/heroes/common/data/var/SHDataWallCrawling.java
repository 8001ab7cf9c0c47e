/*
 * Data holding a WallCrawling object built by WallCrawling.factory(), whose update passes each
 * call to that object's onUpdate for the entity and skips a null value.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.common.data.type.WallCrawling;

import net.minecraft.entity.Entity;

public class SHDataWallCrawling extends SHData<WallCrawling>
{
    public SHDataWallCrawling()
    {
        super(WallCrawling.factory());
    }

    @Override
    public void update(Entity entity)
    {
        WallCrawling crawling = get(entity);

        if (crawling != null)
        {
            crawling.onUpdate(entity);
        }
    }
}
