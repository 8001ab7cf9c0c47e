package com.selvivo.heroes.client.render.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selvivo.example.ExampleHost;
import com.selvivo.heroes.client.render.entity.effect.RenderBlastEffect;
import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.entity.EntityCreetle;
import com.selvivo.heroes.common.entity.effect.AbstractEntityBlastEffect;
import com.selvivo.heroes.common.entity.effect.EntityLightningCast;
import com.selvivo.heroes.common.entity.projectile.AbstractEntityWeb;
import com.selvivo.heroes.common.entity.projectile.EntitySpellWhip;
import com.selvivo.heroes.common.entity.projectile.EntityStickyWeb;
import com.selvivo.heroes.common.entity.projectile.EntityWebRope;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.tileentity.TileEntityParticleCore;

import cpw.mods.fml.client.registry.RenderingRegistry;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The mod's entities drawn on the client through the renderers that the client proxy registered, and the particle
 * core's tile through its special renderer: what each binds, and the vertices of each shape it draws.
 */
public class EntityRenderersTest
{
    /**
     * One host serves the whole class, so the folder is static and is created and deleted by hand
     * in start and stop rather than as a rule.
     */
    private static final TemporaryFolder FOLDER = new TemporaryFolder();
    private static ExampleHost.Game game;
    private static World world;
    private static EntityPlayer player;

    @BeforeClass
    public static void start() throws Exception
    {
        FOLDER.create();
        game = ExampleHost.start(FOLDER.getRoot());
        world = game.mc.field_71441_e;
        player = game.mc.field_71439_g;
    }

    @AfterClass
    public static void stop()
    {
        FOLDER.delete();
    }

    /**
     * Gives back the same entity, so an entity can be built, placed and drawn in one expression.
     */
    private static <T extends Entity> T at(T entity, double x, double y, double z)
    {
        entity.func_70012_b(x, y, z, 0, 0);
        entity.func_70071_h_();
        return entity;
    }

    /**
     * Draws the entity as the host draws each entity of the world, and hands back the textures bound.
     */
    private static List<ResourceLocation> draw(Entity entity)
    {
        // Empties the bound textures and the drawn shapes first. What the caller then takes holds
        // only this entity's draw.
        game.mc.func_110434_K().takeBound();
        Tessellator.field_78398_a.takeDrawn();
        RenderManager.field_78727_a.renderEntity(entity, 1.0F);
        return game.mc.func_110434_K().takeBound();
    }

    private static ResourceLocation tex(String path)
    {
        return new ResourceLocation("fiskheroes", path);
    }

    /**
     * The rope is owned by the client player and placed beside the origin. The tension decides how
     * it is drawn: 0 here and in the first test, 1 in the second.
     */
    private static EntityWebRope rope(float tension)
    {
        EntityWebRope rope = at(new EntityWebRope(world), 0.5, 70, 3.5);
        rope.field_70250_c = player;
        // Both are set to one value, so the previous and current tension never differ.
        rope.tension = rope.prevTension = tension;
        return rope;
    }

    /**
     * Job 2: the creetle, a web, a sticky web, a web rope, a spell whip and an energy blast are each drawn by their
     * renderer, and the particle core's tile by its own.
     */
    @Test
    public void eachRendererDrawsItsEntityAndTheParticleCoreItsTile()
    {
        assertEquals(Arrays.asList(tex("textures/entity/creetle.png")), draw(at(new EntityCreetle(world), 2, 64, 2)));
        // The empty body makes an anonymous subclass with no registration of its own. It is drawn
        // by the renderer that the render manager finds through its superclass.
        assertEquals(Arrays.asList(tex("textures/models/web.png")), draw(at(new AbstractEntityWeb(world) {}, 0, 65, 2)));
        // A web is one shape of 16 vertices, whether plain or sticky.
        assertEquals(Arrays.asList(16), Tessellator.field_78398_a.takeDrawn());
        assertEquals(Arrays.asList(tex("textures/models/web_24.png")), draw(at(new EntityStickyWeb(world), 0, 65, 2)));
        assertEquals(Arrays.asList(16), Tessellator.field_78398_a.takeDrawn());

        // Only contains, because the rope may bind more than its own texture.
        assertTrue(draw(rope(0.0F)).contains(tex("textures/models/web_rope.png")));
        // A slack rope of tension 0 is 24 shapes of 24 vertices each. The taut one in the second
        // test is a single 24.
        assertEquals(Collections.nCopies(24, 24), Tessellator.field_78398_a.takeDrawn());

        EntityCreetle target = at(new EntityCreetle(world), 3, 64, 3);
        // The whip is drawn toward a creetle it holds as its target, as three shapes of 17
        // vertices.
        draw(at(new EntitySpellWhip(world, player, target), 1, 65, 1));
        assertEquals(Arrays.asList(17, 17, 17), Tessellator.field_78398_a.takeDrawn());

        // A lightning cast is drawn by the lightning's blast renderer; the energy discharge's has no entity built, and is
        // registered for one here: its default beam is a laser's core
        assertSame(RenderBlastEffect.LIGHTNING_CAST, RenderManager.field_78727_a.func_78713_a(new EntityLightningCast(world, player, player, Vec3.func_72443_a(0, 0, 0), 0)));
        // The caster and the anchor are both the player, so the beam has ends to draw between.
        AbstractEntityBlastEffect blast = at(new AbstractEntityBlastEffect(world) {}, 0.5, 66, 5);
        blast.casterEntity = player;
        blast.anchorEntity = player;
        RenderingRegistry.registerEntityRenderingHandler(blast.getClass(), RenderBlastEffect.ENERGY_DISCHARGE);
        assertEquals(Arrays.asList(tex("textures/entity/beam.png")), draw(blast));
        assertEquals(1, Tessellator.field_78398_a.takeDrawn().size());

        world.func_147465_d(2, 64, 2, ModBlocks.tachyonicParticleCore, 0, 3);
        TileEntityParticleCore core = (TileEntityParticleCore) world.func_147438_o(2, 64, 2);
        core.radius = 4;
        core.func_70299_a(1, new ItemStack(ModItems.creetleShell));
        // Tiles are drawn without draw, so the bound textures are emptied here by hand.
        game.mc.func_110434_K().takeBound();
        TileEntityRendererDispatcher.field_147556_a.func_147544_a(core, 1.0F);
        assertEquals(Arrays.asList(TextureMap.field_110576_c), game.mc.func_110434_K().takeBound());
        // Three rings of 361 points at three times the radius, and three within them
        assertEquals(Collections.nCopies(6, 361), Tessellator.field_78398_a.takeDrawn());
    }

    /**
     * The rules of what they draw: an angry creetle's glowing eyes, a taut rope in one piece and a rope stuck in a
     * block with its hook, a web stuck on a mob turned with the mob's body as its renderer turns it, a particle core of no
     * radius without rings.
     */
    @Test
    public void whatIsDrawnFollowsTheRenderersRules()
    {
        // Stands where the first test set a block. Only the textures bound by its draw are
        // checked.
        EntityCreetle creetle = at(new EntityCreetle(world), 2, 64, 2);
        creetle.setAngry(true);
        assertEquals(Arrays.asList(tex("textures/entity/creetle.png"), tex("textures/entity/creetle_eyes.png")), draw(creetle));

        // With the flag set below, the rope is stuck in a block: one piece of 24 vertices and then
        // the hook of 16.
        EntityWebRope rope = rope(1.0F);
        rope.field_70254_i = true;
        draw(rope);
        assertEquals(Arrays.asList(24, 16), Tessellator.field_78398_a.takeDrawn());

        EntityStickyWeb web = at(new EntityStickyWeb(world), 0, 65, 2);
        // Stuck on a mob, the web is turned, not reshaped: still one texture and one shape of 16.
        web.hitEntity = creetle;
        web.hitOffset = Vec3.func_72443_a(0.5, 0.2, 0.5);
        assertEquals(Arrays.asList(tex("textures/models/web_24.png")), draw(web));
        assertEquals(Arrays.asList(16), Tessellator.field_78398_a.takeDrawn());

        // A fresh spot, since the world is shared with the first test, whose core at 2, 64, 2 has
        // radius 4. A core placed without a radius binds and draws nothing.
        world.func_147465_d(4, 64, 4, ModBlocks.tachyonicParticleCore, 0, 3);
        game.mc.func_110434_K().takeBound();
        TileEntityRendererDispatcher.field_147556_a.func_147544_a(world.func_147438_o(4, 64, 4), 1.0F);
        assertEquals(Collections.emptyList(), game.mc.func_110434_K().takeBound());
        assertEquals(Collections.emptyList(), Tessellator.field_78398_a.takeDrawn());
    }
}
