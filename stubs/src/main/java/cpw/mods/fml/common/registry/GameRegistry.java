// Stand-in for Forge Mod Loader's GameRegistry: registers a mod's items and blocks under "<mod id>:<name>" (a block
// with its item form), its tile entities, its world generators (each chunk runs them, the lowest weight first) and
// its crafting recipes.
package cpw.mods.fml.common.registry;

import cpw.mods.fml.common.IWorldGenerator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraft.world.chunk.IChunkProvider;

public class GameRegistry
{
    private static int nextItemId = 4096;
    private static int nextBlockId = 256;
    private static final List<Object[]> worldGenerators = new ArrayList<>();

    /** The mod whose registrations these are; the host sets it while a mod loads. */
    public static String activeModId = "minecraft";

    public static Item registerItem(Item item, String name)
    {
        Item.field_150901_e.func_148756_a(nextItemId++, activeModId + ":" + name, item);
        return item;
    }

    /** Registers the block, and its item form of the class (made from the block). */
    public static Block registerBlock(Block block, Class<? extends ItemBlock> itemClass, String name)
    {
        int id = nextBlockId++;
        Block.field_149771_c.func_148756_a(id, activeModId + ":" + name, block);

        try
        {
            Item.field_150901_e.func_148756_a(id, activeModId + ":" + name, itemClass.getConstructor(Block.class).newInstance(block));
        }
        catch (ReflectiveOperationException e)
        {
            throw new RuntimeException(e);
        }
        return block;
    }

    public static void registerTileEntity(Class<? extends TileEntity> type, String id)
    {
        TileEntity.func_145826_a(type, id);
    }

    /** Adds the world generator; one already added keeps its place. */
    public static void registerWorldGenerator(IWorldGenerator generator, int weight)
    {
        if (worldGenerators.stream().anyMatch(t -> t[0] == generator))
        {
            return;
        }
        worldGenerators.add(new Object[] { generator, weight });
        worldGenerators.sort(Comparator.comparingInt(t -> (Integer) t[1]));
    }

    /** Runs the world generators on the chunk, with a random of the world's seed and the chunk. */
    public static void generateWorld(int chunkX, int chunkZ, World world, IChunkProvider chunkGenerator, IChunkProvider chunkProvider)
    {
        Random random = new Random(world.func_72905_C() ^ chunkX * 341873128712L ^ chunkZ * 132897987541L);

        // All generators share one Random here, so each one's draws shift the next's; FML reseeds
        // it with the chunk's seed before each.
        for (Object[] generator : worldGenerators)
        {
            ((IWorldGenerator) generator[0]).generate(random, chunkX, chunkZ, world, chunkGenerator, chunkProvider);
        }
    }

    public static void addRecipe(IRecipe recipe)
    {
        CraftingManager.func_77594_a().func_77592_b().add(recipe);
    }
}
