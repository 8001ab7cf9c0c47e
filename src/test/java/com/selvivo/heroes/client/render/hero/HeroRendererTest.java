/*
 * Writes two hero packs into a temporary folder before the host starts, so the host loads their
 * heroes and renderers at startup, then checks which renderer class each hero gets and what it
 * draws. The "renderers" pack gives six heroes an empty data script and varies their renderer
 * files: a script that extends a base script, a JSON renderer, a script that throws, one that
 * sleeps, one with a missing resource, and none at all for "plain". A second pack adds the Martian
 * Manhunter under the fiskheroes namespace. All tests share one started game and its client
 * player, and the first test leaves that player wearing a helmet and chestplate.
 */
package com.selvivo.heroes.client.render.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selvivo.example.ExampleHost;
import com.selvivo.example.TestPacks;
import com.selvivo.heroes.client.json.hero.BodyPart;
import com.selvivo.heroes.client.model.ModelHelper;
import com.selvivo.heroes.client.render.hero.effect.HeroEffectBooster;
import com.selvivo.heroes.client.render.hero.property.HeroRenderProp;
import com.selvivo.heroes.client.render.hero.property.PropAccess;
import com.selvivo.heroes.client.render.hero.property.RenderPropCloud;
import com.selvivo.heroes.client.render.hero.property.RenderPropEquippedItem;
import com.selvivo.heroes.client.render.hero.property.RenderPropTrail;
import com.selvivo.heroes.common.config.SHClientConfig;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Hero renderers loaded from a test pack at the start, and a suited player drawn through the host's render.
 */
public class HeroRendererTest
{
    /**
     * Static because it is created and deleted in the static class hooks; it is not registered as
     * a JUnit rule, so both steps are done by hand.
     */
    private static final TemporaryFolder FOLDER = new TemporaryFolder();
    /**
     * The namespaced prefix is used both inside the scripts and in the expected resource
     * locations, so the two always match.
     */
    private static final String TEX = "mypack:textures/models/";
    private static ExampleHost.Game game;

    @BeforeClass
    public static void start() throws Exception
    {
        // The packs must be on disk before ExampleHost.start, which loads them from this root.
        FOLDER.create();
        Map<String, String> files = new HashMap<>();
        files.put("heropack.json", "{\"name\": \"Renderers\", \"packFormat\": 1}");

        // Each hero name, including "plain" (no renderer file) and "missing", gets a data script,
        // so HeroIteration.get can find a hero for the renderer lookup.
        for (String hero : new String[] {"jshero", "jsonhero", "thrower", "sleeper", "plain", "missing"})
        {
            files.put("assets/mypack/data/heroes/" + hero + ".js", "function init(hero) {}");
        }
        // These are the four textures that jshero's loadTextures names; the first test checks that
        // the cape one is loaded and that all four are bound while drawing.
        for (String tex : new String[] {"hero", "hero_lights", "cape", "glow"})
        {
            files.put("assets/mypack/textures/models/" + tex + ".png", "png");
        }
        // The colour 16711680 is 0xFF0000, so red is 16711680 / 65536 = 255, and 255 / 255.0F
        // gives 1.0, the value the first test expects.
        files.put("assets/mypack/models/particles/clouds/smoke.json", "{\"color\": [16711680]}");
        // The base script shows the chestplate's body and arm parts and sets the chestplate's item
        // icon, which the first test reads back at index 1 of getItemIcons.
        files.put("assets/mypack/renderers/heroes/base.js", "function init(renderer) {\n"
                + "  renderer.showModel('CHESTPLATE', 'body', 'rightArm', 'leftArm');\n"
                + "  renderer.setItemIcon('CHESTPLATE', 'mypack:chest');\n}\n"
                + "function render(entity, renderLayer, isFirstPersonArm) {}");
        // jshero calls parent.init first, so the base's item icon survives. Its texture and lights
        // functions return keys from loadTextures. Both effects render on every frame. The
        // equipped-item list starts with the number 1, which is not an object, so only the second
        // entry is kept.
        files.put("assets/mypack/renderers/heroes/jshero.js", "extend('mypack:base');\n"
                + "loadTextures({'base': '" + TEX + "hero.png', 'lights': '" + TEX + "hero_lights.png', 'cape': '" + TEX + "cape.png', 'glow': '" + TEX + "glow.png'});\n"
                + "var cape, overlay;\n"
                + "function init(renderer) {\n"
                + "  parent.init(renderer);\n"
                + "  renderer.setTexture((entity, renderLayer) => 'base');\n"
                + "  renderer.setLights((entity, renderLayer) => 'lights');\n"
                + "  cape = renderer.createEffect('fiskheroes:cape');\n"
                + "  cape.texture.set('cape');\n"
                + "  overlay = renderer.createEffect('fiskheroes:overlay');\n"
                + "  overlay.texture.set('glow');\n"
                + "  renderer.bindProperty('fiskheroes:particle_cloud').setCloud(renderer.createResource('PARTICLE_CLOUD', 'mypack:smoke'));\n"
                + "  renderer.bindProperty('fiskheroes:equipped_item').setItems([1, {'anchor': 'rightArm', 'scale': 0.5, 'offset': [1, 2, 3]}]);\n}\n"
                + "function render(entity, renderLayer, isFirstPersonArm) {\n  cape.render();\n  overlay.render();\n}");
        // There are three effects, but 'fiskheroes:nonsense' is no known type, so it is warned
        // about and dropped, leaving the booster and the trail.
        files.put("assets/mypack/renderers/heroes/jsonhero.json", "{\"resources\": {\"base\": \"" + TEX + "hero.png\"}, \"texture\": \"base\",\n"
                + " \"effects\": {\"fiskheroes:booster\": {\"applicable\": [\"CHESTPLATE\"], \"data\": 1, \"mirror\": true},\n"
                + "  \"fiskheroes:trail\": {\"type\": \"fiskheroes:velocity_nine\"}, \"fiskheroes:nonsense\": {}}}");
        // A script that fails as it loads makes the lookup return HeroRenderer.DEFAULT.
        files.put("assets/mypack/renderers/heroes/thrower.js", "throw 'broken renderer';");
        // The 60 s sleep far outlasts the 2000 ms timeout, so this hero falls back to the default
        // and a warning is logged.
        files.put("assets/mypack/renderers/heroes/sleeper.js", "java.lang.Thread.sleep(60000);");
        // No file backs 'mypack:nowhere', so creating the resource fails and the hero gets the
        // default renderer.
        files.put("assets/mypack/renderers/heroes/missing.js", "function init(renderer) { renderer.createResource('PARTICLE_CLOUD', 'mypack:nowhere'); }");
        TestPacks.folder(FOLDER.getRoot(), "renderers", files);
        // This pack uses the fiskheroes namespace, so the loader's special case for the Martian
        // Manhunter applies to its hero.
        TestPacks.folder(FOLDER.getRoot(), "martian", ImmutableMap.of("heropack.json", "{\"name\": \"Martian\", \"packFormat\": 1}",
                "assets/fiskheroes/data/heroes/martian_manhunter.js", "function init(hero) {}",
                "assets/fiskheroes/renderers/heroes/martian_manhunter.js", "function init(renderer) {}"));
        // The timeout is set before the host starts, so the loading at startup runs under it.
        SHClientConfig.heroRendererTimeout = 2000;
        game = ExampleHost.start(FOLDER.getRoot());
    }

    @AfterClass
    public static void stop()
    {
        FOLDER.delete();
    }

    private static HeroRenderer renderer(String hero)
    {
        // Looks up the renderer for a hero id together with the client player.
        return HeroRenderer.get(HeroIteration.get(hero), game.mc.field_71439_g);
    }

    /**
     * Job 1: the script extends its base, loads its textures and resources, creates two effects and binds two
     * properties; drawing the player in the suit runs both effects' render, each binding its texture.
     */
    @Test
    public void suitedPlayerIsDrawnThroughItsScriptRenderer()
    {
        EntityPlayer player = game.mc.field_71439_g;
        HeroRenderer renderer = renderer("mypack:jshero");
        assertTrue(renderer instanceof HeroRendererJS);
        // Index 1 holds the icon that the base script set for the chestplate.
        assertEquals("mypack:chest", renderer.getItemIcons()[1]);
        assertNotNull(game.mc.func_110434_K().func_110581_b(new ResourceLocation(TEX + "cape.png")));
        // The red channel of the cloud is read from the property bound to the client player.
        assertEquals(16711680 / 65536 / 255.0F, PropAccess.getCloud(renderer.getProp(RenderPropCloud.class, player)).color[0].red, 0);

        HeroIteration iter = HeroIteration.get("mypack:jshero");
        // Armour slots 4 and 3 hold the helmet and chestplate of the same hero, so the player is
        // drawn in the suit.
        player.func_70062_b(4, ModItems.heroHelmet.create(iter));
        player.func_70062_b(3, ModItems.heroChestplate.create(iter));
        // Drains any earlier bindings, so the list read after the frame holds only what this
        // render bound.
        game.mc.func_110434_K().takeBound();
        game.render(1.0F);

        List<ResourceLocation> bound = game.mc.func_110434_K().takeBound();

        for (String tex : new String[] {"hero", "hero_lights", "cape", "glow"})
        {
            assertTrue(tex + " in " + bound, bound.contains(new ResourceLocation(TEX + tex + ".png")));
        }
        // The model used for the player during the frame is this renderer's own model.
        assertSame(renderer.model, ModelHelper.MODEL.get(player).get());
    }

    /**
     * Job 2 and the loader's rules: a hero without a script takes its JSON renderer; a script that throws, one that
     * takes longer than the timeout, a hero with neither file, and a resource that fails in the texture pass all fall
     * back to the default; the Martian Manhunter gets its own renderer.
     */
    @Test
    public void loaderFallsBackAsItsRulesSay()
    {
        assertTrue(renderer("mypack:jsonhero") instanceof HeroRendererJson);

        for (String hero : new String[] {"thrower", "sleeper", "plain", "missing"})
        {
            // The hero name is the assertion's message, so a failure shows which fallback broke.
            assertSame(hero, HeroRenderer.DEFAULT, renderer("mypack:" + hero));
        }
        assertTrue(HeroPackEngine.getWarnings().contains("Hero model loader thread 'mypack:sleeper' took too long to respond - infinite loop?"));
        assertTrue(renderer("fiskheroes:martian_manhunter") instanceof HeroRendererMartianManhunter);
    }

    /**
     * Job 3: the JSON renderer's effects are made through the registry that HeroEffectManager fills, an unknown type
     * is warned about and left out, and the JSON effect of a render property is also the renderer's property.
     */
    @Test
    public void jsonRendererReadsItsEffectsThroughTheManager()
    {
        HeroRendererJson renderer = (HeroRendererJson) renderer("mypack:jsonhero");
        // Two of the three JSON effects, because the unknown type was left out.
        assertEquals(2, renderer.getEffects().size());
        assertTrue(renderer.hasEffect(HeroEffectBooster.class));
        assertNotNull(renderer.getProp(RenderPropTrail.class, game.mc.field_71439_g));
        assertTrue(HeroPackEngine.getWarnings().stream().anyMatch(t -> t.endsWith("Unknown hero effect 'fiskheroes:nonsense'")));
        // With a null first argument and layer 1, the texture still resolves through the "base"
        // key to hero.png.
        assertEquals(new ResourceLocation(TEX + "hero.png"), renderer.getTexture(null, game.mc.field_71439_g, 1));
    }

    /**
     * Job 4: RenderProps registers its keys under fiskheroes:, an unknown key fails, and the bound equipped item
     * property read the JSON that the script gave it.
     */
    @Test
    public void renderPropsAreRegisteredAndABoundPropertyReadsItsJson()
    {
        String[] keys = {"archery", "charged_beam", "cold_gun", "energy_bolt", "energy_manipulation", "energy_projection", "equipment_wheel", "equipped_item", "forcefield", "gravity_manipulation", "heat_vision", "lightning_cast", "opacity", "particle_cloud", "particles", "repulsor_blast", "shadowdome", "spellcasting", "telekinesis", "telekinesis_chain", "teleportation", "tentacles", "trail"};

        for (String key : keys)
        {
            // get must return the same class as the instance that create builds, for each of the
            // 23 keys.
            assertSame(key, HeroRenderProp.get("fiskheroes:" + key), HeroRenderProp.create("fiskheroes:" + key).getClass());
        }
        try
        {
            HeroRenderProp.create("fiskheroes:nonsense");
            // fail() throws an AssertionError, which is not a RuntimeException, so the catch below
            // cannot swallow it.
            fail();
        }
        catch (RuntimeException e)
        {
            assertEquals("Unknown hero render property 'fiskheroes:nonsense'", e.getMessage());
        }
        // The item that is no object is passed over
        List<RenderPropEquippedItem.ItemEntry> items = PropAccess.getItems(renderer("mypack:jshero").getProp(RenderPropEquippedItem.class, game.mc.field_71439_g));
        assertEquals(1, items.size());
        RenderPropEquippedItem.ItemEntry item = items.get(0);
        // The 'rightArm' anchor string maps to BodyPart.RIGHT_ARM, and the z of the [1, 2, 3]
        // offset is 3.
        assertEquals(BodyPart.RIGHT_ARM, item.getAnchor());
        assertEquals(0.5F, item.getScale(), 0);
        assertEquals(3.0F, item.offset.z, 0);
    }
}
