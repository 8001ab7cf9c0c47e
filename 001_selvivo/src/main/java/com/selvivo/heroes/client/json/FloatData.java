/*
 * Holds a float that is either a JSON number fixed at parse time or a string expression evaluated
 * per entity, and NULL falls back to the caller's default. Expression instances create their
 * interpreter lazily on the first get.
 */
package com.selvivo.heroes.client.json;

import com.selvivo.heroes.pack.JSVarInterpreter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.function.Function;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;

public class FloatData
{
    public static final FloatData NULL = new FloatData(null)
    {
        @Override
        public float get(Entity entity, ItemStack stack, float defValue)
        {
            return defValue;
        }
    };
    
    private final String key;
    
    private FloatData(String key)
    {
        this.key = key;
    }

    private JSVarInterpreter interpreter;
    
    public float get(Entity entity, ItemStack stack, float defValue)
    {
        if (interpreter == null)
        {
            interpreter = JSVarInterpreter.create(key, true);
        }
        
        Object obj = interpreter.apply(entity);
        
        // Any non-numeric result, including null, yields defValue; integer or double results are
        // narrowed with floatValue.
        return obj instanceof Number ? ((Number) obj).floatValue() : defValue;
    }
    
    public static FloatData create(Function<Entity, Float> func)
    {
        return new FloatData(null)
        {
            @Override
            public float get(Entity entity, ItemStack stack, float defValue)
            {
                return func.apply(entity);
            }
        };
    }
    
    public static FloatData read(JsonReader in) throws IOException
    {
        switch (in.peek())
        {
        // Unlike BoolData, every string is kept as an expression, and numeric strings are not
        // parsed as literals here.
        case STRING:
            return new FloatData(in.nextString());
        case NUMBER:
            double d = in.nextDouble();
            
            // The lambda captures the parsed double, so 2.5 in the JSON yields 2.5f on every call
            // whatever the entity.
            return create(t -> (float) d);
        default:
            in.skipValue();
            
            return NULL;
        }
    }
}
