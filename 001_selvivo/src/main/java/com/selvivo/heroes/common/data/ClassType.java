/*
 * Holds a class plus one optional type argument, parsed from a type name and printed back in the
 * same angle-bracket form. construct splits the outer name from the argument with a regex and
 * recurses into the argument, so nested generics form a chain linked through param.
 */
package com.selvivo.heroes.common.data;

import java.lang.reflect.Type;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClassType<T>
{
    /**
     * The lazy first group stops at the first '<' and the greedy second group runs to the last
     * '>', so nested brackets stay inside the argument.
     */
    private static final Pattern PATTERN = Pattern.compile("(.+?)<(.+)>");
    public static final ClassType<Object> OBJECT = new ClassType<>(Object.class);

    private final Class<T> type;
    private ClassType<?> param;

    public ClassType(Class<T> clazz)
    {
        type = clazz;
    }

    private ClassType<T> setParam(ClassType<?> type)
    {
        param = type;
        return this;
    }

    public ClassType<?> getParam()
    {
        return param;
    }

    public ClassType<?> getParamSafe()
    {
        return param == null ? OBJECT : param;
    }

    public Class<T> getType()
    {
        return type;
    }

    @Override
    public String toString()
    {
        String s = getType().getCanonicalName();

        if (getParam() != null)
            return s + "<" + getParam() + ">";

        return s;
    }

    public static ClassType<?> construct(Type type) throws ClassNotFoundException
    {
        return construct(type.getTypeName());
    }

    public static ClassType<?> construct(String typeName) throws ClassNotFoundException
    {
        Matcher m = PATTERN.matcher(typeName);

        if (m.matches())
            return new ClassType<>(Class.forName(m.group(1))).setParam(construct(m.group(2)));

        return new ClassType<>(Class.forName(typeName));
    }
}
