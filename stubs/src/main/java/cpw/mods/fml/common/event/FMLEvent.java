// Stand-in for Forge Mod Loader's lifecycle event base.
package cpw.mods.fml.common.event;

public abstract class FMLEvent
{
}
