package com.selvivo.heroes.client;

import static org.junit.Assert.assertEquals;

import com.selvivo.example.ExampleHost;
import com.selvivo.heroes.client.json.animation.GLProxy;
import com.selvivo.heroes.common.data.type.SplitShort;
import com.selvivo.heroes.common.Fixture;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.EntityCreetle;
import com.selvivo.heroes.common.world.sfx.SFXGunShoot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.minecraft.entity.player.EntityPlayer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Gun shots that reach the client: the shooter's recoil and muzzle flash on the hand that shot, and the camera's kick
 * when the client's own player shot.
 */
public class GunEffectManagerTest
{
    private static final TemporaryFolder FOLDER = new TemporaryFolder();
    private static ExampleHost.Game game;
    private static EntityPlayer player;

    @BeforeClass
    public static void start() throws Exception
    {
        FOLDER.create();
        game = ExampleHost.start(FOLDER.getRoot());
        player = game.mc.field_71439_g;
    }

    @AfterClass
    public static void stop()
    {
        FOLDER.delete();
    }

    /**
     * The camera's turns, as angle and axis, that the gun effects make at the host's render tick.
     */
    private static List<String> kick(float renderTick)
    {
        game.render(renderTick);
        List<String> turns = new ArrayList<>();
        GunEffectManager.rotateCamera(new GLProxy()
        {
            @Override
            public void translate(double x, double y, double z)
            {
            }

            @Override
            public void rotate(double angle, double x, double y, double z)
            {
                turns.add(String.format(Locale.ROOT, "%.3f %.0f,%.0f,%.0f", angle, x, y, z));
            }
        }, renderTick);
        return turns;
    }

    /**
     * Job 3: the player's shot from the right hand with a recoil of 2 halves the camera's kick each tick, drawn
     * between its last two values; the right hand's recoil falls to 0.35 of itself a tick and its flash lasts three
     * ticks, the left's has none; a full scope takes the shake away and 40% of the kick; in third person the camera is
     * not kicked.
     */
    @Test
    public void aShotKicksTheCameraAndItsRecoilAndFlashWearOff()
    {
        SFXGunShoot.execute(game.world, game.player, SplitShort.RIGHT, 2.0F);
        game.tick();
        assertEquals(Arrays.asList("-0.375 0,0,1", "0.375 0,1,0", "-2.250 1,0,0"), kick(0.5F));
        GunEffectManager.GunEffectTimers timers = GunEffectManager.getTimers(player);
        assertEquals(2 + (0.7F - 2) * 0.5F, timers.getRecoil(player, SplitShort.RIGHT), 1.0E-6);
        assertEquals((2 - 0.5F) / 3, timers.getFlash(player, SplitShort.RIGHT), 1.0E-6);
        assertEquals(0, timers.getRecoil(player, SplitShort.LEFT), 0);
        assertEquals(0, timers.getFlash(player, SplitShort.LEFT), 0);

        Fixture.tick(game, 2);
        // The player's tick resets the scope of a player without a suit
        Vars.SCOPE_TIMER.set(player, 1.0F);
        assertEquals(Arrays.asList("-0.000 0,0,1", "0.000 0,1,0", "-0.225 1,0,0"), kick(1.0F));
        assertEquals(0.7F * 0.35F * 0.35F, timers.getRecoil(player, SplitShort.RIGHT), 1.0E-6);
        assertEquals(0, timers.getFlash(player, SplitShort.RIGHT), 0);

        game.mc.field_71474_y.field_74320_O = 1;
        assertEquals(Arrays.asList(), kick(1.0F));
        game.mc.field_71474_y.field_74320_O = 0;
        Vars.SCOPE_TIMER.set(player, 0.0F);
    }

    /**
     * Another entity's shot gives it its own recoil, and leaves the camera be.
     */
    @Test
    public void anotherShooterDoesNotKickTheCamera()
    {
        EntityCreetle creetle = new EntityCreetle(game.world);
        game.world.func_72838_d(creetle);
        EntityCreetle copy = new EntityCreetle(game.mc.field_71441_e);
        copy.func_145769_d(creetle.func_145782_y());
        game.mc.field_71441_e.func_72838_d(copy);
        List<String> before = kick(1.0F);

        SFXGunShoot.execute(game.world, creetle, SplitShort.LEFT, 1.0F);
        game.tick();
        assertEquals(0.35F, GunEffectManager.getTimers(copy).getRecoil(copy, SplitShort.LEFT), 1.0E-6);
        assertEquals(before.size(), kick(1.0F).size());
    }
}
