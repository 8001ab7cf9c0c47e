// Stand-in for Minecraft 1.7.10's ItemArmor: an item worn in one armor slot (armor type 0 helmet to 3 boots).
package net.minecraft.item;

public class ItemArmor extends Item
{
    public final int field_77881_a;
    public final int field_77880_c;
    private final ArmorMaterial material;

    public ItemArmor(ArmorMaterial material, int renderIndex, int armorType)
    {
        this.material = material;
        field_77880_c = renderIndex;
        field_77881_a = armorType;
        // No durability is set here; Minecraft's armor takes its durability from the material.
        func_77625_d(1);
    }

    public enum ArmorMaterial
    {
        CLOTH, CHAIN, IRON, GOLD, DIAMOND
    }
}
