/*
 * Records the server's hero packs as typed text entries and replays them on a client. The accept
 * methods and putData append entries in load order. toBytes writes the list to a network buffer,
 * and fromBytes replaces the list with what a buffer carried. reload then rebuilds HeroPack
 * objects from the list and injects them into a ReloadContainer. Order carries the structure: each
 * object or marketplace entry belongs to the nearest PACK entry before it.
 */
package com.selvivo.heroes.pack;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import net.minecraft.util.ResourceLocation;

/**
 * Keeps what the server's packs held, in load order, so that clients load the same packs: for
 * each pack its domain and heropack.json, then the text of each of its objects.
 */
public class HeroPackSerializer extends AbstractHeroPackSerializer
{
    /** Follows a pack's entry when the pack was installed from the marketplace. */
    static final byte MARKETPLACE = MAX;

    /**
     * Each entry is {Byte type, String location, String content}; toBytes and reload cast to
     * exactly these types.
     */
    private final List<Object[]> entries = new ArrayList<>();

    @Override
    void putData(byte typeId, Object location, Object content)
    {
        // String.valueOf turns a null location or content into the text null instead of failing,
        // so every entry can still be written.
        entries.add(new Object[] { typeId, String.valueOf(location), String.valueOf(content) });
    }

    @Override
    void accept(String domain, ZipFile zipFile, ZipEntry properties) throws IOException
    {
        try (InputStream in = zipFile.getInputStream(properties))
        {
            // The json is read whole as UTF-8 and kept under the pack's domain; only the entry's
            // stream is closed here, not the zip.
            putData(PACK, domain, IOUtils.toString(in, StandardCharsets.UTF_8));
        }
    }

    @Override
    void accept(String domain, File directory) throws IOException
    {
        putData(PACK, domain, FileUtils.readFileToString(new File(directory, "heropack.json"), StandardCharsets.UTF_8));
    }

    @Override
    public void toBytes(ByteBuf buf) throws IOException
    {
        // The count comes first, then each entry as a type byte and two UTF-8 strings; fromBytes
        // must read in this same order.
        buf.writeInt(entries.size());

        for (Object[] e : entries)
        {
            buf.writeByte((Byte) e[0]);
            ByteBufUtils.writeUTF8String(buf, (String) e[1]);
            ByteBufUtils.writeUTF8String(buf, (String) e[2]);
        }
    }

    @Override
    public void fromBytes(ByteBuf buf) throws IOException
    {
        // Clearing first means a reused serializer holds only what this buffer carried.
        entries.clear();

        for (int i = buf.readInt(); i > 0; --i)
        {
            entries.add(new Object[] { buf.readByte(), ByteBufUtils.readUTF8String(buf), ByteBufUtils.readUTF8String(buf) });
        }
    }

    /**
     * Loads the kept packs into the container, each object from its text; returns the number of
     * packs.
     */
    @Override
    public int reload(ReloadContainer container) throws HeroPackException
    {
        List<HeroPack> packs = new ArrayList<>();

        try
        {
            for (Object[] e : entries)
            {
                byte type = (Byte) e[0];

                if (type == PACK)
                {
                    packs.add(HeroPack.fromData((String) e[1], (String) e[2]));
                }
                else if (!packs.isEmpty() && type == MARKETPLACE)
                {
                    // A MARKETPLACE entry flags the pack read just before it; one that comes
                    // before any PACK entry is skipped.
                    packs.get(packs.size() - 1).marketplace = true;
                }
                else if (!packs.isEmpty() && type > PACK && type < MAX)
                {
                    // Entries with a type strictly between PACK and MAX go to that type's loader,
                    // keyed by their location, into the latest pack's map. MARKETPLACE equals MAX,
                    // so this branch never takes it.
                    IHeroPackObjectLoader loader = LOADERS[type];
                    ResourceLocation id = new ResourceLocation((String) e[1]);
                    loader.map(packs.get(packs.size() - 1)).put(id, loader.load(id, (String) e[2]));
                }
            }
        }
        catch (Exception e)
        {
            // Any failure aborts the whole set before the container is touched, since injecting
            // only begins after this loop.
            throw new HeroPackException("Hero packs from the server failed to load", e);
        }
        for (HeroPack pack : packs)
        {
            container.heroes.putAll(pack.getHeroes());
            container.inject(pack);
        }
        return packs.size();
    }
}
