/*
 * Checks how a pack's sound events reach the client's sound handler. Start writes a pack named snd
 * with a hero script, a power with two modifiers and event JSON and scripts, starts the example
 * host, and dresses both the server player and the client player in the healer suit. Each test
 * triggers sounds through the hero, a modifier entry or a synced data variable, then ticks the
 * game so that messages cross between server and client. It then reads the handler's record of
 * played sounds. Counts are taken relative to the size before, since the record is shared and
 * grows across tests.
 */
package com.selvivo.heroes.client.json.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selvivo.example.ExampleHost;
import com.selvivo.example.TestPacks;
import com.selvivo.heroes.common.Fixture;
import com.selvivo.heroes.common.data.var.SHData;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.network.MessageData;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.google.common.collect.ImmutableMap;

import java.util.List;

import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.entity.player.EntityPlayer;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A pack's sound events played through the sound dispatchers of its hero and its power's
 * modifiers, on a test pack: the stand-in sound handler records what it is asked to play.
 */
public class SoundTest
{
    /**
     * Root of the game folder; the pack is written into it before the host starts.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static ExampleHost.Game game;
    private static EntityPlayer client;
    private static SoundHandler sounds;
    private static Hero hero;

    @BeforeClass
    public static void start() throws Exception
    {
        // heropack.json gives snd:heal a range of 32 and snd:everywhere a null range, while events
        // with no entry use the default of 16. The hero binds HURT to two override events, APPLY
        // to everywhere, and CAST to a delayed event, a conditional one and one with no sound;
        // healing binds HEAL and the unknown trigger NOPE, and the shield binds ENABLE.
        TestPacks.folder(folder.getRoot(), "snd", ImmutableMap.<String, String>builder()
                .put("heropack.json", "{\"name\": \"Sounds\", \"packFormat\": 1, \"sounds\": {\"range\": {\"snd:heal\": 32, \"snd:everywhere\": null}}}")
                .put("assets/snd/data/heroes/healer.js", "function init(hero) {\n  hero.addPowers('snd:healing');\n  hero.addSoundEvent('HURT', 'snd:calm', 'snd:sneak');\n"
                        + "  hero.addSoundEvent('APPLY', 'snd:everywhere');\n  hero.addSoundEvent('CAST', 'snd:later', 'snd:when_sneaking', 'snd:broken');\n}")
                .put("assets/snd/data/powers/healing.json", "{\"name\": \"Healing\", \"modifiers\": {"
                        + "\"fiskheroes:healing_factor\": {\"delay\": 40, \"sound_events\": {\"HEAL\": \"snd:heal\", \"NOPE\": \"snd:heal\"}},"
                        + "\"fiskheroes:shield\": {\"sound_events\": {\"ENABLE\": \"snd:shield_on\"}}}}")
                .put("assets/snd/events/sounds/heal.json", "{\"sound\": \"snd:power.heal\", \"volume\": 0.5}")
                .put("assets/snd/events/sounds/shield_on.json", "{\"sound\": \"snd:shield.on\"}")
                .put("assets/snd/events/sounds/calm.json", "{\"sound\": \"snd:calm\", \"override\": \"snd:calm\"}")
                .put("assets/snd/events/sounds/calm.js", "function continuePlaying(entity, sound) { return !entity.isSneaking(); }")
                .put("assets/snd/events/sounds/sneak.json", "{\"sound\": \"snd:sneak\", \"override\": \"snd:sneak\"}")
                .put("assets/snd/events/sounds/everywhere.json", "{\"sound\": \"snd:everywhere\"}")
                .put("assets/snd/events/sounds/later.json", "{\"sound\": \"snd:later\", \"delay\": 5}")
                .put("assets/snd/events/sounds/when_sneaking.json", "{\"sound\": \"snd:when_sneaking\", \"condition\": \"entity.isSneaking()\"}")
                .put("assets/snd/events/sounds/broken.json", "{\"volume\": 2}")
                .put("assets/snd/events/sounds/sneak.js", "function continuePlaying(entity, sound) { sound.setVolume(0.3); return entity.isSneaking(); }")
                .build());
        game = ExampleHost.start(folder.getRoot());
        client = game.mc.field_71439_g;
        sounds = game.mc.func_147118_V();
        // Both players wear the suit, so modifiers and dispatches exist on the server and on the
        // client.
        hero = Hero.getHeroFromName("snd:healer");
        Fixture.wear(game.player, "snd:healer");
        Fixture.wear(client, "snd:healer");
        // The client player's position is what the sound's x and z are later checked against.
        client.func_70107_b(3, 64, -7);
    }

    /**
     * Takes the newest entry in the handler's record as a MovingSoundEvent; it throws if nothing
     * has been played.
     */
    private static MovingSoundEvent last()
    {
        List<SoundHandler.Played> played = sounds.getPlayed();
        return (MovingSoundEvent) played.get(played.size() - 1).sound;
    }

    @Test
    public void aModifiersTriggerOnTheServerPlaysThePacksSoundAtTheEntityOnTheClient()
    {
        game.player.func_70606_j(10);
        // The player's tick counts it up to the modifier's delay, and runs the modifier
        Vars.TIME_SINCE_DAMAGED.set(game.player, (short) 39);
        // Counting from the current size keeps the test independent of sounds that earlier tests
        // played.
        int before = sounds.getPlayed().size();
        // One tick takes the timer from 39 to the delay of 40, fires HEAL on the server and
        // delivers the sound to the client.
        game.tick();

        assertEquals(before + 1, sounds.getPlayed().size());
        MovingSoundEvent sound = last();
        assertEquals("snd:power.heal", sound.func_147650_b().toString());
        // The sound follows the client's entity, not the server player.
        assertSame(client, sound.theEntity);
        // Heard over the range that heropack.json gives the event, at the entity, at its volume
        assertEquals(32, sound.getSoundRange(), 0);
        assertEquals(ISound.AttenuationType.LINEAR, sound.func_147656_j());
        // 3 and -7 are the x and z the client player was placed at in start.
        assertEquals(3, sound.func_147649_g(), 0);
        assertEquals(-7, sound.func_147651_i(), 0);
        // 0.5 is the volume from heal.json.
        assertEquals(0.5F, sound.func_147653_e(), 0);
    }

    @Test
    public void anOverrideScriptChoosesWhichSoundKeepsPlaying()
    {
        // Not sneaking: calm's script keeps calm going, and sneak's script stops sneak.
        client.func_70095_a(false);
        hero.dispatchSoundAtEntity(client, SoundTrigger.HURT);
        game.tick();
        MovingSoundEvent calm = sound("snd:calm");
        // The handler's check is true for calm and false for sneak, as each continuePlaying script
        // decides.
        assertTrue(sounds.func_147692_c(calm));
        assertFalse(sounds.func_147692_c(sound("snd:sneak")));

        // Sneaking flips both scripts: sneak continues and sets its volume to 0.3, while both the
        // new calm and the one from before stop.
        client.func_70095_a(true);
        hero.dispatchSoundAtEntity(client, SoundTrigger.HURT);
        game.tick();
        MovingSoundEvent sneak = sound("snd:sneak");
        assertTrue(sounds.func_147692_c(sneak));
        // A small tolerance, since the 0.3 comes through the script.
        assertEquals(0.3F, sneak.func_147653_e(), 0.0001);
        assertFalse(sounds.func_147692_c(sound("snd:calm")));
        assertFalse(sounds.func_147692_c(calm));
    }

    /**
     * The newest sound of that name that was asked for.
     */
    private static MovingSoundEvent sound(String name)
    {
        // The walk runs backwards so the newest match wins; throwing an AssertionError rather than
        // returning null makes a missing sound a named test failure.
        List<SoundHandler.Played> played = sounds.getPlayed();

        for (int i = played.size() - 1; i >= 0; --i)
        {
            if (played.get(i).sound.func_147650_b().toString().equals(name))
            {
                return (MovingSoundEvent) played.get(i).sound;
            }
        }
        throw new AssertionError(name + " was not played");
    }

    @Test
    public void aDataVariableThatTheServerChangesPlaysItsSoundOnTheClient()
    {
        int before = sounds.getPlayed().size();
        // The server sends the player a Sync message that sets SHIELD to true, as a server-side
        // change would.
        SHNetworkManager.wrapper.sendTo(new MessageData.Sync(game.player, ImmutableMap.<SHData, Object>of(Vars.SHIELD, true)), game.player);
        // One tick delivers the message, updates the client's variable and plays shield_on through
        // the shield's ENABLE event.
        game.tick();

        assertTrue(Vars.SHIELD.get(client));
        assertEquals(before + 1, sounds.getPlayed().size());
        assertEquals("snd:shield.on", last().func_147650_b().toString());
        assertSame(client, last().theEntity);
    }

    @Test
    public void theSenderHearsItsOwnSoundOnlyWhenTheMessageIncludesIt()
    {
        // The healing modifier's entry on the client player.
        ModifierEntry entry = hero.getEnabledModifier(client, Modifier.HEALING_FACTOR);
        int before = sounds.getPlayed().size();
        // Played at once, then sent to the server, which sends it on without the sender
        entry.broadcastSoundAtEntity(client, SoundTrigger.HEAL);
        // Two ticks cover the trip to the server and back; a count that rises by one shows the
        // relayed copy did not return to the sender.
        game.tick();
        game.tick();
        assertEquals(before + 1, sounds.getPlayed().size());

        // The server's own dispatch includes the sender
        entry.dispatchSoundAtEntity(game.player, SoundTrigger.HEAL);
        game.tick();
        assertEquals(before + 2, sounds.getPlayed().size());
    }

    @Test
    public void theRangeDecidesWhichClientsAreSentTheSoundAndHowItFades()
    {
        // Sheep 20 and 40 blocks from the server player along x, each with a client copy.
        EntitySheep near = sheep(20);
        EntitySheep far = sheep(40);
        ModifierEntry heal = hero.getEnabledModifier(game.player, Modifier.HEALING_FACTOR);
        int before = sounds.getPlayed().size();
        // Beyond the event's 32 blocks, and beyond the 16 of an event that the pack gives no range
        heal.dispatchSoundAtEntity(far, SoundTrigger.HEAL);
        hero.getEnabledModifier(game.player, Modifier.SHIELD).dispatchSoundAtEntity(near, SoundTrigger.ENABLE);
        game.tick();
        // Nothing is played: far is beyond heal's 32, and near is beyond the default 16 that
        // applies to shield_on.
        assertEquals(before, sounds.getPlayed().size());

        // near, at 20, is within heal's 32, so the client gets it.
        heal.dispatchSoundAtEntity(near, SoundTrigger.HEAL);
        game.tick();
        assertEquals(before + 1, sounds.getPlayed().size());
        // Compared by id, because the sound follows the client copy, not the server sheep; the
        // next check confirms it lives in the client's world.
        assertEquals(near.func_145782_y(), last().theEntity.func_145782_y());
        assertTrue(last().theEntity.field_70170_p.field_72995_K);

        // A range without a distance is sent to the whole dimension and heard without fading
        hero.dispatchSoundAtEntity(far, SoundTrigger.APPLY);
        game.tick();
        assertEquals("snd:everywhere", last().func_147650_b().toString());
        // The null range in heropack.json gives an infinite range and no attenuation.
        assertTrue(Float.isInfinite(last().getSoundRange()));
        assertEquals(ISound.AttenuationType.NONE, last().func_147656_j());
    }

    /**
     * A sheep on the server, this far from the player along x, and its copy on the client.
     */
    private static EntitySheep sheep(double distance)
    {
        // The server sheep joins the server world, and the copy takes the same entity id so that
        // messages naming the id find it on the client.
        EntitySheep sheep = new EntitySheep(game.world);
        sheep.func_70107_b(game.player.field_70165_t + distance, game.player.field_70163_u, game.player.field_70161_v);
        game.world.func_72838_d(sheep);
        EntitySheep copy = new EntitySheep(game.mc.field_71441_e);
        copy.func_145769_d(sheep.func_145782_y());
        copy.func_70107_b(sheep.field_70165_t, sheep.field_70163_u, sheep.field_70161_v);
        game.mc.field_71441_e.func_72838_d(copy);
        return sheep;
    }

    @Test
    public void anEventWaitsItsDelayAndPlaysWhileItsConditionHoldsAndABrokenOneNeverPlays()
    {
        client.func_70095_a(false);
        int before = sounds.getPlayed().size();
        // The dispatch plays on the client at once: only later is recorded, with the 5-tick delay
        // from later.json, while when_sneaking's condition is false and broken plays nothing.
        hero.dispatchSoundAtEntity(client, SoundTrigger.CAST);
        assertEquals(before + 1, sounds.getPlayed().size());
        assertEquals("snd:later", last().func_147650_b().toString());
        assertEquals(5, sounds.getPlayed().get(before).delay);

        client.func_70095_a(true);
        // Sneaking adds two entries, later again and when_sneaking, whose condition now holds;
        // broken, having no sound, still adds none.
        hero.dispatchSoundAtEntity(client, SoundTrigger.CAST);
        assertEquals(before + 3, sounds.getPlayed().size());
        // Fails if when_sneaking was not recorded.
        sound("snd:when_sneaking");
        // An unknown trigger is left out with a warning, and the rest of the events load
        assertTrue(HeroPackEngine.getWarnings().stream().anyMatch(t -> t.endsWith("Unknown sound event trigger 'NOPE'")));
    }
}
