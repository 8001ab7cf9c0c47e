package com.selvivo.fsk;

import java.util.Collections;
import java.util.List;

/**
 * A compiled script. Its variables keep their values between runs.
 */
public class Script
{
    private final List<Var> vars;
    private final Runnable[] statements;

    Script(List<Var> vars, Runnable[] statements)
    {
        this.vars = Collections.unmodifiableList(vars);
        this.statements = statements;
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
