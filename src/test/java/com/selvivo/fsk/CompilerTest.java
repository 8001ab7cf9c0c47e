/*
 * Compiles small animation scripts and checks the variables they expose, the values a run leaves,
 * and the error text for bad input.
 */
package com.selvivo.fsk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class CompilerTest
{
    @Test
    public void anAnimationScriptMovesPartsFromItsData() throws CompilerException
    {
        Script script = Compiler.compile("// wave\n"
            + "head_rotX = sin(data * pi / 2) * 0.5; body_posY += clamp(data_1, 0, 1) * -2\n"
            + "rightArm_rotZ = data_1 > 0.5 && data != 0 ? -(data + 1) % 1.5 : max(\n"
            + "    data, 2e-1)\n"
            + "leftArm_rotY *= pow(2, 3) - 8 / 4 * !data_2;");
        Map<String, Var> vars = new LinkedHashMap<>();

        for (Var var : script.getVars())
        {
            vars.put(var.name, var);
        }

        // Variables are listed once each, in order of first appearance, and pi is not among them.
        assertEquals("[head_rotX, data, body_posY, data_1, rightArm_rotZ, leftArm_rotY, data_2]", vars.keySet().toString());
        vars.get("data").accept(1);
        vars.get("data_1").accept(0.75);
        vars.get("body_posY").accept(10);
        vars.get("leftArm_rotY").accept(0.5);
        // With data 1 and data_1 0.75: sin(pi/2)*0.5 is 0.5, and 10 + 0.75*-2 is 8.5. The
        // condition holds, so -(2) % 1.5 is -0.5. data_2 was never set and reads as 0, so 0.5 * (8
        // - 2*1) is 3.
        script.run();

        assertEquals(0.5, vars.get("head_rotX").getAsDouble(), 1e-9);
        assertEquals(8.5, vars.get("body_posY").getAsDouble(), 1e-9);
        assertEquals(-0.5, vars.get("rightArm_rotZ").getAsDouble(), 1e-9);
        assertEquals(3, vars.get("leftArm_rotY").getAsDouble(), 1e-9);

        vars.get("data_1").accept(0);
        vars.get("data").accept(0.1);
        // data_1 at 0 makes clamp give 0, which leaves 8.5, and it fails the condition, so
        // max(0.1, 0.2) gives 0.2.
        script.run();
        assertEquals(8.5, vars.get("body_posY").getAsDouble(), 1e-9);
        assertEquals(0.2, vars.get("rightArm_rotZ").getAsDouble(), 1e-9);
    }

    @Test
    public void aBadScriptFailsWithItsPosition()
    {
        // Columns count from 1 and point at the offending character, or one past the end: the ';'
        // sits at column 22, and the end of the seven-character "a = 1 +" is column 8.
        String[][] cases = {
            {"head_rotX = (data * 2;", "Expected ')' at line 1, column 22"},
            {"a = 1\nb = wobble(data)", "Unknown function 'wobble' at line 2, column 5"},
            {"a = min(1)", "min takes 2 argument(s), not 1 at line 1, column 5"},
            {"pi = 3", "Expected a variable to assign at line 1, column 1"},
            {"a = 1 b = 2", "Expected ';' or a line break at line 1, column 7"},
            {"a = 2 $ 3", "Unexpected '$' at line 1, column 7"},
            {"a = 1 +", "Unexpected end of script at line 1, column 8"}};

        for (String[] c : cases)
        {
            try
            {
                Compiler.compile(c[0]);
                fail(c[0]);
            }
            catch (CompilerException e)
            {
                assertEquals(c[1], e.getMessage());
            }
        }
    }
}
