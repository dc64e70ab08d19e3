package com.soltefen.mobile.view2;

import android.view.View;
import android.view.ViewParent;

import com.soltefen.mobile.geometry.Bounds;

import java.util.Map;

/**
 * The offset of a tree node from its parent: for a view its position in the parent less the
 * parent's scroll, for a render-tree node its "x" and "y".
 */
public class BoundsProvider<Node> {

    public Bounds getBounds(Node node) {
        if (node instanceof View) {
            View view = (View) node;
            int left = view.getLeft();
            int top = view.getTop();
            ViewParent parent = view.getParent();
            if (parent instanceof View) {
                left -= ((View) parent).getScrollX();
                top -= ((View) parent).getScrollY();
            }
            return new Bounds(left, top);
        }
        if (node instanceof Map) {
            Object x = ((Map<?, ?>) node).get("x");
            Object y = ((Map<?, ?>) node).get("y");
            return new Bounds(x instanceof Number ? ((Number) x).intValue() : 0, y instanceof Number ? ((Number) y).intValue() : 0);
        }
        return new Bounds(0, 0);
    }
}
