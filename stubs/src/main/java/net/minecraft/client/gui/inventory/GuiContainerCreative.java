// Stand-in for Minecraft 1.7.10's creative inventory screen: the index of the tab shown.
package net.minecraft.client.gui.inventory;

import net.minecraft.client.gui.GuiScreen;

public class GuiContainerCreative extends GuiScreen
{
    private static int selectedTabIndex;

    public int func_147056_g()
    {
        return selectedTabIndex;
    }
}
