/*
 * Holds a boolean that can depend on an entity and on whether the view is first person, stored as
 * a predicate built from a JSON boolean, a "true"/"false" string or a script string.
 */
package com.selvivo.heroes.client.json.particles;

import com.selvivo.heroes.pack.accessor.entity.JSEntity;
import com.selvivo.heroes.pack.js.JSScript;
import com.selvivo.heroes.util.FiskServerUtils;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.function.BiPredicate;

public class PerspectiveBoolean
{
    private BiPredicate<JSEntity, Boolean> value;

    public PerspectiveBoolean(boolean defValue)
    {
        value = (e, fp) -> defValue;
    }

    public boolean get(JSEntity entity, boolean firstPerson)
    {
        return value.test(entity, firstPerson);
    }

    public void read(JsonReader in, JsonToken next) throws IOException
    {
        // Tokens other than BOOLEAN or STRING leave both the reader and the current value
        // untouched.
        if (next == JsonToken.BOOLEAN)
        {
            boolean b = in.nextBoolean();
            value = (e, fp) -> b;
        }
        else if (next == JsonToken.STRING)
        {
            String s = in.nextString();

            if (s.equals("true") || s.equals("false"))
            {
                boolean b = s.equals("true");
                value = (e, fp) -> b;
                return;
            }

            JSScript script = JSScript.compileSilently(s);
            // Each test binds the entity and the flag into the one compiled script and evaluates
            // it; if compilation returns null, the value is always false.
            value = script != null
                    ? (e, fp) -> FiskServerUtils.getAsBoolean(script.bind("entity", e).bind("firstPerson", fp).evalSilently(), false)
                    : (e, fp) -> false;
        }
    }
}
