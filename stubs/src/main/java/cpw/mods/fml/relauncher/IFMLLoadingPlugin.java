// Stand-in for Forge Mod Loader's IFMLLoadingPlugin: a coremod, which names the class transformers that FML puts in
// front of the game's class loading, and is handed FML's data, such as whether the game runs obfuscated.
package cpw.mods.fml.relauncher;

import java.util.Map;

public interface IFMLLoadingPlugin
{
    String[] getASMTransformerClass();

    String getModContainerClass();

    String getSetupClass();

    void injectData(Map<String, Object> data);

    String getAccessTransformerClass();
}
