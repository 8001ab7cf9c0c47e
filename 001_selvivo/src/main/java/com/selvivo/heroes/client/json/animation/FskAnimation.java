/*
 * Compiles an animation script and links its variables to a model: setup scans the script's
 * variables, sending data and data_N to numbered input slots and names like part_rotX or part_posZ
 * to a getter and setter on the ModelRenderer that the AnimationType finds for that part. apply
 * then pushes the primed data, loads each linked part's current value into its variable, runs the
 * script and writes the variables back, so untouched variables leave the pose as it was. setup
 * must run before apply, as both consumers stay null until then.
 */
package com.selvivo.heroes.client.json.animation;

import com.selvivo.fsk.CompilerException;
import com.selvivo.fsk.Script;
import com.selvivo.fsk.Var;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;

public class FskAnimation<T extends ModelBase>
{
    /**
     * The greedy first group keeps underscores in part names: a_b_rotY gives part a_b, kind rot,
     * axis Y.
     */
    private static final Pattern PATTERN = Pattern.compile("(.+)_(rot|pos)([X-Z])");
    private static final Pattern DATA = Pattern.compile("data_(\\d+)");
    private static final Function[] GETTERS = new Function[6];
    private static final BiConsumer[] SETTERS;

    protected final Script script;
    private final String rawScript;
    private final AnimationType<T> animationType;
    private Consumer<T> animation, getters;

    /**
     * Slot 0 is shared by data and data_0, whichever the scan meets last; data_N grows the array
     * to N + 1, leaving unmatched slots null.
     */
    private Var[] dataVars = new Var[1];
    private float[] cachedData = new float[0];

    static
    {
        GETTERS[0] = (Function<ModelRenderer, Double>) r -> (double) r.field_78795_f;
        GETTERS[1] = (Function<ModelRenderer, Double>) r -> (double) r.field_78796_g;
        GETTERS[2] = (Function<ModelRenderer, Double>) r -> (double) r.field_78808_h;
        GETTERS[3] = (Function<ModelRenderer, Double>) r -> (double) r.field_78800_c;
        GETTERS[4] = (Function<ModelRenderer, Double>) r -> (double) r.field_78797_d;
        GETTERS[5] = (Function<ModelRenderer, Double>) r -> (double) r.field_78798_e;

        SETTERS = new BiConsumer[6];
        SETTERS[0] = (BiConsumer<ModelRenderer, Double>) (r, d) -> r.field_78795_f = d.floatValue();
        SETTERS[1] = (BiConsumer<ModelRenderer, Double>) (r, d) -> r.field_78796_g = d.floatValue();
        SETTERS[2] = (BiConsumer<ModelRenderer, Double>) (r, d) -> r.field_78808_h = d.floatValue();
        SETTERS[3] = (BiConsumer<ModelRenderer, Double>) (r, d) -> r.field_78800_c = d.floatValue();
        SETTERS[4] = (BiConsumer<ModelRenderer, Double>) (r, d) -> r.field_78797_d = d.floatValue();
        SETTERS[5] = (BiConsumer<ModelRenderer, Double>) (r, d) -> r.field_78798_e = d.floatValue();
    }

    private FskAnimation(String string, AnimationType<T> type) throws CompilerException
    {
        rawScript = string;
        script = com.selvivo.fsk.Compiler.compile(string);
        animationType = type;
    }

    public void setup(T setup)
    {
        List<Consumer<T>> setterList = new ArrayList<>();
        List<Consumer<T>> getterList = new ArrayList<>();

        for (Var var : script.getVars())
        {
            if (var.name.equals("data"))
            {
                dataVars[0] = var;
            }
            else
            {
                Matcher m = DATA.matcher(var.name);

                if (m.matches())
                {
                    try
                    {
                        int i = Integer.parseInt(m.group(1));

                        if (i >= dataVars.length)
                        {
                            Var[] vars = new Var[i + 1];
                            System.arraycopy(dataVars, 0, vars, 0, dataVars.length);
                            dataVars = vars;
                        }

                        dataVars[i] = var;
                    }
                    catch (NumberFormatException e)
                    {
                        // Reached only when the digits overflow an int, as in data_99999999999;
                        // the variable is then left unbound.
                        e.printStackTrace();
                    }
                }
                else
                {
                    m = PATTERN.matcher(var.name);

                    if (m.matches())
                    {
                        Function<T, ModelRenderer> func = animationType.setup(setup, m.group(1));

                        if (func != null)
                        {
                            int i = m.group(2).equals("rot") ? 0 : 1;
                            // Maps kind and axis to a slot from 0 to 5, rot on 0 to 2 and pos on 3
                            // to 5; with 0x5A being 90, posY gives 1 * 3 + 2 - 90 + 89 = 4.
                            int j = i * 3 + 2 - 0x5A + (int) m.group(3).charAt(0);
                            setterList.add(t -> SETTERS[j].accept(func.apply(t), var.getAsDouble()));
                            getterList.add(t -> var.accept((double) GETTERS[j].apply(func.apply(t))));
                        }
                    }
                }
            }
        }

        // Each call to setup builds fresh lists, replacing the links made by an earlier call.
        animation = t -> setterList.stream().forEach(u -> u.accept(t));
        getters = t -> getterList.stream().forEach(u -> u.accept(t));
    }

    public FskAnimation<T> prime(float... data)
    {
        // The array is kept as given and read only when acceptData runs, so changes to it before
        // then are seen.
        cachedData = data;
        return this;
    }

    protected FskAnimation<T> acceptData()
    {
        // Values beyond the bound slots are ignored, and slots that get no value keep what the
        // script held before.
        for (int i = 0; i < Math.min(cachedData.length, dataVars.length); ++i)
        {
            if (dataVars[i] != null)
            {
                dataVars[i].accept(cachedData[i]);
            }
        }

        return this;
    }

    public void apply(T model)
    {
        acceptData();
        getters.accept(model);
        script.run();
        animation.accept(model);
    }

    /**
     * Recompiles the stored text rather than reusing this Script; the copy needs its own setup
     * call before apply.
     */
    public FskAnimation<T> copy() throws IOException
    {
        try
        {
            return new FskAnimation<>(rawScript, animationType);
        }
        catch (CompilerException e)
        {
            throw new IOException(e);
        }
    }

    public static <T extends ModelBase> FskAnimation<T> read(String string, AnimationType<T> type) throws IOException
    {
        try
        {
            return new FskAnimation<>(string, type);
        }
        catch (CompilerException e)
        {
            throw new IOException(e);
        }
    }
}
