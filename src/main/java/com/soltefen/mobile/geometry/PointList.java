package com.soltefen.mobile.geometry;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * The pointer positions of a multi-touch gesture, one per pointer.
 */
public class PointList {

    public final List<Point> points = new ArrayList<>();

    public void add(Point point) {
        points.add(point);
    }

    public Point get(int index) {
        return points.get(index);
    }

    public int size() {
        return points.size();
    }
}
