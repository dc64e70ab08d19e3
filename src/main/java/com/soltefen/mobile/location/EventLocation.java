package com.soltefen.mobile.location;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * Where an event happened on screen: a point, and the region of the view it hit when known.
 */
public class EventLocation extends Point {

    public Rect region;

    public EventLocation(int x, int y) {
        super(x, y);
    }

    public Point getPoint() {
        return new Point(x, y);
    }

    public Rect getRegion() {
        return region;
    }

    public void setRegion(Rect region) {
        this.region = region;
    }
}
