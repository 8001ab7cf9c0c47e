package com.selvivo.heroes.common.interaction;

import com.selvivo.heroes.common.data.var.SHData;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.event.ClientInputHandler;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.modifier.ModifierHeatVision;
import com.selvivo.heroes.common.hero.modifier.ModifierIntangibility;
import com.selvivo.heroes.common.hero.modifier.ModifierInvisibility;
import com.selvivo.heroes.common.hero.modifier.ModifierSonicWaves;
import com.selvivo.heroes.common.hero.modifier.ModifierWebSwinging;
import com.selvivo.heroes.common.hero.power.PowerProperty;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

/**
 * What a player does that its hero may answer: a click of the air or of a block (from Forge's
 * interact event, which each side fires for itself), and a hero key pressed, released or held
 * (the client's own input). An interaction returns whether the hero took it.
 */
public enum InteractionType
{
    RIGHT_CLICK_AIR,
    RIGHT_CLICK_BLOCK,
    LEFT_CLICK_BLOCK,
    KEY_PRESS,
    KEY_RELEASE,
    KEY_HOLD;

    /**
     * The modifiers that mirror their key into a flag while it is held; when the hero's entry of
     * one is a toggle (is_toggle), the modifier leaves the flag to the key handler, and a press of
     * the key switches it.
     */
    private static final Toggle[] TOGGLES = {
            new Toggle(Modifier.INTANGIBILITY, ModifierIntangibility.KEY, Vars.INTANGIBLE),
            new Toggle(Modifier.INVISIBILITY, ModifierInvisibility.KEY, Vars.INVISIBLE),
            new Toggle(Modifier.SONIC_WAVES, ModifierSonicWaves.KEY, Vars.SONIC_WAVES),
            new Toggle(Modifier.WEB_SWINGING, ModifierWebSwinging.KEY, Vars.WEB_SWINGING),
            new Toggle(Modifier.HEAT_VISION, ModifierHeatVision.KEY, Vars.HEAT_VISION)
    };

    /**
     * This relies on every Forge action having a constant of the same name here; valueOf throws
     * for any other name.
     */
    public static InteractionType get(PlayerInteractEvent.Action action)
    {
        return valueOf(action.name());
    }

    /**
     * A key pressed or held (fromEvent is false: the client's input). A press switches the flag of
     * each toggled modifier of the player's hero whose key is down, and the client sends it; while
     * the client blocks key presses, keys do nothing.
     */
    public boolean interact(EntityPlayer player, boolean fromEvent)
    {
        // Only presses act. Releases, holds and clicks are never taken by this overload.
        if (this != KEY_PRESS || ClientInputHandler.blockKeyPresses)
        {
            return false;
        }
        Hero hero = HeroTracker.get(player);
        boolean taken = false;

        if (hero != null)
        {
            for (Toggle toggle : TOGGLES)
            {
                // Every matching toggle is switched, because the loop does not stop at the first.
                // Entries not marked is_toggle are passed over.
                if (hero.isKeyPressed(player, toggle.key) && hero.getEnabledModifier(player, toggle.modifier, t -> t.get(PowerProperty.IS_TOGGLE)) != null)
                {
                    // The flag flips from its current value, so two presses bring it back to where
                    // it was.
                    toggle.flag.set(player, !toggle.flag.get(player)).sync();
                    taken = true;
                }
            }
        }
        // True when at least one flag switched.
        return taken;
    }

    /**
     * A key released after it was held for the ticks; the key is its slot of SHKeyBinds. No
     * modifier of the build answers a release.
     */
    public boolean interact(EntityPlayer player, int ticksHeld, int key, boolean fromEvent)
    {
        return false;
    }

    /**
     * A click at the block and side (fromEvent is true: each side sees the click). No modifier of
     * the build answers a click, so the click goes on.
     */
    public boolean interact(EntityPlayer player, int x, int y, int z, int face, boolean fromEvent)
    {
        return false;
    }

    /**
     * A Toggle ties a modifier to the key that switches it and the flag it switches.
     */
    private static class Toggle
    {
        final Modifier modifier;
        final String key;
        final SHData<Boolean> flag;

        Toggle(Modifier modifier, String key, SHData<Boolean> flag)
        {
            this.modifier = modifier;
            this.key = key;
            this.flag = flag;
        }
    }
}
