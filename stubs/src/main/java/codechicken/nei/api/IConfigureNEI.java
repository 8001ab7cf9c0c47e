// Stand-in for NEI's IConfigureNEI: a plugin, which NEI finds and loads once the mods are loaded.
package codechicken.nei.api;

public interface IConfigureNEI
{
    void loadConfig();

    String getName();

    String getVersion();
}
