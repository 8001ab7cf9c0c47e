/*
 * Each test starts its own host in a fresh temporary folder and lays a gravel floor, so entities
 * stand at y 64. The tests cover three things: an armed creetle that fires back, through the
 * projectile simulator, at the sheep that hurt it; a creetle chip eaten under a random source
 * fixed to one value; and a jar whose power and anger follow the distance to its player, which
 * grows its creetle after eight feedings.
 */
package com.selvivo.heroes.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selvivo.example.ExampleHost;
import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.data.effect.StatusEffect;
import com.selvivo.heroes.common.entity.EntityCreetle;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.network.MessageProjectile;
import com.selvivo.heroes.common.projectile.ProjectileRenderType;
import com.selvivo.heroes.common.projectile.ProjectileSimulator;
import com.selvivo.heroes.common.tileentity.TileEntityCreetleJar;

import java.util.Random;

import net.minecraft.entity.EntityList;
import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The creetle, its chips and its jar, on a floor of gravel whose top is at y 64.
 */
public class CreetleTest
{
    /**
     * As a rule, the folder is created before each test and deleted after it, so no test sees
     * another's world.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ExampleHost.Game game;
    private World world;
    private EntityPlayerMP player;

    @Before
    public void start() throws Exception
    {
        game = Fixture.start(folder.getRoot());
        world = game.world;
        player = game.player;
        // The floor spans x -3..5 and z -3..9 under y 64, which covers the sheep, the creetle and
        // the jar.
        Fixture.fill(world, -3, 63, -3, 5, 63, 9, Blocks.field_150351_n);
    }

    @Test
    public void aCreetleWithAGunShootsWhatProvokedItThroughTheProjectileSimulator()
    {
        EntitySheep sheep = Fixture.spawn(world, new EntitySheep(world));
        sheep.func_70012_b(2.5, 64, 0.5, 0, 0);
        EntityCreetle creetle = (EntityCreetle) EntityList.func_75620_a("fiskheroes.Creetle", world);
        // A yaw of 180 faces the creetle toward -z, where the sheep stands four blocks off.
        creetle.func_70012_b(2.5, 64, 4.5, 180, 0);
        creetle.func_70062_b(0, new ItemStack(ModItems.desertEagle));
        Fixture.spawn(world, creetle);
        // Damage from a mob source naming the sheep provokes the armed creetle into shooting at
        // it.
        creetle.func_70097_a(DamageSource.func_76358_a(sheep), 1);
        // Clears the client's cast map, so the only entry read below is this shot.
        MessageProjectile.CLIENT_PROJECTILES.clear();

        game.tick();
        assertEquals(1, ProjectileSimulator.get(world).getProjectiles().size());
        // One tick is enough for the shot to land and leave the sheep at 12 of 20 health.
        assertEquals(20 - 4.0F * 2.0F, sheep.func_110143_aJ(), 1.0E-4);
        MessageProjectile.Cast cast = MessageProjectile.CLIENT_PROJECTILES.values().iterator().next();
        assertSame(ProjectileRenderType.BULLET_GUN, cast.renderType);
        assertEquals(2, cast.ray.getTrailLength());

        // The trail follows the bullet in, and then it is over on both sides
        Fixture.tick(game, 4);
        assertTrue(ProjectileSimulator.get(world).getProjectiles().isEmpty());
        assertTrue(MessageProjectile.CLIENT_PROJECTILES.isEmpty());
    }

    @Test
    public void aCreetleChipEatenGivesAStatEffectOnlyWithinItsChance()
    {
        // A food level below the full 20 lets the chip be eaten.
        player.func_71024_bL().func_75114_a(10);
        ItemStack chips = new ItemStack(ModItems.creetleChip, 2);
        player.field_71071_by.field_70462_a[0] = chips;
        // Every nextFloat returns 0.1, so both the chance roll and the effect's duration are
        // fixed: 140 + (int) 16 - 1 = 155.
        world.field_73012_v = new Random()
        {
            @Override
            public float nextFloat()
            {
                return 0.1F;
            }
        };
        ModItems.creetleChip.func_77659_a(chips, world, player);
        // Ten ticks are enough to finish eating: one chip is used and the food level rises from 10
        // to 11.
        Fixture.tick(game, 10);
        assertFalse(player.func_71039_bw());
        assertEquals(1, chips.field_77994_a);
        assertEquals(11, player.func_71024_bL().func_75116_a());
        assertEquals(1, StatusEffect.get(player).size());
        // Less the tick it was given in, which the effect has run down
        assertEquals(140 + (int) (160 * 0.1F) - 1, StatusEffect.get(player).get(0).duration);

        // At 0.4 the roll misses the chance: the second chip is eaten, yet the player still holds
        // only the first effect.
        world.field_73012_v = new Random()
        {
            @Override
            public float nextFloat()
            {
                return 0.4F;
            }
        };
        ModItems.creetleChip.func_77659_a(chips, world, player);
        Fixture.tick(game, 10);
        assertEquals(0, chips.field_77994_a);
        assertEquals(1, StatusEffect.get(player).size());
    }

    @Test
    public void aCreetleJarWatchesItsPlayerAndGrowsItsCreetleWhenFedEightTimes()
    {
        // Flag 3 places the jar with a block update, and its tile entity makes the creetle inside.
        world.func_147465_d(2, 64, 0, ModBlocks.creetleJar, 0, 3);
        TileEntityCreetleJar jar = (TileEntityCreetleJar) world.func_147438_o(2, 64, 0);
        EntityCreetle inJar = jar.getCreetle();
        game.tick();
        double distance = player.func_70011_f(2.5, 64.5, 0.5);
        // Power falls with distance: at 4.5 blocks, (4.5 - 0.5) / 8 * 15 = 7.5 rounds up to 8,
        // giving 16 - 8 = 8.
        assertEquals(16 - MathHelper.func_76143_f((distance - 0.5) / 8 * 15), jar.getPower());
        assertTrue(inJar.isAngry());

        // Named, it watches only the player of that name
        jar.setCustomName("Someone");
        game.tick();
        // "Someone" is not the test's player, so the jar watches no one: power drops to 0 and the
        // creetle calms.
        assertEquals(0, jar.getPower());
        assertFalse(inJar.isAngry());

        for (int i = 0; i < 7; ++i)
        {
            jar.feed();
        }
        // Seven feedings are counted while the jar stays in place.
        assertEquals(7, jar.getFoodLevel());
        assertSame(ModBlocks.creetleJar, world.func_147439_a(2, 64, 0));
        // The eighth feeding removes the jar, kills the creetle inside it and releases a grown
        // one.
        jar.feed();
        assertTrue(world.func_147437_c(2, 64, 0));
        assertTrue(inJar.field_70128_L);
        // Finds the released creetle among the world's loaded entities.
        EntityCreetle grown = (EntityCreetle) world.field_72996_f.stream().filter(e -> e instanceof EntityCreetle).findFirst().orElse(null);
        assertNotNull(grown);
        assertEquals(2, grown.getSize());
        // The grown creetle takes the jar's custom name, and its size is 2.
        assertEquals("Someone", grown.func_94057_bL());
    }
}
