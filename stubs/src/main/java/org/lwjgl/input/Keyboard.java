// Stand-in for LWJGL 2's Keyboard: there is no keyboard here, so it reports what a caller set. addEvent queues a key
// event (as the device would) and updates which keys are down.
package org.lwjgl.input;

import java.util.ArrayDeque;
import java.util.Deque;

public class Keyboard
{
    public static final int KEY_ESCAPE = 1;
    public static final int KEY_F3 = 61;
    public static final int KEY_R = 19;
    public static final int KEY_LSHIFT = 42;
    public static final int KEY_RSHIFT = 54;
    public static final int KEY_G = 34;
    public static final int KEY_Z = 44;
    public static final int KEY_V = 47;
    public static final int KEY_B = 48;
    public static final int KEY_SPACE = 57;

    private static final boolean[] KEYS = new boolean[256];
    private static final Deque<Event> EVENTS = new ArrayDeque<>();
    /** The event that next() made current. */
    private static Event event = new Event(0, '\0', false);
    private static boolean repeatEvents;

    /**
     * Queues a key being pressed (state true) or released, with the character it types.
     */
    public static void addEvent(int key, char character, boolean state)
    {
        if (key >= 0 && key < KEYS.length)
        {
            KEYS[key] = state;
        }

        EVENTS.add(new Event(key, character, state));
    }

    public static boolean isKeyDown(int key)
    {
        return key >= 0 && key < KEYS.length && KEYS[key];
    }

    public static void enableRepeatEvents(boolean enable)
    {
        // Only stored; unlike LWJGL, no repeat events are ever made.
        repeatEvents = enable;
    }

    /**
     * Makes the next queued event current; false when none is left.
     */
    public static boolean next()
    {
        if (EVENTS.isEmpty())
        {
            return false;
        }

        // LWJGL's next() throws when the keyboard is not created; this one needs no create().
        event = EVENTS.poll();
        return true;
    }

    public static int getEventKey()
    {
        return event.key;
    }

    public static char getEventCharacter()
    {
        return event.character;
    }

    public static boolean getEventKeyState()
    {
        return event.state;
    }

    private static class Event
    {
        final int key;
        final char character;
        final boolean state;

        Event(int key, char character, boolean state)
        {
            this.key = key;
            this.character = character;
            this.state = state;
        }
    }
}
