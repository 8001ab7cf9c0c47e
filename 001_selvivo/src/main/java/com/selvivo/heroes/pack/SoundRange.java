/*
 * Describes how far a sound carries and whether it goes to all players, and parses that from loose
 * JSON-style values.
 */
package com.selvivo.heroes.pack;

import java.util.Map;

public class SoundRange
{
    public static final SoundRange DEFAULT = new SoundRange(16, false);

    public final float distance;
    public final boolean sendToAll;

    public SoundRange(float distance, boolean sendToAll)
    {
        // A negative distance is stored as infinity, so -1 means unbounded.
        this.distance = distance < 0 ? Float.POSITIVE_INFINITY : distance;
        this.sendToAll = sendToAll;
    }

    public boolean shouldSendToAll()
    {
        // An unbounded distance counts as sending to all even when the flag is false.
        return sendToAll || Float.isInfinite(distance);
    }

    public SoundRange add(SoundRange r)
    {
        // Combines two ranges by the larger distance and either flag: 16 and 32 give 32.
        return new SoundRange(Math.max(distance, r.distance), sendToAll || r.sendToAll);
    }

    public static SoundRange read(Object obj)
    {
        if (obj instanceof Map<?, ?>)
        {
            Map<?, ?> map = (Map<?, ?>) obj;
            float distance = DEFAULT.distance;

            if (map.containsKey("distance"))
            {
                Object dist = map.get("distance");
                // A distance key that is present but null becomes -1, which the constructor turns
                // into infinity.
                distance = dist != null ? Float.parseFloat(String.valueOf(dist)) : -1;
            }

            // sendToAll is true only when the key exists and its text reads "true" in any case.
            return new SoundRange(distance, map.containsKey("sendToAll") && Boolean.parseBoolean(String.valueOf(map.get("sendToAll"))));
        }

        if (obj instanceof Number)
        {
            return new SoundRange(((Number) obj).floatValue(), false);
        }

        if (obj instanceof String)
        {
            // A string that is not a number throws NumberFormatException.
            return new SoundRange(Float.parseFloat(String.valueOf(obj)), false);
        }

        if (obj == null)
        {
            // A null value means unbounded and sent to all.
            return new SoundRange(-1, true);
        }

        // Any other type yields null.
        return null;
    }
}
