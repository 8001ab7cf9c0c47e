package com.selvivo.heroes.common.event;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvivo.example.ExampleHost;
import com.selvivo.heroes.common.Fixture;
import com.selvivo.heroes.common.data.effect.StatEffect;
import com.selvivo.heroes.common.data.effect.StatusEffect;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.item.IScrollAction;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * Keys and the wheel as the input devices give them to the game, for a player in test:hero, whose
 * toggled intangibility is on its first key (Z) and whose size manipulation (0.5 to 2) on its
 * second (R).
 */
public class ClientInputTest
{
    /**
     * One game serves every test here, and JUnit runs them in no set order, so each test releases
     * every key it pressed before it ends.
     */
    private static ExampleHost.Game game;
    private static EntityPlayer player;
    private static EntityPlayer client;

    /**
     * One game for the class: the input handler keeps the client it was made in, as the game has one.
     */
    @BeforeClass
    public static void start() throws Exception
    {
        TemporaryFolder folder = new TemporaryFolder();
        folder.create();
        Fixture.write(folder.getRoot(), "heropacks/test/assets/test/data/powers/powers.json", "{\"name\": \"Powers\", \"modifiers\": {"
                + "\"fiskheroes:intangibility\": {\"is_toggle\": true}, \"fiskheroes:size_manipulation\": {\"min_size\": 0.5, \"max_size\": 2}}}");
        Fixture.writeHero(folder.getRoot(), "hero", "hero.addPowers(\"test:powers\"); hero.addKeyBind(\"INTANGIBILITY\", 0); hero.addKeyBind(\"SIZE_MANIPULATION\", 1);");
        game = Fixture.start(folder.getRoot());
        player = game.player;
        // Both sides wear the suit: the keys are read against the client's own player and its
        // hero, while the power acts on the server's player.
        client = game.mc.field_71439_g;
        Fixture.wear(player, "test:hero");
        Fixture.wear(client, "test:hero");
        game.tick();
    }

    @Test
    public void aPressOfTheHerosKeySwitchesItsToggledPowerOnceAPress()
    {
        Keyboard.addEvent(Keyboard.KEY_Z, 'z', true);
        game.tick();
        assertTrue(Vars.INTANGIBLE.get(client));
        assertTrue(Vars.INTANGIBLE.get(player));

        // Held on or let go, the key switches nothing more; pressed again, it switches it back
        game.tick();
        Keyboard.addEvent(Keyboard.KEY_Z, 'z', false);
        game.tick();
        assertTrue(Vars.INTANGIBLE.get(player));
        // The press and the release land in the same tick and still switch the power once, so
        // events are handled one by one rather than read as the key's state at the tick.
        Keyboard.addEvent(Keyboard.KEY_Z, 'z', true);
        Keyboard.addEvent(Keyboard.KEY_Z, 'z', false);
        game.tick();
        assertFalse(Vars.INTANGIBLE.get(player));
    }

    @Test
    public void theWheelGoesToAHeldScrollItemFirstThenToTheHeroThenToTheHotbar()
    {
        List<Integer> scrolls = new ArrayList<>();
        client.field_71071_by.field_70462_a[0] = new ItemStack(new ScrollItem(scrolls));
        Keyboard.addEvent(Keyboard.KEY_R, 'r', true);
        game.tick();

        // A turn of the wheel counts one step, however far it turns
        Mouse.addEvent(-1, false, 240, 0, 0);
        game.tick();
        assertEquals(asList(1), scrolls);
        assertEquals(0, (byte) Vars.SIZE_STATE.get(player));

        // With the hand empty, the held size key lets the hero grow the player
        client.field_71071_by.field_70462_a[0] = null;
        Mouse.addEvent(-1, false, 120, 0, 0);
        game.tick();
        assertEquals(1, (byte) Vars.SIZE_STATE.get(player));
        // Growing takes a few ticks. The hotbar still at slot 0 shows the hero, not the hotbar,
        // took this turn.
        Fixture.tick(game, 4);
        assertTrue(Vars.SCALE.get(player) > 1.05F);
        assertEquals(0, client.field_71071_by.field_70461_c);

        // Without the key no one takes the wheel, which turns the hotbar
        Keyboard.addEvent(Keyboard.KEY_R, 'r', false);
        game.tick();
        Mouse.addEvent(-1, false, 120, 0, 0);
        game.tick();
        // An upward turn moves the selection back one slot, from 0 round to the last of the nine,
        // 8; the list is unchanged because the slot holding the item is no longer selected.
        assertEquals(8, client.field_71071_by.field_70461_c);
        assertEquals(asList(1), scrolls);
    }

    @Test
    public void keysSwitchNothingWhileF3IsHeldOrTutridiumPoisonsTheHero()
    {
        // F3 sends no character, so its event carries '\0'.
        Keyboard.addEvent(Keyboard.KEY_F3, '\0', true);
        game.tick();
        Keyboard.addEvent(Keyboard.KEY_Z, 'z', true);
        game.tick();
        Keyboard.addEvent(Keyboard.KEY_Z, 'z', false);
        Keyboard.addEvent(Keyboard.KEY_F3, '\0', false);
        game.tick();
        assertFalse(Vars.INTANGIBLE.get(client));

        StatusEffect.add(client, StatEffect.TUTRIDIUM_POISON, 100, 0);
        game.tick();
        Keyboard.addEvent(Keyboard.KEY_Z, 'z', true);
        Keyboard.addEvent(Keyboard.KEY_Z, 'z', false);
        game.tick();
        assertFalse(Vars.INTANGIBLE.get(client));
        // Clearing the effect, with a tick for it to take hold, leaves the hero unpoisoned for the
        // other tests in the shared game.
        StatusEffect.get(client).clear();
        game.tick();
    }

    /**
     * Records each scroll it receives, so the test sees whether the item took the wheel and by how
     * many steps.
     */
    private static class ScrollItem extends Item implements IScrollAction
    {
        private final List<Integer> scrolls;

        ScrollItem(List<Integer> scrolls)
        {
            this.scrolls = scrolls;
        }

        @Override
        public boolean hasScrollAction(EntityPlayer player, ItemStack stack)
        {
            // It always claims the wheel, so whenever it is held, it comes before the hero and the
            // hotbar.
            return true;
        }

        @Override
        public void onScroll(EntityPlayer player, ItemStack stack, int scroll)
        {
            scrolls.add(scroll);
        }
    }
}
