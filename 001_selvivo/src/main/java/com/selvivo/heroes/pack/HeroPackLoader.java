/*
 * Singleton that rebuilds all pack-provided content. A reload first calls reset, which sets
 * reloading and resets the pack map, the sound map and each of the four registries. It then fills
 * a ReloadContainer with the hero registry's native content plus content from either pack files on
 * disk or a serializer. Finally inject hands the container to the registries and the sound engine.
 * On any exception, restore is called on the same maps and registries and the exception is
 * rethrown. Runnables queued through postInit run once after the next successful inject and are
 * then dropped.
 */
package com.selvivo.heroes.pack;

import com.selvivo.heroes.CreativeTabFiskHeroes;
import com.selvivo.heroes.common.BackupMap;
import com.selvivo.heroes.common.data.var.SHData;
import com.selvivo.heroes.common.event.ClientEventHandler;
import com.selvivo.heroes.common.fabricator.FabricatorRegistry;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.PowerRegistry;
import com.selvivo.heroes.marketplace.LocalMarketplace;

import cpw.mods.fml.common.FMLCommonHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public enum HeroPackLoader
{
    INSTANCE;

    /**
     * Keyed by pack domain; values receive their index in injectPackRefs.
     */
    private final BackupMap<String, PackReference> packs = new BackupMap<>();
    private final BackupMap<String, PackSounds> packSounds = new BackupMap<>();

    private final List<Runnable> postInit = new ArrayList<>();
    /**
     * reset, restore and inject all walk the registries in this insertion order.
     */
    private final List<IRestorableRegistry> registries = new LinkedList<>();

    /**
     * True from reset until inject or restore finishes, and read statically through isReloading.
     */
    private boolean reloading;

    HeroPackLoader()
    {
        registries.add(PowerRegistry.INSTANCE);
        registries.add(Hero.REGISTRY);
        registries.add(SHData.REGISTRY);
        registries.add(FabricatorRegistry.INSTANCE);
    }

    public static boolean isReloading()
    {
        return INSTANCE.reloading;
    }

    public Collection<PackReference> getPacks()
    {
        return packs.values();
    }

    public PackReference getPack(String domain)
    {
        return packs.get(domain);
    }

    /**
     * A linear search for the index assigned by injectPackRefs; it returns null when no pack has
     * that index.
     */
    public PackReference getPack(int index)
    {
        return packs.values().stream().filter(t -> t.index == index).findAny().orElse(null);
    }

    public Collection<PackSounds> getSounds()
    {
        return packSounds.values();
    }

    public PackSounds getSounds(String domain)
    {
        return packSounds.get(domain);
    }

    /**
     * Restore does not touch this list, so callbacks stay queued after a failed reload and run
     * after the next successful inject.
     */
    public void postInit(Runnable r)
    {
        postInit.add(r);
    }

    /**
     * Creates the pack folder if needed, then collects its entries and the marketplace's pack
     * files and loads each one in sorted order. Heroes from every pack that reloads successfully
     * are merged into the container, and the count includes only those packs. A failing pack
     * either aborts the whole reload or is logged and skipped, depending on sensitive.
     */
    private int reloadFromFiles(File packs, boolean sensitive, AbstractHeroPackSerializer serializer, ReloadContainer reload) throws HeroPackException
    {
        int packCount = 0;

        if (!packs.isDirectory() && !packs.mkdirs())
        {
            throw new HeroPackException("Failed to create HeroPack directory");
        }

        // listFiles returns null for a non-directory or on an I/O error; then no pack is loaded,
        // marketplace ones included, and 0 is returned.
        File[] files = packs.listFiles(HeroPackInfo.PACK_FILTER);

        if (files != null)
        {
            List<File> list = new LinkedList<>(Arrays.asList(files));
            list.addAll(LocalMarketplace.getPackFiles(packs));
            // Sorting by path fixes the load order, so repeated reloads add content in the same
            // sequence.
            list.sort(Comparator.naturalOrder());

            for (File file : list)
            {
                HeroPack pack = new HeroPack(file);

                try
                {
                    if (pack.reload(serializer))
                    {
                        if (pack.getHeroes() != null)
                        {
                            reload.heroes.putAll(pack.getHeroes());
                        }

                        reload.inject(pack);
                        HeroPackEngine.LOGGER.info("Loaded HeroPack {} ({})", pack.getName(), file.getName());
                        packCount++;
                    }
                }
                catch (HeroPackVersionException e)
                {
                    // When sensitive, a version error aborts the reload as is. Otherwise a client
                    // also shows it in chat through logError, and loading continues with the next
                    // file.
                    if (sensitive)
                    {
                        throw e;
                    }
                    else
                    {
                        if (FMLCommonHandler.instance().getSide().isClient())
                        {
                            e.logError(ClientEventHandler.INSTANCE::addMessage);
                        }

                        e.printStackTrace();
                    }
                }
                catch (Exception e)
                {
                    if (sensitive)
                    {
                        throw new HeroPackException(String.format("HeroPack %s failed to read properly", file.getName()), e);
                    }
                    else
                    {
                        HeroPackEngine.warnWithPath2(file.getName(), "HeroPack {} failed to read properly, it will be ignored", file.getName());
                        e.printStackTrace();
                    }
                }
            }
        }

        return packCount;
    }

    /**
     * Reloads from the given folder and returns the number of packs loaded, native ones included.
     * For example, if reloadNatives returns 1 and two pack files load, the result is 3. It clears
     * the creative tab filter first.
     */
    public int reload(File packs, boolean sensitive, AbstractHeroPackSerializer serializer) throws HeroPackException
    {
        HeroPackEngine.LOGGER.info("Reloading HeroPacks...");
        CreativeTabFiskHeroes.filter = null;

        try
        {
            ReloadContainer reload = new ReloadContainer();

            reset();

            int packCount = Hero.REGISTRY.reloadNatives(reload);
            packCount += reloadFromFiles(packs, sensitive, serializer, reload);

            inject(reload);
            HeroPackEngine.LOGGER.info("Successfully loaded {} HeroPack(s)! ({} heroes and {} powers)", packCount, Hero.REGISTRY.size(), PowerRegistry.size());
            return packCount;
        }
        catch (Exception e)
        {
            restore();
            HeroPackEngine.LOGGER.error("Loading HeroPacks FAILED!");
            throw e;
        }
    }

    public int reloadFrom(AbstractHeroPackSerializer serializer) throws HeroPackException
    {
        if (serializer == null)
        {
            // This check runs before reset, so a null serializer leaves the current state
            // untouched.
            throw new HeroPackException("serializer must not be null!", new NullPointerException());
        }

        HeroPackEngine.LOGGER.info("Reloading HeroPacks...");
        CreativeTabFiskHeroes.filter = null;

        try
        {
            ReloadContainer reload = new ReloadContainer();

            reset();

            int packCount = Hero.REGISTRY.reloadNatives(reload);
            packCount += serializer.reload(reload);

            inject(reload);
            HeroPackEngine.LOGGER.info("Successfully loaded {} HeroPack(s)! ({} heroes and {} powers)", packCount, Hero.REGISTRY.size(), PowerRegistry.size());
            return packCount;
        }
        catch (Exception e)
        {
            restore();
            HeroPackEngine.LOGGER.error("Loading HeroPacks FAILED!");
            throw e;
        }
    }

    private void inject(ReloadContainer reload)
    {
        injectPackRefs(reload.packs);
        registries.forEach(t -> t.inject(reload));

        // Cleared before the post-init callbacks run, so they see isReloading() as false.
        reloading = false;
        packSounds.putAll(reload.sounds);

        postInit.forEach(Runnable::run);
        postInit.clear();

        HeroPackEngine.INSTANCE.injectSounds(reload.sounds);
    }

    /**
     * Orders references with the "fiskheroes" domain first, since false sorts before true, and
     * then by name. Indexes are handed out from 0 only to domains not yet in the map, so a
     * repeated domain keeps its first reference and uses no index. Example: fiskheroes "Zeta", b
     * "Beta" and a "Alpha" get 0, 2 and 1.
     */
    private void injectPackRefs(Set<PackReference> set)
    {
        Comparator<PackReference> c = Comparator.comparing(t -> !"fiskheroes".equals(t.domain));
        PackReference[] refs = set.stream().sorted(c.thenComparing(Comparator.comparing(t -> t.name))).toArray(PackReference[]::new);

        int i = -1;

        for (PackReference ref : refs)
        {
            if (!packs.containsKey(ref.domain))
            {
                i++;

                ref.index = i;
                packs.put(ref.domain, ref);
            }
        }
    }

    private void reset()
    {
        reloading = true;

        packs.reset();
        packSounds.reset();
        registries.forEach(IRestorableRegistry::reset);
    }

    private void restore()
    {
        packs.restore();
        packSounds.restore();
        registries.forEach(IRestorableRegistry::restore);

        reloading = false;
    }
}
