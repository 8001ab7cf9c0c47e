// Stand-in for LWJGL 2's Mouse: there is no mouse here, so it reports what a caller set. addEvent queues an event (as
// the device would) and updates the button state and the wheel delta that the reads return.
package org.lwjgl.input;

import java.util.ArrayDeque;
import java.util.Deque;

public class Mouse
{
    private static final boolean[] BUTTONS = new boolean[16];
    private static final Deque<Event> EVENTS = new ArrayDeque<>();
    /** The event that next() made current. */
    private static Event event = new Event(-1, false, 0, 0, 0);
    private static int dWheel;

    /**
     * Queues an event: button -1 for none (a move or a wheel turn), its new state, the wheel delta, and the position in
     * display pixels from the bottom left.
     */
    public static void addEvent(int button, boolean state, int wheel, int x, int y)
    {
        if (button >= 0 && button < BUTTONS.length)
        {
            BUTTONS[button] = state;
        }

        dWheel += wheel;
        // The position moves when an event is queued, with no poll(), unlike LWJGL, whose getX and
        // getY change on poll().
        posX = x;
        posY = y;
        EVENTS.add(new Event(button, state, wheel, x, y));
    }

    public static boolean isCreated()
    {
        // Always true; LWJGL reports true only after Mouse.create().
        return true;
    }

    public static boolean isButtonDown(int button)
    {
        return button >= 0 && button < BUTTONS.length && BUTTONS[button];
    }

    /**
     * The wheel movement since the last call.
     */
    public static int getDWheel()
    {
        int i = dWheel;
        dWheel = 0;
        return i;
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

        event = EVENTS.poll();
        return true;
    }

    public static int getEventButton()
    {
        return event.button;
    }

    public static boolean getEventButtonState()
    {
        return event.state;
    }

    public static int getEventDWheel()
    {
        return event.wheel;
    }

    public static int getEventX()
    {
        return event.x;
    }

    public static int getEventY()
    {
        return event.y;
    }

    private static class Event
    {
        final int button;
        final boolean state;
        final int wheel;
        final int x;
        final int y;

        Event(int button, boolean state, int wheel, int x, int y)
        {
            this.button = button;
            this.state = state;
            this.wheel = wheel;
            this.x = x;
            this.y = y;
        }
    }

    /** Where the pointer is, in display pixels from the bottom left: where the last event queued put it. */
    private static int posX;
    private static int posY;

    public static int getX()
    {
        return posX;
    }

    public static int getY()
    {
        return posY;
    }
}
