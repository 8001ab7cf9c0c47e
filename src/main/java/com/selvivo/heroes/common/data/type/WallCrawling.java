package com.selvivo.heroes.common.data.type;

import com.selvivo.heroes.common.data.var.SHData;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.util.SaveHelper;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;

/**
 * An entity's wall crawl: whether it crawls, the block side it clings to, and a timer that runs
 * up from 0 to 1 over the crawl's first ticks.
 */
public class WallCrawling implements SaveHelper.ISerializableObject<WallCrawling>
{
    public boolean enabled;
    public int side;
    public float timer;
    public float prevTimer;
    /** How far the entity is turned over on a ceiling, from 0 to 1. */
    public float invertTimer;

    public static SHData.IDataFactory<WallCrawling> factory()
    {
        return SHData.IDataFactory.create(WallCrawling::new, false);
    }

    public void setWallCrawling(Entity entity, int side)
    {
        // Side 1, the top of a block, means standing on ground, so it turns crawling off.
        enabled = side != 1;
        this.side = side;

        if (!enabled)
        {
            // The timers are zeroed at once when crawling stops; they don't run down.
            timer = prevTimer = 0;
        }
    }

    public void onUpdate(Entity entity)
    {
        // Keeps last tick's value, so both the old and the new value are at hand.
        prevTimer = timer;

        if (enabled)
        {
            // 0.1 a tick, so the timer reaches 1 after 10 ticks.
            timer = Math.min(timer + 0.1F, 1);
        }
        // Side 0, the underside of a block, is a ceiling. There the timer rises 0.1 a tick,
        // elsewhere it falls 0.1 a tick, and it stays within 0 to 1, so a full turn takes 10
        // ticks.
        invertTimer = Math.max(0, Math.min(1, invertTimer + (enabled && side == 0 ? 0.1F : -0.1F)));
    }

    /**
     * The side the entity clings to, or 1 (the top of the block below) when it does not crawl.
     */
    public static int getCrawlSide(Entity entity)
    {
        WallCrawling crawling = Vars.WALL_CRAWLING.get(entity);
        return crawling != null && crawling.enabled ? crawling.side : 1;
    }

    /**
     * How far the view is turned over while clinging to a ceiling, from 0 to 1.
     */
    public static float getInvertTimer(Entity entity)
    {
        WallCrawling crawling = Vars.WALL_CRAWLING.get(entity);
        return crawling != null ? crawling.invertTimer : 0;
    }

    @Override
    public NBTBase writeToNBT()
    {
        // Only enabled and side are saved; the timers are set again on load.
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74757_a("Enabled", enabled);
        nbt.func_74768_a("Side", side);
        return nbt;
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeBoolean(enabled);
        // The side goes as one byte, which fits the block sides 0 to 5.
        buf.writeByte(side);
        buf.writeFloat(timer);
    }

    public static class Adapter implements SaveHelper.ISaveAdapter<WallCrawling>
    {
        @Override
        public WallCrawling readFromNBT(NBTBase tag)
        {
            WallCrawling crawling = new WallCrawling();
            crawling.enabled = ((NBTTagCompound) tag).func_74767_n("Enabled");
            crawling.side = ((NBTTagCompound) tag).func_74762_e("Side");
            // A loaded crawl starts fully in, at 1, with no run-up, or at 0 when off. invertTimer
            // starts at 0.
            crawling.timer = crawling.prevTimer = crawling.enabled ? 1 : 0;
            return crawling;
        }

        @Override
        public WallCrawling fromBytes(ByteBuf buf)
        {
            WallCrawling crawling = new WallCrawling();
            crawling.enabled = buf.readBoolean();
            crawling.side = buf.readByte();
            // prevTimer matches timer, so the first update starts from the sent value.
            crawling.timer = crawling.prevTimer = buf.readFloat();
            return crawling;
        }
    }
}
