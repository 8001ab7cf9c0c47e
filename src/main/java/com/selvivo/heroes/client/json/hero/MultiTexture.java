package com.selvivo.heroes.client.json.hero;

import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * The textures of a suit part or effect by pass: the resource key of its texture, and of its lights. A pass without
 * a texture of its own (the glint, or inside an overlay) draws over the shape that the texture gives.
 */
public class MultiTexture
{
    /**
     * Index 0 is the texture's key and 1 the lights' key. get uses a texture pass as the index, so
     * only passes 0 and 1 can be texture passes.
     */
    private final String[] keys = new String[2];

    public MultiTexture set(String texture)
    {
        // Clears any lights set before.
        return set(texture, null);
    }

    public MultiTexture set(String texture, String lights)
    {
        keys[0] = texture;
        keys[1] = lights;
        return this;
    }

    public MultiTexture set(MultiTexture texture)
    {
        return set(texture.keys[0], texture.keys[1]);
    }

    /**
     * The resource key of the pass's texture, or null.
     */
    public String get(int pass)
    {
        return HeroRenderer.Pass.isTexturePass(pass) ? keys[pass] : null;
    }

    /**
     * Whether there is something to draw in the pass: its own texture, or in the other passes the texture.
     */
    public boolean hasTexture(int pass)
    {
        // A pass that is not a texture pass counts as drawable whenever the texture is set,
        // whatever the lights.
        return (HeroRenderer.Pass.isTexturePass(pass) ? keys[pass] : keys[0]) != null;
    }

    /**
     * A string is the texture's key; an object gives "texture" and "lights". Anything else is skipped.
     */
    public static MultiTexture read(JsonReader in) throws IOException
    {
        MultiTexture texture = new MultiTexture();

        if (in.peek() == JsonToken.STRING)
        {
            // A bare string leaves the lights null.
            texture.keys[0] = in.nextString();
        }
        else if (in.peek() == JsonToken.BEGIN_OBJECT)
        {
            in.beginObject();

            while (in.hasNext())
            {
                String name = in.nextName();

                if (name.equals("texture") && in.peek() == JsonToken.STRING)
                {
                    // An object without "texture" leaves it null, and hasTexture is then false for
                    // every pass but the lights.
                    texture.keys[0] = in.nextString();
                }
                else if (name.equals("lights") && in.peek() == JsonToken.STRING)
                {
                    texture.keys[1] = in.nextString();
                }
                else
                {
                    in.skipValue();
                }
            }
            in.endObject();
        }
        else
        {
            in.skipValue();
        }
        return texture;
    }
}
