// Stand-in for Minecraft 1.7.10's Material: what a block is made of, and whether it is solid.
package net.minecraft.block.material;

public class Material
{
    public static final Material field_151579_a = new Material(false);
    public static final Material field_151576_e = new Material(true);
    public static final Material field_151588_w = new Material(true);
    public static final Material field_151592_s = new Material(true);
    public static final Material field_151581_o = new Material(false);

    public static final Material field_151580_n = new Material(true);
    /** Water, and vines and plants like them: a block of either is replaced by what is put in its place. */
    public static final Material field_151586_h = new Material(false).func_76219_n();
    public static final Material field_151582_l = new Material(false).func_76219_n();

    private final boolean solid;

    public Material(boolean solid)
    {
        this.solid = solid;
    }

    public boolean func_76220_a()
    {
        return solid;
    }

    private boolean replaceable;

    protected Material func_76219_n()
    {
        replaceable = true;
        return this;
    }

    public boolean func_76222_j()
    {
        return replaceable;
    }
}
