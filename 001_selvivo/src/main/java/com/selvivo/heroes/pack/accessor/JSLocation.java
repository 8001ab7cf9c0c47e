/*
 * Wraps a world position and the biome found there in a read-only object whose methods answer
 * biome, weather and structure questions for that spot. From outside, wrap is the only way to
 * build one. It looks up the biome at x and z once and keeps it. When the world or that biome is
 * missing, it returns the shared NULL object instead. NULL is a subclass that overrides every
 * query with fixed answers, so callers need no null check and never reach the null world or biome
 * it holds.
 */
package com.selvivo.heroes.pack.accessor;

import com.selvivo.heroes.common.data.world.SHMapData;
import com.selvivo.heroes.common.world.structure.StructureType;

import net.minecraft.world.World;
import net.minecraft.world.biome.BiomeGenBase;

@Accessor
public class JSLocation
{
    /**
     * One shared placeholder returned by wrap. Its fields are null and zero, so it works only
     * through the overrides in Null.
     */
    public static final JSLocation NULL = new Null();
    
    private final World world;
    private final BiomeGenBase biome;
    /**
     * Block coordinates as given to wrap. The biome lookup uses only x and z, while y is kept for
     * getTemperature and getStructure.
     */
    private final int x, y, z;
    
    private JSLocation(World worldObj, BiomeGenBase biomeGen, int xCoord, int yCoord, int zCoord)
    {
        world = worldObj;
        biome = biomeGen;
        x = xCoord;
        y = yCoord;
        z = zCoord;
    }
    
    public static JSLocation wrap(World world, int x, int y, int z)
    {
        BiomeGenBase biome;
        // The assignment inside the condition runs only when world is non-null, so a null world
        // goes straight to NULL without any lookup.
        return world != null && (biome = world.func_72807_a(x, z)) != null ? new JSLocation(world, biome, x, y, z) : NULL;
    }
    
    @Accessor.MethodDesc("Gets the name of the biome in this location.")
    public String biome()
    {
        return biome.field_76791_y;
    }
    
    @Accessor.MethodDesc("Checks if it can snow in the biome in this location.")
    public boolean canSnow()
    {
        return biome.func_76746_c();
    }
    
    @Accessor.MethodDesc("Checks if it can rain in the biome in this location.")
    public boolean canRain()
    {
        // Rain is decided by the biome's own rain check, which already reports no rain for snowy
        // biomes.
        return biome.func_76738_d();
    }
    
    @Accessor.MethodDesc("Checks if the rainfall of the biome in this location is extremely high.")
    public boolean isHighHumidity()
    {
        return biome.func_76736_e();
    }
    
    @Accessor.MethodDesc("Gets the temperature of the biome in this location, as represented by a (seemingly) arbitrary number. Higher number means higher temperature, but it doesn't correspond to any specific unit of measurement.")
    public float getTemperature()
    {
        // Passes the stored position, not just the biome, to the biome's own method.
        return biome.func_150564_a(x, y, z);
    }
    
    @Accessor.MethodDesc("Gets the rainfall of the biome in this location, as represented by a (seemingly) arbitrary number. Higher number means higher rainfall, but it doesn't correspond to any specific unit of measurement.")
    public float getRainfall()
    {
        // Divides the biome's raw value by 65536. For example, a raw 32768 gives 0.5.
        return biome.func_76744_g() / 65536.0F;
    }
    
    @Accessor.MethodDesc("Gets the id of the structure which exists in this location, if any. If none exists, \"null\" is returned.")
    public String getStructure()
    {
        // Looks up the map data for the stored world on every call. The literal string "null", not
        // a Java null, marks that no structure exists, which matches Null.getStructure.
        StructureType type = SHMapData.get(world).getStructureAt(world, x, y, z);
        return type != null ? type.key : "null";
    }
    
    /**
     * Overrides every public query of the outer class, so none of them touches the null world or
     * biome passed to super.
     */
    private static class Null extends JSLocation
    {
        public Null()
        {
            super(null, null, 0, 0, 0);
        }
        
        @Override
        public String biome()
        {
            return "null";
        }
        
        @Override
        public boolean canSnow()
        {
            return false;
        }
        
        @Override
        public boolean canRain()
        {
            return false;
        }
        
        @Override
        public boolean isHighHumidity()
        {
            return false;
        }
        
        @Override
        public float getTemperature()
        {
            return 0;
        }
        
        @Override
        public float getRainfall()
        {
            return 0;
        }
        
        @Override
        public String getStructure()
        {
            return "null";
        }
    }
}
