// Stand-in for LaunchWrapper's IClassTransformer: rewrites a class's bytes as the game's class loader loads it.
package net.minecraft.launchwrapper;

public interface IClassTransformer
{
    byte[] transform(String name, String transformedName, byte[] basicClass);
}
