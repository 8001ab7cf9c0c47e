// Stand-in for Minecraft 1.7.10's KeyBinding: a key bound to an action, with whether it is held and how many presses
// are waiting to be read. Input sets them by key code through the static calls; the binding made last for a key code
// gets that key's input.
package net.minecraft.client.settings;

import java.util.HashMap;
import java.util.Map;

public class KeyBinding
{
    private static final Map<Integer, KeyBinding> BY_KEY_CODE = new HashMap<>();

    private final String description;
    private final String category;
    private final int keyCode;
    private boolean pressed;
    private int pressTime;

    /**
     * keyCode is a keyboard key, or a mouse button offset by -100 (-100 the left button, -99 the right).
     */
    public KeyBinding(String description, int keyCode, String category)
    {
        this.description = description;
        this.category = category;
        this.keyCode = keyCode;
        BY_KEY_CODE.put(keyCode, this);
    }

    /**
     * Sets whether the binding of a key code is held.
     */
    public static void func_74510_a(int keyCode, boolean pressed)
    {
        KeyBinding binding = BY_KEY_CODE.get(keyCode);

        if (binding != null)
        {
            binding.pressed = pressed;
        }
    }

    /**
     * Counts a press of the binding of a key code.
     */
    public static void func_74507_a(int keyCode)
    {
        KeyBinding binding = BY_KEY_CODE.get(keyCode);

        if (binding != null)
        {
            ++binding.pressTime;
        }
    }

    public boolean func_151470_d()
    {
        return pressed;
    }

    public int func_151463_i()
    {
        return keyCode;
    }
}
