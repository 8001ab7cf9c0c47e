/*
 * A server-side FakePlayer for a display stand tile, created in that tile's world. Its
 * func_70071_h_ only recomputes wornSuit from its current equipment, so getWornSuit reports what
 * was worn at the last update.
 */
package com.selvivo.heroes.common.entity.player;

import com.selvivo.heroes.common.entity.IHeroTrackedEntity;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.tileentity.TileEntityDisplayStand;
import com.selvivo.heroes.util.SHHelper;
import com.mojang.authlib.GameProfile;

import net.minecraft.world.WorldServer;
import net.minecraftforge.common.util.FakePlayer;

public class EntityDisplayStandServer extends FakePlayer implements IHeroTrackedEntity, IDisplayStandEntity
{
    private HeroIteration wornSuit;

    public EntityDisplayStandServer(TileEntityDisplayStand tile, GameProfile profile)
    {
        // The value from tile.func_145831_w() must be a WorldServer, or this cast throws
        // ClassCastException.
        super((WorldServer) tile.func_145831_w(), profile);
    }

    @Override
    public HeroIteration getWornSuit()
    {
        return wornSuit;
    }

    @Override
    public void func_70071_h_()
    {
        wornSuit = HeroTracker.getHeroIter(SHHelper.getEquipment(this), null);
    }
}
