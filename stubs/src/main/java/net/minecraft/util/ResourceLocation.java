// Stand-in for Minecraft 1.7.10's ResourceLocation: a "domain:path" name; the domain defaults to minecraft.
package net.minecraft.util;

public class ResourceLocation
{
    private final String domain;
    private final String path;

    public ResourceLocation(String domain, String path)
    {
        // An empty domain stays empty here, and a null one throws; the game's constructor uses
        // minecraft for either.
        this.domain = domain.toLowerCase();
        this.path = path;
    }

    public ResourceLocation(String location)
    {
        int i = location.indexOf(':');
        domain = i > 0 ? location.substring(0, i).toLowerCase() : "minecraft";
        path = i >= 0 ? location.substring(i + 1) : location;
    }

    public String func_110623_a()
    {
        return path;
    }

    public String func_110624_b()
    {
        return domain;
    }

    @Override
    public String toString()
    {
        return domain + ":" + path;
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof ResourceLocation && toString().equals(obj.toString());
    }

    @Override
    public int hashCode()
    {
        return toString().hashCode();
    }
}
