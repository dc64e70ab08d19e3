package com.soltefen.mobile.geometry;

/**
 * An offset on screen (left, top), added up along a path of views.
 */
public class Bounds {

    public int left;
    public int top;

    public Bounds(int left, int top) {
        this.left = left;
        this.top = top;
    }

    public Bounds(Bounds other) {
        this(other.left, other.top);
    }

    public void add(Bounds other) {
        if (other != null) {
            left += other.left;
            top += other.top;
        }
    }

    public void subtract(Bounds other) {
        if (other != null) {
            left -= other.left;
            top -= other.top;
        }
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    @Override
    public String toString() {
        return "(" + left + ", " + top + ")";
    }
}
