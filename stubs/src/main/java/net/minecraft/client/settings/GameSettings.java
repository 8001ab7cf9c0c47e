// Stand-in for Minecraft 1.7.10's GameSettings: the client's options that the mod reads, and the key bindings of
// attack, use and inventory.
package net.minecraft.client.settings;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class GameSettings
{
    public float field_74341_c = 0.5F;
    public boolean field_74338_d;
    /** Particles: 0 all, 1 decreased, 2 minimal. */
    public int field_74348_k;
    /** 0 is first person; 1 and 2 are the third-person views. */
    public int field_74320_O;
    public boolean field_85185_A;
    public KeyBinding field_74312_F = new KeyBinding("key.attack", -100, "key.categories.gameplay");
    public KeyBinding field_74313_G = new KeyBinding("key.use", -99, "key.categories.gameplay");
    public KeyBinding field_151445_Q = new KeyBinding("key.inventory", 18, "key.categories.inventory");

    /**
     * Whether the key or mouse button of a binding is held down now; an unbound key (code 0) never is.
     */
    public static boolean func_100015_a(KeyBinding binding)
    {
        int code = binding.func_151463_i();
        return code != 0 && (code < 0 ? Mouse.isButtonDown(code + 100) : Keyboard.isKeyDown(code));
    }

    /**
     * The game defines many more bindings; this stub has only these four.
     */
    public KeyBinding field_74314_A = new KeyBinding("key.jump", Keyboard.KEY_SPACE, "key.categories.movement");
    /** The key bindings that the options list: the game's, and those that mods register. */
    public KeyBinding[] field_74324_K = { field_74312_F, field_74313_G, field_151445_Q, field_74314_A };
}
