/*
 * Represents an immutable 2D point or vector of doubles, with addition, component-wise
 * multiplication, distance, length and direction angle. Instances come from wrap or from the
 * general arithmetic methods, each of which allocates a fresh object; the fields are written only
 * in the constructor. Overloads taking a vector read its two fields and delegate to the (x, y)
 * form, so each formula lives in one place. ZERO is a shared instance of a private subclass that
 * overrides most operations with shortcuts that drop the zero terms.
 */
package com.selvivo.heroes.pack.accessor;

import com.selvivo.heroes.pack.accessor.Accessor.MethodDesc;
import com.selvivo.heroes.pack.accessor.Accessor.ParamDescs;
import com.selvivo.heroes.pack.accessor.Accessor.ParamNames;

@Accessor
public class JSVector2
{
    /**
     * Shared origin instance; Zero's multiply overrides return this same object rather than
     * allocating a new one.
     */
    public static final JSVector2 ZERO = new Zero();

    /**
     * Assigned only in the constructor, so a vector never changes once built and one instance can
     * be handed to many callers.
     */
    private double xCoord, yCoord;

    /**
     * Private, so outside code builds vectors through wrap, and only this class and its nested
     * Zero can construct one.
     */
    private JSVector2(double x, double y)
    {
        xCoord = x;
        yCoord = y;
    }

    public static JSVector2 wrap(double x, double y)
    {
        return new JSVector2(x, y);
    }

    public double x()
    {
        return xCoord;
    }

    public double y()
    {
        return yCoord;
    }

    /**
     * Compares with ==, so a NaN component never matches and 0.0 matches -0.0. It overloads rather
     * than overrides Object.equals(Object), so collections still compare these objects by
     * identity.
     */
    @ParamNames({"x", "y"})
    @ParamDescs({"X-component", "Y-component"})
    @MethodDesc("Checks if this vector is equal to the specified x- and y-components.")
    public boolean equals(double x, double y)
    {
        return xCoord == x && yCoord == y;
    }

    /**
     * Throws NullPointerException for a null vector, as does every vector-taking overload, since
     * each reads the other vector's fields directly.
     */
    @ParamNames({"vector"})
    @ParamDescs({"Component vector"})
    @MethodDesc("Checks if this vector is equal to the x- and y-components of the specified vector.")
    public boolean equals(JSVector2 vector)
    {
        return equals(vector.xCoord, vector.yCoord);
    }

    @ParamNames({"x", "y"})
    @ParamDescs({"X-component", "Y-component"})
    @MethodDesc("Creates a new vector equal to this one plus the specified x- and y-components.")
    public JSVector2 add(double x, double y)
    {
        return new JSVector2(xCoord + x, yCoord + y);
    }

    @ParamNames({"vector"})
    @ParamDescs({"Component vector"})
    @MethodDesc("Creates a new vector equal to this one plus the x- and y-components of the specified vector.")
    public JSVector2 add(JSVector2 vector)
    {
        return add(vector.xCoord, vector.yCoord);
    }

    /**
     * Component-wise, not a dot product: (2, 3) multiplied by (4, 5) gives (8, 15).
     */
    @ParamNames({"x", "y"})
    @ParamDescs({"X-component", "Y-component"})
    @MethodDesc("Creates a new vector equal to this one multiplied by the specified x- and y-factors.")
    public JSVector2 multiply(double x, double y)
    {
        return new JSVector2(xCoord * x, yCoord * y);
    }

    @ParamNames({"factor"})
    @MethodDesc("Creates a new vector equal to this one multiplied by the specified factor.")
    public JSVector2 multiply(double factor)
    {
        return multiply(factor, factor);
    }

    @ParamNames({"vector"})
    @ParamDescs({"Component vector"})
    @MethodDesc("Creates a new vector equal to this one multiplied by the x- and y-components of the specified vector.")
    public JSVector2 multiply(JSVector2 vector)
    {
        return multiply(vector.xCoord, vector.yCoord);
    }

    /**
     * Skips the square root, and comparing squared distances orders points the same way as
     * comparing distances. Example: from (1, 1) to (4, 5) the differences are 3 and 4, giving 9 +
     * 16 = 25.
     */
    @ParamNames({"x", "y"})
    @ParamDescs({"X-component", "Y-component"})
    @MethodDesc("Gets the square of the Euclidean distance between this and the vector of x,y components passed in.")
    public double squareDistanceTo(double x, double y)
    {
        double dx = x - xCoord;
        double dy = y - yCoord;
        return dx * dx + dy * dy;
    }

    @ParamNames({"vector"})
    @ParamDescs({"Specified vector"})
    @MethodDesc("Gets the square of the Euclidean distance between this and the specified vector.")
    public double squareDistanceTo(JSVector2 vector)
    {
        return squareDistanceTo(vector.xCoord, vector.yCoord);
    }

    @ParamNames({"x", "y"})
    @ParamDescs({"X-component", "Y-component"})
    @MethodDesc("Gets the Euclidean distance between this and the vector of x,y components passed in.")
    public double distanceTo(double x, double y)
    {
        return Math.sqrt(squareDistanceTo(x, y));
    }

    @ParamNames({"vector"})
    @ParamDescs({"Specified vector"})
    @MethodDesc("Gets the Euclidean distance between this and the specified vector.")
    public double distanceTo(JSVector2 vector)
    {
        return distanceTo(vector.xCoord, vector.yCoord);
    }

    /**
     * Gives the direction from this point to (x, y), measured from the positive x-axis. Math.atan2
     * returns radians in the range -pi to pi, which become -180 to 180 degrees. Example: from (1,
     * 1) to (1, 2), atan2(1, 0) is pi/2, giving 90. Equal points give 0.
     */
    @ParamNames({"x", "y"})
    @ParamDescs({"X-coordinate", "Y-coordinate"})
    @MethodDesc("Gets the angle in degrees between this vector and (x,y) in a coordinate system.")
    public double angleTo(double x, double y)
    {
        return Math.atan2(y - yCoord, x - xCoord) * 180.0D / Math.PI;
    }

    @ParamNames({"vector"})
    @ParamDescs({"Specified vector"})
    @MethodDesc("Gets the angle in degrees between this vector and point formed by the specified vector in a coordinate system.")
    public double angleTo(JSVector2 vector)
    {
        return angleTo(vector.xCoord, vector.yCoord);
    }

    @MethodDesc("Gets the length of the vector, i.e. the Euclidean distance between this vector and (0,0) in a coordinate system.")
    public double length()
    {
        return Math.sqrt(xCoord * xCoord + yCoord * yCoord);
    }

    /**
     * Backs ZERO. For finite arguments, each override returns what the general formula gives when
     * both coordinates are zero, but skips the subtractions and products.
     */
    private static class Zero extends JSVector2
    {
        public Zero()
        {
            super(0.0, 0.0);
        }

        /**
         * 0 + x is x, so the arguments become the new vector directly.
         */
        @Override
        public JSVector2 add(double x, double y)
        {
            return new JSVector2(x, y);
        }

        /**
         * Returns the shared ZERO without reading the factors.
         */
        @Override
        public JSVector2 multiply(double x, double y)
        {
            return ZERO;
        }

        @Override
        public JSVector2 multiply(double factor)
        {
            return ZERO;
        }

        @Override
        public JSVector2 multiply(JSVector2 vector)
        {
            return ZERO;
        }

        /**
         * With this point at the origin, the differences are just x and y.
         */
        @Override
        public double squareDistanceTo(double x, double y)
        {
            return x * x + y * y;
        }

        @Override
        public double squareDistanceTo(JSVector2 vector)
        {
            return squareDistanceTo(vector.xCoord, vector.yCoord);
        }

        @Override
        public double distanceTo(double x, double y)
        {
            return Math.sqrt(squareDistanceTo(x, y));
        }

        /**
         * The distance from the origin is the other vector's length.
         */
        @Override
        public double distanceTo(JSVector2 vector)
        {
            return vector.length();
        }

        @Override
        public double angleTo(double x, double y)
        {
            return Math.atan2(y, x) * 180.0D / Math.PI;
        }

        /**
         * The super call reads vector's fields and then dispatches back to this class's
         * angleTo(double, double), so both overloads give atan2(y, x) in degrees.
         */
        @Override
        public double angleTo(JSVector2 vector)
        {
            return super.angleTo(vector);
        }

        /**
         * Returns a constant instead of computing a square root.
         */
        @Override
        public double length()
        {
            return 0.0;
        }
    }
}
