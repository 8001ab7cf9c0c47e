// Stand-in for Forge Mod Loader's InputEvent: the client has read an event of the keyboard or of the mouse.
package cpw.mods.fml.common.gameevent;

import cpw.mods.fml.common.eventhandler.Event;

public class InputEvent extends Event
{
    public static class KeyInputEvent extends InputEvent
    {
    }

    public static class MouseInputEvent extends InputEvent
    {
    }
}
