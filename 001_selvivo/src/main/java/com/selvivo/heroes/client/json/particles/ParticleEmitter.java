/*
 * Builds one particle emitter from a JSON object: a particle type name, an anchor body part, and
 * per-perspective settings for amount, offset, motion, random spread, condition, mirroring and
 * first-person yaw locking. Once every key is read, the type name becomes a ParticleConstructor
 * callback and an isRGB flag. Names prefixed "minecraft:" go through the game's own particle call.
 * Any other name goes through an SHParticleType constant. Any failure in that step surfaces as an
 * IOException naming the type.
 */
package com.selvivo.heroes.client.json.particles;

import com.selvivo.heroes.client.json.JsonHelper;
import com.selvivo.heroes.client.json.hero.BodyPart;
import com.selvivo.heroes.client.particle.ParticleConstructor;
import com.selvivo.heroes.client.particle.SHParticleType;
import com.selvivo.heroes.client.particle.SHParticlesClient;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;

public class ParticleEmitter
{
    /**
     * Must match the whole name after the prefix: "reddust", or "mobSpell_" or "mobSpellAmbient_"
     * followed by a number such as 2, 0.5 or .5; "mobSpell_" with no number does not match.
     */
    private static final Pattern PATTERN = Pattern.compile("reddust|^mobSpell(?:|Ambient)_(\\d*\\.\\d+|\\d+)$");

    public final ParticleConstructor constructor;
    public final BodyPart anchor;

    /**
     * Defaults used when a key is absent: one particle and zero vectors, with condition true and
     * mirror and lockFPYaw false.
     */
    public final PerspectiveArg<Integer> amount = new PerspectiveArg<>(1, JsonReader::nextInt);
    public final PerspectiveArg<float[]> offset = new PerspectiveArg<>(new float[3], JsonHelper::readArray3f);
    public final PerspectiveArg<float[]> motion = new PerspectiveArg<>(new float[3], JsonHelper::readArray3f);
    public final PerspectiveArg<float[]> randOffset = new PerspectiveArg<>(new float[3], JsonHelper::readArray3f);
    public final PerspectiveArg<float[]> randMotion = new PerspectiveArg<>(new float[3], JsonHelper::readArray3f);
    public final PerspectiveBoolean condition = new PerspectiveBoolean(true);
    public final PerspectiveBoolean mirror = new PerspectiveBoolean(false);
    public final PerspectiveBoolean lockFPYaw = new PerspectiveBoolean(false);

    public final boolean isRGB;

    private ParticleEmitter(JsonReader in) throws IOException
    {
        BodyPart part = null;
        String s = null;

        in.beginObject();
        while (in.hasNext())
        {
            if (in.peek() == JsonToken.NAME)
            {
                String name = in.nextName();
                // Peeked once here so that each PerspectiveArg or PerspectiveBoolean read can
                // choose how to parse based on the token type.
                JsonToken next = in.peek();

                if (name.equals("type") && next == JsonToken.STRING)
                {
                    s = in.nextString();
                    continue;
                }
                else if (name.equals("anchor") && next == JsonToken.STRING)
                {
                    // Null is passed as the fallback, and a missing "anchor" key also leaves the
                    // anchor null.
                    part = BodyPart.getOrDefault(in.nextString(), null);
                    continue;
                }
                else if (name.equals("amount"))
                {
                    amount.read(in, next);
                    continue;
                }
                else if (name.equals("offset"))
                {
                    offset.read(in, next);
                    continue;
                }
                else if (name.equals("motion"))
                {
                    motion.read(in, next);
                    continue;
                }
                else if (name.equals("randOffset"))
                {
                    randOffset.read(in, next);
                    continue;
                }
                else if (name.equals("randMotion"))
                {
                    randMotion.read(in, next);
                    continue;
                }
                else if (name.equals("condition"))
                {
                    condition.read(in, next);
                    continue;
                }
                else if (name.equals("mirror"))
                {
                    mirror.read(in, next);
                    continue;
                }
                else if (name.equals("lockFPYaw"))
                {
                    lockFPYaw.read(in, next);
                    continue;
                }
            }

            // Unknown keys and non-string "type" or "anchor" values land here; a repeated "type"
            // or "anchor" key overwrites the earlier one.
            in.skipValue();
        }
        in.endObject();

        anchor = part;

        try
        {
            if (s != null && s.startsWith("minecraft:"))
            {
                // Strips the ten-character "minecraft:" prefix, e.g. "minecraft:reddust" gives
                // "reddust", which the pattern matches, so isRGB is true.
                String s1 = s.substring(10);

                isRGB = PATTERN.matcher(s1).matches();
                constructor = (world, x, y, z, mx, my, mz) -> Minecraft.func_71410_x().field_71438_f.func_72726_b(s1, x, y, z, mx, my, mz);
            }
            else
            {
                // Needs the exact constant name; a missing type (s null) or an unknown name
                // throws, and the catch below reports either as an IOException.
                SHParticleType type = SHParticleType.valueOf(s);

                isRGB = type.isRGB;
                constructor = (world, x, y, z, mx, my, mz) -> SHParticlesClient.spawnParticleClient(type, x, y, z, mx, my, mz);
            }
        }
        catch (Exception e)
        {
            throw new IOException(String.format("Unknown particle type: %s", s));
        }
    }

    public static ParticleEmitter read(JsonReader in) throws IOException
    {
        return new ParticleEmitter(in);
    }
}
