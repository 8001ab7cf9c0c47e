/*
 * Logical input actions, each bound to one or more raw key codes, with a pressed flag that outside
 * code sets and reads.
 */
package com.selvivo.gameboii.engine;

import java.util.ArrayList;
import java.util.List;

public class InputKey
{
    /**
     * Declared before the constants so the list already exists when their constructors add to it;
     * every new InputKey, including later ones, is appended here.
     */
    public static final List<InputKey> KEYS = new ArrayList<>();
    /**
     * UP through RIGHT bind two codes each; the rest bind one.
     */
    public static final InputKey UP = new InputKey(38, 87);
    public static final InputKey DOWN = new InputKey(40, 83);
    public static final InputKey LEFT = new InputKey(37, 65);
    public static final InputKey RIGHT = new InputKey(39, 68);

    public static final InputKey SHIFT = new InputKey(16);
    public static final InputKey Z = new InputKey(90);
    public static final InputKey X = new InputKey(88);
    public static final InputKey C = new InputKey(67);
    public static final InputKey V = new InputKey(86);

    public final int keys[];
    private boolean pressed;

    public InputKey(int... iKeys)
    {
        // The varargs array is kept as passed, not copied.
        keys = iKeys;

        KEYS.add(this);
    }

    public boolean isPressed()
    {
        return pressed;
    }

    public void setPressed(boolean state)
    {
        pressed = state;
    }
}
