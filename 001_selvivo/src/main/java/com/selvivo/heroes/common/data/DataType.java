/*
 * Lists the kinds of data variable, each pairing a boxed value class with its zero-like default
 * and the SHData constructor that create calls.
 */
package com.selvivo.heroes.common.data;

import com.selvivo.heroes.common.data.var.SHData;
import com.selvivo.heroes.common.data.var.SHDataDynamic;
import com.selvivo.heroes.common.data.var.SHDataInterpDynamic;

import java.util.function.Function;

public enum DataType
{
    INTEGER(Integer.class, 0, SHDataDynamic::new),
    SHORT(Short.class, (short) 0, SHDataDynamic::new),
    BYTE(Byte.class, (byte) 0, SHDataDynamic::new),
    FLOAT(Float.class, 0F, SHDataDynamic::new),
    DOUBLE(Double.class, 0D, SHDataDynamic::new),
    STRING(String.class, null, SHDataDynamic::new),
    BOOLEAN(Boolean.class, false, SHDataDynamic::new),
    /**
     * Same value classes as FLOAT and DOUBLE, but built with SHDataInterpDynamic.
     */
    FLOAT_INTERP(Float.class, 0F, SHDataInterpDynamic::new),
    DOUBLE_INTERP(Double.class, 0D, SHDataInterpDynamic::new);

    public final ClassType classType;
    public final Object defValue;

    private final Function<Object, SHData> function;

    DataType(Class type, Object defVal, Function<Object, SHData> func)
    {
        classType = new ClassType(type);
        defValue = defVal;
        function = func;
    }

    public Object create(Object defVal)
    {
        // Passes the caller's defVal, not defValue, to the constructor.
        return function.apply(defVal);
    }

    public static DataType get(String key)
    {
        try
        {
            // Matching is by exact constant name, so "float" returns null where "FLOAT" returns
            // FLOAT.
            return valueOf(key);
        }
        catch (IllegalArgumentException e)
        {
            return null;
        }
    }
}
