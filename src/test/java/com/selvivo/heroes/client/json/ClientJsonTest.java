/*
 * Checks the client's pack readers against a test pack copied into a temporary game folder. Start
 * runs once: it copies the resource tree, zips the Tabula JSON sources into .tbl archives and
 * starts the example host, and every test then reads through the shared resource manager and
 * player. The tests cover Tabula models and their mirrored copies, animations driven by a data
 * variable, and inheritance in the beam, particle, shape and trail readers. They also cover the
 * typed value readers, caching, and the messages and cause chains of bad files. The tests share
 * the player's data variables, so each test sets the values it reads before reading them.
 */
package com.selvivo.heroes.client.json;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selvivo.example.ExampleHost;
import com.selvivo.heroes.client.SHResourceHandler;
import com.selvivo.heroes.client.json.animation.AnimationType;
import com.selvivo.heroes.client.json.animation.FskAnimation;
import com.selvivo.heroes.client.json.animation.JsonAnimation;
import com.selvivo.heroes.client.json.beam.BeamRendererLaser;
import com.selvivo.heroes.client.json.beam.BeamRendererLightning;
import com.selvivo.heroes.client.json.beam.JsonBeam;
import com.selvivo.heroes.client.json.cloud.JsonCloud;
import com.selvivo.heroes.client.json.hero.BodyPart;
import com.selvivo.heroes.client.json.model.AbstractTblModelRenderer;
import com.selvivo.heroes.client.json.model.ITblModel;
import com.selvivo.heroes.client.json.model.JsonModel;
import com.selvivo.heroes.client.json.model.Tbl5Model;
import com.selvivo.heroes.client.json.model.Tbl5ModelBox;
import com.selvivo.heroes.client.json.model.TblModel;
import com.selvivo.heroes.client.json.model.TblModelBase;
import com.selvivo.heroes.client.json.model.TblModelRenderer;
import com.selvivo.heroes.client.json.particles.JsonParticles;
import com.selvivo.heroes.client.json.particles.ParticleEmitter;
import com.selvivo.heroes.client.json.shape.JsonShape;
import com.selvivo.heroes.client.json.shape.ShapeDataFormat;
import com.selvivo.heroes.client.json.trail.JsonTrail;
import com.selvivo.heroes.client.json.trail.JsonTrailRGB;
import com.selvivo.heroes.common.data.var.SHData;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.minecraft.client.model.ModelBox;
import net.minecraft.client.particle.EntityFX;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The client's pack formats, read through the client's resource manager from a test pack in the
 * game's heropacks folder (src/test/resources/clientjson; its Tabula models are zipped at start).
 */
public class ClientJsonTest
{
    /**
     * JUnit creates this folder before start runs and deletes it after the class; its root is the
     * game folder, so the pack lands under heropacks/clientassets.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * Shared by every test and set once in start, after the host has started.
     */
    private static ExampleHost.Game game;
    private static IResourceManager manager;
    private static EntityPlayer player;

    @BeforeClass
    public static void start() throws Exception
    {
        // Paths.get on the resource's URI works only while the test resources sit in a directory
        // on the default file system.
        Path source = Paths.get(ClientJsonTest.class.getResource("/clientjson").toURI());
        Path pack = folder.getRoot().toPath().resolve("heropacks/clientassets");

        // try-with-resources closes the walk's directory handles; the walk is depth first and
        // lists a directory before its contents, so each folder exists before files are copied
        // into it.
        try (Stream<Path> files = Files.walk(source.resolve("pack")))
        {
            // The cast turns the stream's iterator method into an Iterable, so a plain loop can
            // throw the checked IOException of Files.copy, which a forEach lambda could not.
            for (Path path : (Iterable<Path>) files::iterator)
            {
                // Resolving the relative path as a string keeps it working even if the source and
                // the temporary folder are on different file systems; for example
                // pack/assets/mypack/x.json becomes heropacks/clientassets/assets/mypack/x.json.
                Path target = pack.resolve(source.resolve("pack").relativize(path).toString());

                if (Files.isDirectory(path))
                {
                    Files.createDirectories(target);
                }
                else
                {
                    Files.copy(path, target);
                }
            }
        }
        // The Tabula folder is built here rather than copied; createDirectories returns the path
        // and does nothing if the folder already exists.
        Path tabula = Files.createDirectories(pack.resolve("assets/mypack/models/tabula"));

        // Each of old, new and ancient becomes a .tbl archive holding its JSON as model.json;
        // ancient carries a version the reader rejects in readersReportBadFiles.
        for (String name : new String[] {"old", "new", "ancient"})
        {
            zip(tabula.resolve(name + ".tbl").toFile(), "model.json", Files.readAllBytes(source.resolve("tabula/" + name + ".json")));
        }
        // An archive with no model.json, for the "No model.json present" error.
        zip(tabula.resolve("nojson.tbl").toFile(), "readme.txt", new byte[0]);
        // The host starts only after the pack is fully written, so everything it finds in the
        // folder is complete.
        game = ExampleHost.start(folder.getRoot());
        manager = game.mc.func_110442_L();
        player = game.mc.field_71439_g;
    }

    /**
     * Writes a one-entry zip archive; closing the stream in try-with-resources writes the central
     * directory, without which the archive would not read back.
     */
    private static void zip(File file, String entry, byte[] data) throws IOException
    {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file)))
        {
            out.putNextEntry(new ZipEntry(entry));
            out.write(data);
            out.closeEntry();
        }
    }

    /**
     * Wraps a JSON literal so the typed value readers can be tested without files.
     */
    private static JsonReader json(String s)
    {
        return new JsonReader(new StringReader(s));
    }

    private static ResourceLocation loc(String s)
    {
        return new ResourceLocation(s);
    }

    /**
     * Looks a data variable up by its registered name; the cast is unchecked, so the type argument
     * comes from the caller and is not verified here.
     */
    @SuppressWarnings("unchecked")
    private static <T> SHData<T> var(String name)
    {
        return (SHData<T>) SHData.getDataFromName(name);
    }

    @Test
    public void tabulaModelsOfBothVersionsLoadAndBuildTheirCubes() throws IOException
    {
        // old.tbl yields a TblModel, while new.tbl further down yields a Tbl5Model, so the reader
        // picks the class from the archive's content.
        ITblModel old = JsonModel.read(manager, loc("mypack:old"));
        assertTrue(old instanceof TblModel);
        // create builds a part tree; get finds parts by name and returns null for an unknown one,
        // as ghost shows.
        TblModelBase model = old.create();
        AbstractTblModelRenderer body = model.get("body");
        AbstractTblModelRenderer arm = model.get("arm");
        ModelBox box = body.field_78804_l.get(0);

        assertEquals(32, model.field_78090_t);
        assertEquals(12, body.field_78797_d, 0);
        assertEquals(Math.PI / 2, body.field_78796_g, 1e-6);
        assertArrayEquals(new float[] {-2, -6, -1, 2, 0, 1}, new float[] {box.field_78252_a, box.field_78250_b, box.field_78251_c, box.field_78248_d, box.field_78249_e, box.field_78246_f}, 0);
        // The arm is linked to the body both ways: its parent field points to the body, and the
        // body's child list holds it.
        assertSame(body, arm.parent);
        assertSame(arm, body.field_78805_m.get(0));
        // Only a part given a scale has a renderScale array; the body keeps null.
        assertArrayEquals(new float[] {1, 2, 1}, ((TblModelRenderer) arm).renderScale, 0);
        assertNull(((TblModelRenderer) body).renderScale);
        assertNull(model.get("ghost"));

        ITblModel tbl5 = JsonModel.read(manager, loc("mypack:new"));
        assertTrue(tbl5 instanceof Tbl5Model);
        model = tbl5.create();
        AbstractTblModelRenderer head = model.get("head");
        Tbl5ModelBox box5 = (Tbl5ModelBox) head.field_78804_l.get(0);

        assertEquals(64, model.field_78090_t);
        assertEquals(-2, head.field_78797_d, 0);
        assertEquals(Math.PI / 4, head.field_78795_f, 1e-6);
        // Tbl5 boxes keep their position, size and expansion as separate float fields, compared
        // here exactly.
        assertArrayEquals(new float[] {-1, 2.5F, 0.1F}, new float[] {box5.posX, box5.dimY, box5.expandX}, 0);
        // The antenna's parent is the same head object, so the Tbl5 tree is linked like the older
        // one.
        assertSame(head, model.get("antenna").parent);
        assertNull(model.get("unseen"));
    }

    @Test
    public void anFskAnimationDrivenByADataVariableMovesAModelPart() throws IOException
    {
        // The animation is applied to a fresh part tree of the old model.
        TblModelBase model = JsonModel.read(manager, loc("mypack:old")).create();
        FskAnimation<TblModelBase> animation = JsonAnimation.read(manager, loc("mypack:lift"), AnimationType.TBL);
        // The array names one variable, so get yields a one-element array holding that variable's
        // value at the time of the call.
        FloatDataArray data = FloatDataArray.read(json("[\"mypack:dyn/lift\"]"));
        // setup is called with the model before the animation is primed and applied.
        animation.setup(model);
        // The value is set before data.get reads it, so 2 is what primes the animation.
        var("mypack:dyn/lift").set(player, 2F);

        // With the lift at 2, the pose sets the arm's value to 1 and moves the body's value from
        // 12 to 14.
        animation.prime(data.get(player, null, 0)).apply(model);
        assertEquals(1, model.get("arm").field_78795_f, 1e-6);
        assertEquals(14, model.get("body").field_78797_d, 1e-6);

        // A pose lasts one render: the parts go back to the model's own
        model.render(0.0625F);
        assertEquals(0, model.get("arm").field_78795_f, 0);
        assertEquals(12, model.get("body").field_78797_d, 0);
    }

    @Test
    public void aBeamInheritsItsParentsAspectsAndAParentLoopIsReported() throws IOException
    {
        // child names base as its parent: its aspect list is base's laser aspect followed by its
        // own lightning aspect.
        JsonBeam beam = JsonBeam.READER.read(manager, loc("mypack:child"));

        assertEquals(2, beam.aspects.size());
        assertTrue(beam.aspects.get(0).renderer instanceof BeamRendererLaser);
        assertEquals(0.5F, beam.aspects.get(0).opacity, 0);
        // The inherited aspect is the very object in base's list, not a copy.
        assertSame(JsonBeam.READER.read(manager, loc("mypack:base")).aspects.get(0), beam.aspects.get(0));
        assertTrue(beam.aspects.get(1).renderer instanceof BeamRendererLightning);
        assertEquals(2, beam.aspects.get(1).scale, 0);
        assertEquals(1, beam.aspects.get(1).opacity, 0);

        // loop_a and loop_b name each other as parents; the read throws an IOException listing the
        // chain in visit order instead of recursing without end.
        try
        {
            JsonBeam.READER.read(manager, loc("mypack:loop_a"));
            fail();
        }
        catch (IOException e)
        {
            assertEquals("Infinite beam renderer inheritance loop! [mypack:loop_a, mypack:loop_b]", e.getMessage());
        }
    }

    @Test
    public void aParticleEmitterAShapeATrailAndACloudLoad() throws IOException
    {
        // sparks.json holds two emitters: sparks first and smoke second.
        JsonParticles particles = JsonParticles.READER.read(manager, loc("mypack:sparks"));
        ParticleEmitter sparks = particles.emitters.get(0);
        ParticleEmitter smoke = particles.emitters.get(1);

        assertEquals(BodyPart.RIGHT_ARM, sparks.anchor);
        // amount and offset take a boolean; for sparks, true gives 1 and false gives 4.
        assertEquals(1, (int) sparks.amount.get(true));
        assertEquals(4, (int) sparks.amount.get(false));
        assertArrayEquals(new float[] {0, 2, 0}, sparks.offset.get(false), 0);
        assertTrue(sparks.mirror.get(null, false));
        assertTrue(sparks.isRGB);
        assertFalse(smoke.isRGB);
        // The smoke emitter's constructor builds a live particle at 1, 2, 3 with motion 0, 0.1, 0;
        // the field checked next holds the y argument, 2.
        EntityFX fx = smoke.constructor.instantiate(game.mc.field_71441_e, 1, 2, 3, 0, 0.1, 0);
        assertEquals(2, fx.field_70163_u, 0);
        // Reading sparks_child gives back the very list object of its parent.
        assertSame(particles.emitters, JsonParticles.READER.read(manager, loc("mypack:sparks_child")).emitters);

        JsonShape star = JsonShape.READER.read(manager, loc("mypack:star"));
        assertEquals(ShapeDataFormat.POLYGON, star.dataFormat);
        assertArrayEquals(new float[] {1.5F, 5, 2}, star.data, 0);
        // The child's own format reads the parent's data
        JsonShape ring = JsonShape.READER.read(manager, loc("mypack:ring"));
        assertEquals(ShapeDataFormat.CIRCLE, ring.dataFormat);
        assertArrayEquals(new float[] {1.5F}, ring.data, 0);

        // Trails are read from a plain name string rather than a ResourceLocation.
        JsonTrail trail = JsonTrail.read(manager, "mypack:blue");
        JsonTrail v9 = SHResourceHandler.getV9Trail();
        assertEquals(255, (int) trail.lightning.getColor(player));
        assertEquals(3, trail.lightning.get().getDensity());
        // blue's flicker is the velocity 9 trail's own object.
        assertSame(v9.flicker, trail.flicker);
        // With VEL9_CONVERT at 1 for the player, the blue trail's lightning color equals the
        // velocity 9 trail's; it goes back to 0 so later reads see blue again.
        Vars.VEL9_CONVERT.set(player, 1F);
        assertEquals(v9.lightning.getColor(), trail.lightning.getColor(player));
        Vars.VEL9_CONVERT.set(player, 0F);
        // An rgb:N name gives a JsonTrailRGB whose hue shift is N / 360, so rgb:10 gives about
        // 0.0278.
        JsonTrail rgb = JsonTrail.read(manager, "rgb:10");
        assertEquals(10 / 360F, ((JsonTrailRGB) rgb).hueShift, 0);
        assertEquals(3, rgb.lightning.get().getDensity());

        JsonCloud cloud = JsonCloud.READER.read(manager, loc("mypack:smoke"));
        // The cloud lists two colors, and the second's blue channel is 1.
        assertEquals(2, cloud.color.length);
        assertEquals(1, cloud.color[1].blue, 0);
    }

    @Test
    public void typedValuesReadConstantsAndDataVariables() throws IOException
    {
        // Both variables are set first, since a string naming a variable reads its value when get
        // is called.
        var("mypack:dyn/lift").set(player, 3F);
        var("mypack:dyn/glowing").set(player, true);

        // The third argument of get is the default; a number constant ignores it.
        assertEquals(2.5F, FloatData.read(json("2.5")).get(player, null, 0), 0);
        assertEquals(3, FloatData.read(json("\"mypack:dyn/lift\"")).get(player, null, 0), 0);
        assertFalse(BoolData.read(json("false")).get(player, null, true));
        assertTrue(BoolData.read(json("\"mypack:dyn/glowing\"")).get(player, null, false));
    }

    @Test
    public void typedValuesOtherwiseReadAsScriptsOrFallBackToTheDefault() throws IOException
    {
        // A string that is not a variable name runs as a script, so "2 * 3" yields 6.
        assertEquals(6, FloatData.read(json("\"2 * 3\"")).get(player, null, 0), 0);
        // A name with no variable behind it, and a boolean literal read as a float, both give the
        // default 7.
        assertEquals(7, FloatData.read(json("\"mypack:dyn/nothing\"")).get(player, null, 7), 0);
        assertEquals(7, FloatData.read(json("true")).get(player, null, 7), 0);
        // A null element takes the default, 9, element by element; a bare number reads as a
        // one-element array.
        assertArrayEquals(new float[] {9, 4}, FloatDataArray.read(json("[null, 4]")).get(player, null, 9), 0);
        assertArrayEquals(new float[] {5}, FloatDataArray.read(json("5")).get(player, null, 0), 0);

        // Numbers read as booleans: 0 gives false and 0.5 gives true.
        assertFalse(BoolData.read(json("0")).get(player, null, true));
        assertTrue(BoolData.read(json("0.5")).get(player, null, false));
        assertTrue(BoolData.read(json("\"true\"")).get(player, null, false));
        // Only lower case is a constant: "True" is a script, whose unknown name gives the default
        assertTrue(BoolData.read(json("\"True\"")).get(player, null, true));
        assertFalse(BoolData.read(json("\"True\"")).get(player, null, false));
        // A nested array is not a value: read returns the NULL constant and leaves the reader at
        // the next element, so 2 then reads as true.
        JsonReader in = json("[[1], 2]");
        in.beginArray();
        assertSame(BoolData.NULL, BoolData.read(in));
        assertTrue(BoolData.read(in).get(player, null, false));
    }

    @Test
    public void readersReportBadFiles() throws IOException
    {
        try
        {
            // A missing file throws FileNotFoundException, and its message is the full path built
            // from the location: models/beams/nothing.json.
            JsonBeam.READER.read(manager, loc("mypack:nothing"));
            fail();
        }
        catch (FileNotFoundException e)
        {
            assertEquals("mypack:models/beams/nothing.json", e.getMessage());
        }

        try
        {
            // A beam that is left with no aspects is an error, while an unknown aspect type only
            // adds a warning to the engine's list.
            JsonBeam.READER.read(manager, loc("mypack:empty"));
            fail();
        }
        catch (IOException e)
        {
            assertEquals("Beam can't have no aspects!", e.getMessage());
        }
        assertTrue(HeroPackEngine.getWarnings().stream().anyMatch(t -> t.endsWith("Unknown Beam Aspect 'PLASMA'")));

        // Each read wraps its error: the outer message names the kind and the location, and a
        // nested cause carries the detail; broken passes null, so only its outer message is
        // checked.
        assertCause("Failed to load tabula model 'mypack:ancient'", "Unrecognized file version format: 1", () -> JsonModel.read(manager, loc("mypack:ancient")));
        assertCause("Failed to load tabula model 'mypack:nojson'", "No model.json present in nojson.tbl", () -> JsonModel.read(manager, loc("mypack:nojson")));
        assertCause("Failed to load fsk animation 'mypack:broken'", null, () -> JsonAnimation.read(manager, loc("mypack:broken"), AnimationType.TBL));
        assertCause("Failed to load particle emitter 'mypack:unknown'", "Unknown particle type: GLITTER", () -> JsonParticles.READER.read(manager, loc("mypack:unknown")));
        assertCause("Failed to load shape 'mypack:blob'", "Unknown shape format: BLOB", () -> JsonShape.READER.read(manager, loc("mypack:blob")));
    }

    /**
     * The read fails with that message, and a cause down the chain has the other one.
     */
    private static void assertCause(String message, String cause, Read read)
    {
        try
        {
            read.run();
            fail();
        }
        catch (IOException e)
        {
            // Causes are collected from the first cause downward, leaving out the outer exception,
            // so the detail must sit in a nested throwable; the list is also the failure message.
            List<String> messages = new ArrayList<>();

            for (Throwable t = e.getCause(); t != null; t = t.getCause())
            {
                messages.add(t.getMessage());
            }
            assertEquals(message, e.getMessage());
            assertTrue(messages.toString(), cause == null || messages.contains(cause));
        }
    }

    /**
     * A Runnable that may throw IOException, so reads can be passed as lambdas.
     */
    private interface Read
    {
        void run() throws IOException;
    }

    @Test
    public void readsAreCachedAndAMirroredModelIsACopy() throws IOException
    {
        // Beams and models are cached per location, while each animation read gives a new object.
        assertSame(JsonBeam.READER.read(manager, loc("mypack:base")), JsonBeam.READER.read(manager, loc("mypack:base")));
        ITblModel model = JsonModel.read(manager, loc("mypack:new"));
        assertSame(model, JsonModel.read(manager, loc("mypack:new")));
        assertNotSame(JsonAnimation.read(manager, loc("mypack:lift"), AnimationType.TBL), JsonAnimation.read(manager, loc("mypack:lift"), AnimationType.TBL));

        // Mirrored across x: the antenna's box at 0..0.5 goes to -0.5..0, and the texture mirrors
        Tbl5ModelBox box = (Tbl5ModelBox) model.inverted().create().get("antenna").field_78804_l.get(0);
        assertEquals(-0.5F, box.posX, 0);
        // inverted gives a mirrored model: a head created from it has the flag set, and one
        // created from the plain model still does not.
        assertTrue(model.inverted().create().get("head").field_78809_i);
        assertFalse(model.create().get("head").field_78809_i);
    }
}
