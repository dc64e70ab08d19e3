package com.soltefen.mobile.touch;

/**
 * Raw screen coordinates of a pointer.
 */
public class TouchPoint {

    public final float x;
    public final float y;

    public TouchPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
