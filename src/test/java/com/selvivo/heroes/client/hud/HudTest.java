package com.selvivo.heroes.client.hud;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.selvivo.example.ExampleHost;
import com.selvivo.heroes.common.Fixture;
import com.selvivo.heroes.common.data.effect.StatEffect;
import com.selvivo.heroes.common.data.effect.StatusEffect;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.equipment.EquipmentType;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import net.minecraft.entity.player.EntityPlayer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.lwjgl.opengl.GL11;

/**
 * The HUD elements as the overlay draws them, through the host's frame, for a client player in
 * test:hero, whose power has energy manipulation, a utility belt of three pieces and a HUD circle
 * of the energy charge in green. Each shape drawn reads as its mode, its vertex count and its
 * colour (red, green, blue, alpha).
 */
public class HudTest
{
    static
    {
        // The tree names no piece of equipment; the belt's three
        for (String name : asList("batarang", "smoke_pellet", "cable"))
        {
            new EquipmentType("fiskheroes:" + name);
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ExampleHost.Game game;
    private EntityPlayer client;

    @Before
    public void start() throws Exception
    {
        Fixture.write(folder.getRoot(), "heropacks/test/assets/test/data/powers/kit.json", "{\"name\": \"Kit\", \"modifiers\": {\"fiskheroes:energy_manipulation\": {},"
                + " \"fiskheroes:equipment\": {\"equipment\": [{\"type\": \"fiskheroes:batarang\"}, {\"type\": \"fiskheroes:smoke_pellet\"}, {\"type\": \"fiskheroes:cable\"}]}},"
                + " \"hud\": [{\"type\": \"circle\", \"data\": \"fiskheroes:energy_charge\", \"color\": \"0x00FF00\"}]}");
        Fixture.writeHero(folder.getRoot(), "hero", "hero.addPowers(\"test:kit\");");
        game = Fixture.start(folder.getRoot());
        client = game.mc.field_71439_g;
        Fixture.wear(game.player, "test:hero");
        Fixture.wear(client, "test:hero");
        game.tick();
    }

    /**
     * The shapes of a frame at the end of a tick.
     */
    private List<String> frame()
    {
        GL11.takeDrawn();
        game.render(1);
        return GL11.takeDrawn().stream().map(t -> String.format(Locale.ROOT, "%d %d %.3f %.3f %.3f %.3f", t.mode, t.vertices, t.color[0], t.color[1], t.color[2], t.color[3])).collect(Collectors.toList());
    }

    @Test
    public void theEnergyBarAndThePowerCircleDrawTheCharge()
    {
        assertEquals(Collections.emptyList(), frame());

        // At half charge the bar is at full opacity in its colour (red, the energy-manipulation
        // default) over a faint black; the circle fills half its ring in green, then the rest in black
        Vars.ENERGY_CHARGE.set(client, 0.5F);
        assertEquals(asList("7 4 0.000 0.000 0.000 0.100", "7 4 1.000 0.000 0.000 0.700", "7 720 0.000 1.000 0.000 0.700", "7 720 0.000 0.000 0.000 0.100"), frame());
    }

    @Test
    public void theFlashbangWhitesOutFromItsUpdateTickUntilItRunsOut()
    {
        StatusEffect.add(client, StatEffect.FLASHBANG, 30, 0);
        assertEquals(Collections.emptyList(), frame());

        // Found at the tick, which also ran it down to 29: at the next tick's frame 28 are left,
        // 0.9 + sin(28 / 8) * 0.1 white
        game.tick();
        assertEquals(asList("7 4 1.000 1.000 1.000 0.865"), frame());

        Fixture.tick(game, 30);
        assertEquals(Collections.emptyList(), frame());
    }

    @Test
    public void theBeltWheelOpensWhileSneakingAndItsHighlightFollowsThePieceTickByTick()
    {
        Vars.UTILITY_BELT_TYPE.set(game.player, (byte) 1);
        Vars.UTILITY_BELT_TYPE.set(client, (byte) 1);
        // Closed, the picked piece shows as its icon and its bar, grey over black, full as it is ready
        assertEquals(asList("7 4 1.000 1.000 1.000 1.000", "7 4 0.000 0.000 0.000 1.000", "7 4 0.247 0.247 0.247 1.000", "7 4 1.000 1.000 1.000 1.000"), frame());

        // Sneaking opens it over two ticks: three bands of 120 one-degree quads, the picked one
        // brighter as its highlight eases a quarter of the way to 1 each tick
        client.func_70095_a(true);
        Fixture.tick(game, 2);
        List<String> shapes = frame();
        assertEquals(asList("7 480 0.000 0.000 0.000 0.150", "7 480 0.000 0.000 0.000 0.325", "7 480 0.000 0.000 0.000 0.150"), shapes.subList(0, 3));
        game.tick();
        assertEquals("7 480 0.000 0.000 0.000 0.381", frame().get(1));
    }
}
