package com.selvivo.heroes.marketplace;

import com.selvivo.heroes.marketplace.curse.schemas.CFFile;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.selvivo.heroes.pack.HeroPackLoader;
import com.selvivo.heroes.pack.PackReference;
import com.selvivo.heroes.util.connection.WebHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collection;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import net.minecraft.command.ICommandSender;

/**
 * Downloads, replaces and deletes the files of marketplace packs, one change at a time, and
 * tracks the changes that wait for a reload. Downloads go ahead only once the licence allows.
 */
public abstract class MarketplaceHandler
{
    /** Runs marketplace queries and changes off the server's thread. */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r ->
    {
        Thread thread = new Thread(r, "Marketplace");
        // Daemon threads don't keep the JVM alive, so a change still running at exit is cut off.
        thread.setDaemon(true);
        return thread;
    });

    public final Tracker tracker = new Tracker();
    /**
     * Set while a change runs. A request in that time gets BUSY at once instead of waiting its
     * turn.
     */
    private final AtomicBoolean busy = new AtomicBoolean();

    /**
     * Null when files may be downloaded, otherwise the result that refuses the download.
     */
    protected abstract InstallationResult checkLicense();

    /**
     * Downloads the pack's latest file into the local marketplace and records it there.
     */
    public Future<InstallationResult> install(ICommandSender sender, LocalMarketplace marketplace, MarketplacePack pack)
    {
        // true: this downloads, so the licence is checked first.
        return submit(true, () ->
        {
            // The first time, this blocks the executor thread on the network.
            CFFile file = pack.getMod().latestFile().getOrQueryNow();

            if (!download(file, new File(marketplace.getDirectory(), file.fileName)))
            {
                return InstallationResult.NOT_FOUND;
            }

            // Recorded only once the file is in place, so NOT_FOUND leaves the record as it was.
            marketplace.put(new MarketplaceInstallation(pack.domain, file));
            tracker.installed(pack.domain);
            HeroPackEngine.LOGGER.info("{} installed marketplace pack {} ({})", sender.func_70005_c_(), pack.domain, file.displayName);
            return InstallationResult.SUCCESS;
        });
    }

    /**
     * Deletes the installed file of the domain and drops it from the local marketplace.
     */
    public Future<InstallationResult> uninstall(ICommandSender sender, LocalMarketplace marketplace, String domain)
    {
        // false: deleting needs no licence.
        return submit(false, () ->
        {
            MarketplaceInstallation installation = marketplace.getInstallation(domain);
            File file = new File(marketplace.getDirectory(), installation.fileName);

            // If the recorded file is gone, the result is NOT_FOUND and the record keeps its
            // entry.
            if (!file.isFile())
            {
                return InstallationResult.NOT_FOUND;
            }

            // Deleted before the entry is dropped. A failed delete throws, so both stay, and the
            // Future carries the exception.
            Files.delete(file.toPath());
            marketplace.remove(domain);
            tracker.uninstalled(domain);
            HeroPackEngine.LOGGER.info("{} uninstalled marketplace pack {} ({})", sender.func_70005_c_(), domain, installation.displayName);
            return InstallationResult.SUCCESS;
        });
    }

    /**
     * Replaces the installed file of the pack with its latest file.
     */
    public Future<InstallationResult> update(ICommandSender sender, LocalMarketplace marketplace, MarketplacePack pack)
    {
        return submit(true, () ->
        {
            MarketplaceInstallation installation = marketplace.getInstallation(pack.domain);
            CFFile file = pack.getMod().latestFile().getOrQueryNow();

            // The new file is in place before the old one goes, so a failed download keeps the old
            // installation whole.
            if (!download(file, new File(marketplace.getDirectory(), file.fileName)))
            {
                return InstallationResult.NOT_FOUND;
            }

            // With the same name, the download has already replaced the old file, and deleting now
            // would remove the new one.
            if (!installation.fileName.equals(file.fileName))
            {
                Files.deleteIfExists(new File(marketplace.getDirectory(), installation.fileName).toPath());
            }

            marketplace.put(new MarketplaceInstallation(pack.domain, file));
            HeroPackEngine.LOGGER.info("{} updated marketplace pack {} from {} to {}", sender.func_70005_c_(), pack.domain, installation.displayName, file.displayName);
            return InstallationResult.SUCCESS;
        });
    }

    private Future<InstallationResult> submit(boolean downloads, Callable<InstallationResult> task)
    {
        if (downloads)
        {
            // The licence is checked before busy, so a refused request never holds the slot.
            InstallationResult refusal = checkLicense();

            if (refusal != null)
            {
                return CompletableFuture.completedFuture(refusal);
            }
        }

        // compareAndSet claims the slot in one step, so only one change of this handler runs at a
        // time.
        if (!busy.compareAndSet(false, true))
        {
            return CompletableFuture.completedFuture(InstallationResult.BUSY);
        }

        return EXECUTOR.submit(() ->
        {
            try
            {
                return task.call();
            }
            finally
            {
                // Released in finally, so a task that throws doesn't leave the handler busy for
                // good. Its exception ends up in the Future.
                busy.set(false);
            }
        });
    }

    /**
     * Fetches the file to the target, through a temporary file so that a failed download leaves
     * the target as it was; false when the marketplace has no such file.
     */
    private static boolean download(CFFile file, File target) throws IOException
    {
        HttpURLConnection conn = WebHelper.connect(file.downloadUrl);

        // Only 404 counts as no such file. Other error codes make getInputStream throw
        // IOException.
        if (conn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND)
        {
            return false;
        }

        // For a target pack.zip, the bytes go first to pack.zip.part in the same folder.
        File temp = new File(target.getParentFile(), target.getName() + ".part");

        try (InputStream in = conn.getInputStream())
        {
            // REPLACE_EXISTING overwrites any .part left by an earlier failed try.
            Files.copy(in, temp.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }

        // Reached only after the copy has finished. A failed copy leaves the target untouched.
        Files.move(temp.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return true;
    }

    public enum InstallationResult
    {
        SUCCESS,
        NOT_FOUND,
        BUSY,
        AWAITING_LICENSE,
        LICENSE_DENIED
    }

    /**
     * Marketplace domains installed or uninstalled since they were last loaded, which the next
     * reload adds or removes.
     */
    public static class Tracker
    {
        /**
         * Concurrent sets, since changes run on executor threads while others read them. Skip-list
         * sets also keep domains sorted.
         */
        private final Set<String> installed = new ConcurrentSkipListSet<>();
        private final Set<String> uninstalled = new ConcurrentSkipListSet<>();

        void installed(String domain)
        {
            // A domain is in at most one of the two sets, and the latest change wins.
            installed.add(domain);
            uninstalled.remove(domain);
        }

        void uninstalled(String domain)
        {
            uninstalled.add(domain);
            installed.remove(domain);
        }

        /**
         * Installed domains that are not loaded as marketplace packs yet.
         */
        public Collection<String> additions()
        {
            // Checked against what is loaded now, so a domain drops out of this once a reload has
            // loaded it.
            return installed.stream().filter(t -> !isLoaded(t)).collect(Collectors.toList());
        }

        /**
         * Uninstalled domains that are still loaded.
         */
        public Collection<String> removals()
        {
            return uninstalled.stream().filter(Tracker::isLoaded).collect(Collectors.toList());
        }

        private static boolean isLoaded(String domain)
        {
            PackReference ref = HeroPackLoader.INSTANCE.getPack(domain);
            // Only packs loaded from the marketplace count. A pack of the same domain from
            // elsewhere does not.
            return ref != null && ref.marketplace;
        }
    }
}
