/*
 * Represents an immutable 3D point or vector of doubles. Like the 2D type, it has addition,
 * component-wise multiplication, distance and length. Six methods copy two components, in a chosen
 * order, into a new JSVector2. Overloads taking a vector read its fields and delegate to the (x,
 * y, z) form. toIntArray is package-private, so only code in this package can turn a vector into
 * an int triple. ZERO is a shared instance of a private subclass whose overrides return constants
 * or drop zero terms, and whose 2D projections return JSVector2.ZERO.
 */
package com.selvivo.heroes.pack.accessor;

import com.selvivo.heroes.pack.accessor.Accessor.MethodDesc;
import com.selvivo.heroes.pack.accessor.Accessor.ParamDescs;
import com.selvivo.heroes.pack.accessor.Accessor.ParamNames;

import net.minecraft.util.MathHelper;

@Accessor
public class JSVector3
{
    /**
     * Shared origin instance; Zero's multiply overrides hand back this same object.
     */
    public static final JSVector3 ZERO = new Zero();

    /**
     * Assigned only in the constructor, so instances never change after construction.
     */
    private double xCoord, yCoord, zCoord;

    /**
     * Private; callers outside this class go through wrap.
     */
    private JSVector3(double x, double y, double z)
    {
        xCoord = x;
        yCoord = y;
        zCoord = z;
    }

    public static JSVector3 wrap(double x, double y, double z)
    {
        return new JSVector3(x, y, z);
    }

    public double x()
    {
        return xCoord;
    }

    public double y()
    {
        return yCoord;
    }

    public double z()
    {
        return zCoord;
    }

    /**
     * Projects onto the x-y plane, so (1, 2, 3) gives (1, 2). The sibling methods below differ
     * only in which fields fill each slot and in what order; for example, zx on (1, 2, 3) gives
     * (3, 1).
     */
    @MethodDesc("Gets a new 2D vector representing the x- and y-components of this vector.")
    public JSVector2 xy()
    {
        return JSVector2.wrap(xCoord, yCoord);
    }

    @MethodDesc("Gets a new 2D vector representing the x- and z-components of this vector.")
    public JSVector2 xz()
    {
        return JSVector2.wrap(xCoord, zCoord);
    }

    @MethodDesc("Gets a new 2D vector representing the y- and x-components of this vector.")
    public JSVector2 yx()
    {
        return JSVector2.wrap(yCoord, xCoord);
    }

    @MethodDesc("Gets a new 2D vector representing the y- and z-components of this vector.")
    public JSVector2 yz()
    {
        return JSVector2.wrap(yCoord, zCoord);
    }

    @MethodDesc("Gets a new 2D vector representing the z- and x-components of this vector.")
    public JSVector2 zx()
    {
        return JSVector2.wrap(zCoord, xCoord);
    }

    @MethodDesc("Gets a new 2D vector representing the z- and y-components of this vector.")
    public JSVector2 zy()
    {
        return JSVector2.wrap(zCoord, yCoord);
    }

    /**
     * Uses == on each component, so any NaN component makes the result false, and -0.0 matches
     * 0.0. This overloads rather than overrides Object.equals(Object).
     */
    @ParamNames({"x", "y", "z"})
    @ParamDescs({"X-component", "Y-component", "Z-component"})
    @MethodDesc("Checks if this vector is equal to the specified x-, y-, and z- components.")
    public boolean equals(double x, double y, double z)
    {
        return xCoord == x && yCoord == y && zCoord == z;
    }

    /**
     * A null vector causes a NullPointerException here and in every vector overload, since each
     * reads the other vector's fields directly.
     */
    @ParamNames({"vector"})
    @ParamDescs({"Component vector"})
    @MethodDesc("Checks if this vector is equal to the x-, y-, and z- components of the specified vector.")
    public boolean equals(JSVector3 vector)
    {
        return equals(vector.xCoord, vector.yCoord, vector.zCoord);
    }

    @ParamNames({"x", "y", "z"})
    @ParamDescs({"X-component", "Y-component", "Z-component"})
    @MethodDesc("Creates a new vector equal to this one plus the specified x-, y-, and z- components.")
    public JSVector3 add(double x, double y, double z)
    {
        return new JSVector3(xCoord + x, yCoord + y, zCoord + z);
    }

    @ParamNames({"vector"})
    @ParamDescs({"Component vector"})
    @MethodDesc("Creates a new vector equal to this one plus the x-, y-, and z- components of the specified vector.")
    public JSVector3 add(JSVector3 vector)
    {
        return add(vector.xCoord, vector.yCoord, vector.zCoord);
    }

    /**
     * Scales each axis by its own factor: (1, 2, 3) multiplied by (2, 0, -1) gives (2, 0, -3).
     */
    @ParamNames({"x", "y", "z"})
    @ParamDescs({"X-component", "Y-component", "Z-component"})
    @MethodDesc("Creates a new vector equal to this one multiplied by the specified x-, y-, and z- factors.")
    public JSVector3 multiply(double x, double y, double z)
    {
        return new JSVector3(xCoord * x, yCoord * y, zCoord * z);
    }

    /**
     * Uniform scaling, done by repeating the factor on all three axes.
     */
    @ParamNames({"factor"})
    @MethodDesc("Creates a new vector equal to this one multiplied by the specified factor.")
    public JSVector3 multiply(double factor)
    {
        return multiply(factor, factor, factor);
    }

    @ParamNames({"vector"})
    @ParamDescs({"Component vector"})
    @MethodDesc("Creates a new vector equal to this one multiplied by the x-, y-, and z- components of the specified vector.")
    public JSVector3 multiply(JSVector3 vector)
    {
        return multiply(vector.xCoord, vector.yCoord, vector.zCoord);
    }

    /**
     * Example: from (1, 2, 3) to (2, 4, 5) the differences are 1, 2 and 2, giving 1 + 4 + 4 = 9,
     * so distanceTo returns 3.
     */
    @ParamNames({"x", "y", "z"})
    @ParamDescs({"X-component", "Y-component", "Z-component"})
    @MethodDesc("Gets the square of the Euclidean distance between this and the vector of x,y,z components passed in.")
    public double squareDistanceTo(double x, double y, double z)
    {
        double dx = x - xCoord;
        double dy = y - yCoord;
        double dz = z - zCoord;
        return dx * dx + dy * dy + dz * dz;
    }

    @ParamNames({"vector"})
    @ParamDescs({"Specified vector"})
    @MethodDesc("Gets the square of the Euclidean distance between this and the specified vector.")
    public double squareDistanceTo(JSVector3 vector)
    {
        return squareDistanceTo(vector.xCoord, vector.yCoord, vector.zCoord);
    }

    @ParamNames({"x", "y", "z"})
    @ParamDescs({"X-component", "Y-component", "Z-component"})
    @MethodDesc("Gets the Euclidean distance between this and the vector of x,y,z components passed in.")
    public double distanceTo(double x, double y, double z)
    {
        return Math.sqrt(squareDistanceTo(x, y, z));
    }

    @ParamNames({"vector"})
    @ParamDescs({"Specified vector"})
    @MethodDesc("Gets the Euclidean distance between this and the specified vector.")
    public double distanceTo(JSVector3 vector)
    {
        return distanceTo(vector.xCoord, vector.yCoord, vector.zCoord);
    }

    /**
     * Gives the same value as distanceTo(0, 0, 0), without the subtractions.
     */
    @MethodDesc("Gets the length of the vector, i.e. the Euclidean distance between this vector and (0,0,0) in a coordinate system.")
    public double length()
    {
        return Math.sqrt(xCoord * xCoord + yCoord * yCoord + zCoord * zCoord);
    }

    /**
     * Passes each coordinate through MathHelper.func_76128_c and returns the three results in x,
     * y, z order as a new array.
     */
    int[] toIntArray()
    {
        return new int[] {MathHelper.func_76128_c(xCoord), MathHelper.func_76128_c(yCoord), MathHelper.func_76128_c(zCoord)};
    }

    /**
     * Backs ZERO. For finite arguments, each override returns what the general code would give for
     * the origin, but as a constant or with the zero terms dropped.
     */
    private static class Zero extends JSVector3
    {
        public Zero()
        {
            super(0.0, 0.0, 0.0);
        }

        /**
         * Returns constant zeros, matching the fields that the constructor set to 0.0.
         */
        @Override
        public double x()
        {
            return 0.0;
        }

        @Override
        public double y()
        {
            return 0.0;
        }

        @Override
        public double z()
        {
            return 0.0;
        }

        /**
         * Each projection of the origin is the shared 2D origin, so JSVector2's Zero shortcuts
         * apply to the result.
         */
        @Override
        public JSVector2 xy()
        {
            return JSVector2.ZERO;
        }

        @Override
        public JSVector2 xz()
        {
            return JSVector2.ZERO;
        }

        @Override
        public JSVector2 yx()
        {
            return JSVector2.ZERO;
        }

        @Override
        public JSVector2 yz()
        {
            return JSVector2.ZERO;
        }

        @Override
        public JSVector2 zx()
        {
            return JSVector2.ZERO;
        }

        @Override
        public JSVector2 zy()
        {
            return JSVector2.ZERO;
        }

        /**
         * Adding to the origin leaves the arguments themselves, so they become the new vector
         * directly.
         */
        @Override
        public JSVector3 add(double x, double y, double z)
        {
            return new JSVector3(x, y, z);
        }

        /**
         * Reads none of the factors and returns the shared ZERO without allocating.
         */
        @Override
        public JSVector3 multiply(double x, double y, double z)
        {
            return ZERO;
        }

        @Override
        public JSVector3 multiply(double factor)
        {
            return ZERO;
        }

        @Override
        public JSVector3 multiply(JSVector3 vector)
        {
            return ZERO;
        }

        /**
         * With this point at the origin, the differences are the arguments themselves.
         */
        @Override
        public double squareDistanceTo(double x, double y, double z)
        {
            return x * x + y * y + z * z;
        }

        /**
         * Reads the vector's fields and dispatches to the override above.
         */
        @Override
        public double squareDistanceTo(JSVector3 vector)
        {
            return squareDistanceTo(vector.xCoord, vector.yCoord, vector.zCoord);
        }

        /**
         * The distance from the origin is the other vector's length. The inherited
         * distanceTo(double, double, double) reaches this class's squareDistanceTo through dynamic
         * dispatch.
         */
        @Override
        public double distanceTo(JSVector3 vector)
        {
            return vector.length();
        }

        @Override
        public double length()
        {
            return 0.0;
        }

        /**
         * Returns zeros directly, without calling MathHelper.func_76128_c.
         */
        @Override
        int[] toIntArray()
        {
            return new int[] {0, 0, 0};
        }
    }
}
