// Stand-in for Minecraft 1.7.10's Block: a kind of block, with its material, bounds, slipperiness and the
// registry of all blocks. A solid block collides as its bounds; a block may hold a tile entity (Forge's hooks).
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.RegistryNamespaced;
import net.minecraft.world.World;

public class Block
{
    public static final RegistryNamespaced field_149771_c = new RegistryNamespaced();

    public float field_149765_K = 0.6F;
    protected final Material field_149764_J;
    protected double field_149759_B;
    protected double field_149760_C;
    protected double field_149754_D;
    protected double field_149755_E = 1;
    protected double field_149756_F = 1;
    protected double field_149757_G = 1;
    private String unlocalizedName;

    public Block(Material material)
    {
        field_149764_J = material;
    }

    public static int func_149682_b(Block block)
    {
        return field_149771_c.func_148757_b(block);
    }

    public Block func_149663_c(String name)
    {
        unlocalizedName = name;
        return this;
    }

    public String func_149739_a()
    {
        return "tile." + unlocalizedName;
    }

    public final void func_149676_a(float minX, float minY, float minZ, float maxX, float maxY, float maxZ)
    {
        field_149759_B = minX;
        field_149760_C = minY;
        field_149754_D = minZ;
        field_149755_E = maxX;
        field_149756_F = maxY;
        field_149757_G = maxZ;
    }

    public final double func_149704_x()
    {
        return field_149759_B;
    }

    public final double func_149753_y()
    {
        return field_149755_E;
    }

    public final double func_149665_z()
    {
        return field_149760_C;
    }

    public final double func_149669_A()
    {
        return field_149756_F;
    }

    public final double func_149706_B()
    {
        return field_149754_D;
    }

    public final double func_149693_C()
    {
        return field_149757_G;
    }

    /** The box that stops entities at the position, or null for a block that does not. */
    public AxisAlignedBB func_149668_a(World world, int x, int y, int z)
    {
        // Null for a non-solid material here. Minecraft's Block gives its bounds box whatever the
        // material, and only subclasses such as air and liquids give null.
        return field_149764_J.func_76220_a() ? AxisAlignedBB.func_72330_a(x + field_149759_B, y + field_149760_C, z + field_149754_D, x + field_149755_E, y + field_149756_F, z + field_149757_G) : null;
    }

    /** Forge: whether a block of this metadata holds a tile entity. */
    public boolean hasTileEntity(int metadata)
    {
        return false;
    }

    /** Forge: the tile entity for a block of this metadata. */
    public TileEntity createTileEntity(World world, int metadata)
    {
        return null;
    }

    public Material func_149688_o()
    {
        return field_149764_J;
    }

    /** Whether the block can be hit (targeted); every block here can. */
    public boolean func_149703_v()
    {
        return true;
    }

    /** The block of the id; air for an id no block has. */
    public static Block func_149729_e(int id)
    {
        Block block = (Block) field_149771_c.func_148754_a(id);
        return block != null ? block : (Block) field_149771_c.func_148754_a(0);
    }

    /** Forge: whether a block put at the position takes this one's place. */
    public boolean isReplaceable(World world, int x, int y, int z)
    {
        return field_149764_J.func_76222_j();
    }

    /**
     * A player right-clicks the block, on the side and at the point of it hit; returns whether the click did
     * something. A plain block does nothing.
     */
    public boolean func_149727_a(World world, int x, int y, int z, net.minecraft.entity.player.EntityPlayer player, int side, float hitX, float hitY, float hitZ)
    {
        return false;
    }
}
