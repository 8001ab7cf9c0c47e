package com.selvivo.heroes.marketplace;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.marketplace.MarketplaceHandler.InstallationResult;
import com.selvivo.heroes.marketplace.curse.schemas.CFFile;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Future;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import net.minecraft.command.ICommandSender;

/**
 * The marketplace packs installed here: their files in the marketplace folder inside the pack
 * folder, and the record of which file each is, marketplace.json in the same folder.
 */
public class LocalMarketplace
{
    /**
     * getPackFiles and findInstallation rebuild this path themselves instead of using a loaded
     * marketplace.
     */
    public static final String DIRECTORY = ".marketplace";
    private static final String RECORD = "marketplace.json";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final File dir;
    /**
     * Keyed by domain, one installation per domain. The TreeMap keeps them sorted, so save writes
     * the record in domain order.
     */
    private final Map<String, MarketplaceInstallation> installations = new TreeMap<>();

    private LocalMarketplace(File dir)
    {
        this.dir = dir;
    }

    /**
     * The marketplace folder of the pack folder, made if missing; null if it can't be made.
     */
    public static File setupDirectory(File packDir)
    {
        File dir = new File(packDir, DIRECTORY);
        // An existing folder is used as it is. If a plain file has that name, mkdirs fails and the
        // result is null.
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }

    /**
     * Reads the record of the folder. A record that can't be read goes to onError, and the
     * marketplace starts empty.
     */
    public static LocalMarketplace load(File dir, Consumer<Exception> onError)
    {
        LocalMarketplace marketplace = new LocalMarketplace(dir);
        File file = new File(dir, RECORD);

        // A missing record means nothing is installed; it is not an error.
        if (file.isFile())
        {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8))
            {
                MarketplaceInstallation[] array = GSON.fromJson(reader, MarketplaceInstallation[].class);

                // Gson gives null for an empty record, which counts as no installations.
                if (array != null)
                {
                    for (MarketplaceInstallation installation : array)
                    {
                        // A later entry with the same domain replaces an earlier one.
                        marketplace.installations.put(installation.domain, installation);
                    }
                }
            }
            catch (IOException | JsonParseException e)
            {
                onError.accept(new MarketplaceException("The marketplace record " + file + " could not be read", e));
            }
        }

        return marketplace;
    }

    /**
     * Reads the record off the caller's thread and hands the marketplace to the consumer; a
     * failure of the consumer goes to onError.
     */
    public static void init(File dir, Consumer<LocalMarketplace> consumer, Consumer<Exception> onLoadError, Consumer<Exception> onError)
    {
        // load and the consumer both run on an executor thread, not the caller's.
        MarketplaceHandler.EXECUTOR.execute(() ->
        {
            try
            {
                consumer.accept(load(dir, onLoadError));
            }
            catch (Exception e)
            {
                onError.accept(e);
            }
        });
    }

    /**
     * The files of the packs installed in the marketplace folder of the pack folder, for loading.
     */
    public static List<File> getPackFiles(File packDir)
    {
        File dir = new File(packDir, DIRECTORY);
        // Reads the record again on every call. A record that can't be read is logged and yields
        // no files.
        LocalMarketplace marketplace = load(dir, e -> HeroPackEngine.LOGGER.error(e.getMessage(), e));
        return marketplace.installations.values().stream().map(t -> new File(dir, t.fileName)).collect(Collectors.toList());
    }

    /**
     * The installation whose file that is, if its record names it.
     */
    public static MarketplaceInstallation findInstallation(File file)
    {
        LocalMarketplace marketplace = load(file.getParentFile(), e -> HeroPackEngine.LOGGER.error(e.getMessage(), e));
        // Matches on file name only, and the first match wins.
        return marketplace.installations.values().stream().filter(t -> t.fileName.equals(file.getName())).findFirst().orElse(null);
    }

    public File getDirectory()
    {
        return dir;
    }

    public MarketplaceInstallation getInstallation(String domain)
    {
        return installations.get(domain);
    }

    public boolean isInstalled(String domain)
    {
        return installations.containsKey(domain);
    }

    public boolean isInstalled(MarketplacePack pack)
    {
        return isInstalled(pack.domain);
    }

    /**
     * Whether the pack is installed with that file.
     */
    public boolean isInstalled(MarketplacePack pack, CFFile file)
    {
        MarketplaceInstallation installation = getInstallation(pack.domain);
        // Compares project and file id, not the file name.
        return installation != null && installation.matches(file);
    }

    public Future<InstallationResult> install(ICommandSender sender, MarketplacePack pack)
    {
        return FiskHeroes.proxy.getMarketplaceHandler().install(sender, this, pack);
    }

    public Future<InstallationResult> uninstall(ICommandSender sender, String domain)
    {
        return FiskHeroes.proxy.getMarketplaceHandler().uninstall(sender, this, domain);
    }

    public Future<InstallationResult> update(ICommandSender sender, MarketplacePack pack)
    {
        return FiskHeroes.proxy.getMarketplaceHandler().update(sender, this, pack);
    }

    /**
     * Changes only the map in memory; nothing reaches the record until save.
     */
    void put(MarketplaceInstallation installation)
    {
        installations.put(installation.domain, installation);
    }

    void remove(String domain)
    {
        installations.remove(domain);
    }

    /**
     * Writes the record.
     */
    public void save() throws IOException
    {
        // Replaces the whole record file with the current entries. The folder must already exist.
        try (Writer writer = Files.newBufferedWriter(new File(dir, RECORD).toPath(), StandardCharsets.UTF_8))
        {
            GSON.toJson(installations.values().toArray(new MarketplaceInstallation[0]), writer);
        }
    }
}
