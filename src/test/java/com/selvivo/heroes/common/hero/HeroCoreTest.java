/*
 * Each test gets a new game in its own folder, whose power combines a healing factor with delay
 * 20, FIRE resistance 0.5, CACTUS weakness 2 and an absolute, toggled intangibility. The tests
 * check that a var set on the server reaches the client's player after a tick, when healing
 * starts, and how damage is scaled or stopped. damageTaken puts the player back to 20 and zeroes a
 * field before every blow, so several blows in one test can each be measured alone.
 */
package com.selvivo.heroes.common.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selvivo.example.ExampleHost;
import com.selvivo.heroes.common.Fixture;
import com.selvivo.heroes.common.data.var.Vars;

import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.DamageSource;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A player in the suit of test:hero, whose power heals it, resists fire, is weak to cactus and
 * makes it absolutely intangible.
 */
public class HeroCoreTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ExampleHost.Game game;
    private EntityPlayer player;

    @Before
    public void start() throws Exception
    {
        Fixture.write(folder.getRoot(), "heropacks/test/assets/test/data/powers/core.json", "{\"name\": \"Core\", \"modifiers\": {"
                + "\"fiskheroes:healing_factor\": {\"delay\": 20}, \"fiskheroes:resistance\": {\"factor\": 0.5, \"damage_type\": \"FIRE\"},"
                + "\"fiskheroes:weakness\": {\"factor\": 2, \"damage_type\": \"CACTUS\"}, \"fiskheroes:intangibility\": {\"is_absolute\": true, \"is_toggle\": true}}}");
        Fixture.writeHero(folder.getRoot(), "hero", "hero.addPowers(\"test:core\");");
        game = Fixture.start(folder.getRoot());
        player = game.player;
        Fixture.wear(player, "test:hero");
        game.tick();
    }

    @Test
    public void aVariableSetOnTheServerReachesTheClientsPlayer()
    {
        // sync() alone does not reach the client: its value stays 0 until the next tick.
        Vars.SPEED_EXPERIENCE_TOTAL.set(player, 120).sync();
        assertEquals(0, (int) Vars.SPEED_EXPERIENCE_TOTAL.get(game.mc.field_71439_g));
        game.tick();
        assertEquals(120, (int) Vars.SPEED_EXPERIENCE_TOTAL.get(game.mc.field_71439_g));
    }

    @Test
    public void aSuitWithAHealingFactorHealsOnceItsDelayHasPassed()
    {
        // 10 damage leaves 10 of health; still 10 after 19 ticks but above 10 after 21, so healing
        // begins once the delay of 20 has passed.
        player.func_70097_a(DamageSource.field_76377_j, 10);
        assertEquals(10, player.func_110143_aJ(), 0);
        Fixture.tick(game, 19);
        assertEquals(10, player.func_110143_aJ(), 0);
        Fixture.tick(game, 2);
        assertTrue(player.func_110143_aJ() > 10);
    }

    @Test
    public void resistanceAndWeaknessScaleTheDamageOfTheirTypesAndIntangibilityStopsBlows()
    {
        EntitySheep sheep = Fixture.spawn(game.world, new EntitySheep(game.world));
        // The first source's 4 becomes 2 and the second's 8, the 0.5 and 2 factors of the power,
        // while the sheep's blow keeps its 4.
        assertEquals(2, damageTaken(DamageSource.field_76372_a, 4), 0);
        assertEquals(8, damageTaken(DamageSource.field_76367_g, 4), 0);
        assertEquals(4, damageTaken(DamageSource.func_76358_a(sheep), 4), 0);

        Vars.INTANGIBLE.set(player, true);
        // Intangible, the sheep's blow does nothing at all.
        assertEquals(0, damageTaken(DamageSource.func_76358_a(sheep), 4), 0);
        // What is neither a blow nor a projectile still hurts
        assertEquals(4, damageTaken(DamageSource.field_76367_g, 2), 0);
    }

    /**
     * Returns 20 minus the health left, which is this one blow's damage only because health is put
     * back to 20 first.
     */
    private float damageTaken(DamageSource source, float amount)
    {
        player.func_70606_j(20);
        player.field_70172_ad = 0;
        player.func_70097_a(source, amount);
        return 20 - player.func_110143_aJ();
    }
}
