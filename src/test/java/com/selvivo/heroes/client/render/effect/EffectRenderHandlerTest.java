package com.selvivo.heroes.client.render.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selvivo.example.ExampleHost;
import com.selvivo.heroes.common.Fixture;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.speedster.TrailHandler;
import com.selvivo.heroes.util.TextureHelper;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.world.WorldEvent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The effects drawn about a hero player after the world, on a test pack: a hero with heat vision whose JSON renderer
 * has a forcefield (as opaque as the player's metal heat) and the velocity 9 trail (on while a flag of the player's is; the player's tick sets the tachyon
 * device's own from the inventory).
 */
public class EffectRenderHandlerTest
{
    /**
     * This is not a rule, so it is created in start and deleted in stop by hand.
     */
    private static final TemporaryFolder FOLDER = new TemporaryFolder();
    private static ExampleHost.Game game;
    private static EntityPlayer player;

    @BeforeClass
    public static void start() throws Exception
    {
        FOLDER.create();
        File folder = FOLDER.getRoot();
        // The heat vision modifier supplies the beam. The renderer's forcefield follows
        // metal_heat, and the trail is on only while penetrate_martian_invis is set.
        Fixture.write(folder, "heropacks/test/assets/test/data/powers/eyes.json", "{\"name\": \"Eyes\", \"modifiers\": {\"fiskheroes:heat_vision\": {}}}");
        Fixture.writeHero(folder, "runner", "hero.addPowers(\"test:eyes\");");
        Fixture.write(folder, "heropacks/test/assets/test/renderers/heroes/runner.json", "{\"effects\": {"
                + "\"fiskheroes:forcefield\": {\"data\": \"fiskheroes:metal_heat\"},"
                + "\"fiskheroes:trail\": {\"type\": \"fiskheroes:velocity_nine\", \"conditionals\": \"fiskheroes:penetrate_martian_invis\"}}}");
        // The game starts after the files are written, since packs load at start.
        game = Fixture.start(folder);
        player = game.mc.field_71439_g;
        Fixture.wear(game.player, "test:runner");
        Fixture.wear(player, "test:runner");
    }

    @AfterClass
    public static void stop()
    {
        FOLDER.delete();
    }

    private void tick(int ticks)
    {
        Fixture.tick(game, ticks);
    }

    /**
     * Entries are mapped to their effects, so lists compare by effect identity in the handler's
     * order.
     */
    private List<Effect> effects(EntityLivingBase anchor)
    {
        return EffectRenderHandler.get(anchor).stream().map(e -> e.effect).collect(Collectors.toList());
    }

    /**
     * Job 1: the beam is added as the heat vision modifier adds it, the forcefield and the trail by the renderer's
     * properties; drawn after the world, each draws its part; each goes on the tick its own rule ends it (the trail once
     * its last point has faded); a world load clears them all.
     */
    @Test
    public void aBeamAForcefieldAndATrailAreTickedDrawnAndRemovedWhenTheyEnd()
    {
        Vars.HEAT_VISION_TIMER.set(player, 1.0F);
        Vars.METAL_HEAT.set(player, 1.0F);
        Vars.PENETRATE_MARTIAN_INVIS.set(player, true);
        EffectRenderHandler.addPersistent(player, EffectBeam.HEAT_VISION);
        // Three ticks with the trail's flag on give the trail three points.
        tick(3);
        assertEquals(Arrays.asList(EffectBeam.HEAT_VISION, EffectForcefield.INSTANCE, EffectTrail.INSTANCE), effects(player));
        assertEquals(3, TrailHandler.getTrail(player).size());

        // Both records are emptied first, so only this frame's binds and draws are counted.
        game.mc.func_110434_K().takeBound();
        Tessellator.field_78398_a.takeDrawn();
        game.render(0.5F);
        List<ResourceLocation> bound = game.mc.func_110434_K().takeBound();
        List<Integer> drawn = Tessellator.field_78398_a.takeDrawn();
        assertTrue(bound.contains(new ResourceLocation("fiskheroes", "textures/entity/beam.png")));
        assertTrue(bound.contains(TextureHelper.RES_ITEM_GLINT));
        // The forcefield's sphere in its two glint passes; in first person, three rows of arcs joining the trail's
        // three points, each arc a glow and a core
        assertEquals(2, Collections.frequency(drawn, 36 * 18 * 4));
        assertEquals(3 * 2 * 2, Collections.frequency(drawn, 2));

        Vars.HEAT_VISION_TIMER.set(player, 0.0F);
        // The beam is gone within two ticks of its timer reaching 0.
        tick(2);
        assertEquals(Arrays.asList(EffectForcefield.INSTANCE, EffectTrail.INSTANCE), effects(player));
        Vars.METAL_HEAT.set(player, 0.0F);
        tick(1);
        assertEquals(Arrays.asList(EffectTrail.INSTANCE), effects(player));
        Vars.PENETRATE_MARTIAN_INVIS.set(player, false);
        // After the flag is cleared, the trail stays nine more ticks while its points fade and
        // goes on the tenth.
        tick(9);
        assertEquals(Arrays.asList(EffectTrail.INSTANCE), effects(player));
        tick(1);
        assertEquals(Collections.emptyList(), effects(player));

        Vars.PENETRATE_MARTIAN_INVIS.set(player, true);
        Vars.METAL_HEAT.set(player, 1.0F);
        tick(1);
        // The forcefield and the trail are back; the beam is not.
        assertEquals(2, effects(player).size());
        // A world load clears the effects and trail data at once, with no tick.
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(game.mc.field_71441_e));
        assertEquals(Collections.emptyList(), effects(player));
        assertTrue(TrailHandler.trailData.isEmpty());
        // The flags are reset so other tests start without these effects.
        Vars.PENETRATE_MARTIAN_INVIS.set(player, false);
        Vars.METAL_HEAT.set(player, 0.0F);
    }

    /**
     * The effect list's rules: a persistent effect is on an anchor once however often it is added; a timed one lasts
     * its ticks; a player that joins a world loses its effects, another entity keeps them.
     */
    @Test
    public void theListKeepsAPersistentEffectOnceATimedOneItsTicksAndAJoiningPlayerNone()
    {
        // The effect does nothing, so only the list's own rules are exercised.
        Effect lasting = new Effect()
        {
            @Override
            public void doRender(Entry e, EntityLivingBase anchor, boolean isClientPlayer, boolean isFirstPerson, float partialTicks)
            {
            }

            @Override
            public void onUpdate(Entry e, EntityLivingBase anchor)
            {
            }
        };
        EntitySheep sheep = new EntitySheep(game.mc.field_71441_e);
        EffectRenderHandler.addPersistent(sheep, lasting);
        EffectRenderHandler.addPersistent(sheep, lasting);
        // An effect added for 2 ticks is present after one tick and gone after the second.
        EffectRenderHandler.add(player, lasting, 2);
        tick(1);
        assertEquals(1, EffectRenderHandler.get(sheep).size());
        assertEquals(1, EffectRenderHandler.get(player).size());
        tick(1);
        assertEquals(0, EffectRenderHandler.get(player).size());

        EffectRenderHandler.addPersistent(player, lasting);
        // The sheep keeps its effect on joining, while the joining player's list is cleared.
        MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(sheep, game.mc.field_71441_e));
        MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(player, game.mc.field_71441_e));
        assertEquals(1, EffectRenderHandler.get(sheep).size());
        assertEquals(0, EffectRenderHandler.get(player).size());
    }
}
