package com.selvivo.heroes.common.network;

import com.selvivo.heroes.common.data.SHPlayerData;
import com.selvivo.heroes.common.data.effect.StatusEffect;
import com.selvivo.heroes.util.TemperatureHelper;

import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;

/**
 * Sent to a player when it joins: its data variables, arrows, vanity suits, worn suit, status
 * effects and temperature, which its client copy takes over.
 */
public class MessagePlayerJoin extends MessageSyncBase<MessagePlayerJoin>
{
    public MessagePlayerJoin()
    {
    }

    public MessagePlayerJoin(EntityPlayer player)
    {
        super(player);
    }

    @Override
    public void receive()
    {
        EntityPlayer player = getPlayer();

        // Nothing is taken over while the client has no player.
        if (player != null)
        {
            SHPlayerData data = SHPlayerData.getData(player);

            for (Map.Entry<com.selvivo.heroes.common.data.var.SHData, Object> e : dataContainer)
            {
                // Entries are put over the client's own; variables the message lacks keep their
                // values.
                data.dataContainer.put(e.getKey(), e.getValue());
            }
            // The collections are assigned, not copied.
            data.arrowCollection = arrowCollection;
            data.vanityCollection = vanityCollection;
            data.wornSuit = wornSuit;
            // Effects are replaced as a whole, not merged.
            StatusEffect.get(player).clear();
            StatusEffect.get(player).addAll(activeEffects);
            TemperatureHelper.setTemperature(player, temperature);
        }
    }
}
