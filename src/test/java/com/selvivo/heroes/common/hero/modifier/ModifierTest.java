package com.selvivo.heroes.common.hero.modifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvivo.example.ExampleHost;
import com.selvivo.heroes.common.Fixture;
import com.selvivo.heroes.common.data.type.WallCrawling;
import com.selvivo.heroes.common.data.var.Vars;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraftforge.common.util.FakePlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.lwjgl.input.Keyboard;

/**
 * Modifiers acting on a player's ticks, for a player in test:hero, who crawls on walls and has
 * telekinesis on its third key (G); the player stands at 0.5, 64, 0.5, its eyes at y 65.62.
 */
public class ModifierTest
{
    private static ExampleHost.Game game;
    private static EntityPlayer player;
    private static EntityPlayer client;

    @BeforeClass
    public static void start() throws Exception
    {
        TemporaryFolder folder = new TemporaryFolder();
        folder.create();
        Fixture.write(folder.getRoot(), "heropacks/test/assets/test/data/powers/powers.json", "{\"name\": \"Powers\", \"modifiers\": {"
                + "\"fiskheroes:wall_crawling\": {}, \"fiskheroes:telekinesis\": {}}}");
        Fixture.writeHero(folder.getRoot(), "hero", "hero.addPowers(\"test:powers\"); hero.addKeyBind(\"TELEKINESIS\", 2);");
        game = Fixture.start(folder.getRoot());
        player = game.player;
        client = game.mc.field_71439_g;
        Fixture.wear(player, "test:hero");
        Fixture.wear(client, "test:hero");
        game.tick();
    }

    @Test
    public void aSneakingPlayerThatBumpsIntoTheCeilingItLooksAtClingsToItUntilTheCrawlTimerRunsOut()
    {
        Fixture.fill(game.world, 0, 68, 0, 0, 68, 0, Blocks.field_150351_n);
        player.field_70125_A = -90;
        player.func_70095_a(true);
        player.field_70124_G = true;
        player.field_70159_w = 0.1;
        game.tick();
        WallCrawling crawling = Vars.WALL_CRAWLING.get(player);
        assertTrue(crawling.enabled);
        assertEquals(0, crawling.side);
        assertEquals(0, player.field_70159_w, 0);
        assertTrue(Vars.WALL_CRAWLING.get(client).enabled);

        // Nothing holds it to the ceiling (it is not on the ground), so it lets go once the timer is full
        for (int i = 0; i < 15 && Vars.WALL_CRAWLING.get(player).enabled; ++i)
        {
            game.tick();
        }
        assertFalse(Vars.WALL_CRAWLING.get(player).enabled);
        assertFalse(Vars.WALL_CRAWLING.get(client).enabled);
        player.func_70095_a(false);
        player.field_70125_A = 0;
    }

    @Test
    public void whileTheKeyIsHeldTelekinesisGrabsTheEntityLookedAtAndPullsItBeforeTheEyes()
    {
        FakePlayer target = Fixture.target(game.world, 0.5, 65.62, 5.5);
        // The client reads the key in its player's tick and sends it in the next
        Keyboard.addEvent(Keyboard.KEY_G, 'g', true);
        Fixture.tick(game, 2);
        assertTrue(Vars.TELEKINESIS.get(player));
        game.tick();
        assertEquals(target.func_145782_y(), (int) Vars.GRAB_ID.get(player));
        // Held 3 blocks off, in a range of 16: (5 - 2) / 16
        assertEquals(0.1875F, Vars.GRAB_DISTANCE.get(player), 1.0E-4);

        // Pulled toward the point 4.625 blocks before the eyes: up and nearer
        game.tick();
        assertEquals(66.07, target.field_70163_u, 0.01);
        assertEquals(5.425, target.field_70161_v, 0.01);
        Keyboard.addEvent(Keyboard.KEY_G, 'g', false);
        Fixture.tick(game, 2);
        assertFalse(Vars.TELEKINESIS.get(player));
    }
}
