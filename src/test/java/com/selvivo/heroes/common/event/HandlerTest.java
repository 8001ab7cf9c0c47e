/*
 * Each test starts a new game on its own temporary folder, with a power file of shield
 * (regeneration 20), size manipulation, absolute intangibility and slow motion given to the server
 * player by the hero script. The tests set the player's vars or fields, tick, and check what
 * follows on the client's player, the player's two size fields, the shield vars, entity use and
 * the server's tick rate. The forced slow rate is a field of the shared TickrateHandler.INSTANCE,
 * which outlives each game, so stop puts it back to 0 after every test.
 */
package com.selvivo.heroes.common.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvivo.example.ExampleHost;
import com.selvivo.heroes.common.Fixture;
import com.selvivo.heroes.common.data.var.Vars;

import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.entity.player.EntityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * What the mod's handlers do for a hero player as the game ticks: the player wears test:hero, whose
 * powers give it a shield, size manipulation, absolute intangibility and slow motion.
 */
public class HandlerTest
{
    /**
     * A folder per test keeps the pack and the world saved by the tick-rate test from reaching
     * other tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ExampleHost.Game game;
    private EntityPlayer player;

    @Before
    public void start() throws Exception
    {
        // The pack files are written before Fixture.start is handed the folder, and the suit is
        // worn only once start has made the player.
        Fixture.write(folder.getRoot(), "heropacks/test/assets/test/data/powers/powers.json", "{\"name\": \"Powers\", \"modifiers\": {"
                + "\"fiskheroes:shield\": {\"shield\": {\"regeneration\": 20}}, \"fiskheroes:size_manipulation\": {},"
                + "\"fiskheroes:intangibility\": {\"is_absolute\": true}, \"fiskheroes:slow_motion\": {}}}");
        Fixture.writeHero(folder.getRoot(), "hero", "hero.addPowers(\"test:powers\");");
        game = Fixture.start(folder.getRoot());
        player = game.player;
        Fixture.wear(player, "test:hero");
        game.tick();
    }

    @After
    public void stop()
    {
        // Without this reset a later test would find 1.5 still forced and the first assertion of
        // the tick-rate test, 50, would fail.
        TickrateHandler.INSTANCE.forceSlow = 0;
    }

    @Test
    public void aHeroPlayersTickSendsWhereItStandsSizesItAndMendsItsShieldAfterTheCooldown()
    {
        EntityPlayer client = game.mc.field_71439_g;
        // The flag is checked both set and cleared, each a tick after the server change, so a
        // client value that only ever turns on would fail.
        player.field_70122_E = true;
        game.tick();
        assertTrue(client.field_70122_E);
        player.field_70122_E = false;
        game.tick();
        assertFalse(client.field_70122_E);

        Vars.SCALE.set(player, 0.5F);
        game.tick();
        assertEquals(0.3F, player.field_70130_N, 1.0E-6);
        assertEquals(0.9F, player.field_70131_O, 1.0E-6);

        // A cooldown of 2 holds the damage at 10 for two ticks; at 50 ms a tick there are 20 ticks
        // a second, so regeneration 20 a second mends 1 on the third tick, leaving 9.
        Vars.SHIELD_COOLDOWN.set(player, (short) 2);
        Vars.SHIELD_DAMAGE.set(player, 10F);
        Fixture.tick(game, 2);
        assertEquals(10F, Vars.SHIELD_DAMAGE.get(player), 0);
        // Then it mends by its regeneration each second
        game.tick();
        assertEquals(9F, Vars.SHIELD_DAMAGE.get(player), 1.0E-6);
    }

    @Test
    public void usingAnEntityIsStoppedWhileShieldingOrIntangible()
    {
        // The overridden method answers true, so the first call returns true and each later false
        // comes from the var set just before it.
        EntitySheep sheep = Fixture.spawn(game.world, new EntitySheep(game.world)
        {
            @Override
            public boolean func_130002_c(EntityPlayer player)
            {
                return true;
            }
        });
        assertTrue(player.func_70998_m(sheep));
        Vars.SHIELD.set(player, true);
        assertFalse(player.func_70998_m(sheep));
        // SHIELD is cleared before INTANGIBLE is set so that each var is shown to block use on its
        // own.
        Vars.SHIELD.set(player, false);
        Vars.INTANGIBLE.set(player, true);
        assertFalse(player.func_70998_m(sheep));
    }

    @Test
    public void theServerSlowsWhenEveryPlayerIsInSlowMotionOrAsForcedAndKeepsTheForcedRate() throws Exception
    {
        assertEquals(50, TickrateHandler.getMspt());
        Vars.SLOW_MOTION.set(player, true);
        game.tick();
        // 250 ms a tick is five times the normal 50, four ticks a second.
        assertEquals(250, TickrateHandler.getMspt());

        // 1.5 forces 3 ticks a second, whoever is in slow motion
        TickrateHandler.INSTANCE.forceSlow = 1.5F;
        Vars.SLOW_MOTION.set(player, false);
        game.tick();
        // 1000 ms over 3 ticks is 333.3, truncated to 333.
        assertEquals(333, TickrateHandler.getMspt());

        // Saved with the world when the server stops, and read when it starts again
        game.server.func_71260_j();
        // Zeroing the field before the restart means the 1.5 read back can only have come from the
        // saved world.
        TickrateHandler.INSTANCE.forceSlow = 0;
        ExampleHost.start(folder.getRoot()).tick();
        assertEquals(1.5F, TickrateHandler.getForceSlow(), 0);
        assertEquals(333, TickrateHandler.getMspt());
    }
}
