package com.selvivo.heroes.common;

import com.selvivo.heroes.client.json.animation.GLProxy;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.vecmath.AxisAngle4d;
import javax.vecmath.Matrix4d;
import javax.vecmath.Point3f;

/**
 * A transform built like the GL matrix, with its own stack, so that the place of a point in a posed model can be
 * worked out without drawing: each call applies to what comes after it.
 */
public class Matrix implements GLProxy
{
    private final Deque<Matrix4d> stack = new ArrayDeque<>();
    private Matrix4d matrix = new Matrix4d();

    public Matrix()
    {
        matrix.setIdentity();
    }

    private void multiply(Matrix4d m)
    {
        // Multiplying on the right, as GL does, makes the last call act first on a point:
        // translate then scale scales the point before moving it.
        matrix.mul(m);
    }

    @Override
    public void translate(double x, double y, double z)
    {
        Matrix4d m = new Matrix4d();
        m.setIdentity();
        // The move goes in the last column, which a point picks up through its implied w of 1.
        m.m03 = x;
        m.m13 = y;
        m.m23 = z;
        multiply(m);
    }

    /**
     * Turns by the angle in degrees about the axis.
     */
    @Override
    public void rotate(double angle, double x, double y, double z)
    {
        Matrix4d m = new Matrix4d();
        // The angle is in degrees here and turned to radians for vecmath.
        m.set(new AxisAngle4d(x, y, z, Math.toRadians(angle)));
        multiply(m);
    }

    public void scale(double x, double y, double z)
    {
        Matrix4d m = new Matrix4d();
        m.setIdentity();
        m.m00 = x;
        m.m11 = y;
        m.m22 = z;
        multiply(m);
    }

    public void push()
    {
        // A copy is saved, so later calls change only the current matrix.
        stack.push(new Matrix4d(matrix));
    }

    public void pop()
    {
        // Each pop needs an earlier push; popping an empty stack throws NoSuchElementException.
        matrix = stack.pop();
    }

    /**
     * Moves the point by the transform, in place.
     */
    public void transform(Point3f point)
    {
        matrix.transform(point);
    }
}
