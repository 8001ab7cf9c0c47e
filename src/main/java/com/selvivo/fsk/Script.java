package com.selvivo.fsk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * A compiled script. Its variables keep their values between runs.
 */
public class Script
{
    private final List<Var> vars;
    private final Runnable[] statements;
    private final List<BiConsumer<String, double[]>> listeners;
    /**
     * Extras made by assign for names the script never mentions. They never appear in getVars.
     */
    private final List<Var> assigned = new ArrayList<>();

    Script(List<Var> vars, Runnable[] statements, List<BiConsumer<String, double[]>> listeners)
    {
        // A read-only view: the host can set these variables but cannot add or drop any.
        this.vars = Collections.unmodifiableList(vars);
        this.statements = statements;
        // This is the same list the output statements call, so a listener added here hears them.
        this.listeners = listeners;
    }

    /**
     * Hears each output statement, "channel(a, b, ...)", with its channel and values.
     */
    public void addListener(BiConsumer<String, double[]> listener)
    {
        listeners.add(listener);
    }

    /**
     * Sets the variable of that name, and gives it; a name the script doesn't mention gets a
     * variable of its own, which the script never reads.
     */
    public Var assign(String name, double value)
    {
        // Script variables are searched first, then extras, so each name always maps to one Var.
        Var var = vars.stream().filter(t -> t.name.equals(name)).findFirst().orElse(null);

        if (var == null)
        {
            var = assigned.stream().filter(t -> t.name.equals(name)).findFirst().orElse(null);
        }
        if (var == null)
        {
            assigned.add(var = new Var(name));
        }
        var.accept(value);
        return var;
    }

    /**
     * Every variable the script reads or assigns, in the order of first mention.
     */
    public List<Var> getVars()
    {
        return vars;
    }

    /**
     * Runs the statements in order on the variables' current values.
     */
    public void run()
    {
        for (Runnable statement : statements)
        {
            statement.run();
        }
    }
}
