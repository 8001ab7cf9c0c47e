/*
 * Drives a body animation script in one of two ways: posing a ModelBiped's parts directly, or
 * running the script for the rotate, translate and pivot commands it emits, which listen turns
 * into calls on a GLProxy. Both paths first copy motion, limb swing, ticks, yaw and pitch into
 * script variables bound once in the constructor; the GL path passes zeros for all but motion. A
 * null gl marks the model path, so listen then ignores script output.
 */
package com.selvivo.heroes.client.json.animation;

import com.selvivo.fsk.Var;
import com.selvivo.heroes.common.DoubleIterator;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.util.Vec3;

public class BodyAnimation
{
    private static final String[] VAR_NAMES = {"motX", "motY", "motZ", "limbSwing", "limbSwingAmount", "ticks", "yaw", "pitch"};
    private final FskAnimation<ModelBiped> animation;
    private final Var[] vars;

    private double[] pivotPoint = new double[3];
    private boolean isPivotSet;
    private float pivotScale;

    private boolean isFirstPerson;
    private boolean firstPerson;
    private GLProxy gl;

    public BodyAnimation(FskAnimation<ModelBiped> anim)
    {
        this.animation = anim;
        this.animation.script.addListener(this::listen);
        this.vars = new Var[VAR_NAMES.length];

        for (int i = 0; i < vars.length; ++i)
        {
            vars[i] = anim.script.assign(VAR_NAMES[i], 0.0);
        }

        // Runs FskAnimation.setup with a null model so the data and part variables are bound
        // before any apply.
        anim.setup(null);
    }

    private void listen(String channel, double[] data)
    {
        if (gl != null)
        {
            if (channel.equals("firstPerson"))
            {
                // Empty data, or any first value other than exactly 1.0, means third person.
                firstPerson = data.length > 0 ? data[0] == 1.0 : false;
            }
            else if (isFirstPerson == firstPerson)
            {
                if (channel.equals("rotate"))
                {
                    if (isPivotSet)
                    {
                        // Rotation happens around the pivot, scaled 0.6, 1.8 and 0.6 per axis
                        // times pivotScale: a pivot of (0, 1, 0) at scale 1 translates by 1.8 on
                        // Y, rotates, then translates back.
                        gl.translate(pivotPoint[0] * 0.6F * pivotScale, pivotPoint[1] * 1.8F * pivotScale, pivotPoint[2] * 0.6F * pivotScale);
                    }

                    DoubleIterator i = DoubleIterator.of(data);
                    gl.rotate(i.next(), i.next(), i.next(), i.next());

                    if (isPivotSet)
                    {
                        gl.translate(-pivotPoint[0] * 0.6F * pivotScale, -pivotPoint[1] * 1.8F * pivotScale, -pivotPoint[2] * 0.6F * pivotScale);
                    }
                }
                else if (channel.equals("translate"))
                {
                    DoubleIterator i = DoubleIterator.of(data);
                    gl.translate(i.next(), i.next(), i.next());
                }
                else if (channel.equals("pivot"))
                {
                    System.arraycopy(data, 0, pivotPoint, 0, Math.min(data.length, 3));
                    isPivotSet = true;
                }
            }
        }
    }

    private void acceptData(Vec3 motion, double limbSwing, double limbSwingAmount, double ticks, double rotationYaw, double rotationPitch)
    {
        set(0, motion.field_72450_a);
        set(1, motion.field_72448_b);
        set(2, motion.field_72449_c);
        set(3, limbSwing);
        set(4, limbSwingAmount);
        set(5, ticks);
        set(6, rotationYaw);
        set(7, rotationPitch);
    }

    private void set(int index, double value)
    {
        if (vars[index] != null)
        {
            vars[index].accept(value);
        }
    }

    public void apply(ModelBiped model, float limbSwing, float limbSwingAmount, float ticks, float rotationYaw, float rotationPitch, Vec3 motion, float... data)
    {
        acceptData(motion, limbSwing, limbSwingAmount, ticks, rotationYaw, rotationPitch);
        gl = null;
        animation.prime(data).apply(model);
    }

    public void apply(Vec3 motion, GLProxy glProxy, float scale, float... data)
    {
        acceptData(motion, 0.0, 0.0, 0.0, 0.0, 0.0);
        this.pivotScale = scale;
        // Pivot and firstPerson are reset on each run, so a pivot set in one frame never carries
        // into the next.
        this.isPivotSet = false;
        this.firstPerson = false;
        this.gl = glProxy;
        animation.prime(data).acceptData().script.run();
    }

    public void applyFirstPerson(Vec3 motion, float... data)
    {
        isFirstPerson = true;
        apply(motion, GLProxy.RENDER, 1.0F, data);
        isFirstPerson = false;
    }
}
