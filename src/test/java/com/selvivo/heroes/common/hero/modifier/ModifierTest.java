package com.selvivo.heroes.common.hero.modifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selvivo.example.ExampleHost;
import com.selvivo.heroes.client.render.effect.EffectBeam;
import com.selvivo.heroes.client.render.effect.EffectRenderHandler;
import com.selvivo.heroes.common.DimensionalCoords;
import com.selvivo.heroes.common.Fixture;
import com.selvivo.heroes.common.data.type.WallCrawling;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.network.MessageTeleport;
import com.selvivo.heroes.common.network.SHNetworkManager;

import java.util.List;

import net.minecraft.client.particle.EntityFX;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraftforge.common.util.FakePlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.lwjgl.input.Keyboard;

/**
 * Modifiers acting on a player's ticks, for a player in test:hero, who crawls on walls, has
 * telekinesis on its third key (G), heat vision (4 fire damage that sets on fire for 3 seconds)
 * on its fourth (V) and invisibility on its fifth (B), and whose renderer's teleportation cloud is red; the player stands at 0.5, 64,
 * 0.5, its eyes at y 65.62 (67.15 as the beams trace from them).
 */
public class ModifierTest
{
    /**
     * One game for the class; a test that changes the player puts it back before it ends.
     */
    private static ExampleHost.Game game;
    private static EntityPlayer player;
    private static EntityPlayer client;

    @BeforeClass
    public static void start() throws Exception
    {
        TemporaryFolder folder = new TemporaryFolder();
        folder.create();
        Fixture.write(folder.getRoot(), "heropacks/test/assets/test/data/powers/powers.json", "{\"name\": \"Powers\", \"modifiers\": {"
                + "\"fiskheroes:wall_crawling\": {}, \"fiskheroes:telekinesis\": {}, \"fiskheroes:invisibility\": {},"
                + "\"fiskheroes:heat_vision\": {\"damage_profile\": {\"damage\": 4, \"types\": {\"FIRE\": 1}, \"properties\": {\"IGNITE\": 3}}}}}");
        Fixture.writeHero(folder.getRoot(), "hero", "hero.addPowers(\"test:powers\"); hero.addKeyBind(\"TELEKINESIS\", 2); hero.addKeyBind(\"HEAT_VISION\", 3); hero.addKeyBind(\"INVISIBILITY\", 4);");
        Fixture.write(folder.getRoot(), "heropacks/test/assets/test/models/particles/clouds/breach.json", "{\"color\": [16711680]}");
        Fixture.write(folder.getRoot(), "heropacks/test/assets/test/renderers/heroes/hero.js", "function init(renderer) {\n"
                + "  renderer.bindProperty('fiskheroes:teleportation').setCloud(renderer.createResource('PARTICLE_CLOUD', 'test:breach'));\n}");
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
        // A single block at y 68 serves as the ceiling above the player standing at y 64.
        Fixture.fill(game.world, 0, 68, 0, 0, 68, 0, Blocks.field_150351_n);
        player.field_70125_A = -90;
        player.func_70095_a(true);
        player.field_70124_G = true;
        player.field_70159_w = 0.1;
        game.tick();
        WallCrawling crawling = Vars.WALL_CRAWLING.get(player);
        assertTrue(crawling.enabled);
        // Side 0 is the block's bottom face in the game's numbering. The sideways motion is cut to
        // 0 while it clings.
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
        // Sneaking and the look angle are put back for the other tests sharing this player.
        player.func_70095_a(false);
        player.field_70125_A = 0;
    }

    @Test
    public void whileTheKeyIsHeldTelekinesisGrabsTheEntityLookedAtAndPullsItBeforeTheEyes()
    {
        // At eye height, 5 blocks ahead along z.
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
        // After a single tick the target has moved only part of the way: y 65.62 to 66.07, z 5.5
        // to 5.425.
        assertEquals(66.07, target.field_70163_u, 0.01);
        assertEquals(5.425, target.field_70161_v, 0.01);
        Keyboard.addEvent(Keyboard.KEY_G, 'g', false);
        Fixture.tick(game, 2);
        assertFalse(Vars.TELEKINESIS.get(player));
    }

    @Test
    public void inTheOverworldThePlayerIsInvisibleWhileTheKeyIsHeld()
    {
        Keyboard.addEvent(Keyboard.KEY_B, 'b', true);
        Fixture.tick(game, 3);
        assertTrue(Vars.INVISIBLE.get(player));
        assertTrue(player.func_82150_aj());
        Keyboard.addEvent(Keyboard.KEY_B, 'b', false);
        Fixture.tick(game, 3);
        assertFalse(Vars.INVISIBLE.get(player));
    }

    /**
     * Heat vision while its key is held: the beam burns the entity it meets, sets it on fire and
     * stops there; the client adds the beam's effect; at a block of ice, the ice melts (one tick in
     * 15).
     */
    @Test
    public void whileTheKeyIsHeldHeatVisionBurnsWhatItLooksAtAndMeltsIce()
    {
        // The target is placed at the height the beam traces from.
        FakePlayer target = Fixture.target(game.world, 0.5, 67.5, 5.5);
        Keyboard.addEvent(Keyboard.KEY_V, 'v', true);
        Fixture.tick(game, 3);
        assertTrue(Vars.HEAT_VISION.get(player));
        // 20 health less the beam's 4 damage leaves 16.
        assertEquals(16, target.func_110143_aJ(), 0);
        assertTrue(target.func_70027_ad());
        // The beam's length: from the eyes to the target's box (at 5.2, with its border of 0.1)
        assertEquals(4.6, Vars.HEAT_VISION_LENGTH.get(player), 1.0E-6);
        assertTrue(EffectRenderHandler.get(client).stream().anyMatch(e -> e.effect == EffectBeam.HEAT_VISION));

        // With the target gone, the beam runs on to the ice at z 8.
        target.func_70106_y();
        Fixture.fill(game.world, 0, 67, 8, 0, 67, 8, Blocks.field_150432_aD);

        // Melting happens only one tick in 15, so the loop waits, but gives up after 300 ticks
        // rather than running for ever.
        for (int i = 0; i < 300 && game.world.func_147439_a(0, 67, 8) == Blocks.field_150432_aD; ++i)
        {
            game.tick();
        }
        assertSame(Blocks.field_150355_j, game.world.func_147439_a(0, 67, 8));
        Keyboard.addEvent(Keyboard.KEY_V, 'v', false);
        Fixture.tick(game, 2);
        assertFalse(Vars.HEAT_VISION.get(player));
    }

    /**
     * MessageTeleport, which nothing in the tree sends, sent as the server would: the client spawns
     * breach particles about the player and about the destination's middle, five rings of ten
     * each (the client's own player, in first person), on a shell 1.5 times the player's width and
     * half its height out.
     */
    @Test
    public void aTeleportMessageSpawnsBreachParticlesAboutThePlayerAndTheDestination()
    {
        // Draining first leaves only the particles this message spawns in the next list.
        game.mc.field_71452_i.takeAdded();
        SHNetworkManager.wrapper.sendToDimension(new MessageTeleport(player, new DimensionalCoords(10, 70, -4, 0)), 0);
        game.tick();
        List<EntityFX> added = game.mc.field_71452_i.takeAdded();
        // Two places, each with five rings of ten: 100.
        assertEquals(100, added.size());

        for (int i = 0; i < added.size(); ++i)
        {
            EntityFX fx = added.get(i);
            // The first 50 are about the player. The other 50 are about the middle of the
            // destination block: 10 + 0.5, -4 + 0.5, and 70 plus half the height.
            double x = i < 50 ? client.field_70165_t : 10.5, y = i < 50 ? client.field_70163_u : 70 + client.field_70131_O / 2, z = i < 50 ? client.field_70161_v : -3.5;
            double dx = (fx.field_70165_t - x) / client.field_70130_N, dy = (fx.field_70163_u - y) / (client.field_70131_O / 2), dz = (fx.field_70161_v - z) / client.field_70130_N;
            // Scaled by the width across and half the height up, each particle lies at 1.5 from
            // its centre, so the squares sum to 2.25.
            assertEquals(1.5 * 1.5, dx * dx + dy * dy + dz * dz, 1.0E-4);
        }
    }
}
