/*
 * One game serves the whole class, started on seven packs written before it: two folders sharing
 * domain alpha, a folder with no name, a zip wrapped in a top-level folder, a zip without
 * heropack.json, and folders of format 0 and 2. Tests read what loading made of them through Hero,
 * PowerRegistry, SHData and HeroPackLoader, or call HeroPackInfo.discover or HeroPackLoader.reload
 * on folders of their own. As the game and its packs are shared, a failing reload is expected to
 * restore the packs before it, and the sound test reloads through the engine at its end.
 */
package com.selvivo.heroes.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selvivo.example.ExampleHost;
import com.selvivo.example.SoundRepositoryServer;
import com.selvivo.example.TestPacks;
import com.selvivo.heroes.common.data.var.SHData;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.common.hero.power.PowerRegistry;
import com.google.common.collect.ImmutableMap;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

import net.minecraft.util.ResourceLocation;

import org.apache.commons.io.IOUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HeroPackTest
{
    /**
     * A static TemporaryFolder is no rule, so start creates it and stop deletes it.
     */
    private static final TemporaryFolder FOLDER = new TemporaryFolder();
    private static ExampleHost.Game game;
    private static File dir;

    @BeforeClass
    public static void start() throws Exception
    {
        FOLDER.create();
        dir = FOLDER.getRoot();
        TestPacks.folder(dir, "alpha", ImmutableMap.of(
                "heropack.json", "{\"name\": \"Alpha\", \"packFormat\": 1, \"data\": {\"charge\": \"FLOAT\"}}",
                "assets/alpha/data/heroes/hero_a.js", "function init(hero) {\n  hero.setName('Hero A');\n  hero.addPowers('alpha:healing');\n}",
                "assets/alpha/data/powers/healing.json", "{\"name\": \"Healing\", \"modifiers\": {\"fiskheroes:healing_factor\": {\"delay\": 40}}}",
                "assets/alpha/data/augments/boost.json", "{\"powers\": [\"alpha:healing\"]}",
                "assets/alpha/data/heroes/Not-A-Name.js", "function init(hero) {}"));
        // A second pack of the same domain
        TestPacks.folder(dir, "alpha2", ImmutableMap.of("heropack.json", "{\"name\": \"Alpha Two\", \"packFormat\": 1}",
                "assets/alpha/data/heroes/hero_c.js", "function init(hero) {}"));
        // Its heropack.json has no name, which discover reports and loading leaves out.
        TestPacks.folder(dir, "nameless", ImmutableMap.of("heropack.json", "{\"packFormat\": 1}",
                "assets/nameless/data/heroes/hero_n.js", "function init(hero) {}"));
        // A zip whose files sit in one top-level folder
        TestPacks.zip(dir, "beta.zip", ImmutableMap.of(
                "Beta/heropack.json", "{\"name\": \"Beta\", \"packFormat\": 1}",
                "Beta/assets/beta/data/heroes/hero_b.js", "function init(hero) { hero.setName('Hero B'); }"));
        // A zip without heropack.json, its files under assets/ with no folder entries
        TestPacks.zip(dir, "gamma.zip", ImmutableMap.of("assets/gamma/data/heroes/hero_g.js", "function init(hero) {}"));
        // Formats 0 and 2 are refused, while every other pack declares 1.
        TestPacks.folder(dir, "old", ImmutableMap.of("heropack.json", "{\"name\": \"Old\", \"packFormat\": 0}",
                "assets/old/data/heroes/hero_o.js", "function init(hero) {}"));
        TestPacks.folder(dir, "future", ImmutableMap.of("heropack.json", "{\"name\": \"Future\", \"packFormat\": 2}",
                "assets/future/data/heroes/hero_f.js", "function init(hero) {}"));
        // Started only once every pack is written, so the first load sees them all.
        game = ExampleHost.start(dir);
    }

    @AfterClass
    public static void stop()
    {
        FOLDER.delete();
    }

    @Test
    public void folderAndZipPacksLoadTheirHeroesPowersAndAugments() throws Exception
    {
        // The first modifier of the first power is the healing factor, its delay of 40 taken from
        // healing.json.
        Hero hero = Hero.getHeroFromName("alpha:hero_a");
        assertEquals("Hero A", hero.getName());
        assertEquals("Hero B", Hero.getHeroFromName("beta:hero_b").getName());
        ModifierEntry entry = hero.getPowers().get(0).getModifiers().get(0);
        assertEquals(Modifier.HEALING_FACTOR, entry.modifier);
        assertEquals(40, (int) entry.get(PowerProperty.DELAY));
        assertNotNull(PowerRegistry.get(new ResourceLocation("alpha:healing")));
        // The file name that doesn't match the loader's pattern is not a hero
        assertNull(Hero.getHeroFromName("alpha:Not-A-Name"));

        // The wrapped zip was rewritten without its top-level folder
        try (ZipFile zip = new ZipFile(new File(dir, "heropacks/beta.zip")))
        {
            // An entry at the zip's root shows the Beta/ prefix was stripped.
            assertNotNull(zip.getEntry("heropack.json"));
        }
        // The one without heropack.json is left as it was
        try (ZipFile zip = new ZipFile(new File(dir, "heropacks/gamma.zip")))
        {
            assertNotNull(zip.getEntry("assets/gamma/data/heroes/hero_g.js"));
        }
    }

    @Test
    public void aPackWithoutANameIsRefusedAndADomainTakesItsFirstPack() throws Exception
    {
        assertNull(Hero.getHeroFromName("nameless:hero_n"));

        try
        {
            // discover wraps the reason, so the message checked is the cause's.
            new HeroPackInfo(new File(dir, "heropacks/nameless"), false).discover();
            fail();
        }
        catch (HeroPackException e)
        {
            assertEquals("heropack.json file is missing required field 'name'!", e.getCause().getMessage());
        }
        // The domain alpha keeps its first pack, Alpha, yet hero_c from Alpha Two still loads
        // under it.
        assertEquals("Alpha", HeroPackLoader.INSTANCE.getPack("alpha").name);
        assertNotNull(Hero.getHeroFromName("alpha:hero_c"));
    }

    @Test
    public void packsOfAnotherFormatAreRefusedAndTheOthersLoad()
    {
        assertNull(Hero.getHeroFromName("old:hero_o"));
        assertNull(Hero.getHeroFromName("future:hero_f"));
        assertTrue(HeroPackLoader.INSTANCE.getPacks().stream().anyMatch(t -> t.name.equals("Alpha")));

        try
        {
            new HeroPackInfo(new File(dir, "heropacks/old"), false).discover();
            fail();
        }
        catch (Exception e)
        {
            // The two formats fail with different messages; Exception is caught as the test pins
            // only the message.
            assertEquals("Outdated pack format: 1.4.11", e.getMessage());
        }
        try
        {
            new HeroPackInfo(new File(dir, "heropacks/future"), false).discover();
            fail();
        }
        catch (Exception e)
        {
            assertEquals("Unknown pack format: 2", e.getMessage());
        }
    }

    @Test
    public void aPackValueReadsADataVariableOrAScript()
    {
        // The var's name joins the domain, dyn/ and the key from the data entry of heropack.json.
        SHData<Float> charge = (SHData<Float>) SHData.getDataFromName("alpha:dyn/charge");
        charge.set(game.player, 3F);
        // A plain name reads the var, 3; a script sees the player as entity, giving 3 times 2; an
        // unknown name gives null.
        assertEquals(3F, JSVarInterpreter.create("alpha:dyn/charge", false).apply(game.player));
        assertEquals(6.0, ((Number) JSVarInterpreter.create("entity.getData('alpha:dyn/charge') * 2", false).apply(game.player)).doubleValue(), 0);
        assertNull(JSVarInterpreter.create("alpha:dyn/unknown", false).apply(game.player));
    }

    @Test
    public void theClientLoadsThePacksThatTheServerSends() throws Exception
    {
        // The player that joined was sent the packs, and its client said it loaded them
        assertFalse(HeroPackEngine.INSTANCE.isSyncing(game.player));

        // A reload fills sent, which goes to bytes and back into received; reloadFrom then
        // rebuilds from received alone, and the name and delay of 40 must survive the round trip.
        HeroPackSerializer sent = new HeroPackSerializer();
        HeroPackLoader.INSTANCE.reload(HeroPackEngine.INSTANCE.getPackDir(), false, sent);
        ByteBuf buf = Unpooled.buffer();
        sent.toBytes(buf);
        HeroPackSerializer received = new HeroPackSerializer();
        received.fromBytes(buf);
        HeroPackLoader.INSTANCE.reloadFrom(received);
        assertEquals("Hero A", Hero.getHeroFromName("alpha:hero_a").getName());
        assertEquals(40, (int) Hero.getHeroFromName("alpha:hero_a").getPowers().get(0).getModifiers().get(0).get(PowerProperty.DELAY));
    }

    @Test
    public void aFailingReloadBringsBackThePacksBefore() throws Exception
    {
        File other = new File(dir, "other");
        TestPacks.folder(other, "gamma", ImmutableMap.of("heropack.json", "{\"name\": \"Gamma\", \"packFormat\": 1}",
                "assets/gamma/data/heroes/broken.js", "function init(hero) { throw 'broken'; }"));

        try
        {
            // The broken script makes the reload throw, naming the pack; the alpha hero and data
            // var must still be there after it, and no reload left running.
            HeroPackLoader.INSTANCE.reload(new File(other, "heropacks"), true, null);
            fail();
        }
        catch (HeroPackException e)
        {
            assertEquals("HeroPack gamma failed to read properly", e.getMessage());
        }
        assertNotNull(Hero.getHeroFromName("alpha:hero_a"));
        assertNotNull(SHData.getDataFromName("alpha:dyn/charge"));
        assertFalse(HeroPackLoader.isReloading());
    }

    @Test
    public void aPackSoundRepositoryIsDownloadedAndIndexed() throws Exception
    {
        File repo = new File(dir, "repo");
        // The zip's path is built from the repository tester/sounds and version 1 that delta's
        // heropack.json names.
        TestPacks.zip(repo, "tester/sounds/master/sounds/1.zip", ImmutableMap.of("sounds/ping.ogg", "ping"));
        File other = new File(dir, "withsounds");
        TestPacks.folder(other, "delta", ImmutableMap.of("heropack.json", "{\"name\": \"Delta\", \"packFormat\": 1, \"sounds\": {\"repository\": \"tester/sounds\", \"version\": 1}}",
                "assets/delta/lang/en_US.lang", "delta.name=Delta"));

        try (SoundRepositoryServer server = new SoundRepositoryServer(new File(repo, "heropacks")))
        {
            // The property is set only for this reload and cleared in finally even if it fails.
            System.setProperty("fiskheroes.sounds.url", server.getURL());
            HeroPackLoader.INSTANCE.reload(new File(other, "heropacks"), true, null);
        }
        finally
        {
            System.clearProperty("fiskheroes.sounds.url");
        }
        // Read after the server has closed, so the index must serve what the reload kept.
        ResourceLocation ping = new ResourceLocation("delta", "sounds/ping.ogg");
        assertTrue(HeroPackEngine.INSTANCE.soundIndexMap.resourceExists(ping));
        assertEquals("ping", IOUtils.toString(HeroPackEngine.INSTANCE.soundIndexMap.getInputStream(ping), StandardCharsets.UTF_8));
        // Reloads through the engine after the reload from withsounds, for the tests that share
        // this game.
        HeroPackEngine.INSTANCE.reload();
    }
}
