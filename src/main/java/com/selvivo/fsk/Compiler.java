/*
 * Turns script text into closures in one pass: next() reads one token at a time into kind, text,
 * number and its position, and the descent methods from script down to primary consume tokens and
 * each return a Runnable or DoubleSupplier built from the closures below them. Every mention of a
 * name shares one Var from vars, so a write in one statement is seen by reads in later ones and by
 * the host. The listeners list goes to the Script as it is, so listeners added after compiling
 * still reach output statements. A Compiler serves one compile call, as its position fields are
 * never reset.
 */
package com.selvivo.fsk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.DoubleSupplier;
import java.util.function.ToDoubleFunction;

/**
 * Compiles an fsk script: statements, each ended by ';' or a line break, that assign an expression
 * to a variable with =, +=, -=, *=, /= or %=. Expressions hold numbers, variables, the constant pi,
 * calls of the functions below, + - * / %, comparisons and ! && || (true is 1, false 0), the
 * conditional c ? a : b and parentheses. Line breaks inside parentheses do not end a statement, and
 * // starts a comment. Variables are made on first mention and start at 0.
 */
public class Compiler
{
    /**
     * Built-in functions by name, filled once by the static block and shared by every compile.
     */
    private static final Map<String, Function> FUNCTIONS = new HashMap<>();
    /**
     * A compound assignment keeps only its first character, so "-=" becomes the binary "-" applied
     * to the variable and the right side.
     */
    private static final List<String> ASSIGN = Arrays.asList("=", "+=", "-=", "*=", "/=", "%=");
    /**
     * Binary operators, from the loosest binding to the tightest.
     */
    private static final List<List<String>> LEVELS = Arrays.asList(Arrays.asList("||"), Arrays.asList("&&"),
        Arrays.asList("==", "!=", "<", "<=", ">", ">="), Arrays.asList("+", "-"), Arrays.asList("*", "/", "%"));
    /**
     * Every operator token the lexer accepts; the static block adds ASSIGN and all of LEVELS, so
     * two-character tokens such as "<=" and "&&" can be matched whole.
     */
    private static final Set<String> OPERATORS = new HashSet<>(Arrays.asList("(", ")", "?", ":", ",", "!"));
    private static final char NUMBER = 'n', NAME = 'a', OPERATOR = 'o', END = ';', EOF = 0;

    private final String source;
    private final Map<String, Var> vars = new LinkedHashMap<>();
    private final List<BiConsumer<String, double[]>> listeners = new ArrayList<>();
    /**
     * pos is the next unread character, lineStart the index where the current line begins, and
     * depth the count of open parentheses, inside which line breaks are skipped.
     */
    private int pos, line = 1, lineStart, depth;

    private char kind;
    private String text;
    private double number;
    private int tokenLine, tokenColumn;

    static
    {
        OPERATORS.addAll(ASSIGN);
        LEVELS.forEach(OPERATORS::addAll);
        function("sin", 1, a -> Math.sin(a[0]));
        function("cos", 1, a -> Math.cos(a[0]));
        function("tan", 1, a -> Math.tan(a[0]));
        function("atan2", 2, a -> Math.atan2(a[0], a[1]));
        function("abs", 1, a -> Math.abs(a[0]));
        function("sqrt", 1, a -> Math.sqrt(a[0]));
        function("pow", 2, a -> Math.pow(a[0], a[1]));
        function("floor", 1, a -> Math.floor(a[0]));
        function("min", 2, a -> Math.min(a[0], a[1]));
        function("max", 2, a -> Math.max(a[0], a[1]));
        // The value comes first, then the low and high bounds: clamp(5, 0, 3) is max(0, min(3, 5))
        // = 3.
        function("clamp", 3, a -> Math.max(a[1], Math.min(a[2], a[0])));
        function("rad", 1, a -> Math.toRadians(a[0]));
    }

    private Compiler(String source)
    {
        this.source = source;
    }

    public static Script compile(String source) throws CompilerException
    {
        return new Compiler(source).script();
    }

    private Script script() throws CompilerException
    {
        List<Runnable> statements = new ArrayList<>();
        next();

        // Empty statements, from a ';' or a blank line with nothing before it, are skipped, since
        // for END only next() runs.
        while (kind != EOF)
        {
            if (kind != END)
            {
                statements.add(statement());

                // Two statements on one line without ';' fail here: in "a = 1 b = 2" the
                // expression ends at b, which is a NAME.
                if (kind != END && kind != EOF)
                {
                    throw error("Expected ';' or a line break");
                }
            }

            if (kind == END)
            {
                next();
            }
        }

        // The variables are copied into a new list; the listeners list is not.
        return new Script(new ArrayList<>(vars.values()), statements.toArray(new Runnable[0]), listeners);
    }

    private Runnable statement() throws CompilerException
    {
        if (kind != NAME || text.equals("pi"))
        {
            throw error("Expected a variable to assign");
        }

        String name = text;
        next();

        // A name followed by '(' that is no built-in function starts an output statement; a
        // built-in name such as sin here goes on and fails with "Expected an assignment".
        if (isOperator("(") && !FUNCTIONS.containsKey(name))
        {
            return output(name);
        }
        Var var = vars.computeIfAbsent(name, Var::new);

        if (kind != OPERATOR || !ASSIGN.contains(text))
        {
            throw error("Expected an assignment");
        }

        char op = text.charAt(0);
        next();
        // The right side is a plain expression, so "a = b = 1" stops at the second '=' and
        // script() throws "Expected ';' or a line break".
        DoubleSupplier e = expression();

        if (op == '=')
        {
            return () -> var.accept(e.getAsDouble());
        }

        // The variable is the left operand and is read at run time: "x -= 2" stores x - 2 on each
        // run.
        DoubleSupplier value = combine(String.valueOf(op), var, e);
        return () -> var.accept(value.getAsDouble());
    }

    /**
     * A statement "channel(a, b, ...)": it sends the values of its arguments to the script's
     * listeners on that channel.
     */
    private Runnable output(String channel) throws CompilerException
    {
        List<DoubleSupplier> list = new ArrayList<>();
        next();

        // An output with no arguments, such as "out()", sends an empty array.
        if (!isOperator(")"))
        {
            list.add(expression());

            while (isOperator(","))
            {
                next();
                list.add(expression());
            }
        }
        expect(")");
        DoubleSupplier[] args = list.toArray(new DoubleSupplier[0]);

        return () ->
        {
            // A new array on each run, so a listener that keeps one does not see it overwritten by
            // a later run.
            double[] values = new double[args.length];

            for (int i = 0; i < args.length; ++i)
            {
                values[i] = args[i].getAsDouble();
            }
            listeners.forEach(t -> t.accept(channel, values));
        };
    }

    private DoubleSupplier expression() throws CompilerException
    {
        DoubleSupplier condition = binary(0);

        if (!isOperator("?"))
        {
            return condition;
        }

        next();
        // Both branches are parsed by expression(), so "c ? 1 : d ? 2 : 3" groups as c ? 1 : (d ?
        // 2 : 3).
        DoubleSupplier a = expression();
        expect(":");
        DoubleSupplier b = expression();
        // Only the chosen branch is evaluated at run time, and any non-zero condition, NaN
        // included, counts as true.
        return () -> condition.getAsDouble() != 0 ? a.getAsDouble() : b.getAsDouble();
    }

    private DoubleSupplier binary(int level) throws CompilerException
    {
        if (level == LEVELS.size())
        {
            return unary();
        }

        DoubleSupplier a = binary(level + 1);

        // The loop makes each level left-associative: 8 - 3 - 2 becomes (8 - 3) - 2 = 3.
        while (kind == OPERATOR && LEVELS.get(level).contains(text))
        {
            String op = text;
            next();
            a = combine(op, a, binary(level + 1));
        }

        return a;
    }

    private static DoubleSupplier combine(String op, DoubleSupplier a, DoubleSupplier b)
    {
        switch (op)
        {
        case "+":
            return () -> a.getAsDouble() + b.getAsDouble();
        case "-":
            return () -> a.getAsDouble() - b.getAsDouble();
        case "*":
            return () -> a.getAsDouble() * b.getAsDouble();
        case "/":
            // Plain double arithmetic: dividing by zero gives an infinity or NaN rather than an
            // exception, and % keeps the sign of the left side, so -7 % 3 is -1.
            return () -> a.getAsDouble() / b.getAsDouble();
        case "%":
            return () -> a.getAsDouble() % b.getAsDouble();
        case "==":
            return () -> a.getAsDouble() == b.getAsDouble() ? 1 : 0;
        case "!=":
            return () -> a.getAsDouble() != b.getAsDouble() ? 1 : 0;
        case "<":
            return () -> a.getAsDouble() < b.getAsDouble() ? 1 : 0;
        case "<=":
            return () -> a.getAsDouble() <= b.getAsDouble() ? 1 : 0;
        case ">":
            return () -> a.getAsDouble() > b.getAsDouble() ? 1 : 0;
        case ">=":
            return () -> a.getAsDouble() >= b.getAsDouble() ? 1 : 0;
        case "&&":
            // && and || skip the right side when the left decides the result, and both give 1 or
            // 0.
            return () -> a.getAsDouble() != 0 && b.getAsDouble() != 0 ? 1 : 0;
        default:
            // Only "||" reaches this branch, being the one operator passed in without a case of
            // its own.
            return () -> a.getAsDouble() != 0 || b.getAsDouble() != 0 ? 1 : 0;
        }
    }

    private DoubleSupplier unary() throws CompilerException
    {
        // Prefix operators bind tighter than any binary one, so "!a == b" means (!a) == b and "-2
        // * 3" negates only the 2.
        if (isOperator("-") || isOperator("+") || isOperator("!"))
        {
            char op = text.charAt(0);
            next();
            DoubleSupplier a = unary();
            return op == '-' ? () -> -a.getAsDouble() : op == '!' ? () -> a.getAsDouble() == 0 ? 1 : 0 : a;
        }

        return primary();
    }

    private DoubleSupplier primary() throws CompilerException
    {
        if (kind == NUMBER)
        {
            double d = number;
            next();
            return () -> d;
        }

        if (isOperator("("))
        {
            next();
            DoubleSupplier e = expression();
            expect(")");
            return e;
        }

        if (kind != NAME)
        {
            throw error(kind == EOF ? "Unexpected end of script" : "Expected a number, variable or '('");
        }

        String name = text;
        // The name's position is kept before next() moves past it, so a call error points at the
        // name.
        int l = tokenLine, c = tokenColumn;
        next();

        if (isOperator("("))
        {
            return call(name, l, c);
        }

        if (name.equals("pi"))
        {
            return () -> Math.PI;
        }

        // Any other name is a variable; one not seen before is created here and reads 0 until
        // something assigns it.
        return vars.computeIfAbsent(name, Var::new);
    }

    private DoubleSupplier call(String name, int l, int c) throws CompilerException
    {
        Function function = FUNCTIONS.get(name);

        if (function == null)
        {
            throw new CompilerException("Unknown function '" + name + "'", l, c);
        }

        List<DoubleSupplier> list = new ArrayList<>();
        next();

        if (!isOperator(")"))
        {
            list.add(expression());

            while (isOperator(","))
            {
                next();
                list.add(expression());
            }
        }

        expect(")");

        // The count is checked once all arguments are parsed: "min(1)" reports "min takes 2
        // argument(s), not 1" at the name.
        if (list.size() != function.arity)
        {
            throw new CompilerException(name + " takes " + function.arity + " argument(s), not " + list.size(), l, c);
        }

        DoubleSupplier[] args = list.toArray(new DoubleSupplier[0]);
        // A call site never runs inside its own arguments, so one buffer per site is enough.
        double[] values = new double[args.length];

        return () ->
        {
            for (int i = 0; i < args.length; ++i)
            {
                values[i] = args[i].getAsDouble();
            }

            return function.body.applyAsDouble(values);
        };
    }

    private boolean isOperator(String op)
    {
        return kind == OPERATOR && text.equals(op);
    }

    private void expect(String op) throws CompilerException
    {
        if (!isOperator(op))
        {
            throw error("Expected '" + op + "'");
        }

        next();
    }

    private CompilerException error(String message)
    {
        // Errors point at the start of the current token, the one that did not fit.
        return new CompilerException(message, tokenLine, tokenColumn);
    }

    /**
     * Reads the next token into kind, text and number.
     */
    private void next() throws CompilerException
    {
        while (pos < source.length())
        {
            char c = source.charAt(pos);

            if (c == '\n')
            {
                // The line break is marked before pos moves, so an END token made from it points
                // at the break itself.
                mark();
                ++pos;
                ++line;
                lineStart = pos;

                if (depth == 0)
                {
                    kind = END;
                    text = "\n";
                    return;
                }
            }
            else if (c == '/' && source.startsWith("//", pos))
            {
                // The comment runs up to the line break but not over it, so the next pass of the
                // loop still sees the break and can end the statement.
                while (pos < source.length() && source.charAt(pos) != '\n')
                {
                    ++pos;
                }
            }
            else if (Character.isWhitespace(c))
            {
                ++pos;
            }
            else
            {
                break;
            }
        }

        mark();

        if (pos >= source.length())
        {
            kind = EOF;
            text = "";
            return;
        }

        char c = source.charAt(pos);
        int start = pos;

        // A leading '.' also starts a number, so ".5" reads as 0.5.
        if (Character.isDigit(c) || c == '.')
        {
            // Digits and dots are taken greedily, so "1.2.3" or a lone "." becomes one token that
            // fails with "Bad number".
            while (pos < source.length() && (Character.isDigit(source.charAt(pos)) || source.charAt(pos) == '.'))
            {
                ++pos;
            }

            if (pos < source.length() && (source.charAt(pos) == 'e' || source.charAt(pos) == 'E'))
            {
                // An exponent is consumed only when a digit follows its optional sign: "1e-3" is
                // 0.001, but in "2e" the number ends at 2 and "e" starts a name.
                int exp = source.startsWith("-", pos + 1) || source.startsWith("+", pos + 1) ? pos + 2 : pos + 1;

                if (exp < source.length() && Character.isDigit(source.charAt(exp)))
                {
                    pos = exp;

                    while (pos < source.length() && Character.isDigit(source.charAt(pos)))
                    {
                        ++pos;
                    }
                }
            }

            kind = NUMBER;
            text = source.substring(start, pos);

            try
            {
                number = Double.parseDouble(text);
            }
            catch (NumberFormatException e)
            {
                throw error("Bad number '" + text + "'");
            }
        }
        else if (Character.isLetter(c) || c == '_')
        {
            while (pos < source.length() && (Character.isLetterOrDigit(source.charAt(pos)) || source.charAt(pos) == '_'))
            {
                ++pos;
            }

            kind = NAME;
            text = source.substring(start, pos);
        }
        else if (c == ';')
        {
            ++pos;
            kind = END;
            text = ";";
        }
        else
        {
            String two = source.substring(pos, Math.min(pos + 2, source.length()));
            kind = OPERATOR;
            // The longest match wins: "<=" is one token, while in "<5" only "<" is. A character in
            // no operator, such as '^' or a single '&', is an error.
            text = OPERATORS.contains(two) ? two : String.valueOf(c);

            if (!OPERATORS.contains(text))
            {
                throw error("Unexpected '" + c + "'");
            }

            pos += text.length();
            // depth never drops below 0, so a stray ')' does not stop later line breaks from
            // ending statements.
            depth = text.equals("(") ? depth + 1 : text.equals(")") ? Math.max(0, depth - 1) : depth;
        }
    }

    private void mark()
    {
        tokenLine = line;
        // Columns start at 1: the first character of a line has pos equal to lineStart.
        tokenColumn = pos - lineStart + 1;
    }

    private static void function(String name, int arity, ToDoubleFunction<double[]> body)
    {
        FUNCTIONS.put(name, new Function(arity, body));
    }

    /**
     * A built-in function: how many arguments it takes and a body that reads them from an array of
     * that length.
     */
    private static class Function
    {
        final int arity;
        final ToDoubleFunction<double[]> body;

        Function(int arity, ToDoubleFunction<double[]> body)
        {
            this.arity = arity;
            this.body = body;
        }
    }
}
