/*
 * Checks how each kind of projectile behaves in a running game started by Fixture, where setup
 * writes a test pack whose hero test:armored gets a power carrying the
 * fiskheroes:projectile_immunity modifier. Most tests place a target with Fixture.target or blocks
 * with Fixture.fill, spawn a projectile owned by the game's player, advance the world with
 * game.tick, and then read back fields of the projectile, the target and the world. The last test
 * does not tick at all: it asks the worn hero's canTakeDamage directly, with a damage source built
 * for each projectile.
 */
package com.selvivo.heroes.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selvivo.example.ExampleHost;
import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.common.entity.projectile.AbstractEntityWeb;
import com.selvivo.heroes.common.entity.projectile.EntityBatarang;
import com.selvivo.heroes.common.entity.projectile.EntityFireBlast;
import com.selvivo.heroes.common.entity.projectile.EntityGrapplingHook;
import com.selvivo.heroes.common.entity.projectile.EntityIcicle;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.item.ModItems;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.server.S2BPacketChangeGameState;
import net.minecraft.world.World;
import net.minecraftforge.common.util.FakePlayer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The projectiles of heroes and their gadgets, shot by the player (who looks along +z) at a
 * target in the air or at blocks.
 */
public class ProjectileTest
{
    /**
     * JUnit gives each test a new empty folder, and that folder becomes the game folder, so packs
     * written in one test never reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ExampleHost.Game game;
    private World world;
    private EntityPlayerMP player;

    @Before
    public void start() throws Exception
    {
        // The power and the hero are written before Fixture.start because the game is started from
        // this folder; only the immunity test puts the hero on.
        Fixture.write(folder.getRoot(), "heropacks/test/assets/test/data/powers/immunity.json", "{\"name\": \"Immunity\", \"modifiers\": {\"fiskheroes:projectile_immunity\": {}}}");
        Fixture.writeHero(folder.getRoot(), "armored", "hero.addPowers(\"test:immunity\");");
        game = Fixture.start(folder.getRoot());
        world = game.world;
        player = game.player;
    }

    /**
     * Spawns an anonymous subclass of AbstractEntityWeb with the IMPACT_WEB profile, shot by the
     * player; side is passed through as given.
     */
    private AbstractEntityWeb web(int side)
    {
        return Fixture.spawn(world, new AbstractEntityWeb(world, player, DamageProfiles.IMPACT_WEB, side)
        {
        });
    }

    @Test
    public void aWebHurtsWhatItHitsAndLiesFlatOnTheFaceOfABlock()
    {
        // The target stands at z 4.5, four blocks ahead of the player's start at z 0.5, so one
        // tick is expected to carry the web to it.
        FakePlayer target = Fixture.target(world, 0.5, 66.5, 4.5);
        AbstractEntityWeb web = web(0);
        game.tick();
        assertEquals(20 - DamageProfiles.IMPACT_WEB.damage(), target.func_110143_aJ(), 1.0E-4);
        assertTrue(web.field_70128_L);

        target.func_70106_y();
        // With the target removed, a wall of field_150351_n at z 10, spanning x -2..2 and y
        // 64..67, stands in the web's path.
        Fixture.fill(world, -2, 64, 10, 2, 67, 10, Blocks.field_150351_n);
        AbstractEntityWeb stuck = web(1);
        Fixture.tick(game, 4);
        // After 4 ticks the web must still be in the world and stuck to the wall: blockSide 2, z
        // at 10 - 0.15 = 9.85 in front of the face, zero z motion, and grappleTimer 1.
        assertFalse(stuck.field_70128_L);
        assertEquals(2, stuck.blockSide);
        assertEquals(10 - 0.15, stuck.field_70161_v, 1.0E-6);
        assertEquals(0, stuck.field_70179_y, 0);
        assertEquals(1, stuck.grappleTimer, 0);
    }

    @Test
    public void aBatarangHurtsAtFullSpeedTellsItsShooterItHitAPlayerAndBouncesOffWhatItCannotHurt()
    {
        FakePlayer target = Fixture.target(world, 0.5, 67.5, 4.5);
        EntityBatarang batarang = Fixture.spawn(world, new EntityBatarang(world, player, DamageProfiles.BATARANG));
        game.tick();
        assertEquals(20 - DamageProfiles.BATARANG.damage(), target.func_110143_aJ(), 1.0E-4);
        assertTrue(batarang.field_70128_L);
        // The first packet on the shooter's connection must be an S2BPacketChangeGameState with
        // state 6, so the hit has to send it before anything else reaches the player in this tick.
        assertEquals(6, ((S2BPacketChangeGameState) player.field_71135_a.sentPackets.get(0)).getState());

        // Back in place after the knockback, and just hurt as hard: the target takes nothing
        target.func_70012_b(0.5, 67.5, 4.5, 0, 0);
        // Zeroing motion cancels the knockback; with field_70172_ad set to 20, the second batarang
        // is expected to do no damage, to stay in the world and to turn back with negative z
        // motion.
        target.field_70159_w = target.field_70181_x = target.field_70179_y = 0;
        target.field_70172_ad = 20;
        EntityBatarang bounced = Fixture.spawn(world, new EntityBatarang(world, player, DamageProfiles.BATARANG));
        game.tick();
        assertFalse(bounced.field_70128_L);
        assertTrue(bounced.field_70179_y < 0);
        // The same expected value as after the first hit, so any damage from the bounce fails the
        // test.
        assertEquals(20 - DamageProfiles.BATARANG.damage(), target.func_110143_aJ(), 1.0E-4);
    }

    @Test
    public void aFireBlastExplodesAtTheBlockItHitsMeltingTheIceAndBurningWhoIsNearButItsShooter()
    {
        // A two-block column at x 0, z 6 is what the blast hits; ice layers sit at x 2 and x -4,
        // so the melt is expected to reach the first but not the second.
        Fixture.fill(world, 0, 66, 6, 0, 67, 6, Blocks.field_150351_n);
        world.func_147465_d(2, 66, 6, ModBlocks.iceLayer, 1, 3);
        world.func_147465_d(-4, 66, 6, ModBlocks.iceLayer, 1, 3);
        // The bystander stands beside the column, off the line the blast travels at x 0.5.
        FakePlayer bystander = Fixture.target(world, 1.5, 67.5, 5.0);
        EntityFireBlast blast = Fixture.spawn(world, new EntityFireBlast(world, player, DamageProfiles.FIREBALL, 3));
        Fixture.tick(game, 6);
        assertTrue(blast.field_70128_L);
        // The column itself is still there afterwards, so the blast must not break the block it
        // hits.
        assertSame(Blocks.field_150351_n, world.func_147439_a(0, 66, 6));
        assertTrue(world.func_147437_c(2, 66, 6));
        assertSame(ModBlocks.iceLayer, world.func_147439_a(-4, 66, 6));
        assertTrue(bystander.func_110143_aJ() < 20);
        assertTrue(bystander.func_70027_ad());
        // The shooter must keep exactly 20.
        assertEquals(20, player.func_110143_aJ(), 0);
    }

    @Test
    public void anIcicleHurtsWhatItHitsOnceAndShatters()
    {
        FakePlayer target = Fixture.target(world, 0.5, 67.5, 4.5);
        EntityIcicle icicle = Fixture.spawn(world, new EntityIcicle(world, player, DamageProfiles.ICICLE));
        game.tick();
        assertEquals(20 - DamageProfiles.ICICLE.damage(), target.func_110143_aJ(), 1.0E-4);
        assertTrue(icicle.field_70128_L);
    }

    @Test
    public void aGrapplingHookCatchesWhatItHitsPullsItWhileTheGunIsHeldAndGoesWhenItIsNot()
    {
        FakePlayer target = Fixture.target(world, 0.5, 67.5, 6.5);
        // Slot 0 of field_70462_a gets the grappling gun; below, player.func_70694_bm() supplies
        // the stack that keeps the hook working.
        player.field_71071_by.field_70462_a[0] = new ItemStack(ModItems.grapplingGun);
        EntityGrapplingHook hook = Fixture.spawn(world, new EntityGrapplingHook(world, player));
        Fixture.tick(game, 2);
        assertSame(target, hook.hookedEntity);
        // Once hooked, the hook's z must equal the target's exactly.
        assertEquals(target.field_70161_v, hook.field_70161_v, 0);

        // updateAll is called directly instead of through a tick, with null as its second
        // argument; given the stack, the target must gain negative z motion, toward the player.
        hook.updateAll(player, null, player.func_70694_bm());
        assertTrue(target.field_70179_y < 0);
        assertFalse(hook.field_70128_L);
        // Given null as the stack, the hook must be removed at once.
        hook.updateAll(player, null, null);
        assertTrue(hook.field_70128_L);
    }

    @Test
    public void projectileImmunityStopsArrowsAndTheProjectilesThatMayNotPierceIt()
    {
        FakePlayer target = Fixture.target(world, 0.5, 67.5, 4.5);
        Fixture.wear(target, "test:armored");
        Hero hero = HeroTracker.get(target);
        // The projectiles are built but never spawned, because only their damage sources are
        // needed.
        AbstractEntityWeb web = new AbstractEntityWeb(world, player, DamageProfiles.IMPACT_WEB, 0)
        {
        };
        EntityIcicle icicle = new EntityIcicle(world, player, DamageProfiles.ICICLE);
        EntityBatarang batarang = new EntityBatarang(world, player, DamageProfiles.BATARANG);
        EntityFireBlast blast = new EntityFireBlast(world, player, DamageProfiles.FIREBALL, 3);

        // The web and fire blast sources must still pass canTakeDamage, while the icicle and
        // batarang sources must be refused.
        assertTrue(hero.canTakeDamage(target, player, ModDamageSources.causeWebDamage(web, player), 5));
        assertFalse(hero.canTakeDamage(target, player, ModDamageSources.causeIcicleDamage(icicle, player), 4));
        assertFalse(hero.canTakeDamage(target, player, ModDamageSources.causeBatarangDamage(batarang, player), 8));
        assertTrue(hero.canTakeDamage(target, player, ModDamageSources.causeFireballDamage(blast, player), 6));
    }
}
