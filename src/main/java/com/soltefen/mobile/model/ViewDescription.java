package com.soltefen.mobile.model;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Description of the view an event was about: class, screen, point and region.
 */
public class ViewDescription {

    public WeakReference<View> source;
    public WeakReference<View> target;
    public String className;
    public String screenName;
    public Point point;
    public Rect region;

    public static Builder builder(View source, View target) {
        return new Builder(source, target);
    }

    public String getClassName() {
        return className;
    }

    public String getScreenName() {
        return screenName;
    }

    public Point getPoint() {
        return point;
    }

    public Rect getRegion() {
        return region;
    }

    @Override
    public String toString() {
        return "ViewDescription[" + className + " on " + screenName + " at " + point + "]";
    }

    public static class Builder {
        public final ViewDescription description = new ViewDescription();

        public Builder(View source, View target) {
            description.source = new WeakReference<>(source);
            description.target = new WeakReference<>(target);
        }

        public Builder withPoint(Point point) {
            description.point = point;
            return this;
        }

        public Builder withScreenName(String screenName) {
            description.screenName = screenName;
            return this;
        }

        public Builder withRegion(Rect region) {
            description.region = region;
            return this;
        }

        public Builder withClassName(String className) {
            description.className = className;
            return this;
        }

        public ViewDescription build() {
            return description;
        }
    }
}
