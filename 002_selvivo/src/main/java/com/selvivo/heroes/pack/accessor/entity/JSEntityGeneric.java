/*
 * Implements the script entity accessor over a Minecraft Entity and reads state straight from the
 * wrapped entity on each call, with no caching. Type checks go first through the base accessor and
 * then through AccessorType, which validates the name and tests or wraps the entity's class.
 * Synced data lookups go through SHData with a callback that chooses raw or interpolated values.
 * Animation timing is computed only on the client.
 */
package com.selvivo.heroes.pack.accessor.entity;

import com.selvivo.heroes.common.data.var.SHData;
import com.selvivo.heroes.common.data.var.SHDataInterp;
import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.pack.accessor.JSVector3;
import com.selvivo.heroes.pack.accessor.JSWorld;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.Entity;

public class JSEntityGeneric extends JSEntity
{
    protected final Entity entity;

    protected JSEntityGeneric(Entity entity)
    {
        this.entity = entity;
    }

    public static JSEntity wrap(Entity entity)
    {
        // A null entity gives the shared NULL accessor, so a wrapper built by this factory always
        // holds a non-null entity.
        return entity != null ? new JSEntityGeneric(entity) : NULL;
    }

    @Override
    public boolean exists()
    {
        return true;
    }

    @Override
    public boolean is(String type)
    {
        // An unknown type name throws IllegalArgumentException from AccessorType.get unless the
        // base check has already returned true.
        return super.is(type) || AccessorType.get(type).is(entity);
    }

    @Override
    public JSEntity as(String type)
    {
        // Otherwise the AccessorType factory builds a fresh wrapper of the requested type around
        // the same entity.
        return super.is(type) ? this : AccessorType.get(type).as(entity);
    }

    @Override
    public JSWorld world()
    {
        return JSWorld.wrap(entity.field_70170_p);
    }

    @Override
    public int getAir()
    {
        return entity.func_70086_ai();
    }

    @Override
    public boolean isSneaking()
    {
        return entity.func_70093_af();
    }

    @Override
    public boolean isSprinting()
    {
        return entity.func_70051_ag();
    }

    @Override
    public boolean isBurning()
    {
        return entity.func_70027_ad();
    }

    @Override
    public boolean isOnGround()
    {
        return entity.field_70122_E;
    }

    @Override
    public boolean isAlive()
    {
        return entity.func_70089_S();
    }

    @Override
    public boolean isInvulnerable()
    {
        return entity.func_85032_ar();
    }

    @Override
    public boolean isInWater()
    {
        return entity.func_70090_H();
    }

    @Override
    public boolean isWet()
    {
        return entity.func_70026_G();
    }

    @Override
    public String getName()
    {
        return entity.func_70005_c_();
    }

    @Override
    public String getUUID()
    {
        return entity.func_110124_au().toString();
    }

    @Override
    public int ticksExisted()
    {
        return entity.field_70173_aa;
    }

    @Override
    public double posX()
    {
        return entity.field_70165_t;
    }

    @Override
    public double posY()
    {
        return entity.field_70121_D.field_72338_b;
    }

    @Override
    public double posZ()
    {
        return entity.field_70161_v;
    }

    @Override
    public JSVector3 pos()
    {
        // Built from the three getters, so a subclass that overrides one of them changes pos() as
        // well; motion() works the same way.
        return JSVector3.wrap(posX(), posY(), posZ());
    }

    @Override
    public double motionX()
    {
        return entity.field_70159_w;
    }

    @Override
    public double motionY()
    {
        return entity.field_70181_x;
    }

    @Override
    public double motionZ()
    {
        return entity.field_70179_y;
    }

    @Override
    public JSVector3 motion()
    {
        return JSVector3.wrap(motionX(), motionY(), motionZ());
    }

    @Override
    public Object getData(String key)
    {
        // The callback reads the plain value of whichever data entry SHData resolves for the key
        // on this entity.
        return SHData.getJSWrappedDataValue(key, entity, data -> data.get(entity));
    }

    @Override
    public Object getInterpolatedData(String key)
    {
        // Entries that are SHDataInterp are interpolated for this entity; any other entry falls
        // back to its plain value.
        return SHData.getJSWrappedDataValue(key, entity, data -> data instanceof SHDataInterp
                ? ((SHDataInterp) data).interpolate(entity)
                : data.get(entity));
    }

    // Progress (0 to 1) through a repeating cycle of the given length in ticks; always 0 on the server
    @Override
    public double loop(double ticks)
    {
        return FMLCommonHandler.instance().getSide().isClient()
                ? loopClient(ticks)
                : 0;
    }

    /**
     * Marked client-only, so it must be reached only after the side check in loop; it is also the
     * only place in this class that refers to ClientRenderHandler.
     */
    @SideOnly(Side.CLIENT)
    private double loopClient(double ticks)
    {
        // Adds renderTick to the tick count before dividing; for example 25 ticks plus 0.5 over a
        // 10-tick cycle gives 25.5 / 10 = 2.55, and % 1 leaves 0.55.
        return (entity.field_70173_aa + ClientRenderHandler.renderTick) / ticks % 1;
    }

    @Override
    public void playSound(String sound, double volume, double pitch)
    {
        // Volume and pitch are narrowed from double to float for the entity call.
        entity.func_85030_a(sound, (float) volume, (float) pitch);
    }
}
