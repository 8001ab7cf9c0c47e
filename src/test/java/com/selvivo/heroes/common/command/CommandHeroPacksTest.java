/*
 * Drives the /heropacks command through ExampleHost, with a MarketplaceServer serving zip packs
 * and RemoteMarketplace pointed at it through a system property. Each test types lines as the
 * player, or as the server console with a "console: " prefix. It then checks either the chat lines
 * that run gathers, polling until an expected text shows up, or the console output that console
 * captures. Files under heropacks/.marketplace show what install, uninstall and update did on
 * disk, and reloads through HeroPackEngine, HeroPackLoader or a restart show which packs then
 * load.
 */
package com.selvivo.heroes.common.command;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvivo.example.ExampleHost;
import com.selvivo.example.MarketplaceServer;
import com.selvivo.heroes.marketplace.RemoteMarketplace;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.selvivo.heroes.pack.HeroPackLoader;
import com.selvivo.heroes.pack.HeroPackSerializer;
import com.selvivo.heroes.pack.ReloadContainer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * /heropacks typed in the example host, on packs that the stand-in marketplace serves from a
 * folder: alpha and beta.
 */
public class CommandHeroPacksTest
{
    /**
     * The exact message each subcommand gets while a reload is under way, in chat for the player
     * or on the console.
     */
    private static final String RELOADING = "Hero packs are reloading; try again when they are done";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Folder the MarketplaceServer serves pack zips from; tests add newer files to it.
     */
    private File served;
    /**
     * Folder where the installed marketplace pack files are expected to appear.
     */
    private File installed;
    private MarketplaceServer marketplace;
    private ExampleHost.Game game;

    @Before
    public void start() throws Exception
    {
        // Both packs are written before the server is created, each with a modified time of
        // 1_000_000 ms.
        served = folder.newFolder("served");
        pack(new File(served, "alpha-1.zip"), "alpha", "Alpha Pack", 1_000_000);
        pack(new File(served, "beta-1.zip"), "beta", "Beta Pack", 1_000_000);
        marketplace = new MarketplaceServer(served);
        // Set before the game starts; stop clears it so that later tests start without it.
        System.setProperty(RemoteMarketplace.URL_PROPERTY, marketplace.getURL());
        game = ExampleHost.start(folder.newFolder("game"));
        installed = new File(game.gameDir, "heropacks/.marketplace");
    }

    @After
    public void stop()
    {
        // Runs after failed tests too, so the server is always closed and the property always
        // cleared.
        marketplace.close();
        System.clearProperty(RemoteMarketplace.URL_PROPERTY);
    }

    @Test
    public void listShowsLocalAndMarketplacePacks() throws Exception
    {
        // local.zip goes straight into heropacks, not through the marketplace, and is not listed
        // until the restart below.
        pack(new File(game.gameDir, "heropacks/local.zip"), "local", "Local Pack", 1_000_000);
        game.command("console: /heropacks license agree");
        run("/heropacks marketplace install alpha", "Installed alpha");
        // Before any reload only fiskheroes is loaded, and alpha appears with a + mark as waiting.
        assertEquals(asList("1 hero pack(s) loaded:", "fiskheroes: Heroes", "1 marketplace pack(s) installed, waiting for a reload:", "+ alpha"), run("/heropacks list", "+ alpha"));

        // A new start loads the packs, and the player's client loads them again from the server.
        game = ExampleHost.start(game.gameDir);
        // A new start on the same folder loads three packs, with alpha marked (marketplace).
        assertEquals(asList("3 hero pack(s) loaded:", "fiskheroes: Heroes", "local: Local Pack", "alpha: Alpha Pack (marketplace)"), run("/heropacks list", "alpha"));
    }

    @Test
    public void queryListsTheServedPacksAndOnePacksDetails() throws Exception
    {
        assertEquals(asList("Searching the marketplace...", "The marketplace has 2 pack(s):", "alpha: Alpha Pack", "beta: Beta Pack"), run("/heropacks marketplace query", "beta: Beta Pack"));

        List<String> details = run("/heropacks marketplace query beta", "Size");
        // The seventh chat line is skipped; the size that follows must be the served file's length
        // in bytes.
        assertEquals(asList("Looking the pack up on the marketplace...", "------------------------------------", "Beta Pack (beta)", "The Beta Pack", "Author: \u00A7rTester", "Downloads: \u00A7r0"), details.subList(0, 6));
        assertEquals(asList("Latest file: \u00A7rbeta-1", "Size: \u00A7r" + new File(served, "beta-1.zip").length() + " B"), details.subList(7, 9));

        assertEquals("The marketplace has no pack gamma", last(run("/heropacks marketplace query gamma", "gamma")));
    }

    @Test
    public void installWaitsForTheConsolesLicenceThenDownloadsAndAReloadLoadsIt() throws Exception
    {
        // subList(2, 4) skips the first two chat lines; the console must also have printed how to
        // agree or deny, and nothing may have been downloaded.
        String console = console(() -> assertEquals(asList("Could not install alpha", "The server console has not agreed to the marketplace licence yet; it has been asked"), run("/heropacks marketplace install alpha", "has been asked").subList(2, 4)));
        assertTrue(console, console.contains("Type /heropacks license agree to agree, or /heropacks license deny to refuse."));
        assertFalse(new File(installed, "alpha-1.zip").exists());

        assertEquals("Marketplace licence agreed; packs may be downloaded\n", console(() -> game.command("console: /heropacks license agree")));
        assertEquals(asList("Looking the pack up on the marketplace...", "Installing alpha (Alpha Pack), file alpha-1...", "Installed alpha; it loads at the next reload"), run("/heropacks marketplace install alpha", "Installed alpha"));
        assertTrue(new File(installed, "alpha-1.zip").isFile());

        // Reloads through the engine, after which the loaded alpha must have its marketplace flag
        // set and a second install is refused.
        HeroPackEngine.INSTANCE.reload();
        assertTrue(HeroPackLoader.INSTANCE.getPack("alpha").marketplace);
        assertEquals("alpha is already installed", last(run("/heropacks marketplace install alpha", "already")));
    }

    @Test
    public void uninstallRemovesThePack() throws Exception
    {
        game.command("console: /heropacks license agree");
        run("/heropacks marketplace install alpha", "Installed alpha");

        assertEquals(asList("Uninstalling alpha...", "Uninstalled alpha; it goes at the next reload"), run("/heropacks marketplace uninstall alpha", "Uninstalled"));
        assertFalse(new File(installed, "alpha-1.zip").exists());
        assertEquals("alpha is not installed from the marketplace", last(run("/heropacks marketplace uninstall alpha", "not installed")));
    }

    @Test
    public void updateCheckAndDownloadFetchTheNewerServedFile() throws Exception
    {
        game.command("console: /heropacks license agree");
        run("/heropacks marketplace install alpha", "Installed alpha");
        // alpha-2.zip is served with modified time 2_000_000, against 1_000_000 for alpha-1;
        // update download must then replace alpha-1.zip with alpha-2.zip.
        pack(new File(served, "alpha-2.zip"), "alpha", "Alpha Pack", 2_000_000);

        assertEquals(asList("An update of alpha is available:", "alpha-1 -> alpha-2"), run("/heropacks marketplace update check alpha", "->").subList(1, 3));
        assertEquals("Updated alpha-1 to alpha-2; it loads at the next reload", last(run("/heropacks marketplace update download alpha", "Updated")));
        assertTrue(new File(installed, "alpha-2.zip").isFile());
        assertFalse(new File(installed, "alpha-1.zip").exists());
        // With * the check covers every installed pack.
        assertEquals("Every installed marketplace pack is up to date", last(run("/heropacks marketplace update check *", "up to date")));
    }

    @Test
    public void everySubcommandIsRefusedWhileReloadingAndTheLicenceTakesOnlyAgreeOrDenyFromTheConsole() throws Exception
    {
        List<String> chat = new ArrayList<>();
        // The serializer's reload runs each command while reloadFrom is still under way, draining
        // chat after each line, so every command meets the reloading state.
        String console = console(() -> HeroPackLoader.INSTANCE.reloadFrom(new HeroPackSerializer()
        {
            @Override
            public int reload(ReloadContainer container)
            {
                for (String line : asList("/heropacks list", "/heropacks marketplace query", "/heropacks marketplace install alpha", "/heropacks marketplace uninstall alpha", "/heropacks marketplace update check *", "console: /heropacks license agree"))
                {
                    game.command(line);
                    chat.addAll(game.newChat());
                }
                return 0;
            }
        }));
        // The five player lines each get RELOADING in chat, and the console line gets it on the
        // console instead.
        assertEquals(asList(RELOADING, RELOADING, RELOADING, RELOADING, RELOADING), chat);
        assertEquals(RELOADING + "\n", console);

        // After the reload, any argument but agree or deny prints the licence usage on the
        // console, while a player typing license only gets the general usage, and the licence is
        // still unanswered.
        assertEquals("/heropacks license <agree|deny>\n", console(() -> game.command("console: /heropacks license maybe")));
        assertEquals("Usage: /heropacks <list|marketplace>", last(run("/heropacks license agree", "Usage")));
        assertEquals("The server console has not agreed to the marketplace licence yet; it has been asked", last(run("/heropacks marketplace install alpha", "has been asked")));
    }

    @Test
    public void aDeniedLicenceRefusesDownloads() throws Exception
    {
        game.command("console: /heropacks license deny");

        assertEquals("The server console has refused the marketplace licence", last(run("/heropacks marketplace install alpha", "refused")));
        assertFalse(new File(installed, "alpha-1.zip").exists());
    }

    @Test
    public void theStartPrintsTheAnswersUnderWayAtTheEndOfInput() throws Exception
    {
        // System.in is swapped for one piped line and restored in finally, so the runner and later
        // tests read the real stream again.
        InputStream in = System.in;
        System.setIn(new ByteArrayInputStream("/heropacks marketplace query\n".getBytes(StandardCharsets.UTF_8)));

        try
        {
            String out = console(() -> ExampleHost.main(new String[] { folder.newFolder("piped").getPath() }));
            // ExampleHost.main runs on a new folder, and its output must hold the query's whole
            // answer by the time main returns after input ends.
            assertTrue(out, out.contains("The marketplace has 2 pack(s):\nalpha: Alpha Pack\nbeta: Beta Pack\n"));
        }
        finally
        {
            System.setIn(in);
        }
    }

    /**
     * Runs the line and waits until the player is told a line holding that text; returns all the
     * player was told.
     */
    private List<String> run(String line, String last) throws InterruptedException
    {
        // Polls game.newChat every 10 ms for up to 10000 ms and returns as soon as any gathered
        // line contains last; on timeout the assertion fails and names the text and the chat seen
        // so far.
        game.command(line);
        List<String> chat = new ArrayList<>(game.newChat());
        long end = System.currentTimeMillis() + 10000;

        while (chat.stream().noneMatch(t -> t.contains(last)))
        {
            assertTrue("No \"" + last + "\" in " + chat, System.currentTimeMillis() < end);
            Thread.sleep(10);
            chat.addAll(game.newChat());
        }

        return chat;
    }

    private static String last(List<String> lines)
    {
        // Throws on an empty list; lists coming from run always hold at least the matching line.
        return lines.get(lines.size() - 1);
    }

    /**
     * What the server console prints while the task runs.
     */
    private static String console(Task task) throws Exception
    {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Auto-flush is on, and line separators are turned into \n below, so the expected strings
        // match on any platform.
        System.setOut(new PrintStream(bytes, true, "UTF-8"));

        try
        {
            task.run();
        }
        finally
        {
            // Restored in finally, so a failing task does not leave System.out captured.
            System.setOut(out);
        }

        return new String(bytes.toByteArray(), StandardCharsets.UTF_8).replace(System.lineSeparator(), "\n");
    }

    private interface Task
    {
        /**
         * Needed because Runnable cannot throw the checked exceptions that run and
         * ExampleHost.main declare.
         */
        void run() throws Exception;
    }

    /**
     * A pack file: heropack.json and one asset of the domain, last changed at that time.
     */
    private static void pack(File file, String domain, String name, long modified) throws IOException
    {
        file.getParentFile().mkdirs();

        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file)))
        {
            out.putNextEntry(new ZipEntry("heropack.json"));
            // The name also forms the description "The " + name, and the author Tester appears in
            // the query details.
            out.write(("{\"name\": \"" + name + "\", \"description\": \"The " + name + "\", \"author\": \"Tester\", \"packFormat\": 1}").getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("assets/" + domain + "/lang/en_US.lang"));
            out.write((domain + ".name=" + name).getBytes(StandardCharsets.UTF_8));
        }

        // Set only after the stream is closed, since writing to the file would otherwise change
        // the modified time again.
        file.setLastModified(modified);
    }
}
