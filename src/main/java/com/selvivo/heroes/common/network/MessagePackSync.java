package com.selvivo.heroes.common.network;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.pack.AbstractHeroPackSerializer;
import com.selvivo.heroes.pack.HeroPackException;
import com.selvivo.heroes.pack.HeroPackLoader;
import com.selvivo.heroes.pack.HeroPackSerializer;

import io.netty.buffer.ByteBuf;

import java.io.IOException;

/**
 * The server's hero packs, sent to a player that joins. The client loads them in place of its
 * own, then its renderers for them, and tells the server it is done.
 */
public class MessagePackSync extends AbstractMessage<MessagePackSync>
{
    private AbstractHeroPackSerializer serializer;

    public MessagePackSync()
    {
    }

    public MessagePackSync(AbstractHeroPackSerializer serializer)
    {
        this.serializer = serializer;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        // The reader always decodes with HeroPackSerializer, whichever serializer the sender wrote
        // with.
        serializer = new HeroPackSerializer();

        try
        {
            serializer.fromBytes(buf);
        }
        catch (IOException e)
        {
            // The message methods cannot throw IOException, so a failed read or write becomes an
            // unchecked exception.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        try
        {
            serializer.toBytes(buf);
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void receive()
    {
        try
        {
            HeroPackLoader.INSTANCE.reloadFrom(serializer);
            FiskHeroes.proxy.onHeroPacksLoaded();
        }
        catch (HeroPackException e)
        {
            // A pack that fails to load is only logged.
            e.printStackTrace();
        }
        // Sent even when loading fails, so the server always hears back.
        SHNetworkManager.wrapper.sendToServer(new MessageFinishPackSync());
    }
}
