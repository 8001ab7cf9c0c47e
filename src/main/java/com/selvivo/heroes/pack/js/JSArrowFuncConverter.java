/*
 * Finds the first arrow outside strings and comments, rewrites it in place, and searches again
 * until none is left, so nested arrows are handled on later passes. findArrow and endOfExpression
 * step over quoted text with skipString. convertAt reads the parameters backward from the arrow
 * and the body forward, and wraps an expression body in a block that returns it.
 */
package com.selvivo.heroes.pack.js;

/**
 * Rewrites arrow functions, which the script engine does not take, as function expressions:
 * "(a, b) => a + b" becomes "function (a, b) { return a + b; }", and "x => { ... }" becomes
 * "function (x) { ... }". Strings and comments are left alone.
 */
public class JSArrowFuncConverter
{
    public static String convert(String script)
    {
        int arrow;

        // Each pass replaces one "=>", so the loop ends; a body that still holds arrows is found
        // on a later pass.
        while ((arrow = findArrow(script)) >= 0)
        {
            script = convertAt(script, arrow);
        }
        return script;
    }

    /**
     * The index of the first "=>" outside strings and comments, or -1.
     */
    private static int findArrow(String s)
    {
        for (int i = 0; i < s.length() - 1; ++i)
        {
            char c = s.charAt(i);

            if (c == '"' || c == '\'' || c == '`')
            {
                i = skipString(s, i);
            }
            else if (c == '/' && s.charAt(i + 1) == '/')
            {
                // The loop's ++i then steps past the newline, or past the end when the comment is
                // last.
                i = s.indexOf('\n', i) < 0 ? s.length() : s.indexOf('\n', i);
            }
            else if (c == '/' && s.charAt(i + 1) == '*')
            {
                i = s.indexOf("*/", i + 2) < 0 ? s.length() : s.indexOf("*/", i + 2) + 1;
            }
            else if (c == '=' && s.charAt(i + 1) == '>')
            {
                return i;
            }
        }
        return -1;
    }

    private static int skipString(String s, int start)
    {
        char quote = s.charAt(start);

        for (int i = start + 1; i < s.length(); ++i)
        {
            if (s.charAt(i) == '\\')
            {
                // Skips the escaped character, so an escaped quote does not close the string.
                ++i;
            }
            else if (s.charAt(i) == quote)
            {
                return i;
            }
        }
        return s.length();
    }

    private static String convertAt(String s, int arrow)
    {
        int end = arrow - 1;

        while (end >= 0 && Character.isWhitespace(s.charAt(end)))
        {
            --end;
        }
        int start;
        String params;

        if (s.charAt(end) == ')')
        {
            int depth = 0;

            // Depth is 1 at the ')' itself and drops back to 0 at its matching '(', so params is
            // the text between them.
            for (start = end; start >= 0; --start)
            {
                depth += s.charAt(start) == ')' ? 1 : s.charAt(start) == '(' ? -1 : 0;

                if (depth == 0)
                {
                    break;
                }
            }
            params = s.substring(start + 1, end);
        }
        else
        {
            // A bare parameter: steps back over identifier characters, stopping after the '(' in
            // "f(x => ...)" with params "x".
            for (start = end; start > 0 && Character.isJavaIdentifierPart(s.charAt(start - 1)); --start)
            {
            }
            params = s.substring(start, end + 1);
        }
        int body = arrow + 2;

        while (body < s.length() && Character.isWhitespace(s.charAt(body)))
        {
            ++body;
        }
        String prefix = s.substring(0, start) + "function (" + params.trim() + ") ";

        // A block body keeps its own braces and return statements.
        if (body < s.length() && s.charAt(body) == '{')
        {
            return prefix + s.substring(body);
        }
        int bodyEnd = endOfExpression(s, body);
        // "f(x => x * 2, y)" becomes "f(function (x) { return x * 2; }, y)", the body ending at
        // the comma.
        return prefix + "{ return " + s.substring(body, bodyEnd).trim() + "; }" + s.substring(bodyEnd);
    }

    /**
     * Where an expression starting at the index ends: at a comma, semicolon or closing bracket
     * outside its own brackets, or at the end.
     */
    private static int endOfExpression(String s, int i)
    {
        int depth = 0;

        for (; i < s.length(); ++i)
        {
            char c = s.charAt(i);

            if (c == '"' || c == '\'' || c == '`')
            {
                i = skipString(s, i);
            }
            else if (c == '(' || c == '[' || c == '{')
            {
                ++depth;
            }
            else if (c == ')' || c == ']' || c == '}')
            {
                // A closer with no opener after the start belongs to the enclosing code, such as a
                // call's ')', and ends the body.
                if (depth-- == 0)
                {
                    return i;
                }
            }
            else if ((c == ',' || c == ';') && depth == 0)
            {
                return i;
            }
        }
        return i;
    }
}
