/*
 * Wraps a boolean that is either fixed when the JSON is parsed or a string expression evaluated
 * against an entity. Constant and fallback instances override get, so only expression instances
 * reach the lazily created interpreter. None of the shown get versions reads the stack argument.
 */
package com.selvivo.heroes.client.json;

import com.selvivo.heroes.pack.JSVarInterpreter;
import com.selvivo.heroes.util.FiskServerUtils;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.function.Function;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;

public class BoolData
{
    /**
     * Shared fallback for unusable JSON tokens: it evaluates nothing and always returns the
     * caller's default.
     */
    public static final BoolData NULL = new BoolData(null)
    {
        @Override
        public boolean get(Entity entity, ItemStack stack, boolean defValue)
        {
            return defValue;
        }
    };
    
    private final String key;
    
    private BoolData(String key)
    {
        this.key = key;
    }

    /**
     * Created on the first get and reused afterwards, so each expression instance builds its
     * interpreter only once.
     */
    private JSVarInterpreter interpreter;
    
    public boolean get(Entity entity, ItemStack stack, boolean defValue)
    {
        if (interpreter == null)
        {
            interpreter = JSVarInterpreter.create(key, true);
        }
        
        return FiskServerUtils.getAsBoolean(interpreter.apply(entity), defValue);
    }
    
    public static BoolData create(Function<Entity, Boolean> func)
    {
        return new BoolData(null)
        {
            @Override
            public boolean get(Entity entity, ItemStack stack, boolean defValue)
            {
                return func.apply(entity);
            }
        };
    }
    
    public static BoolData create(boolean b)
    {
        return create(t -> b);
    }
    
    public static BoolData read(JsonReader in) throws IOException
    {
        switch (in.peek())
        {
        case BOOLEAN:
            return create(in.nextBoolean());
        case STRING:
            String s = in.nextString();
            
            // Only the exact lowercase words become constants; "True" or "1" fall through and are
            // kept as an expression.
            if (s.matches("true|false"))
            {
                return create(s.equals("true"));
            }
            
            return new BoolData(s);
        case NUMBER:
            double d = in.nextDouble();
            
            // Any non-zero number is true, e.g. 0.5 gives true, while 0 or 0.0 gives false.
            return create(d != 0);
        default:
            in.skipValue();
            
            return NULL;
        }
    }
}
