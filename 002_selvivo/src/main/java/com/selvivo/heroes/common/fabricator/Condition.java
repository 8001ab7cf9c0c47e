/*
 * Holds a compiled JSScript together with the criteria that triggers it, a description, an
 * ignoreRequirements flag and a minimum success count. read builds one from a JSON object and
 * registers each "variables" entry as a key renaming. bind passes values to the script through
 * that renaming, and test evaluates the script and reduces its result to an int.
 */
package com.selvivo.heroes.common.fabricator;

import com.selvivo.heroes.client.json.JsonHelper;
import com.selvivo.heroes.pack.js.JSScript;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import javax.script.ScriptException;

import net.minecraft.util.IChatComponent;

public class Condition
{
    public final String key;
    public final FabricatorCriteria criteria;
    private final IChatComponent description;
    public final boolean ignoreRequirements;
    public final int minSuccessCount;

    private final JSScript script;

    /**
     * Chain of key renamings built by bindTransform. It stays null when no variables were
     * declared, and bind then passes keys through unchanged.
     */
    private Function<String, String> transform;

    public Condition(String k, FabricatorCriteria crit, String s, IChatComponent desc, boolean ignoreReqs, int minCount) throws ScriptException
    {
        key = k;
        criteria = crit;
        script = JSScript.compile(s);
        description = desc;
        ignoreRequirements = ignoreReqs;
        minSuccessCount = minCount;
    }

    public String getDescriptionString()
    {
        // Falls back to "???" when the JSON had no description.
        return description != null ? description.func_150254_d() : "???";
    }

    /**
     * Appends a step that turns a key equal to localName into internalName and passes other keys
     * through. Steps run in the order added, so if one step outputs a later step's input, both
     * apply: a to b followed by b to c turns a into c.
     */
    private Condition bindTransform(String internalName, String localName)
    {
        Function<String, String> func = t -> t.equals(localName) ? internalName : t;
        transform = transform == null ? func : transform.andThen(func);
        return this;
    }

    public void bind(String key, Object value)
    {
        script.bind(transform != null ? transform.apply(key) : key, value);
    }

    /**
     * Maps the script result to an int. Numbers are truncated by intValue, so 2.9 gives 2,
     * booleans give 1 or 0, and the string "true" gives 1. Any other string, null or other type
     * gives 0. Script errors are rethrown as RuntimeExceptions.
     */
    public int test()
    {
        try
        {
            Object obj = script.eval();

            if (obj instanceof Number)
            {
                return ((Number) obj).intValue();
            }
            if (obj instanceof Boolean)
            {
                return (Boolean) obj ? 1 : 0;
            }
            if (!(obj instanceof String))
            {
                return 0;
            }
            return "true".equals(obj) ? 1 : 0;
        }
        catch (ScriptException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Skips the value and returns null when it is not an object. A name that is unrecognised, or
     * whose value has the wrong JSON type, leaves its value unread. The next pass then sees a
     * non-NAME token and skips it, which keeps the reader aligned.
     */
    public static Condition read(JsonReader in, String key) throws IOException
    {
        if (in.peek() == JsonToken.BEGIN_OBJECT)
        {
            Map<String, String> map = new HashMap<>();
            String script = null;
            String name;

            FabricatorCriteria crit = null;
            IChatComponent desc = null;
            boolean ignoreReqs = false;
            // Defaults used when a field is absent. minSuccessCount is truncated from a double, so
            // 2.9 becomes 2.
            int minCount = 1;

            in.beginObject();
            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    name = in.nextName();

                    if (name.equals("trigger") && in.peek() == JsonToken.STRING)
                    {
                        crit = FabricatorCriteria.get(in.nextString());
                    }
                    else if (name.equals("description"))
                    {
                        desc = JsonHelper.readChatComponent(in);
                    }
                    else if (name.equals("ignoreRequirements") && in.peek() == JsonToken.BOOLEAN)
                    {
                        ignoreReqs = in.nextBoolean();
                    }
                    else if (name.equals("minSuccessCount") && in.peek() == JsonToken.NUMBER)
                    {
                        minCount = (int) in.nextDouble();
                    }
                    else if (name.equals("condition") && in.peek() == JsonToken.BEGIN_OBJECT)
                    {
                        in.beginObject();
                        while (in.hasNext())
                        {
                            if (in.peek() == JsonToken.NAME)
                            {
                                name = in.nextName();

                                if (name.equals("check") && in.peek() == JsonToken.STRING)
                                {
                                    script = in.nextString();
                                }
                                else if (name.equals("variables") && in.peek() == JsonToken.BEGIN_OBJECT)
                                {
                                    in.beginObject();
                                    while (in.hasNext())
                                    {
                                        if (in.peek() == JsonToken.NAME)
                                        {
                                            name = in.nextName();

                                            if (in.peek() == JsonToken.STRING)
                                            {
                                                map.put(name, in.nextString());
                                                continue;
                                            }
                                        }
                                        in.skipValue();
                                    }
                                    in.endObject();
                                }
                            }
                            else
                            {
                                in.skipValue();
                            }
                        }
                        in.endObject();
                    }
                }
                else
                {
                    in.skipValue();
                }
            }
            in.endObject();

            // A Condition is built only if a check string was read and the trigger lookup gave a
            // non-null criteria. Otherwise null is returned after the object has been fully
            // consumed.
            if (script != null && crit != null)
            {
                try
                {
                    Condition c = new Condition(key, crit, script, desc, ignoreReqs, minCount);
                    // Each variables entry renames its value, the name callers bind, to its key,
                    // the name the script sees. HashMap iteration order sets the order of the
                    // steps.
                    map.forEach(c::bindTransform);
                    return c;
                }
                catch (ScriptException e)
                {
                    throw new RuntimeException("Failed to read script", e);
                }
            }
        }
        else
        {
            in.skipValue();
        }
        return null;
    }
}
