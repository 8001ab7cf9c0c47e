/*
 * Contract for a loader of one content kind: where its files live, how they are named, which
 * serializer index they use, and how to parse them from stored text or from a stream.
 */
package com.selvivo.heroes.pack;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

import net.minecraft.util.ResourceLocation;

public interface IHeroPackObjectLoader<T>
{
    Map<ResourceLocation, T> map(IHeroPack pack);

    Pattern getPattern();

    default Pattern createPattern()
    {
        // The pattern anchors the whole path under assets and captures the domain and the file's
        // base name, using lowercase letters, digits and underscores only.
        return Pattern.compile(String.format("^assets\\/([a-z_0-9]+)\\/%s([a-z_0-9]+)\\.%s$", directory().replaceAll("\\/", "\\/"), fileExtension()));
    }

    String fileExtension();

    String directory();

    String name();

    byte index();

    T load(ResourceLocation id, String raw) throws Exception;

    T load(ResourceLocation id, Callable<InputStream> input, AbstractHeroPackSerializer serializer) throws Exception;
}
