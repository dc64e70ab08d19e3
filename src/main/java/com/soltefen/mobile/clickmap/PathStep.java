package com.soltefen.mobile.clickmap;

/**
 * Holds one node's chosen anchor: its value, which attribute it came from, its sibling index, and
 * whether its parent scrolls.
 */
public class PathStep {

    /**
     * These constants are lower case because valueFor and AnchorConfig lower-case names before
     * comparing them.
     */
    public static final String ID = "id";
    public static final String HINT = "hint";
    public static final String CONTENT_DESCRIPTION = "content_description";
    public static final String CLASS_NAME = "class_name";

    public final String value;
    public final String attribute;
    public final int index;
    public final boolean displayed;

    /**
     * @param value                   The value of the property;
     * @param property The unique identifier from the config;
     * @param index                   The view position;
     * @param displayed bool indication  that view or its parent are displayed in  scrollable container
     */
    public PathStep(String value, String property,int index, boolean displayed) {
        // The value may be null when no anchor attribute had a value.
        this.value = value;
        this.attribute = property;
        this.index = index;
        this.displayed = displayed;
    }

    public int getIndex() {
        return index;
    }

    public String getAttribute() {
        return attribute;
    }

    public String getValue() {
        return value;
    }

    public boolean isDisplayed() {
        return displayed;
    }


}
