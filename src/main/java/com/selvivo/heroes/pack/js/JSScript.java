package com.selvivo.heroes.pack.js;

import com.selvivo.heroes.pack.HeroPackEngine;

import java.io.IOException;
import java.io.Reader;
import java.util.stream.Collectors;

import javax.script.Bindings;
import javax.script.Compilable;
import javax.script.CompiledScript;
import javax.script.ScriptException;

/**
 * A compiled pack script with its own bindings: the values bound to it and what its evaluation
 * defines, such as functions that Java then invokes.
 */
public class JSScript
{
    private final CompiledScript compiled;
    /**
     * Null until something is bound. Without bindings a script evaluates in the engine's default
     * context, and invoke finds no functions.
     */
    public Bindings bindings;

    private JSScript(CompiledScript compiled)
    {
        this.compiled = compiled;
    }

    public static JSScript compile(String script) throws ScriptException
    {
        return new JSScript(((Compilable) JSExecutor.ENGINE).compile(script));
    }

    public static JSScript compile(Reader reader) throws ScriptException, IOException
    {
        // Closes the reader. Lines are joined with "\n", so "\r\n" endings and a final line break
        // are not kept.
        try (java.io.BufferedReader in = new java.io.BufferedReader(reader))
        {
            return compile(in.lines().collect(Collectors.joining("\n")));
        }
    }

    /**
     * The script, or null with a warning when it does not compile.
     */
    public static JSScript compileSilently(String script)
    {
        try
        {
            return compile(script);
        }
        catch (ScriptException e)
        {
            HeroPackEngine.warnWithPath("Script failed to compile: {}", e.getMessage());
            return null;
        }
    }

    public JSScript requireBindings()
    {
        if (bindings == null)
        {
            bindings = JSExecutor.createBindings();
        }
        return this;
    }

    public JSScript bind(String key, Object value)
    {
        requireBindings().bindings.put(key, value);
        return this;
    }

    public Object eval() throws ScriptException
    {
        // Functions the script defines go into its bindings when it has them, which is where
        // invoke looks. Bind before evaluating for that.
        return bindings != null ? compiled.eval(bindings) : compiled.eval();
    }

    /**
     * The result, or null with a warning when the script fails.
     */
    public Object evalSilently()
    {
        try
        {
            return eval();
        }
        catch (ScriptException | RuntimeException e)
        {
            HeroPackEngine.warnWithPath("Script failed: {}", e.getMessage());
            return null;
        }
    }

    /**
     * Calls a function that the script's evaluation defined.
     */
    public Object invoke(String name, Object... args) throws ScriptException, NoSuchMethodException
    {
        // Names are looked up only in this script's bindings. Missing bindings and a missing name
        // both throw NoSuchMethodException.
        Object function = bindings != null ? bindings.get(name) : null;

        if (function == null)
        {
            throw new NoSuchMethodException("No function '" + name + "' in script");
        }
        return JSExecutor.call(function, args);
    }
}
