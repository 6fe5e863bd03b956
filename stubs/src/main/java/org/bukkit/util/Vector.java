// Stand-in for the Bukkit server API (org.bukkit.util): Vector.
package org.bukkit.util;

public class Vector implements Cloneable {
    private double x;
    private double y;
    private double z;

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

    @Override
    public boolean equals(Object obj) {
        // Compares the coordinates exactly, unlike Bukkit's Vector, which counts coordinates
        // within a small epsilon of each other as equal.
        return obj instanceof Vector && ((Vector) obj).x == x && ((Vector) obj).y == y && ((Vector) obj).z == z;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(x, y, z);
    }

    @Override
    public Vector clone() {
        return new Vector(x, y, z);
    }
}
