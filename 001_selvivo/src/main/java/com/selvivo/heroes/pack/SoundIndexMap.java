package com.selvivo.heroes.pack;

import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.minecraft.util.ResourceLocation;

import org.apache.commons.io.IOUtils;

/**
 * HeroPack sound manager.
 * 
 * <p>
 * All HeroPack sounds are stored in assets/indexes/fiskheroes.json, which stores both the resource name and file location
 * of each sound file. The actual files are stored in assets/fiskheroes/, named by UUID.
 * </p>
 */
public class SoundIndexMap
{
    public static final File INDEX_FILE = new File("assets/indexes/fiskheroes.json");
    public static final File OBJECT_DIR = new File("assets/", "fiskheroes");
    public static final File DEV_DIR = new File(OBJECT_DIR, "dev");

    /**
     * Maps HeroPack domains to their version number
     */
    public Map<String, Integer> versions = new HashMap<>();
    /**
     * Maps resource names to a UUID which represents its location within the file system
     */
    public Map<String, UUID> objects = new HashMap<>();

    /**
     * Throws NullPointerException rather than FileNotFoundException when the location has no index
     * entry; call resourceExists first.
     */
    public InputStream getInputStream(ResourceLocation location) throws FileNotFoundException
    {
        return new BufferedInputStream(new FileInputStream(new File(OBJECT_DIR, objects.get(location.toString()).toString())));
    }

    public boolean resourceExists(ResourceLocation location)
    {
        return objects.containsKey(location.toString());
    }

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
     * Downloads all sounds from the provided map of {@link SoundRepository SoundRepositories}
     * 
     * @param repos        Maps domains to their {@link SoundRepository}
     * @param flushCache   Determines whether the domain cache is included in version checks
     * @return A SoundIndexMap
     * @throws IOException
     */
    public static SoundIndexMap downloadAndIndex(Map<String, SoundRepository> repos, boolean flushCache) throws IOException
    {
        try
        {
            Map<String, byte[]> data = new HashMap<>();
            Gson gson = new Gson();
            SoundIndexMap index;

            // An empty file is created up front; Gson reads an empty file as null, which the next
            // branch turns into a fresh index.
            if (!INDEX_FILE.exists())
            {
                // Create a new index
                INDEX_FILE.getParentFile().mkdirs();
                INDEX_FILE.createNewFile();
                index = new SoundIndexMap();
            }
            else if ((index = gson.fromJson(new FileReader(INDEX_FILE), SoundIndexMap.class)) == null)
            {
                index = new SoundIndexMap();
            }

            // Assume that no data should be removed initially
            Predicate<String> toRemove = t -> false;

            // Remove any domains that no longer exist
            for (String domain : new HashSet<>(index.versions.keySet()))
            {
                if (!repos.containsKey(domain))
                {
                    index.versions.remove(domain);
                    // Sound keys are "domain:path", so the prefix test with the colon avoids
                    // matching a domain that merely starts with the same text.
                    toRemove = toRemove.or(t -> t.startsWith(domain + ":"));
                }
            }

            // Iterate through each SoundRepository provided
            for (Map.Entry<String, SoundRepository> e : repos.entrySet())
            {
                // Check if the domain is cached and up to date
                if (!flushCache && index.versions.getOrDefault(e.getKey(), -1) == e.getValue().version)
                {
                    continue;
                }

                Map<String, byte[]> newData = new HashMap<>();
                // A folder under assets/fiskheroes/dev named after the domain takes precedence
                // over downloading the repository zip.
                File dev = new File(DEV_DIR, e.getKey());

                if (dev.isDirectory())
                {
                    // If the domain is being used for development, collect the data from the folder
                    collectFolderData(e.getKey(), dev, dev, newData);
                }
                else
                {
                    // Otherwise, download and collect the data from the repository
                    HeroPackEngine.LOGGER.debug("Downloading {} sounds from {}", e.getKey(), e.getValue().link);
                    collectZipEntryData(e.getKey(), e.getValue().get(e.getKey()), newData);
                    HeroPackEngine.LOGGER.debug("Successfully downloaded sounds for {}!", e.getKey());
                }

                // Update the index and append the new data to the map
                index.versions.put(e.getKey(), e.getValue().version);
                // Drops cached entries of this domain that the new data no longer contains;
                // entries still present are overwritten below instead.
                toRemove = toRemove.or(t -> t.startsWith(e.getKey() + ":") && !newData.containsKey(t));
                data.putAll(newData);
            }

            // Remove sound files that are no longer present
            for (String path : index.objects.keySet().stream().filter(toRemove).toArray(String[]::new))
            {
                // Removing from the index first returns the UUID that names the cached file.
                File file = new File(OBJECT_DIR, index.objects.remove(path).toString());

                file.delete();
                HeroPackEngine.LOGGER.debug("Deleted cached sound file: {}", file.getAbsolutePath());
            }

            OBJECT_DIR.mkdirs();

            // Save the data to the file system and update the index
            for (Map.Entry<String, byte[]> e : data.entrySet())
            {
                // The UUID is derived from the resource name, so a given sound always maps to the
                // same file and a refresh overwrites it in place.
                UUID uuid = UUID.nameUUIDFromBytes(e.getKey().getBytes());
                File file = new File(OBJECT_DIR, uuid.toString());

                index.objects.put(e.getKey(), uuid);
                IOUtils.write(e.getValue(), new FileOutputStream(file));
            }

            // Save the index
            IOUtils.write(gson.toJson(index).getBytes(), new FileOutputStream(INDEX_FILE));

            return index;
        }
        catch (Exception e)
        {
            // If an exception happens, at least delete the index file, so that it's regenerated next time
            INDEX_FILE.delete();

            File[] files = OBJECT_DIR.listFiles(File::isFile);
            if (files != null)
            {
                // ...and the files, just in case
                for (File f : files)
                {
                    f.delete();
                }
            }

            throw e;
        }
    }

    /**
     * Collects resource data from a given directory into a map.
     * 
     * @param domain
     * @param root  The original directory where collection started
     * @param file  The file or directory being processed
     * @param map   Map that the data is stored in
     * @throws IOException
     */
    private static void collectFolderData(String domain, File root, File file, Map<String, byte[]> map) throws IOException
    {
        if (file.isDirectory())
        {
            File[] files = file.listFiles();

            if (files != null)
            {
                // Process all files in this directory
                for (File f : files)
                {
                    collectFolderData(domain, root, f, map);
                }
            }
        }
        else if (file.isFile())
        {
            // Calculate relative path, and store file info
            String relative = file.getPath().substring(root.getPath().length() + 1);
            relative = relative.replace(File.separatorChar, '/');

            map.put(domain + ":" + relative, IOUtils.toByteArray(new FileInputStream(file)));
            HeroPackEngine.LOGGER.debug("Detecting HeroPack sounds (dev): {}:{}", domain, relative);
        }
    }

    /**
     * Collects data from a ZIP file into a map
     * 
     * @param domain
     * @param in    ZIP file to collect from
     * @param map   Map that the data is stored in
     * @throws IOException
     */
    public static void collectZipEntryData(String domain, InputStream in, Map<String, byte[]> map) throws IOException
    {
        ZipInputStream zip = new ZipInputStream(in);

        try
        {
            ZipEntry e;

            // Directory entries are skipped; file entry names keep their folder path, which
            // becomes the part after the colon.
            while ((e = zip.getNextEntry()) != null)
            {
                if (!e.isDirectory())
                {
                    // Store the entry's filename and bytes
                    map.put(domain + ":" + e.getName(), readZipEntry(zip, e));
                    HeroPackEngine.LOGGER.debug("Detecting HeroPack sounds (GitHub): {}:{}", domain, e.getName());
                }
            }
        }
        finally
        {
            IOUtils.closeQuietly(zip);
        }
    }

    /**
     * Returns a ZIP entry as a byte array.
     * 
     * @param zip   ZipInputStream containing the ZipEntry
     * @param e     The ZipEntry
     * @return The specified ZipEntry as a byte array
     * @throws IOException
     */
    public static byte[] readZipEntry(ZipInputStream zip, ZipEntry e) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        try
        {
            byte[] buffer = new byte[2048];
            int len = 0;

            // Reads only until the end of the current entry; the ZipInputStream then moves on at
            // the next getNextEntry call.
            while ((len = zip.read(buffer)) > 0)
            {
                out.write(buffer, 0, len);
            }
        }
        finally
        {
            IOUtils.closeQuietly(out);
        }

        return out.toByteArray();
    }
}
