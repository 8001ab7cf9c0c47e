package com.selvivo.heroes.asm;

import com.selvivo.heroes.asm.transformers.CTGuiContainerCreative;
import com.selvivo.heroes.asm.transformers.CTMinecraftServer;
import com.selvivo.heroes.asm.transformers.SHClassTransformer;

import cpw.mods.fml.relauncher.IFMLLoadingPlugin;

import java.util.Map;

/**
 * The mod's coremod: it names its class transformers to FML.
 */
public class SHLoadingPlugin implements IFMLLoadingPlugin
{
    @Override
    public String[] getASMTransformerClass()
    {
        // Only these two transformers are registered; their abstract base SHClassTransformer is
        // not listed itself.
        return new String[] { CTMinecraftServer.class.getName(), CTGuiContainerCreative.class.getName() };
    }

    @Override
    public String getModContainerClass()
    {
        return null;
    }

    @Override
    public String getSetupClass()
    {
        return null;
    }

    @Override
    public void injectData(Map<String, Object> data)
    {
        SHClassTransformer.obfuscated = Boolean.TRUE.equals(data.get("runtimeDeobfuscationEnabled"));
    }

    @Override
    public String getAccessTransformerClass()
    {
        return null;
    }
}
