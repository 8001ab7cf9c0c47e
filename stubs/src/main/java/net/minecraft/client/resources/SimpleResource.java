// Stand-in for Minecraft 1.7.10's SimpleResource: a resource read from the stream its pack opened.
package net.minecraft.client.resources;

import java.io.InputStream;

public class SimpleResource implements IResource
{
    private final InputStream stream;

    public SimpleResource(InputStream stream)
    {
        this.stream = stream;
    }

    @Override
    public InputStream func_110527_b()
    {
        return stream;
    }
}
