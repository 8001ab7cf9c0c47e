/*
 * Represents one hero pack and reads it in two steps: discovery lists every file under its path
 * inside the pack in a sorted map, each with a callable that opens it, and reload then works
 * through that map. The domain comes from the first assets path, and each file whose path matches
 * a loader's pattern becomes an object in the map that loader picks for this pack. The
 * heropack.json keys are kept by onLoadProperties, which fromData also uses for packs a server
 * sends. Marketplace packs are marked on construction and again for the serializer.
 */
package com.selvivo.heroes.pack;

import com.selvivo.heroes.common.fabricator.FabricatorNode;
import com.selvivo.heroes.common.fabricator.FabricatorRecipe;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.augment.AugmentSet;
import com.selvivo.heroes.common.hero.power.Power;
import com.selvivo.heroes.marketplace.LocalMarketplace;
import com.selvivo.heroes.pack.exception.HeroPackMarketplaceException;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.minecraft.util.ResourceLocation;

/**
 * A hero pack: a folder, or a .zip or .jar file, holding heropack.json and assets/<domain>/. Its
 * data files are read by the loaders whose paths they match; its other assets are resources for
 * the client. heropack.json may also declare "alts", "data" (data variables), "remaps", "sounds"
 * and a "watermark".
 */
public class HeroPack extends HeroPackInfo implements IHeroPack
{
    public static final Gson GSON = new Gson();

    private final Map<ResourceLocation, Hero> heroes = new HashMap<>();
    private final Map<ResourceLocation, AugmentSet> augments = new HashMap<>();
    private final Map<ResourceLocation, Power> powers = new HashMap<>();
    private final Map<ResourceLocation, FabricatorNode> fabricatorNodes = new HashMap<>();
    private final Map<ResourceLocation, FabricatorRecipe> fabricatorRecipes = new HashMap<>();
    /** The pack's files by path inside it, sorted. */
    private final Map<String, Callable<InputStream>> files = new TreeMap<>();

    /**
     * Null until reload finds an assets path or fromData sets it.
     */
    private String domain;
    private String watermark;
    private Map<?, ?> alts;
    private Map<?, ?> dataVars;
    private Map<?, ?> remaps;
    private PackSounds sounds;
    /** Installed from the marketplace: a file in its folder, or so marked by the server. */
    boolean marketplace;

    public HeroPack(File file)
    {
        super(file, false);
        // Only the parent folder's name is compared, so any folder with that name counts as the
        // marketplace.
        marketplace = file != null && file.getParentFile() != null && LocalMarketplace.DIRECTORY.equals(file.getParentFile().getName());
    }

    /**
     * A pack as a server sent it: its domain and the text of its heropack.json.
     */
    static HeroPack fromData(String domain, String properties)
    {
        // With no file the pack is never marked as from the marketplace.
        HeroPack pack = new HeroPack(null);
        Map<?, ?> map = GSON.fromJson(new StringReader(properties), Map.class);
        pack.domain = domain;
        pack.name = String.valueOf(map.get("name"));
        pack.onLoadProperties(map);
        return pack;
    }

    /**
     * Reads the pack; false when the file is no pack. The serializer, if any, keeps what is read
     * for clients.
     */
    public boolean reload(AbstractHeroPackSerializer serializer) throws Exception
    {

        // Discovery fills the files map that every later step reads.
        if (!discover())
        {
            // A marketplace pack that can't be found is an error rather than a skipped file, and
            // the exception carries its recorded installation.
            if (marketplace)
            {
                throw new HeroPackMarketplaceException(LocalMarketplace.findInstallation(fileLocation), "The marketplace pack file " + fileLocation.getName() + " is missing");
            }
            return false;
        }
        // The map is sorted, so with both assets/alpha/a.json and assets/beta/b.json the domain is
        // alpha; names with capitals or hyphens never match, and a pack with no matching path gets
        // a null domain.
        domain = files.keySet().stream().filter(t -> t.matches("^assets/[a-z_0-9]+/.+")).map(t -> t.split("/")[1]).findFirst().orElse(null);

        if (serializer != null && fileLocation.isDirectory())
        {
            serializer.accept(domain, fileLocation);
        }
        else if (serializer != null)
        {
            try (ZipFile zip = new ZipFile(fileLocation))
            {
                // The serializer gets the heropack.json entry of the archive, which is null when
                // the archive has none.
                serializer.accept(domain, zip, zip.getEntry("heropack.json"));
            }
        }
        if (serializer != null && marketplace)
        {
            // The empty string is only a marker that the domain came from the marketplace.
            serializer.putData(HeroPackSerializer.MARKETPLACE, domain, "");
        }
        for (Map.Entry<String, Callable<InputStream>> e : files.entrySet())
        {
            for (IHeroPackObjectLoader loader : AbstractHeroPackSerializer.LOADERS)
            {
                Matcher m;

                // A file matching several patterns is loaded once by each, and null slots in the
                // loader list are skipped.
                if (loader != null && (m = loader.getPattern().matcher(e.getKey())).matches())
                {
                    // Each pattern's first and second groups become the id's domain and path.
                    ResourceLocation id = new ResourceLocation(m.group(1), m.group(2));
                    loader.map(this).put(id, loader.load(id, e.getValue(), serializer));
                }
            }
        }
        return true;
    }

    @Override
    protected void onLoadProperties(Map properties)
    {
        // Each of these keys is dropped unless its value is a JSON object.
        alts = properties.get("alts") instanceof Map ? (Map<?, ?>) properties.get("alts") : null;
        dataVars = properties.get("data") instanceof Map ? (Map<?, ?>) properties.get("data") : null;
        remaps = properties.get("remaps") instanceof Map ? (Map<?, ?>) properties.get("remaps") : null;
        sounds = properties.get("sounds") instanceof Map ? new PackSounds((Map<?, ?>) properties.get("sounds")) : null;
        // Gson reads JSON numbers into doubles, so "watermark": 5 becomes "5.0".
        watermark = properties.get("watermark") != null ? String.valueOf(properties.get("watermark")) : null;
    }

    @Override
    protected void onDiscoverFromFile(ZipFile zip) throws IOException
    {
        for (ZipEntry entry : Collections.list(zip.entries()))
        {
            if (!entry.isDirectory())
            {
                // Only the entry name is captured, so each read reopens the archive through
                // readZipEntry.
                files.put(entry.getName(), () -> readZipEntry(entry.getName()));
            }
        }
    }

    private InputStream readZipEntry(String name) throws IOException
    {
        // Each read opens its own ZipFile, which the returned stream closes with itself, so
        // callers must close the stream.
        ZipFile zip = new ZipFile(fileLocation);
        return new java.io.FilterInputStream(zip.getInputStream(zip.getEntry(name)))
        {
            @Override
            public void close() throws IOException
            {
                super.close();
                zip.close();
            }
        };
    }

    @Override
    protected void onDiscoverFromDirectory(File root) throws IOException
    {
        if (root.isDirectory())
        {
            try (Stream<java.nio.file.Path> stream = Files.walk(root.toPath()))
            {
                // The walk is collected before the stream is closed, and only regular files are
                // kept.
                for (java.nio.file.Path path : stream.filter(Files::isRegularFile).collect(Collectors.toList()))
                {
                    File file = path.toFile();
                    // The key is "assets/" plus the path relative to root with '/' separators, so
                    // root/mypack/heroes/x.json becomes assets/mypack/heroes/x.json.
                    files.put("assets/" + root.toPath().relativize(path).toString().replace(File.separatorChar, '/'), () -> new FileInputStream(file));
                }
            }
        }
    }

    /**
     * The pack's assets that are no data files, as client resources.
     */
    public Map<ResourceLocation, Callable<InputStream>> getAssets()
    {
        Map<ResourceLocation, Callable<InputStream>> map = new HashMap<>();

        files.forEach((k, v) ->
        {
            // With a limit of three, "assets/dom/textures/a.png" splits into assets, dom and
            // textures/a.png, and that third part keeps its slashes.
            String[] parts = k.split("/", 3);

            // Files outside assets, such as heropack.json, split into fewer parts and are left
            // out, as are paths under data/.
            if (parts.length == 3 && parts[0].equals("assets") && !parts[2].startsWith("data/"))
            {
                map.put(new ResourceLocation(parts[1], parts[2]), v);
            }
        });
        return map;
    }

    public String getDomain()
    {
        return domain;
    }

    public String getWatermark()
    {
        return watermark;
    }

    public Map<?, ?> getAlts()
    {
        return alts;
    }

    public Map<?, ?> getDataVars()
    {
        return dataVars;
    }

    public Map getRemaps()
    {
        return remaps;
    }

    public PackSounds getSounds()
    {
        return sounds;
    }

    public boolean isMarketplace()
    {
        return marketplace;
    }

    @Override
    public Map<ResourceLocation, Hero> getHeroes()
    {
        return heroes;
    }

    @Override
    public Map<ResourceLocation, AugmentSet> getAugments()
    {
        return augments;
    }

    @Override
    public Map<ResourceLocation, Power> getPowers()
    {
        return powers;
    }

    @Override
    public Map<ResourceLocation, FabricatorNode> getFabricatorNodes()
    {
        return fabricatorNodes;
    }

    @Override
    public Map<ResourceLocation, FabricatorRecipe> getFabricatorRecipes()
    {
        return fabricatorRecipes;
    }
}
