/*
 * Turns a string key into a per-entity value getter, either by reading a named data var
 * (interpolated when asked and supported) or by running a compiled script with the entity bound as
 * "entity". Each instance registers itself in a static list, so flush() can mark them all to
 * rebuild their getter lazily on the next apply().
 */
package com.selvivo.heroes.pack;

import com.selvivo.heroes.common.data.var.SHData;
import com.selvivo.heroes.common.data.var.SHDataInterp;
import com.selvivo.heroes.pack.accessor.entity.JSEntity;
import com.selvivo.heroes.pack.js.JSScript;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.entity.Entity;

public class JSVarInterpreter
{
    /**
     * Every instance joins this list; clear() only drops the references, so interpreters already
     * handed out keep working but are no longer reached by flush().
     */
    private static final List<JSVarInterpreter> INTERPRETERS = new ArrayList<>();

    private final String key;
    private final boolean interpolate;

    private Function<Entity, Object> function;
    private boolean needsUpdate;

    private JSVarInterpreter(String key, boolean interpolate)
    {
        this.key = key;
        this.interpolate = interpolate;
        this.function = createFunc(key, interpolate);

        INTERPRETERS.add(this);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Function<Entity, Object> createFunc(String key, boolean interpolate)
    {
        // Keys of the form "domain:name" or "domain:dyn/name" refer to data vars; anything else is a script
        if (key.matches("^\\w+?:\\w+$|^\\w+?:dyn\\/\\w+$"))
        {
            SHData<?> data = SHData.getDataFromName(key);

            if (interpolate && data instanceof SHDataInterp)
            {
                SHDataInterp<?> interpolator = (SHDataInterp<?>) data;
                return e -> interpolator.interpolate(e);
            }

            // An unknown name gives a getter that returns null instead of failing.
            return data != null ? e -> data.get(e) : e -> null;
        }

        JSScript script = JSScript.compileSilently(key);
        // A script that fails to compile also yields null for every entity.
        return script != null ? e -> script.bind("entity", JSEntity.wrap(e)).evalSilently() : e -> null;
    }

    public Object apply(Entity entity)
    {
        // The rebuild waits until first use after flush(), so data or scripts loaded since then
        // are looked up again.
        if (needsUpdate)
        {
            function = createFunc(key, interpolate);
            needsUpdate = false;
        }

        return function.apply(entity);
    }

    public static JSVarInterpreter create(String key, boolean interpolate)
    {
        return new JSVarInterpreter(key, interpolate);
    }

    public static void clear()
    {
        INTERPRETERS.clear();
    }

    public static void flush()
    {
        INTERPRETERS.forEach(t -> t.needsUpdate = true);
    }
}
