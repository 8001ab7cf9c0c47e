/*
 * Keeps a local cache of sound files per domain, together with a JSON index that maps each
 * "domain:path" key to a cached file named by a UUID and records the repository version last
 * cached for each domain. downloadAndIndex loads the index from disk and drops domains that are no
 * longer listed. It then refetches each domain whose version changed, or every domain when
 * flushCache is set, from a local dev folder if one exists or otherwise from a zip at the
 * repository URL. Next it deletes stale cached files, writes the new bytes and saves the index.
 * The instance methods then resolve a ResourceLocation to its cached file.
 */
package com.selvivo.heroes.pack;

import com.selvivo.heroes.common.event.ClientEventHandler;
import com.selvivo.heroes.util.connection.NoCertificateException;
import com.selvivo.heroes.util.connection.WebHelper;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;
import net.minecraft.util.ResourceLocation;

import org.apache.commons.io.IOUtils;

public class SoundIndexMap
{
    /**
     * Paths are relative to the working directory; Gson serializes the index directly from the two
     * public maps.
     */
    public static final File INDEX_FILE = new File("sounds/indexes/fiskheroes.json");
    public static final File OBJECT_DIR = new File("sounds/", "fiskheroes");
    /**
     * DEV_DIR/<domain> is the default local source for a domain; when that folder exists, it is
     * read instead of downloading.
     */
    public static final File DEV_DIR = new File(OBJECT_DIR, "dev");

    /**
     * versions holds the cached repository version per domain, and its keys also serve as the
     * resource domains; objects maps each "domain:path" key to the UUID that names its file in
     * OBJECT_DIR.
     */
    public Map<String, Integer> versions;
    public Map<String, UUID> objects;

    public SoundIndexMap()
    {
        versions = new HashMap<>();
        objects = new HashMap<>();
    }

    /**
     * Looks up by the location's text form, so that form must equal the "domain:path" keys built
     * during collection; the file is opened from OBJECT_DIR under the UUID string.
     */
    public InputStream getInputStream(ResourceLocation location) throws FileNotFoundException
    {
        return new BufferedInputStream(new FileInputStream(new File(OBJECT_DIR, objects.get(location.toString()).toString())));
    }

    public boolean resourceExists(ResourceLocation location)
    {
        return objects.containsKey(location.toString());
    }

    /**
     * A domain whose very first fetch failed has no recorded version and so is not listed here.
     */
    public Set getResourceDomains()
    {
        return versions.keySet();
    }

    @Override
    public String toString()
    {
        return "SoundIndexMap [versions=" + versions + ", objects=" + objects + "]";
    }

    /**
     * The system property fiskheroes.devSounds.<domain> overrides the dev folder location for that
     * domain.
     */
    private static File getDevDir(String domain)
    {
        String custom = System.getProperty("fiskheroes.devSounds." + domain);
        return custom != null ? new File(custom) : new File(DEV_DIR, domain);
    }

    public static SoundIndexMap downloadAndIndex(Map<String, SoundRepository> repos, boolean flushCache) throws IOException
    {
        try
        {
            Map<String, byte[]> data = new HashMap<>();
            Gson gson = new Gson();
            SoundIndexMap index;

            // A missing index starts empty; the file is created now so its parent directories
            // exist for the final write.
            if (!INDEX_FILE.exists())
            {
                INDEX_FILE.getParentFile().mkdirs();
                INDEX_FILE.createNewFile();
                index = new SoundIndexMap();
            }
            else
            {
                try (Reader reader = new FileReader(INDEX_FILE))
                {
                    // Gson yields null for an empty file, such as one created by the branch above,
                    // so that case also starts empty.
                    if ((index = gson.fromJson(reader, SoundIndexMap.class)) == null)
                    {
                        index = new SoundIndexMap();
                    }
                }
            }

            // Each stale-key condition is OR-ed into this predicate and applied once after all
            // domains are processed, so deletions happen before any new files are written.
            Predicate<String> toRemove = t -> false;

            // Iterates over a copy because entries are removed from versions inside the loop.
            for (String domain : new HashSet<>(index.versions.keySet()))
            {
                if (!repos.containsKey(domain))
                {
                    index.versions.remove(domain);
                    toRemove = toRemove.or(t -> t.startsWith(domain + ":"));
                }
            }

            for (Entry<String, SoundRepository> entry : repos.entrySet())
            {
                // Skips a domain whose cached version matches the repository; for example, cached
                // 3 and repository 3 is skipped, while repository 4 is refetched. The default of
                // -1 makes a domain with no cached version fetch.
                if (!flushCache && index.versions.getOrDefault(entry.getKey(), -1) == entry.getValue().version)
                {
                    continue;
                }

                Map<String, byte[]> newData = new HashMap<>();
                File dev = getDevDir(entry.getKey());

                // A failure in one domain is reported to chat and the log, leaving its recorded
                // version and cached files unchanged, so the next run tries it again.
                try
                {
                    if (dev.isDirectory())
                    {
                        collectFolderData(entry.getKey(), dev, dev, newData);
                    }
                    else
                    {
                        downloadZipData(entry.getKey(), entry.getValue(), newData);
                    }

                    // The version and the stale-key rule are recorded only after collection
                    // succeeded completely.
                    index.versions.put(entry.getKey(), entry.getValue().version);
                    // Keys cached earlier for this domain but absent from the new set become
                    // stale; keys still present are overwritten later rather than deleted.
                    toRemove = toRemove.or(t -> t.startsWith(entry.getKey() + ":") && !newData.containsKey(t));
                    data.putAll(newData);
                }
                catch (HttpException | NoCertificateException e)
                {
                    IChatComponent c = new ChatComponentTranslation("commands.fiskheroes.reload.error.sounds.pack.http", entry.getKey(), e.getMessage());
                    ClientEventHandler.INSTANCE.addMessage(c.func_150255_a(c.func_150256_b().func_150238_a(EnumChatFormatting.RED)));
                    HeroPackEngine.LOGGER.error("Unable to download sounds for " + entry.getKey(), e);
                }
                catch (IOException e)
                {
                    IChatComponent c = new ChatComponentTranslation("commands.fiskheroes.reload.error.sounds.pack", entry.getKey());
                    ClientEventHandler.INSTANCE.addMessage(c.func_150255_a(c.func_150256_b().func_150238_a(EnumChatFormatting.RED)));
                    HeroPackEngine.LOGGER.error("Unable to download sounds for " + entry.getKey(), e);
                }
            }

            // Matching keys are copied to an array first because the loop removes them from
            // objects.
            for (String path : index.objects.keySet().stream().filter(toRemove).toArray(String[]::new))
            {
                File file = new File(OBJECT_DIR, index.objects.remove(path).toString());
                file.delete();
                HeroPackEngine.LOGGER.debug("Deleted cached sound file: {}", file.getAbsolutePath());
            }

            OBJECT_DIR.mkdirs();

            for (Entry<String, byte[]> entry : data.entrySet())
            {
                // A name-based UUID makes the same key always map to the same file name, so a
                // refreshed sound overwrites its earlier copy.
                UUID uuid = UUID.nameUUIDFromBytes(entry.getKey().getBytes());
                File file = new File(OBJECT_DIR, uuid.toString());
                index.objects.put(entry.getKey(), uuid);

                try (OutputStream out = new FileOutputStream(file))
                {
                    out.write(entry.getValue());
                    out.flush();
                }
            }

            // The index is written after all sound files, so a saved index names only files that
            // were already written.
            try (OutputStream out = new FileOutputStream(INDEX_FILE))
            {
                out.write(gson.toJson(index).getBytes());
                out.flush();
            }

            return index;
        }
        catch (Exception e)
        {
            // Any failure, including a parse or write error, deletes the index and the cached
            // files before rethrowing, so the next run starts from an empty cache.
            INDEX_FILE.delete();

            // Only regular files directly in OBJECT_DIR are deleted; subdirectories such as the
            // dev folder are kept.
            File[] files = OBJECT_DIR.listFiles(File::isFile);

            if (files != null)
            {
                for (File f : files)
                {
                    f.delete();
                }
            }

            throw e;
        }
    }

    private static void downloadZipData(String domain, SoundRepository repo, Map<String, byte[]> map) throws HttpException, NoCertificateException, IOException
    {
        HeroPackEngine.LOGGER.debug("Downloading {} sounds from {}", domain, repo.url);

        HttpURLConnection conn = WebHelper.connect(repo.url);
        int code = conn.getResponseCode();

        // Only 2xx statuses pass; for example, 404 gives 404 / 100 = 4 and raises an HttpException
        // carrying the code and message.
        if (code / 100 != 2)
        {
            throw new HttpException(conn.getResponseMessage(), code);
        }

        collectZipEntryData(domain, conn.getInputStream(), map);

        HeroPackEngine.LOGGER.debug("Successfully downloaded sounds for {}!", domain);
    }

    /**
     * Walks the tree recursively and keys each file by its path relative to root, with separators
     * converted to '/' so keys match zip entry names; for example, root dev/mydomain and file
     * dev/mydomain/hero/fly.ogg give "mydomain:hero/fly.ogg".
     */
    private static void collectFolderData(String domain, File root, File file, Map<String, byte[]> map) throws IOException
    {
        if (file.isDirectory())
        {
            File[] files = file.listFiles();

            if (files != null)
            {
                for (File child : files)
                {
                    collectFolderData(domain, root, child, map);
                }
            }
        }
        else if (file.isFile())
        {
            String relativePath = file.getPath().substring(root.getPath().length() + 1);
            relativePath = relativePath.replace(File.separatorChar, '/');

            try (InputStream in = new FileInputStream(file))
            {
                map.put(domain + ":" + relativePath, IOUtils.toByteArray(in));
            }

            HeroPackEngine.LOGGER.debug("Detecting HeroPack sounds (dev): {}:{}", domain, relativePath);
        }
    }

    /**
     * Closing the ZipInputStream also closes the stream passed in. Entry names are used unchanged,
     * so files stored under a top folder in the zip keep that folder in their keys.
     */
    public static void collectZipEntryData(String domain, InputStream in, Map<String, byte[]> map) throws IOException
    {
        try (ZipInputStream zip = new ZipInputStream(in))
        {
            ZipEntry entry;

            while ((entry = zip.getNextEntry()) != null)
            {
                if (!entry.isDirectory())
                {
                    // Reading from the zip stream stops at the end of the current entry, so each
                    // array holds one file's bytes.
                    map.put(domain + ":" + entry.getName(), IOUtils.toByteArray(zip));
                    HeroPackEngine.LOGGER.debug("Detecting HeroPack sounds (GitHub): {}:{}", domain, entry.getName());
                }
            }
        }
    }

    /**
     * Because it extends IOException, it fits the IOException signatures, yet the more specific
     * catch in downloadAndIndex handles it first; its message reads like "404: Not Found".
     */
    private static class HttpException extends IOException
    {
        public final int code;

        public HttpException(String message, int code)
        {
            super(code + ": " + message);
            this.code = code;
        }
    }
}
