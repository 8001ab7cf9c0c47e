// Stand-in for Minecraft 1.7.10's World: the entities of one dimension and its clock. Entities join through
// Forge's join event and update each tick. It holds blocks with their metadata (air where none is set) and the tile
// entities of the blocks that have them, which tick after the entities; rays stop at the blocks that collide. It
// draws nothing and plays nothing.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockLiquid;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.storage.MapStorage;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

public abstract class World
{
    /** True for the client's copy of a world. */
    public final boolean field_72995_K;
    public final WorldProvider field_73011_w;
    public Random field_73012_v = new Random();
    public final List<Entity> field_72996_f = new ArrayList<Entity>();
    public final List field_73010_i = new ArrayList<EntityPlayer>();
    public EnumDifficulty field_73013_u = EnumDifficulty.NORMAL;
    protected WorldInfo field_72986_A = new WorldInfo();
    private long totalTime;
    private final Map<Long, Block> blocks = new HashMap<>();
    private final Map<Long, Integer> metadata = new HashMap<>();
    private final Map<Long, TileEntity> tileEntities = new HashMap<>();
    private Scoreboard scoreboard;

    protected World(boolean isRemote, int dimension)
    {
        field_72995_K = isRemote;
        field_73011_w = new WorldProvider(dimension);
    }

    public boolean func_72838_d(Entity entity)
    {
        // A cancelled join event keeps players out too; the game still lets a player in.
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this)))
        {
            return false;
        }
        if (entity instanceof EntityPlayer)
        {
            field_73010_i.add(entity);
        }
        entity.field_70170_p = this;
        entity.field_71093_bK = field_73011_w.field_76574_g;
        field_72996_f.add(entity);
        return true;
    }

    public Entity func_73045_a(int id)
    {
        for (Object entity : field_72996_f)
        {
            if (((Entity) entity).func_145782_y() == id)
            {
                return (Entity) entity;
            }
        }
        return null;
    }

    /** The entities of the class whose boxes meet the box. */
    public List func_72872_a(Class type, AxisAlignedBB box)
    {
        List<Entity> list = new ArrayList<>();

        for (Object entity : field_72996_f)
        {
            if (type.isInstance(entity) && ((Entity) entity).field_70121_D.func_72326_a(box))
            {
                list.add((Entity) entity);
            }
        }
        return list;
    }

    public List func_72839_b(Entity except, AxisAlignedBB box)
    {
        List<Entity> list = func_72872_a(Entity.class, box);
        list.remove(except);
        return list;
    }

    /** One game tick: every living entity updates, and the dead ones leave. */
    public void func_72835_b()
    {
        ++totalTime;

        for (Object entity : new ArrayList<>(field_72996_f))
        {
            if (!((Entity) entity).field_70128_L)
            {
                ((Entity) entity).func_70071_h_();
            }
        }
        field_72996_f.removeIf(t -> ((Entity) t).field_70128_L);
        field_73010_i.removeIf(t -> ((Entity) t).field_70128_L);

        for (TileEntity tile : new ArrayList<>(tileEntities.values()))
        {
            if (!tile.func_145837_r())
            {
                tile.func_145845_h();
            }
        }
    }

    private static long key(int x, int y, int z)
    {
        return ((long) x & 0x3FFFFFF) << 38 | ((long) y & 0xFFF) << 26 | (long) z & 0x3FFFFFF;
    }

    public int func_72800_K()
    {
        return 256;
    }

    /** Whether the chunk of the position is loaded: every position in the height is. */
    public boolean func_72899_e(int x, int y, int z)
    {
        return y >= 0 && y < func_72800_K();
    }

    public Block func_147439_a(int x, int y, int z)
    {
        return blocks.getOrDefault(key(x, y, z), Blocks.field_150350_a);
    }

    public int func_72805_g(int x, int y, int z)
    {
        return metadata.getOrDefault(key(x, y, z), 0);
    }

    public boolean func_147437_c(int x, int y, int z)
    {
        return func_147439_a(x, y, z) == Blocks.field_150350_a;
    }

    /**
     * Puts the block with its metadata at the position; the tile entity there goes, and the new block's comes.
     * False outside the height.
     */
    public boolean func_147465_d(int x, int y, int z, Block block, int meta, int flags)
    {
        if (!func_72899_e(x, y, z))
        {
            return false;
        }
        // The flags are ignored: no neighbour is told of the change and no client is sent it.
        long k = key(x, y, z);
        TileEntity old = tileEntities.remove(k);

        if (old != null)
        {
            field_147482_g.remove(old);
            old.func_145843_s();
        }
        if (block == Blocks.field_150350_a)
        {
            blocks.remove(k);
            metadata.remove(k);
        }
        else
        {
            blocks.put(k, block);
            // Any int is kept; the game keeps only the low four bits, 0 to 15.
            metadata.put(k, meta);

            if (block.hasTileEntity(meta))
            {
                func_147455_a(x, y, z, block.createTileEntity(this, meta));
            }
        }
        return true;
    }

    public boolean func_147468_f(int x, int y, int z)
    {
        return func_147465_d(x, y, z, Blocks.field_150350_a, 0, 3);
    }

    /** Breaks the block; it drops nothing here. */
    public boolean func_147480_a(int x, int y, int z, boolean drop)
    {
        return !func_147437_c(x, y, z) && func_147468_f(x, y, z);
    }

    public TileEntity func_147438_o(int x, int y, int z)
    {
        return tileEntities.get(key(x, y, z));
    }

    public void func_147455_a(int x, int y, int z, TileEntity tile)
    {
        if (tile != null)
        {
            tile.field_145850_b = this;
            tile.field_145851_c = x;
            tile.field_145848_d = y;
            tile.field_145849_e = z;
            tile.func_145829_t();
            field_147482_g.remove(tileEntities.put(key(x, y, z), tile));
            field_147482_g.add(tile);
        }
    }

    /** The boxes of the blocks in the box that stop the entity. */
    public List func_72945_a(Entity entity, AxisAlignedBB box)
    {
        List<AxisAlignedBB> list = new ArrayList<>();

        for (int x = MathHelper.func_76128_c(box.field_72340_a); x < MathHelper.func_76143_f(box.field_72336_d); ++x)
        {
            for (int y = MathHelper.func_76128_c(box.field_72338_b) - 1; y < MathHelper.func_76143_f(box.field_72337_e); ++y)
            {
                for (int z = MathHelper.func_76128_c(box.field_72339_c); z < MathHelper.func_76143_f(box.field_72334_f); ++z)
                {
                    // One box per block and no entity boxes; the game asks the block for its list
                    // of boxes and adds nearby entities' boxes.
                    AxisAlignedBB b = func_147439_a(x, y, z).func_149668_a(this, x, y, z);

                    if (b != null && b.func_72326_a(box))
                    {
                        list.add(b);
                    }
                }
            }
        }
        return list;
    }

    public MovingObjectPosition func_72933_a(Vec3 from, Vec3 to)
    {
        return func_147447_a(from, to, false, false, false);
    }

    /**
     * The first block on the segment that a ray stops at, with the side it enters; null when the way is clear.
     * Every block that isn't air stops it, or only the ones with a collision box when asked; a liquid only when asked, and
     * then whatever its box.
     */
    public MovingObjectPosition func_147447_a(Vec3 from, Vec3 to, boolean stopOnLiquid, boolean ignoreNoBox, boolean returnLast)
    {
        double dx = to.field_72450_a - from.field_72450_a, dy = to.field_72448_b - from.field_72448_b, dz = to.field_72449_c - from.field_72449_c;
        int x = MathHelper.func_76128_c(from.field_72450_a), y = MathHelper.func_76128_c(from.field_72448_b), z = MathHelper.func_76128_c(from.field_72449_c);

        for (int steps = 0; steps < 1024; ++steps)
        {
            Block block = func_147439_a(x, y, z);

            // Any liquid stops the ray when asked; in the game only a liquid with metadata 0 does.
            if (block != Blocks.field_150350_a && (stopOnLiquid || !(block instanceof BlockLiquid)))
            {
                AxisAlignedBB box = block.func_149668_a(this, x, y, z);

                if (box == null && (!ignoreNoBox || block instanceof BlockLiquid))
                {
                    box = AxisAlignedBB.func_72330_a(x + block.func_149704_x(), y + block.func_149665_z(), z + block.func_149706_B(), x + block.func_149753_y(), y + block.func_149669_A(), z + block.func_149693_C());
                }
                MovingObjectPosition mop = box != null ? box.func_72327_a(from, to) : null;

                if (mop != null)
                {
                    return new MovingObjectPosition(x, y, z, mop.field_72310_e, mop.field_72307_f);
                }
            }
            // Steps into the neighbouring block whose boundary the segment crosses first
            double tx = dx == 0 ? Double.MAX_VALUE : ((dx > 0 ? x + 1 : x) - from.field_72450_a) / dx;
            double ty = dy == 0 ? Double.MAX_VALUE : ((dy > 0 ? y + 1 : y) - from.field_72448_b) / dy;
            double tz = dz == 0 ? Double.MAX_VALUE : ((dz > 0 ? z + 1 : z) - from.field_72449_c) / dz;

            if (Math.min(tx, Math.min(ty, tz)) > 1)
            {
                // returnLast is ignored; the game then gives the last block passed as a MISS
                // instead of null.
                return null;
            }
            if (tx <= ty && tx <= tz)
            {
                x += dx > 0 ? 1 : -1;
            }
            else if (ty <= tz)
            {
                y += dy > 0 ? 1 : -1;
            }
            else
            {
                z += dz > 0 ? 1 : -1;
            }
        }
        return null;
    }

    public WorldInfo func_72912_H()
    {
        return field_72986_A;
    }

    public long func_72905_C()
    {
        return field_72986_A.func_76063_b();
    }

    public boolean func_72935_r()
    {
        return totalTime % 24000 < 12000;
    }

    /** How lit the position is, from 0 to 1: the host has no light, so all is lit. */
    public float func_72801_o(int x, int y, int z)
    {
        return 1;
    }

    /** The nearest player within the distance (any distance when it is negative), or null. */
    public EntityPlayer func_72890_a(Entity entity, double distance)
    {
        return nearestPlayer(entity, distance, false);
    }

    /** The nearest player within the distance that can be hurt, or null. */
    public EntityPlayer func_72856_b(Entity entity, double distance)
    {
        return nearestPlayer(entity, distance, true);
    }

    private EntityPlayer nearestPlayer(Entity entity, double distance, boolean vulnerable)
    {
        EntityPlayer nearest = null;
        double best = -1;

        for (Object o : field_73010_i)
        {
            EntityPlayer player = (EntityPlayer) o;
            double d = player.func_70068_e(entity);

            if ((distance < 0 || d < distance * distance) && (best < 0 || d < best) && !(vulnerable && (player.field_71075_bZ.field_75102_a || !player.func_70089_S())))
            {
                best = d;
                nearest = player;
            }
        }
        return nearest;
    }

    /** The host draws no particles. */
    public void func_72869_a(String name, double x, double y, double z, double vx, double vy, double vz)
    {
    }

    /** The host has no audio. */
    public void func_72956_a(Entity entity, String sound, float volume, float pitch)
    {
    }

    /** A sound and particle event at the position, such as a block breaking; the host shows none. */
    public void func_72926_e(int type, int x, int y, int z, int data)
    {
    }

    public long func_82737_E()
    {
        return totalTime;
    }

    /** The tile entities in the world. */
    public final List field_147482_g = new ArrayList<TileEntity>();
    private final GameRules gameRules = new GameRules();

    public GameRules func_82736_K()
    {
        return gameRules;
    }

    /** The boxes of the blocks in the box. */
    public List func_147461_a(AxisAlignedBB box)
    {
        return func_72945_a(null, box);
    }

    /** The saved data of the world. */
    public MapStorage field_72988_C;

    /** The world's scoreboard: its teams. A client's world has its own. */
    public Scoreboard func_96441_U()
    {
        if (scoreboard == null)
        {
            scoreboard = new Scoreboard();
        }
        return scoreboard;
    }

    /**
     * An explosion of the strength at the point: the entities within twice the strength, but the one that set it off,
     * are hurt and pushed away the more the nearer they are (as if no block were in the way). It breaks no blocks.
     */
    public void func_72876_a(Entity exploder, double x, double y, double z, float strength, boolean smoking)
    {
        double size = strength * 2.0F;
        Vec3 center = Vec3.func_72443_a(x, y, z);

        for (Object o : func_72839_b(exploder, AxisAlignedBB.func_72330_a(x - size - 1, y - size - 1, z - size - 1, x + size + 1, y + size + 1, z + size + 1)))
        {
            Entity entity = (Entity) o;
            double d = entity.func_70011_f(x, y, z) / size;

            if (d <= 1.0D)
            {
                double impact = 1.0D - d;
                DamageSource source = exploder != null ? new EntityDamageSource(exploder instanceof EntityPlayer ? "explosion.player" : "explosion", exploder) : new DamageSource("explosion");
                entity.func_70097_a(source.func_94540_d(), (float) (int) ((impact * impact + impact) / 2.0D * 8.0D * size + 1.0D));
                Vec3 push = center.func_72444_a(Vec3.func_72443_a(entity.field_70165_t, entity.field_70163_u + entity.func_70047_e(), entity.field_70161_v)).func_72432_b();
                entity.field_70159_w += push.field_72450_a * impact;
                entity.field_70181_x += push.field_72448_b * impact;
                entity.field_70179_y += push.field_72449_c * impact;
            }
        }
    }

    /** The entity of the class in the box nearest to the given one, which it leaves out; null if there is none. */
    public Entity func_72857_a(Class type, AxisAlignedBB box, Entity entity)
    {
        Entity nearest = null;
        double best = Double.MAX_VALUE;

        for (Object o : func_72872_a(type, box))
        {
            double d = ((Entity) o).func_70068_e(entity);

            if (o != entity && d <= best)
            {
                nearest = (Entity) o;
                best = d;
            }
        }
        return nearest;
    }

    /** Sets the metadata of the block there; false where there is no block. */
    public boolean func_72921_c(int x, int y, int z, int meta, int flags)
    {
        long k = key(x, y, z);

        if (!blocks.containsKey(k))
        {
            return false;
        }
        // Even an unchanged value gives true; the game gives false for it and keeps only four
        // bits.
        metadata.put(k, meta);
        return true;
    }

    /** The chunk that holds the block position. */
    public Chunk func_72938_d(int x, int z)
    {
        // A new Chunk on every call; the game returns the loaded chunk object.
        return new Chunk(this, x >> 4, z >> 4);
    }

    /** The biome at the column; the host's worlds are plains. */
    public net.minecraft.world.biome.BiomeGenBase func_72807_a(int x, int z)
    {
        return net.minecraft.world.biome.BiomeGenBase.field_76772_c;
    }

    public final net.minecraft.profiler.Profiler field_72984_F = new net.minecraft.profiler.Profiler();
    private final net.minecraft.util.ChunkCoordinates spawnPoint = new net.minecraft.util.ChunkCoordinates(0, 64, 0);

    /** Where players come into the world. */
    public net.minecraft.util.ChunkCoordinates func_72861_E()
    {
        // Always 0, 64, 0, not the WorldInfo's spawn as in the game.
        return new net.minecraft.util.ChunkCoordinates(spawnPoint.field_71574_a, spawnPoint.field_71572_b, spawnPoint.field_71573_c);
    }
}
