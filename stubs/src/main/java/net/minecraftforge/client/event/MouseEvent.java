// Stand-in for Forge's MouseEvent: the client reads an event of the mouse (the one LWJGL's Mouse holds now); a handler
// that cancels it keeps the game from acting on it.
package net.minecraftforge.client.event;

import cpw.mods.fml.common.eventhandler.Event;

/**
 * No fields here; Forge's copies the mouse state.
 */
public class MouseEvent extends Event
{
}
