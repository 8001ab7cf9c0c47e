// Stand-in for Minecraft 1.7.10's Achievement: a statistic that is had once, with its place and icon on the
// achievements page (which the host has not) and the achievement it follows.
package net.minecraft.stats;

import net.minecraft.item.Item;

public class Achievement extends StatBase
{
    /**
     * Only the id is kept; Minecraft also keeps position, icon and parent.
     */
    public Achievement(String id, String name, int column, int row, Item icon, Achievement parent)
    {
        super(id);
    }
}
