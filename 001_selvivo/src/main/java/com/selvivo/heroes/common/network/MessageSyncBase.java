/*
 * Shared base for messages that sync one player's hero state in a single packet: the
 * DataContainer, worn suit, arrow counts, vanity suits, temperature and status effects. The player
 * constructor gathers these from SHPlayerData, StatusEffect and TemperatureHelper for toBytes.
 * fromBytes rebuilds them into new collections in the same order. The two methods must stay in
 * step, because nothing in the stream marks where a field starts.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.common.arrowtype.ArrowType;
import com.selvivo.heroes.common.data.SHPlayerData;
import com.selvivo.heroes.common.data.effect.StatusEffect;
import com.selvivo.heroes.common.data.var.DataContainer;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.util.TemperatureHelper;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import net.minecraft.entity.player.EntityPlayer;

public abstract class MessageSyncBase<REQ extends MessageSyncBase> extends AbstractMessage<REQ>
{
    protected DataContainer dataContainer;
    protected Map<ArrowType, Integer> arrowCollection;
    protected Set<HeroIteration> vanityCollection;
    protected HeroIteration wornSuit;
    protected List<StatusEffect> activeEffects;
    protected float temperature;

    public MessageSyncBase()
    {
    }

    protected MessageSyncBase(EntityPlayer player)
    {
        SHPlayerData data = SHPlayerData.getData(player);
        dataContainer = data.dataContainer;
        arrowCollection = data.arrowCollection;
        vanityCollection = data.vanityCollection;
        wornSuit = data.wornSuit;
        activeEffects = StatusEffect.get(player);
        temperature = TemperatureHelper.getTemperature(player);
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        dataContainer = new DataContainer();
        dataContainer.fromBytes(buf);

        // The boolean says whether a suit name follows; when it is false, wornSuit stays null.
        if (buf.readBoolean())
        {
            wornSuit = HeroIteration.get(ByteBufUtils.readUTF8String(buf));
        }
        arrowCollection = new HashMap<>();
        vanityCollection = new HashSet<>();
        activeEffects = new ArrayList<>();
        // Counts are read as unsigned bytes, so a written size of 200 comes back as 200 rather
        // than -56, and each list holds 0 to 255 entries on the wire.
        int i = buf.readByte() & 0xFF;

        for (int j = 0; j < i; ++j)
        {
            ArrowType arrow = ArrowType.getArrowById(buf.readShort());
            // The amount byte is read before the null check, so an unknown arrow id still consumes
            // its three bytes and later entries stay aligned.
            int b = buf.readByte() & 0xFF;

            if (arrow != null)
            {
                arrowCollection.put(arrow, b);
            }
        }
        i = buf.readByte() & 0xFF;

        for (int j = 0; j < i; ++j)
        {
            // A name with no match is dropped after its string is read. The worn suit above is
            // resolved with HeroIteration.get instead of lookup.
            HeroIteration iter = HeroIteration.lookup(ByteBufUtils.readUTF8String(buf));
            
            if (iter != null)
            {
                vanityCollection.add(iter);
            }
        }
        temperature = buf.readFloat();
        
        i = buf.readByte() & 0xFF;
        
        for (int j = 0; j < i; ++j)
        {
            StatusEffect effect = StatusEffect.fromBytes(buf);
            
            if (effect != null)
            {
                activeEffects.add(effect);
            }
        }
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        dataContainer.toBytes(buf);
        buf.writeBoolean(wornSuit != null);

        if (wornSuit != null)
        {
            ByteBufUtils.writeUTF8String(buf, wornSuit.getName());
        }
        buf.writeByte(arrowCollection.size());
        for (Entry<ArrowType, Integer> e : arrowCollection.entrySet())
        {
            buf.writeShort(ArrowType.getIdFromArrow(e.getKey()));
            // Each arrow amount also travels as a single byte and is read back unsigned.
            buf.writeByte(e.getValue());
        }
        buf.writeByte(vanityCollection.size());
        vanityCollection.forEach(t -> ByteBufUtils.writeUTF8String(buf, t.getName()));
        buf.writeFloat(temperature);
        buf.writeByte(activeEffects.size());
        activeEffects.forEach(t -> t.toBytes(buf));
    }
}
