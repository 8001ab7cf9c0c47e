/*
 * Tests how synced hero variables behave against a started example host: which side may set them,
 * how interpolated values read between updates, which are written to NBT and which reset on death.
 * It also checks that a player's arrow and vanity collections round-trip through NBT, and that a
 * damage profile hurts through a source carrying its damage types. One game is started for the
 * whole class from a temporary folder holding a single plain hero. Every test then works on that
 * shared player and world, so values set in one test can still be there in the next.
 */
package com.selvivo.heroes.common.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvivo.example.ExampleHost;
import com.selvivo.heroes.common.Fixture;
import com.selvivo.heroes.common.arrowtype.ArrowType;
import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.damage.DamageType;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.common.data.var.DataContainer;
import com.selvivo.heroes.common.data.var.SHData;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.network.MessageData;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.google.common.collect.ImmutableMap;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DataTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private static ExampleHost.Game game;

    @BeforeClass
    public static void start() throws Exception
    {
        // The folder is created by hand because the @Rule field is per instance and is not
        // available to this static setup.
        TemporaryFolder dir = new TemporaryFolder();
        dir.create();
        // Writes the single hero, named plain and with empty content; the vanity test later looks
        // it up as test:plain.
        Fixture.writeHero(dir.getRoot(), "plain", "");
        game = ExampleHost.start(dir.getRoot());
    }

    @Test
    public void aVariableSentFromTheClientIsSetOnlyWhereItsSideMaySetIt()
    {
        // The client may set AIMING; CRYO_CHARGE is the server's alone
        SHNetworkManager.wrapper.sendToServer(new MessageData.Sync(game.mc.field_71439_g, ImmutableMap.of(Vars.AIMING, true, Vars.CRYO_CHARGE, 0.5F)));
        // Delivered at once: each client tick sends the client's own AIMING (false without a hero that aims)
        SimpleNetworkWrapper.deliver(Side.SERVER);
        // The server accepted the client's AIMING but left CRYO_CHARGE at 0, since that variable
        // is the server's alone.
        assertTrue(Vars.AIMING.get(game.player));
        assertEquals(0F, Vars.CRYO_CHARGE.get(game.player), 0);
    }

    @Test
    public void anInterpolatedVariableReadsBetweenItsLastTwoUpdates()
    {
        Vars.SCALE.set(game.player, 1F);
        // The update makes 1 the previous value, so interpolation runs from 1 toward the newly set
        // 2.
        Vars.SCALE.update(game.player);
        Vars.SCALE.set(game.player, 2F);
        ClientRenderHandler.renderTick = 0.25F;
        // With the render tick at 0.25 the read is 1 + (2 - 1) * 0.25 = 1.25; the explicit partial
        // tick 0.5 on the next line gives 1.5.
        assertEquals(1.25F, Vars.SCALE.interpolate(game.player), 0.0001);
        assertEquals(1.5F, Vars.SCALE.interpolate(game.player, 0.5F), 0.0001);
        // Puts the shared render tick back to 1 so later reads are not left part-way between
        // updates.
        ClientRenderHandler.renderTick = 1;
        // Clamping the current 2 into the range 0.5 to 1.5 leaves 1.5.
        Vars.SCALE.clamp(game.player, 0.5F, 1.5F);
        assertEquals(1.5F, Vars.SCALE.get(game.player), 0);
    }

    @Test
    public void onlyVariablesThatSaveAreWrittenAndDeathResetsItsOwn()
    {
        Vars.SPEED.set(game.player, (byte) 7);
        Vars.SHIELD_DAMAGE.set(game.player, 3F);
        NBTTagCompound nbt = DataContainer.get(game.player).writeToNBT(new NBTTagCompound());
        // SPEED is saved to NBT; SHIELD_DAMAGE is only synced
        assertTrue(nbt.func_74775_l("Array").func_74764_b("fiskheroes:speed"));
        assertFalse(nbt.func_74775_l("Array").func_74764_b("fiskheroes:shield_damage"));

        SHData.onDeath(game.player);
        // Death puts SPEED back to 4, not 0, and SHIELD_DAMAGE back to 0.
        assertEquals(4, (byte) Vars.SPEED.get(game.player));
        assertEquals(0F, Vars.SHIELD_DAMAGE.get(game.player), 0);
    }

    @Test
    public void aPlayersArrowsAndVanitySuitsAreSavedWithItsData()
    {
        ArrowType arrow = new ArrowType();
        ArrowType.REGISTRY.putObject("test_arrow", arrow);
        SHPlayerData data = SHPlayerData.getData(game.player);
        data.arrowCollection.put(arrow, 12);
        data.vanityCollection.add(HeroIteration.get("test:plain"));
        NBTTagCompound nbt = new NBTTagCompound();
        data.saveNBTData(nbt);

        // Loads into the client player's data, so the equalities below can only hold if the values
        // came through the NBT.
        SHPlayerData loaded = SHPlayerData.getData(game.mc.field_71439_g);
        loaded.loadNBTData(nbt);
        assertEquals(Collections.singletonMap(arrow, 12), loaded.arrowCollection);
        assertEquals(Collections.singleton(HeroIteration.get("test:plain")), loaded.vanityCollection);
    }

    @Test
    public void aDamageProfileHurtsThroughASourceOfItsTypes()
    {
        List<DamageSource> sources = new ArrayList<>();
        // Records the source of every hurt event so that the test can inspect the source the
        // profile built.
        Object listener = new Object()
        {
            @SubscribeEvent
            public void onHurt(LivingHurtEvent event)
            {
                sources.add(event.source);
            }
        };
        MinecraftForge.EVENT_BUS.register(listener);
        EntitySheep sheep = new EntitySheep(game.world);
        game.world.func_72838_d(sheep);

        assertTrue(DamageProfiles.HEAT_VISION.apply(sheep, game.player, ModDamageSources.BURN, true));
        // Unregistered straight after the one apply, so damage dealt in other tests is not
        // recorded.
        MinecraftForge.EVENT_BUS.unregister(listener);
        assertEquals(13F, sheep.func_110143_aJ(), 0);
        assertEquals(1F, DamageType.FIRE.get(sources.get(0)), 0);
        // The first source counts as fire damage, carries FIRE at 1 and carries no COLD.
        assertTrue(sources.get(0).func_76347_k());
        assertFalse(DamageType.COLD.isPresent(sources.get(0)));
    }
}
