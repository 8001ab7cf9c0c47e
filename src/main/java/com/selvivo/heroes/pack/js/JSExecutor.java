package com.selvivo.heroes.pack.js;

import javax.script.Bindings;
import javax.script.Invocable;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

/**
 * The JavaScript engine that pack scripts run on, and calls of script functions from Java.
 */
public class JSExecutor
{
    /**
     * One engine shared by every script. Each script keeps its own bindings.
     */
    static final ScriptEngine ENGINE = new ScriptEngineManager().getEngineByName("nashorn");

    public static Bindings createBindings()
    {
        return ENGINE.createBindings();
    }

    public static Bindings copyBindings(Bindings bindings)
    {
        Bindings copy = createBindings();
        // A shallow copy: both bindings hold the same value objects.
        copy.putAll(bindings);
        return copy;
    }

    /**
     * Calls a script function with the arguments.
     */
    public static Object call(Object function, Object... args) throws ScriptException, NoSuchMethodException
    {
        // Index 0 stays null, because invoking a function's "call" takes the this value first and
        // the arguments after it.
        Object[] callArgs = new Object[args.length + 1];
        System.arraycopy(args, 0, callArgs, 1, args.length);
        return ((Invocable) ENGINE).invokeMethod(function, "call", callArgs);
    }
}
