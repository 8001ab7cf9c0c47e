// Stand-in for Minecraft 1.7.10's IResourceManagerReloadListener: told when the resources it reads have changed.
package net.minecraft.client.resources;

public interface IResourceManagerReloadListener
{
    void func_110549_a(IResourceManager manager);
}
