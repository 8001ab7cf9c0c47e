/*
 * Immutable three-component vector handed to pack scripts: no method changes the coordinates after
 * construction, and every arithmetic call returns a new vector or the shared ZERO. Overloads
 * taking a JSVector or a single factor unpack it and forward to the x, y, z version, so those
 * three-argument methods hold the actual math. ZERO is a subclass whose overrides skip work that
 * adding, multiplying or measuring from the origin makes trivial. The annotations supply parameter
 * names and descriptions for the script-facing methods.
 */
package com.selvivo.heroes.pack.accessor;

import com.selvivo.heroes.pack.accessor.Accessor.MethodDesc;
import com.selvivo.heroes.pack.accessor.Accessor.ParamDescs;
import com.selvivo.heroes.pack.accessor.Accessor.ParamNames;

import net.minecraft.util.MathHelper;

@Accessor
public class JSVector
{
    /**
     * Single shared origin instance; compare against it with equals, since add and wrap build
     * separate objects even for (0,0,0).
     */
    public static final JSVector ZERO = new Zero();

    private double xCoord;
    private double yCoord;
    private double zCoord;

    private JSVector(double x, double y, double z)
    {
        xCoord = x;
        yCoord = y;
        zCoord = z;
    }

    public static JSVector wrap(double x, double y, double z)
    {
        return new JSVector(x, y, z);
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
     * Exact == comparison with no tolerance: a NaN component never matches, while -0.0 matches
     * 0.0, and (0.1+0.2) does not equal 0.3.
     */
    @ParamNames({"x", "y", "z"})
    @ParamDescs({"X-component", "Y-component", "Z-component"})
    @MethodDesc("Checks if this vector is equal to the specified x-, y-, and z- components.")
    public boolean equals(double x, double y, double z)
    {
        return xCoord == x && yCoord == y && zCoord == z;
    }

    /**
     * A null argument throws NullPointerException when its fields are read; the same holds for
     * every JSVector overload here.
     */
    @ParamNames("vector")
    @ParamDescs("Component vector")
    @MethodDesc("Checks if this vector is equal to the x-, y-, and z- components of the specified vector.")
    public boolean equals(JSVector vector)
    {
        return equals(vector.xCoord, vector.yCoord, vector.zCoord);
    }

    @ParamNames({"x", "y", "z"})
    @ParamDescs({"X-component", "Y-component", "Z-component"})
    @MethodDesc("Creates a new vector equal to this one plus the specified x-, y-, and z- components.")
    public JSVector add(double x, double y, double z)
    {
        return new JSVector(xCoord + x, yCoord + y, zCoord + z);
    }

    @ParamNames("vector")
    @ParamDescs("Component vector")
    @MethodDesc("Creates a new vector equal to this one plus the x-, y-, and z- components of the specified vector.")
    public JSVector add(JSVector vector)
    {
        return add(vector.xCoord, vector.yCoord, vector.zCoord);
    }

    @ParamNames({"x", "y", "z"})
    @ParamDescs({"X-component", "Y-component", "Z-component"})
    @MethodDesc("Creates a new vector equal to this one multiplied by the specified x-, y-, and z- factors.")
    public JSVector multiply(double x, double y, double z)
    {
        return new JSVector(xCoord * x, yCoord * y, zCoord * z);
    }

    /**
     * Scales all three components by the same factor, e.g. (1,2,3) times 2 gives (2,4,6).
     */
    @ParamNames("factor")
    @MethodDesc("Creates a new vector equal to this one multiplied by the specified factor.")
    public JSVector multiply(double factor)
    {
        return multiply(factor, factor, factor);
    }

    @ParamNames("vector")
    @ParamDescs("Component vector")
    @MethodDesc("Creates a new vector equal to this one multiplied by the x-, y-, and z- components of the specified vector.")
    public JSVector multiply(JSVector vector)
    {
        return multiply(vector.xCoord, vector.yCoord, vector.zCoord);
    }

    /**
     * Sums the squared differences without a square root, e.g. from (1,2,2) to (4,6,2): 9 + 16 + 0
     * = 25.
     */
    @ParamNames({"x", "y", "z"})
    @ParamDescs({"X-component", "Y-component", "Z-component"})
    @MethodDesc("Gets the square of the Euclidean distance between this and the vector of x,y,z components passed in.")
    public double squareDistanceTo(double x, double y, double z)
    {
        double dX = x - xCoord;
        double dY = y - yCoord;
        double dZ = z - zCoord;
        return dX * dX + dY * dY + dZ * dZ;
    }

    @ParamNames("vector")
    @ParamDescs("Specified vector")
    @MethodDesc("Gets the square of the Euclidean distance between this and the specified vector.")
    public double squareDistanceTo(JSVector vector)
    {
        return squareDistanceTo(vector.xCoord, vector.yCoord, vector.zCoord);
    }

    /**
     * Square root of squareDistanceTo, so the example above gives 5.
     */
    @ParamNames("vector")
    @ParamDescs("Specified vector")
    @MethodDesc("Gets the Euclidean distance between this and the specified vector.")
    public double distanceTo(JSVector vector)
    {
        return Math.sqrt(squareDistanceTo(vector));
    }

    @MethodDesc("Gets the length of the vector, i.e. the Euclidean distance between this vector and (0,0,0) in a coordinate system.")
    public double length()
    {
        return Math.sqrt(xCoord * xCoord + yCoord * yCoord + zCoord * zCoord);
    }

    /**
     * Package-private; converts each component to an int through MathHelper.func_76128_c.
     */
    int[] toIntArray()
    {
        return new int[] {MathHelper.func_76128_c(xCoord), MathHelper.func_76128_c(yCoord), MathHelper.func_76128_c(zCoord)};
    }

    private static class Zero extends JSVector
    {
        public Zero()
        {
            super(0, 0, 0);
        }

        /**
         * Adding to the origin yields just the offset, so the components are used directly.
         */
        @Override
        public JSVector add(double x, double y, double z)
        {
            return new JSVector(x, y, z);
        }

        /**
         * The product of zero with any factor is returned as the shared ZERO rather than a new
         * object.
         */
        @Override
        public JSVector multiply(double x, double y, double z)
        {
            return ZERO;
        }

        @Override
        public JSVector multiply(double factor)
        {
            return ZERO;
        }

        @Override
        public JSVector multiply(JSVector vector)
        {
            return ZERO;
        }

        /**
         * Distance from the origin is the squared length of the argument, e.g. (3,4,0) gives 25.
         */
        @Override
        public double squareDistanceTo(double x, double y, double z)
        {
            return x * x + y * y + z * z;
        }

        @Override
        public double squareDistanceTo(JSVector vector)
        {
            return squareDistanceTo(vector.xCoord, vector.yCoord, vector.zCoord);
        }

        @Override
        public double distanceTo(JSVector vector)
        {
            return vector.length();
        }

        @Override
        public double length()
        {
            return 0;
        }

        /**
         * Returns zeros directly rather than converting the zero components.
         */
        @Override
        int[] toIntArray()
        {
            return new int[] {0, 0, 0};
        }
    }
}
