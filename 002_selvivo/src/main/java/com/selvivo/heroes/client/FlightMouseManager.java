/*
 * Drives camera roll and mouse steering while the flight boost timer is above zero. shouldOverride
 * reads the mouse delta itself, turns the player and nudges rollTarget. rotateCamera derives
 * rollTarget from the angle between horizontal motion and look direction, eases roll toward it and
 * tilts the view. update stores prevRoll for interpolation and decays rollTarget and flapPitch,
 * and all three methods share these static fields.
 */
package com.selvivo.heroes.client;

import static java.lang.Math.acos;
import static java.lang.Math.cos;
import static java.lang.Math.min;
import static java.lang.Math.signum;
import static java.lang.Math.sqrt;

import com.selvivo.heroes.client.json.animation.GLProxy;
import com.selvivo.heroes.common.config.SHClientConfig;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHClientUtils;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;

public class FlightMouseManager
{
    private static Minecraft mc = Minecraft.func_71410_x();

    /**
     * Current camera roll in degrees, eased toward rollTarget by rotateCamera and wrapped into
     * (-180, 180] by shouldOverride.
     */
    public static float roll;
    public static float prevRoll;

    public static float flapPitch;

    public static float rollTarget;

    /**
     * Returns true when it has applied the mouse movement itself, and false when the boost timer
     * is not positive.
     */
    public static boolean shouldOverride()
    {
        if (Vars.FLIGHT_BOOST_TIMER.get(mc.field_71439_g).floatValue() > 0)
        {
            mc.field_71417_B.func_74374_c();

            int invert = mc.field_71474_y.field_74338_d ? -1 : 1;
            float sensitivity = mc.field_71474_y.field_74341_c * 0.6F + 0.2F;
            // Cubic sensitivity curve: a sensitivity option of 0.5 gives 0.5 here and a multiplier
            // of 0.125 * 8 = 1.0.
            float f3 = sensitivity * sensitivity * sensitivity * 8F;
            float dx = mc.field_71417_B.field_74377_a * f3;
            float dy = mc.field_71417_B.field_74375_b * f3 * invert;
            // Pitch follows vertical mouse movement scaled by the cosine of roll. At 90 degrees of
            // roll, vertical movement adds no pitch, and at 180 degrees it is reversed.
            float dpitch = (float) (cos((float) (roll / 180 * Math.PI)) * dy);

            rollTarget = MathHelper.func_76131_a(rollTarget + dx / 8F, -180, 180);
            mc.field_71439_g.func_70082_c(dx, dpitch);

            while (roll > 180F)
            {
                roll -= 360F;
            }

            while (roll <= -180F)
            {
                roll += 360F;
            }

            return true;
        }

        return false;
    }

    public static void rotateCamera(GLProxy gl, float partialTicks)
    {
        float boost = Vars.FLIGHT_BOOST_TIMER.interpolate(mc.field_71439_g, partialTicks).floatValue();

        if (boost > 0)
        {
            boost = FiskMath.curve(boost);

            Vec3 look = mc.field_71439_g.func_70676_i(partialTicks);
            Vec3 motion = SHClientUtils.getMotion(mc.field_71439_g);

            // Both values are squared horizontal lengths, and the vertical component is ignored.
            double vel = motion.field_72450_a * motion.field_72450_a + motion.field_72449_c * motion.field_72449_c;
            double dir = look.field_72450_a * look.field_72450_a + look.field_72449_c * look.field_72449_c;

            if (vel > 0 && dir > 0)
            {
                // A dot B / (magnitude A * magnitude B)
                double cosAngle = (motion.field_72450_a * look.field_72450_a + motion.field_72449_c * look.field_72449_c) / sqrt(vel * dir);
                // The sign of this 2D cross product tells which side of the motion the look
                // direction lies on, and so sets the direction of the roll.
                double cross = motion.field_72450_a * look.field_72449_c - motion.field_72449_c * look.field_72450_a;

                // Motion at right angles to the look direction with a squared speed of 1 gives 90
                // / 2.5 = 36 degrees; squared speeds above 1 are capped at 1.
                rollTarget = (float) (signum(cross) * acos(cosAngle) * 180D / Math.PI * min(vel, 1) / 2.5D);
            }
            else
            {
                rollTarget *= 0.8F;
            }
        }

        // acos returns NaN when rounding pushes cosAngle past ±1, and a NaN target would otherwise
        // spread into roll.
        if (Float.isNaN(rollTarget))
        {
            rollTarget = 0;
        }

        // Scaling by boost makes the target 0 once boost reaches 0, so roll eases back to level.
        rollTarget = boost * MathHelper.func_76131_a(rollTarget, -90, 90);
        // Each call moves roll one third of the way toward the target: starting at 0 with a target
        // of 30, it goes to 10, then about 16.7.
        roll = (rollTarget + roll * 2) / 3;

        if (roll != 0 && SHClientConfig.screenTilt.test())
        {
            gl.rotate(SHRenderHelper.interpolate(roll, prevRoll), 0, 0, 1);
        }
    }

    public static void update()
    {
        prevRoll = roll;
        flapPitch *= 0.2D;
        rollTarget *= 0.4D;
    }
}
