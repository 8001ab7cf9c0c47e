package com.selvivo.fsk;

/**
 * A script could not be compiled; the message names the line and column.
 */
public class CompilerException extends Exception
{
    public CompilerException(String message, int line, int column)
    {
        super(message + " at line " + line + ", column " + column);
    }
}
