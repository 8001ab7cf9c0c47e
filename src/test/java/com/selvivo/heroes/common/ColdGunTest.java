package com.selvivo.heroes.common;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selvivo.example.ExampleHost;
import com.selvivo.heroes.client.hud.HudElementColdGun;
import com.selvivo.heroes.client.sound.MovingSoundColdGun;
import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.projectile.EntityColdBall;
import com.selvivo.heroes.common.item.ItemColdGun;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.tileentity.TileEntityIceLayer;
import com.selvivo.heroes.util.TemperatureHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraftforge.common.util.FakePlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

/**
 * The cold gun in the hand of a player in test:gunner, whose hero may use it (USE_COLD_GUN) and aims while its
 * fifth key (B) is held; the player looks along +z from its eyes at 0.5, 67.15, 0.5. test:plain may not use it.
 */
public class ColdGunTest
{
    private static ExampleHost.Game game;
    private static World world;
    private static EntityPlayer player;
    private static EntityPlayer client;
    private static ItemStack gun;

    @BeforeClass
    public static void start() throws Exception
    {
        TemporaryFolder folder = new TemporaryFolder();
        folder.create();
        Fixture.writeHero(folder.getRoot(), "plain", "");
        // Key index 4 is the fifth key, B, and canAim always says yes.
        Fixture.writeHero(folder.getRoot(), "gunner", "hero.addPermission(\"USE_COLD_GUN\"); hero.addKeyBind(\"AIM\", 4); hero.supplyFunction(\"canAim\", function (entity) { return true; });");
        game = Fixture.start(folder.getRoot());
        world = game.world;
        player = game.player;
        // The client player is a separate entity. It wears the suit and holds its own gun because
        // the HUD and the wheel read the client's stack.
        client = game.mc.field_71439_g;
        Fixture.wear(player, "test:gunner");
        Fixture.wear(client, "test:gunner");
        player.field_71071_by.field_70462_a[0] = gun = new ItemStack(ModItems.coldGun);
        client.field_71071_by.field_70462_a[0] = new ItemStack(ModItems.coldGun);
        game.tick();
    }

    /**
     * Holds the aim key until the aim is full.
     */
    private static void aim(boolean aim)
    {
        Keyboard.addEvent(Keyboard.KEY_B, 'b', aim);
        // Six ticks are enough for the aiming timer to run fully up or down, which the next line
        // checks.
        Fixture.tick(game, 6);
        assertEquals(aim ? 1 : 0, Vars.AIMING_TIMER.get(player), 0);
    }

    /**
     * Gives the entities that the action added to the world's list, comparing the list before and
     * after.
     */
    private static List<Object> spawned(Runnable action)
    {
        List<Object> entities = new ArrayList<>(world.field_72996_f);
        action.run();
        List<Object> spawned = new ArrayList<>(world.field_72996_f);
        spawned.removeAll(entities);
        return spawned;
    }

    /**
     * Job 2, the beam: after its wind-up of 10 ticks its range grows by a fifth a tick; it hurts and chills the
     * entity it reaches, lays an ice layer in front of the block it hits and then thickens that layer; let go, the gun
     * reloads.
     */
    @Test
    public void theBeamFreezesWhatItReachesAndLaysIceBeforeTheBlockItHits()
    {
        // The server's gun is shared by the tests. Clearing its tag puts it back in beam mode.
        gun.func_77982_d(null);
        aim(true);
        FakePlayer target = Fixture.target(world, 0.5, 67.5, 4.5);
        // Counts the sounds already played, so that get(played) is the first one this shot starts.
        int played = game.mc.func_147118_V().getPlayed().size();
        ModItems.coldGun.func_77659_a(gun, world, player);
        assertTrue(player.func_71039_bw());
        // The client is told to loop the beam's sound at the player
        game.tick();
        assertTrue(game.mc.func_147118_V().getPlayed().get(played).sound instanceof MovingSoundColdGun);

        // Held 11 ticks its range is 3.2, short of the target's box at 4.1; at 12 ticks, 6.4
        Fixture.tick(game, 11);
        assertEquals(20, target.func_110143_aJ(), 0);
        game.tick();
        // One hit of the beam: 20 to 18 health, and the target is chilled to -0.1.
        assertEquals(18, target.func_110143_aJ(), 0);
        assertEquals(-0.1F, TemperatureHelper.getTemperature(target), 1.0E-6);

        // The target is gone, so the beam runs on to the gravel at z 8. The layer goes on the face
        // toward the player, at z 7.
        target.func_70106_y();
        Fixture.fill(world, 0, 67, 8, 0, 67, 8, Blocks.field_150351_n);
        game.tick();
        assertSame(ModBlocks.iceLayer, world.func_147439_a(0, 67, 7));
        assertEquals(2, world.func_72805_g(0, 67, 7));
        Fixture.tick(game, 3);
        assertEquals(3, ((TileEntityIceLayer) world.func_147438_o(0, 67, 7)).thickness);
        // The layer thickens in place and does not spread toward the player.
        assertTrue(world.func_147437_c(0, 67, 6));

        player.func_71034_by();
        assertEquals(1, Vars.RELOAD_TIMER.get(player), 0);
        // In beam mode the reload runs from 1 to 0 over 4 ticks.
        Fixture.tick(game, 4);
        assertEquals(0, Vars.RELOAD_TIMER.get(player), 0);
        aim(false);
    }

    /**
     * The beam at water, looked at from above: the trace that stops at liquids keeps the water's surface, and the
     * layer goes on it, once no one stands there.
     */
    @Test
    public void theBeamLaysIceOnTheSurfaceOfWaterWhereNoOneStands()
    {
        gun.func_77982_d(null);
        Fixture.fill(world, 0, 60, 0, 0, 60, 0, Blocks.field_150355_j);
        // Beside the beam, in the space above the water
        FakePlayer bystander = Fixture.target(world, 0.95, 62.62, 0.5);
        // A pitch of 90 looks straight down at the water.
        player.field_70125_A = 90;
        aim(true);
        ModItems.coldGun.func_77659_a(gun, world, player);
        Fixture.tick(game, 15);
        // While the bystander stands above the water, no layer is laid.
        assertTrue(world.func_147437_c(0, 61, 0));

        // A dead entity leaves the world once the entities of the tick have ticked
        bystander.func_70106_y();
        Fixture.tick(game, 2);
        assertSame(ModBlocks.iceLayer, world.func_147439_a(0, 61, 0));
        assertEquals(1, world.func_72805_g(0, 61, 0));
        player.func_71034_by();
        // Resets the pitch for later tests, which look along +z.
        player.field_70125_A = 0;
        aim(false);
    }

    /**
     * Job 2, the grenade: sneaking without aiming, the wheel turns the gun to grenades (the client sends the mode to
     * the server's stack); aiming, a click throws a cold ball, which bursts on the target; a hero without the
     * permission fires nothing.
     */
    @Test
    public void theWheelTurnsTheGunToGrenadesWhichThrowAColdBallOnlyForAHeroThatMayUseIt()
    {
        client.func_70095_a(true);
        // A turn of the mouse wheel while the client sneaks.
        Mouse.addEvent(-1, false, 120, 0, 0);
        game.tick();
        client.func_70095_a(false);
        // Checked on the server player's gun: the mode has crossed from the client in one tick.
        assertTrue(ItemColdGun.isGrenade(gun));
        // The scroll holds the wheel off for 3 ticks, which the wheel's tick counts down
        assertEquals(2, HudElementColdGun.scrollCooldown);

        aim(true);
        Fixture.wear(player, "test:plain");
        // test:plain lacks USE_COLD_GUN. Nothing spawns, and the gun is not in use.
        assertEquals(0, spawned(() -> ModItems.coldGun.func_77659_a(gun, world, player)).size());
        assertFalse(player.func_71039_bw());

        Fixture.wear(player, "test:gunner");
        FakePlayer target = Fixture.target(world, 0.5, 67.5, 4.5);
        List<Object> spawned = spawned(() -> ModItems.coldGun.func_77659_a(gun, world, player));
        assertEquals(1, spawned.size());
        assertTrue(spawned.get(0) instanceof EntityColdBall);
        assertEquals(1, Vars.RELOAD_TIMER.get(player), 0);
        Fixture.tick(game, 3);
        assertTrue(((EntityColdBall) spawned.get(0)).field_70128_L);
        // The burst takes 9 health from the target.
        assertEquals(20 - 9, target.func_110143_aJ(), 1.0E-4);
        target.func_70106_y();

        // A grenade reloads over the rule's 40 ticks; back in beam mode, over 4
        assertEquals(1 - 3 / 40F, Vars.RELOAD_TIMER.get(player), 1.0E-6);
        // Back to beam mode, with the aim released, for the other tests.
        gun.func_77982_d(null);
        aim(false);
    }

    /**
     * The shapes of a frame: each its mode, vertex count and colour (red, green, blue, alpha).
     */
    private static List<String> frame()
    {
        // Drops the shapes of earlier frames, so only this frame's are returned.
        GL11.takeDrawn();
        game.render(1);
        // Locale.ROOT keeps the decimal point a dot in every default locale.
        return GL11.takeDrawn().stream().map(t -> String.format(Locale.ROOT, "%d %d %.3f %.3f %.3f %.3f", t.mode, t.vertices, t.color[0], t.color[1], t.color[2], t.color[3])).collect(Collectors.toList());
    }

    /**
     * HUD job U1, the gun's wheel as the overlay draws it: sneaking with the gun (neither aiming nor reloading) opens
     * it, three bands of 120 one-degree quads, the slot of the gun's mode lit in blue (0x479DFF) and the two modes'
     * icons and labels; each tick the lit slot follows the mode a quarter of the way; standing closes it over two
     * ticks.
     */
    @Test
    public void theWheelOpensWhileSneakingWithTheGunAndLightsTheSlotOfItsMode()
    {
        ItemStack held = client.func_70694_bm();
        // Closed, the beam's slot is lit through, as the gun is in beam mode
        Fixture.tick(game, 30);
        assertEquals(Collections.emptyList(), frame());
        client.func_70095_a(true);
        game.tick();
        // Mode 7 is GL_QUADS, and 480 vertices are 120 quads of 4. The lit slot is 0x479DFF:
        // 71/255 = 0.278, 157/255 = 0.616, 255/255 = 1.0, at alpha 0.55. The unlit slots are black
        // at 0.15, and the two icons are at alphas 1.0 and 0.3.
        assertEquals(asList("7 480 0.278 0.616 1.000 0.550", "7 480 0.000 0.000 0.000 0.150", "7 480 0.000 0.000 0.000 0.150", "7 4 1.000 1.000 1.000 1.000",
                "7 4 1.000 1.000 1.000 0.300"), frame());
        assertEquals(asList("Beam"), game.mc.field_71466_p.takeDrawn());

        // The stack turned to grenades: the wheel's tick eases the slots before it reads the mode, so a tick on the
        // beam's slot is still lit; at the next the grenade's is a quarter lit, the beam's three quarters
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74774_a(ItemColdGun.TAG_MODE, (byte) 1);
        held.func_77982_d(tag);
        game.tick();
        assertEquals("7 480 0.278 0.616 1.000 0.550", frame().get(0));
        game.mc.field_71466_p.takeDrawn();
        game.tick();
        // A quarter step: the beam's slot is lit 0.75, 0.75 x 0.278 = 0.209 and alpha 0.15 + 0.75
        // x 0.4 = 0.45. The grenade's is lit 0.25, 0.070 and alpha 0.25. The icons' alphas are 0.3
        // + 0.75 x 0.7 = 0.825 and 0.3 + 0.25 x 0.7 = 0.475.
        assertEquals(asList("7 480 0.209 0.462 0.750 0.450", "7 480 0.070 0.154 0.250 0.250", "7 480 0.000 0.000 0.000 0.150", "7 4 1.000 1.000 1.000 0.825",
                "7 4 1.000 1.000 1.000 0.475"), frame());
        assertEquals(asList("Beam", "Grenade"), game.mc.field_71466_p.takeDrawn());

        client.func_70095_a(false);
        Fixture.tick(game, 2);
        // Two ticks after standing, the wheel is still drawn. It is gone at the third.
        assertEquals(5, frame().size());
        game.tick();
        assertEquals(Collections.emptyList(), frame());
        held.func_77982_d(null);
    }
}
