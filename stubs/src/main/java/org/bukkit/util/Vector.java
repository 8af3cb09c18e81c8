// Stand-in (stubs/) of the Spigot 1.20.1 API for the stand-in host; not the real server code.
package org.bukkit.util;

public class Vector {
    /**
     * Unlike Bukkit's Vector, whose coordinates are protected fields, these are private, so
     * subclasses cannot reach them.
     */
    private double x, y, z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public Vector setY(double y) {
        this.y = y;
        return this;
    }

    public double getZ() {
        return z;
    }

    public Vector subtract(Vector v) {
        x -= v.x;
        y -= v.y;
        z -= v.z;
        return this;
    }

    public double length() {
        return Math.sqrt(x * x + y * y + z * z);
    }

    public Vector normalize() {
        double length = length();
        x /= length;
        y /= length;
        z /= length;
        return this;
    }

    public float angle(Vector o) {
        double cos = (x * o.x + y * o.y + z * o.z) / (length() * o.length());
        return (float) Math.acos(Math.max(-1, Math.min(1, cos)));
    }
}
