/*
 * Runs the server-side heropacks command. It lists loaded hero packs and lets the server console
 * answer a license prompt. It also queries, installs, uninstalls, checks and downloads updates for
 * packs in a remote marketplace, keeping them in a local marketplace directory under the pack
 * directory. One method dispatches on the argument shape, and any shape it does not handle falls
 * through to a usage exception. Remote lookups go through findMarketplacePack and local state goes
 * through initLocalMarketplace, which both hand the result to a callback and report the callback's
 * exceptions to the sender in red. Install, uninstall and update futures are awaited through
 * getChecked, and the local marketplace is saved only after a SUCCESS result.
 */
package com.selvivo.heroes.common.command;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.Pair;
import com.selvivo.heroes.marketplace.LocalMarketplace;
import com.selvivo.heroes.marketplace.MarketplaceException;
import com.selvivo.heroes.marketplace.MarketplaceHandler.InstallationResult;
import com.selvivo.heroes.marketplace.MarketplaceInstallation;
import com.selvivo.heroes.marketplace.MarketplacePack;
import com.selvivo.heroes.marketplace.RemoteMarketplace;
import com.selvivo.heroes.marketplace.ServerMarketplaceHandler;
import com.selvivo.heroes.marketplace.curse.schemas.CFFile;
import com.selvivo.heroes.marketplace.curse.schemas.CFMod;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.selvivo.heroes.pack.HeroPackLoader;
import com.selvivo.heroes.pack.PackReference;
import com.selvivo.heroes.util.SHFormatHelper;
import com.selvivo.heroes.util.function.HandledConsumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.ChatStyle;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;

public class CommandHeroPacks extends CommandSH
{
    public CommandHeroPacks()
    {
        super("heropacks", 3);
    }

    /**
     * Each handled branch ends in a return. Every other argument shape drops through to the usage
     * exception at the bottom, so unknown words and wrong argument counts all end in a usage
     * message.
     */
    @Override
    public void func_71515_b(ICommandSender sender, String[] args)
    {
        // Checked before anything else, so while packs are reloading no subcommand runs, not even
        // the license reply.
        if (HeroPackLoader.isReloading())
        {
            throw new CommandException("commands.heropacks.reloading");
        }
        else if (sender == MinecraftServer.func_71276_C() && args.length == 2 && "license".equals(args[0]))
        {
            // The license answer is only taken from the server object itself with exactly two
            // arguments. A player typing "license agree" falls through to the general usage error,
            // because "license" is not one of the player subcommands.
            if (!"agree".equals(args[1]) && !"deny".equals(args[1]))
            {
                sender.func_145747_a(new ChatComponentText("/heropacks license <agree|deny>"));
            }
            else
            {
                ((ServerMarketplaceHandler) FiskHeroes.proxy.getMarketplaceHandler()).respond("agree".equals(args[1]));
            }

            // Returns after the hint as well, so a bad answer such as "license maybe" gets the
            // hint rather than a usage exception.
            return;
        }
        else if (args.length > 0)
        {
            if ("list".equals(args[0]))
            {
                // "list" takes no extra words; "list foo" raises the list usage error.
                if (args.length == 1)
                {
                    // Orders first by the marketplace flag and then by domain, so packs from the
                    // same source appear together.
                    List<PackReference> list = HeroPackLoader.INSTANCE.getPacks().stream().sorted(PackReference.COMPARE_MARKETPLACE.thenComparing(PackReference.COMPARE_DOMAIN)).collect(Collectors.toList());

                    if (list.isEmpty())
                    {
                        feedback(sender, "commands.heropacks.list.none");
                    }
                    else
                    {
                        feedback(sender, "commands.heropacks.list.header", list.size());

                        for (PackReference ref : list)
                        {
                            // Marketplace domains are gold and local ones yellow; the entry text
                            // around them is gray.
                            IChatComponent domain = style(ref.domain, ref.marketplace ? EnumChatFormatting.GOLD : EnumChatFormatting.YELLOW);
                            IChatComponent name = style(ref.name, EnumChatFormatting.WHITE);
                            IChatComponent c = style(new ChatComponentTranslation("commands.heropacks.list.entry", domain, name), t -> t.func_150238_a(EnumChatFormatting.GRAY));

                            if (ref.marketplace)
                            {
                                // A marketplace entry is wrapped in a second translation that
                                // takes the already formatted entry as its argument, and the
                                // wrapper is colored gold.
                                c = style(new ChatComponentTranslation("commands.heropacks.list.entry.marketplace", c), t -> t.func_150238_a(EnumChatFormatting.GOLD));
                            }

                            sender.func_145747_a(c);
                        }

                        // Domains the tracker reports as additions are printed after the loaded
                        // packs. This sits inside the non-empty branch, so when no pack is loaded
                        // the additions are not shown.
                        Collection<String> added = FiskHeroes.proxy.getMarketplaceHandler().tracker.additions();

                        if (!added.isEmpty())
                        {
                            feedback(sender, "commands.heropacks.list.reload", added.size());

                            for (String domain : added)
                            {
                                sender.func_145747_a(style(new ChatComponentTranslation("commands.heropacks.list.reload.entry", style(domain, EnumChatFormatting.GOLD)), t -> t.func_150238_a(EnumChatFormatting.GRAY)));
                            }
                        }
                    }

                    return;
                }
                else
                {
                    throw new WrongUsageException("commands.heropacks.list.usage");
                }
            }
            else if ("marketplace".equals(args[0]))
            {
                // With no domain, "query" lists every remote pack. With a domain it shows one
                // pack's details. Any other length falls to the marketplace usage error.
                if (args.length > 1 && "query".equals(args[1]))
                {
                    if (args.length == 2)
                    {
                        // Packs arrive one at a time through the first callback and are printed
                        // only in the completion callback, after being sorted by domain, so the
                        // sender gets one ordered listing.
                        List<MarketplacePack> packs = new ArrayList<>();
                        feedback(sender, "commands.heropacks.marketplace.query.start");

                        // Errors raised while reading the remote marketplace reach the sender in
                        // red through the third callback.
                        RemoteMarketplace.init(packs::add, () ->
                        {
                            packs.sort(MarketplacePack.DOMAIN);
                            feedback(sender, "commands.heropacks.marketplace.query.success", packs.size());

                            for (MarketplacePack pack : packs)
                            {
                                CFMod mod = pack.getMod();

                                IChatComponent domain = style(pack.domain, EnumChatFormatting.GOLD);
                                IChatComponent name = style(mod.name, EnumChatFormatting.WHITE);
                                sender.func_145747_a(style(new ChatComponentTranslation("commands.heropacks.list.entry", domain, name), t -> t.func_150238_a(EnumChatFormatting.GRAY)));
                            }
                        }, e -> handleException(sender, e));

                        return;
                    }
                    else if (args.length == 3)
                    {
                        new HashMap<>();
                        feedback(sender, "commands.heropacks.marketplace.query.domain.start");

                        // The detail view prints between two gray separator lines: a title with
                        // the bold gold mod name and the domain, the summary in italics, then one
                        // labelled row per field.
                        findMarketplacePack(args[2], sender, pack ->
                        {
                            CFMod mod = pack.getMod();
                            // An exception here or anywhere in this callback is caught by
                            // findMarketplacePack, logged, and shown to the sender.
                            CFFile file = mod.latestFile().getOrQueryNow();

                            IChatComponent separator = style("------------------------------------", EnumChatFormatting.GRAY);

                            sender.func_145747_a(separator);
                            sender.func_145747_a(style(new ChatComponentTranslation("commands.heropacks.marketplace.query.domain.success.title", style(mod.name, t -> t.func_150238_a(EnumChatFormatting.GOLD).func_150227_a(true)), style(pack.domain, EnumChatFormatting.WHITE)), t -> t.func_150238_a(EnumChatFormatting.GRAY)));
                            sender.func_145747_a(style(new ChatComponentText(mod.summary), t -> t.func_150217_b(true)));

                            // Each key is appended to the translation prefix, so "size" becomes
                            // "commands.heropacks.marketplace.query.domain.success.size". The
                            // value string is prefixed with RESET so it does not inherit the gray
                            // applied to the whole row.
                            List<Pair<String, String>> list = new ArrayList<>();
                            // Only the first author is shown. An empty authors array throws here,
                            // and the wrapper reports that as an error message.
                            list.add(Pair.of("author", mod.authors[0].name));
                            list.add(Pair.of("downloads", SHFormatHelper.formatNumber(mod.downloadCount)));
                            list.add(Pair.of("updated", mod.dateReleased.toString()));
                            list.add(Pair.of("latest", file.displayName));
                            list.add(Pair.of("size", SHFormatHelper.formatFileSize(file.fileLength)));

                            for (Pair<String, String> p : list)
                            {
                                sender.func_145747_a(style(new ChatComponentTranslation("commands.heropacks.marketplace.query.domain.success." + p.getKey(), EnumChatFormatting.RESET + p.getValue()), t -> t.func_150238_a(EnumChatFormatting.GRAY)));
                            }

                            sender.func_145747_a(separator);
                        });

                        return;
                    }
                }
                else if (args.length > 1 && "install".equals(args[1]))
                {
                    if (args.length == 3)
                    {
                        // The directory is prepared before the remote search, so a missing
                        // directory aborts the command at once with a CommandException rather than
                        // failing inside the callback.
                        File dir = setupMarketplaceDir();
                        feedback(sender, "commands.heropacks.marketplace.query.domain.start");

                        findMarketplacePack(args[2], sender, pack ->
                        {
                            // A fresh local marketplace is loaded for each install, and load
                            // errors are sent to the sender.
                            LocalMarketplace marketplace = LocalMarketplace.load(dir, e -> handleException(sender, e));

                            // A pack that is already installed is refused here; a newer file
                            // reaches it through "update download" instead.
                            if (marketplace.isInstalled(pack))
                            {
                                error(sender, "commands.heropacks.marketplace.alreadyInstalled", pack.domain);
                            }
                            else
                            {
                                CFMod mod = pack.getMod();
                                feedback(sender, "commands.heropacks.marketplace.install.start", pack.domain, mod.name, mod.latestFile().getOrQueryNow().displayName);

                                // getChecked blocks until the install finishes. A failed task
                                // surfaces as a MarketplaceException, which the
                                // findMarketplacePack wrapper reports.
                                Future<InstallationResult> f = marketplace.install(sender, pack);
                                InstallationResult result = getChecked(f);

                                if (result == InstallationResult.SUCCESS)
                                {
                                    // The local marketplace is saved only after a successful
                                    // install, and the success message then goes to other users as
                                    // well as the sender.
                                    marketplace.save();
                                    feedbackAll(sender, "commands.heropacks.marketplace.install.success", pack.domain);
                                }
                                else
                                {
                                    // Install passes no file name, so the NOT_FOUND reason line
                                    // receives null as its argument.
                                    installationError(result, sender, "install", pack.domain, null);
                                }
                            }
                        });

                        return;
                    }
                    else
                    {
                        throw new WrongUsageException("commands.heropacks.marketplace.install.usage");
                    }
                }
                else if (args.length > 1 && "uninstall".equals(args[1]))
                {
                    if (args.length == 3)
                    {
                        // The start message echoes the domain exactly as typed, before any lookup.
                        feedback(sender, "commands.heropacks.marketplace.uninstall.start", args[2]);

                        initLocalMarketplace(sender, marketplace ->
                        {
                            // Uninstall consults only the local marketplace; no remote search is
                            // made.
                            MarketplaceInstallation installation = marketplace.getInstallation(args[2]);

                            if (installation == null)
                            {
                                error(sender, "commands.heropacks.marketplace.notInstalled", args[2]);
                            }
                            else
                            {
                                // Uninstalls by the domain stored in the installation, not by the
                                // raw argument.
                                InstallationResult result = getChecked(marketplace.uninstall(sender, installation.domain));

                                if (result == InstallationResult.SUCCESS)
                                {
                                    marketplace.save();
                                    feedbackAll(sender, "commands.heropacks.marketplace.uninstall.success", installation.domain);
                                }
                                else
                                {
                                    // The installation's file name is passed along so that a
                                    // NOT_FOUND reason can name the missing file.
                                    installationError(result, sender, "uninstall", installation.domain, installation.fileName);
                                }
                            }
                        });

                        return;
                    }
                    else
                    {
                        throw new WrongUsageException("commands.heropacks.marketplace.install.usage");
                    }
                }
                else if (args.length > 1 && "update".equals(args[1]))
                {
                    // "update" takes "check" or "download" followed by one target: an installed
                    // domain, or "*" for every installed pack.
                    if (args.length == 4 && "check".equals(args[2]))
                    {
                        boolean all = "*".equals(args[3]);

                        if (all)
                        {
                            feedback(sender, "commands.heropacks.marketplace.update.start.all");
                        }
                        else
                        {
                            feedback(sender, "commands.heropacks.marketplace.update.start", args[3]);
                        }

                        initLocalMarketplace(sender, marketplace ->
                        {
                            if (all)
                            {
                                List<MarketplacePack> packs = new ArrayList<>();

                                // The first lambda limits the remote listing to domains installed
                                // locally, so packs starts out holding only installed ones.
                                RemoteMarketplace.init(t -> marketplace.isInstalled(t.domain), packs::add, () ->
                                {
                                    // Packs whose latest remote file is already installed are
                                    // dropped through the iterator, which allows removal during
                                    // the loop without a ConcurrentModificationException. For
                                    // example, with three installed packs of which one is behind,
                                    // one entry remains.
                                    for (Iterator<MarketplacePack> iter = packs.iterator(); iter.hasNext(); )
                                    {
                                        MarketplacePack pack = iter.next();

                                        if (marketplace.isInstalled(pack, pack.getMod().latestFile().getOrQueryNow()))
                                        {
                                            iter.remove();
                                        }
                                    }

                                    if (packs.isEmpty())
                                    {
                                        sender.func_145747_a(style(new ChatComponentTranslation("commands.heropacks.marketplace.update.check.noUpdates.all"), t -> t.func_150238_a(EnumChatFormatting.YELLOW)));
                                    }
                                    else
                                    {
                                        feedback(sender, "commands.heropacks.marketplace.update.check.success.all", packs.size());

                                        for (MarketplacePack pack : packs)
                                        {
                                            MarketplaceInstallation installation = marketplace.getInstallation(pack.domain);
                                            CFFile file = pack.getMod().latestFile().getOrQueryNow();

                                            sender.func_145747_a(style(new ChatComponentTranslation("commands.heropacks.marketplace.update.check.success.all.entry", style(pack.domain, EnumChatFormatting.GOLD), style(installation.displayName, EnumChatFormatting.WHITE), style(file.displayName, EnumChatFormatting.WHITE)), t -> t.func_150238_a(EnumChatFormatting.GRAY)));
                                        }
                                    }
                                }, e -> handleException(sender, e));
                            }
                            else
                            {
                                // A single target must be installed locally before the remote
                                // search is made.
                                MarketplaceInstallation installation = marketplace.getInstallation(args[3]);

                                if (installation == null)
                                {
                                    error(sender, "commands.heropacks.marketplace.notInstalled", args[3]);
                                }
                                else
                                {
                                    findMarketplacePack(args[3], sender, pack ->
                                    {
                                        CFFile file = pack.getMod().latestFile().getOrQueryNow();

                                        // If the installation matches the latest remote file, only
                                        // the yellow "no updates" line is printed.
                                        if (installation.matches(file))
                                        {
                                            sender.func_145747_a(style(new ChatComponentTranslation("commands.heropacks.marketplace.update.check.noUpdates", pack.domain), t -> t.func_150238_a(EnumChatFormatting.YELLOW)));
                                        }
                                        else
                                        {
                                            feedback(sender, "commands.heropacks.marketplace.update.check.success", pack.domain);
                                            sender.func_145747_a(style(new ChatComponentTranslation("commands.heropacks.marketplace.update.check.success.entry", style(installation.displayName, EnumChatFormatting.GOLD), style(file.displayName, EnumChatFormatting.GOLD)), t -> t.func_150238_a(EnumChatFormatting.GRAY)));
                                        }
                                    });
                                }
                            }
                        });

                        return;
                    }
                    else if (args.length == 4 && "download".equals(args[2]))
                    {
                        // Called only for its check: if the directory cannot be prepared, this
                        // throws before any message is sent. The directory is prepared again
                        // inside initLocalMarketplace.
                        setupMarketplaceDir();
                        boolean all = "*".equals(args[3]);

                        if (all)
                        {
                            feedback(sender, "commands.heropacks.marketplace.update.start.all");
                        }
                        else
                        {
                            feedback(sender, "commands.heropacks.marketplace.update.start", args[3]);
                        }

                        initLocalMarketplace(sender, marketplace ->
                        {
                            if (all)
                            {
                                List<MarketplacePack> packs = new ArrayList<>();

                                RemoteMarketplace.init(t -> marketplace.isInstalled(t.domain), packs::add, () ->
                                {
                                    for (Iterator<MarketplacePack> iter = packs.iterator(); iter.hasNext(); )
                                    {
                                        MarketplacePack pack = iter.next();

                                        if (marketplace.isInstalled(pack, pack.getMod().latestFile().getOrQueryNow()))
                                        {
                                            iter.remove();
                                        }
                                    }

                                    if (packs.isEmpty())
                                    {
                                        sender.func_145747_a(style(new ChatComponentTranslation("commands.heropacks.marketplace.update.download.noUpdates.all"), t -> t.func_150238_a(EnumChatFormatting.YELLOW)));
                                    }
                                    else
                                    {
                                        // Each successful update is queued as a translation key
                                        // with its arguments and printed after the loop, so the
                                        // summary lists them together.
                                        List<Pair<String, Object[]>> list = new ArrayList<>();

                                        // Updates run one at a time, each awaited before the next.
                                        // The progress message shows i + 1 of the total, so the
                                        // second of five packs reads as 2 of 5.
                                        for (int i = 0; i < packs.size(); i++)
                                        {
                                            MarketplacePack pack = packs.get(i);
                                            // The installation is read before updating so the
                                            // success entry can show the previously installed name
                                            // next to the new one.
                                            MarketplaceInstallation installation = marketplace.getInstallation(pack.domain);

                                            feedbackAll(sender, "commands.heropacks.marketplace.update.download.start.all", pack.domain, i + 1, packs.size());

                                            CFFile file = pack.getMod().latestFile().getOrQueryNow();
                                            // An exception from getChecked leaves this loop, so
                                            // later packs are not tried and save is not reached.
                                            InstallationResult result = getChecked(marketplace.update(sender, pack));

                                            if (result == InstallationResult.SUCCESS)
                                            {
                                                list.add(Pair.of("commands.heropacks.marketplace.update.download.success.all.entry", new Object[] {style(pack.domain, EnumChatFormatting.GOLD), style(installation.displayName, EnumChatFormatting.WHITE), style(file.displayName, EnumChatFormatting.WHITE)}));
                                            }
                                            else
                                            {
                                                installationError(result, sender, "update.download", pack.domain, installation.fileName);
                                            }
                                        }

                                        // The marketplace is saved once, and only if at least one
                                        // update succeeded. If all fail, a single "all failed"
                                        // notice goes out.
                                        if (list.isEmpty())
                                        {
                                            feedbackAll(sender, "commands.heropacks.marketplace.update.download.allFailed");
                                        }
                                        else
                                        {
                                            marketplace.save();
                                            feedbackAll(sender, "commands.heropacks.marketplace.update.download.success.all", list.size());
                                            // Uses the styled feedbackAll, so each entry is
                                            // broadcast and the sender's own copy is gray.
                                            list.forEach(p -> feedbackAll(sender, t -> t.func_150238_a(EnumChatFormatting.GRAY), p.getKey(), p.getValue()));
                                        }
                                    }
                                }, e -> handleException(sender, e));
                            }
                            else
                            {
                                MarketplaceInstallation installation = marketplace.getInstallation(args[3]);

                                if (installation == null)
                                {
                                    error(sender, "commands.heropacks.marketplace.notInstalled", args[3]);
                                }
                                else
                                {
                                    findMarketplacePack(args[3], sender, pack ->
                                    {
                                        CFFile file = pack.getMod().latestFile().getOrQueryNow();

                                        // As in check, a matching installation means nothing is
                                        // downloaded.
                                        if (installation.matches(file))
                                        {
                                            sender.func_145747_a(style(new ChatComponentTranslation("commands.heropacks.marketplace.update.download.noUpdates", pack.domain), t -> t.func_150238_a(EnumChatFormatting.YELLOW)));
                                        }
                                        else
                                        {
                                            feedbackAll(sender, "commands.heropacks.marketplace.update.download.start", pack.domain);
                                            // Blocks on this single update. A failure that throws
                                            // instead of returning a result is reported by the
                                            // findMarketplacePack wrapper.
                                            InstallationResult result = getChecked(marketplace.update(sender, pack));

                                            if (result == InstallationResult.SUCCESS)
                                            {
                                                marketplace.save();
                                                feedbackAll(sender, "commands.heropacks.marketplace.update.download.success", installation.displayName, file.displayName);
                                            }
                                            else
                                            {
                                                installationError(result, sender, "update.download", pack.domain, installation.fileName);
                                            }
                                        }
                                    });
                                }
                            }
                        });

                        return;
                    }
                    else
                    {
                        throw new WrongUsageException("commands.heropacks.marketplace.update.usage");
                    }
                }

                // Reached when "marketplace" has no second word, has an unknown one, or has
                // "query" with the wrong number of words.
                throw new WrongUsageException("commands.heropacks.marketplace.usage");
            }
        }

        // Reached when there are no arguments or the first word is not a known subcommand.
        throw new WrongUsageException("commands.heropacks.usage");
    }

    /**
     * Applies the consumer to the component's own style object and returns the same component, so
     * styling can be nested inside a single expression.
     */
    private IChatComponent style(IChatComponent c, Consumer<ChatStyle> style)
    {
        style.accept(c.func_150256_b());
        return c;
    }

    private IChatComponent style(String text, Consumer<ChatStyle> style)
    {
        return style(new ChatComponentText(text), style);
    }

    private IChatComponent style(String text, EnumChatFormatting color)
    {
        // Shorthand that wraps the text in a component and sets only its color.
        return style(new ChatComponentText(text), t -> t.func_150238_a(color));
    }

    private void error(ICommandSender sender, IChatComponent c)
    {
        // Every error message is sent to the sender alone, colored red.
        sender.func_145747_a(style(c, t -> t.func_150238_a(EnumChatFormatting.RED)));
    }

    private void error(ICommandSender sender, String translationKey, Object... arguments)
    {
        error(sender, new ChatComponentTranslation(translationKey, arguments));
    }

    private void feedback(ICommandSender sender, String translationKey, Object... arguments)
    {
        sender.func_145747_a(new ChatComponentTranslation(translationKey, arguments));
    }

    /**
     * Passes flag 0 to the base class's notify method, which broadcasts the translated message.
     */
    private void feedbackAll(ICommandSender sender, String translationKey, Object... arguments)
    {
        func_152374_a(sender, this, 0, translationKey, arguments);
    }

    /**
     * Passes flag 1 to the notify method, then sends the sender a separately styled copy, so only
     * the sender's copy carries the given style.
     */
    private void feedbackAll(ICommandSender sender, Consumer<ChatStyle> style, String translationKey, Object... arguments)
    {
        func_152374_a(sender, this, 1, translationKey, arguments);
        sender.func_145747_a(style(new ChatComponentTranslation(translationKey, arguments), style));
    }

    private void handleException(ICommandSender sender, Exception e)
    {
        // Only the exception's message is shown, in red.
        sender.func_145747_a(style(e.getMessage(), EnumChatFormatting.RED));
    }

    /**
     * Prepares the marketplace directory inside the pack directory. A null result becomes a
     * CommandException, which aborts the command when it is thrown on the command's own call path.
     */
    private File setupMarketplaceDir()
    {
        File packDir = HeroPackEngine.INSTANCE.getPackDir();
        File dir = LocalMarketplace.setupDirectory(packDir);

        if (dir == null)
        {
            throw new CommandException("commands.heropacks.marketplace.noDirectory");
        }

        return dir;
    }

    /**
     * Searches the remote marketplace for one domain. A null pack is reported as not found.
     * Otherwise the consumer runs, and any exception it throws is printed to the log and to the
     * sender. Search errors go to the sender through the last callback.
     */
    private void findMarketplacePack(String domain, ICommandSender sender, HandledConsumer<MarketplacePack, Exception> consumer)
    {
        RemoteMarketplace.initAndSearch(domain, pack ->
        {
            if (pack == null)
            {
                error(sender, "commands.heropacks.marketplace.notFound", domain);
            }
            else
            {
                try
                {
                    consumer.accept(pack);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    handleException(sender, e);
                }
            }
        }, e -> handleException(sender, e));
    }

    /**
     * Opens the local marketplace and passes it to the consumer, which gets the same
     * log-and-report handling as findMarketplacePack. Both error callbacks route to the sender.
     * The directory is prepared first, so a missing directory throws straight to the caller.
     */
    private void initLocalMarketplace(ICommandSender sender, HandledConsumer<LocalMarketplace, Exception> consumer)
    {
        LocalMarketplace.init(setupMarketplaceDir(), marketplace ->
        {
            try
            {
                consumer.accept(marketplace);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                handleException(sender, e);
            }
        }, e -> handleException(sender, e), e -> handleException(sender, e));
    }

    /**
     * Waits on the future and unwraps an ExecutionException. A MarketplaceException cause is
     * rethrown as it is, and any other cause is wrapped in a new MarketplaceException. An
     * InterruptedException propagates unchanged.
     */
    private <T> T getChecked(Future<T> future) throws InterruptedException, MarketplaceException
    {
        try
        {
            return future.get();
        }
        catch (ExecutionException e)
        {
            if (e.getCause() instanceof MarketplaceException)
            {
                throw (MarketplaceException) e.getCause();
            }

            throw new MarketplaceException(e.getCause());
        }
    }

    /**
     * First prints a failure line keyed by the operation, so "update.download" gives
     * "commands.heropacks.marketplace.update.download.error". It then adds a reason line for the
     * four listed results; any other non-success result gets only the first line.
     */
    private void installationError(InstallationResult result, ICommandSender sender, String key, String domain, String fileName)
    {
        error(sender, "commands.heropacks.marketplace." + key + ".error", domain);

        switch (result)
        {
            case NOT_FOUND:
                error(sender, "commands.heropacks.marketplace.error.notFound", fileName);
                break;
            case BUSY:
                error(sender, "commands.heropacks.marketplace.error.busy");
                break;
            case AWAITING_LICENSE:
                error(sender, "commands.heropacks.marketplace.error.awaitingLicense");
                break;
            case LICENSE_DENIED:
                error(sender, "commands.heropacks.marketplace.error.licenseDenied");
                break;
        }
    }

    /**
     * Tab completion follows the same word tree as the command: the first word, then the
     * marketplace sub-word, then a domain or "check"/"download". It returns null for anything
     * else.
     */
    @Override
    public List func_71516_a(ICommandSender sender, String[] args)
    {
        if (args.length == 1)
        {
            return func_71530_a(args, "list", "marketplace");
        }
        else if ("marketplace".equals(args[0]))
        {
            if (args.length == 2)
            {
                return func_71530_a(args, "query", "install", "uninstall", "update");
            }
            else if (args.length == 3 && "query".equals(args[1]))
            {
                // Query suggestions come only from the cached remote packs; nothing is fetched
                // while the user types.
                return func_71531_a(args, RemoteMarketplace.getCachedPacks().stream().map(t -> t.domain).collect(Collectors.toList()));
            }
            else if (args.length == 3 && "install".equals(args[1]))
            {
                return func_71531_a(args, getNonInstalledMarketplaceDomains());
            }
            else if (args.length == 3 && "update".equals(args[1]))
            {
                return func_71530_a(args, "check", "download");
            }
            else if (args.length == 3 && "uninstall".equals(args[1]) || args.length == 4 && "update".equals(args[1]))
            {
                return func_71531_a(args, getInstalledMarketplaceDomains());
            }
        }

        return null;
    }

    /**
     * Installed domains are the loaded marketplace packs minus the tracker's removals, plus its
     * additions, sorted in natural String order because the comparator is null.
     */
    private List<String> getInstalledMarketplaceDomains()
    {
        List<String> list = HeroPackLoader.INSTANCE.getPacks().stream().filter(t -> t.marketplace && !FiskHeroes.proxy.getMarketplaceHandler().tracker.removals().contains(t.domain)).map(t -> t.domain).collect(Collectors.toList());
        FiskHeroes.proxy.getMarketplaceHandler().tracker.additions().forEach(list::add);

        list.sort(null);

        return list;
    }

    /**
     * Cached remote domains not in the installed list, sorted. Each contains check scans the
     * installed list.
     */
    private List<String> getNonInstalledMarketplaceDomains()
    {
        List<String> list = getInstalledMarketplaceDomains();
        return RemoteMarketplace.getCachedPacks().stream().map(t -> t.domain).filter(t -> !list.contains(t)).sorted().collect(Collectors.toList());
    }
}
