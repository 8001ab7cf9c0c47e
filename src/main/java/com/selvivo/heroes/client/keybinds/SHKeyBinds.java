package com.selvivo.heroes.client.keybinds;

import cpw.mods.fml.client.registry.ClientRegistry;

import net.minecraft.client.settings.KeyBinding;

import org.lwjgl.input.Keyboard;

/**
 * The keys of a hero's abilities: a hero binds each of its actions to one of these slots.
 */
public class SHKeyBinds
{
    /**
     * Entry i is ability i + 1. Heroes bind actions by slot, so the order must not change.
     */
    public static final KeyBinding[] KEY_MAPPINGS = {
            new KeyBinding("key.fiskheroes.ability1", Keyboard.KEY_Z, "key.categories.fiskheroes"),
            new KeyBinding("key.fiskheroes.ability2", Keyboard.KEY_R, "key.categories.fiskheroes"),
            new KeyBinding("key.fiskheroes.ability3", Keyboard.KEY_G, "key.categories.fiskheroes"),
            new KeyBinding("key.fiskheroes.ability4", Keyboard.KEY_V, "key.categories.fiskheroes"),
            new KeyBinding("key.fiskheroes.ability5", Keyboard.KEY_B, "key.categories.fiskheroes")
    };

    /**
     * The keys join the game's options, so that they are bound from the start.
     */
    public static void register()
    {
        for (KeyBinding key : KEY_MAPPINGS)
        {
            // Each key joins the game's key list and appears in the controls under its category.
            ClientRegistry.registerKeyBinding(key);
        }
    }
}
