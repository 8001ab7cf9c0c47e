// Stand-in for Forge's OreDictionary: the damage value that stands for every damage value of an item.
package net.minecraftforge.oredict;

public class OreDictionary
{
    public static final int WILDCARD_VALUE = Short.MAX_VALUE;
}
