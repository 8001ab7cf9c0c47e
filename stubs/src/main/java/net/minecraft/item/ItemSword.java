// Stand-in for Minecraft 1.7.10's ItemSword: a sword.
package net.minecraft.item;

public class ItemSword extends Item
{
    public ItemSword()
    {
        // Sets only the stack size; Minecraft's sword also sets durability.
        func_77625_d(1);
    }
}
