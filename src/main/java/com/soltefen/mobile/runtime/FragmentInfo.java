package com.soltefen.mobile.runtime;

/**
 * A fragment currently shown by the tracked activity.
 */
public class FragmentInfo {

    public final String name;
    public final int id;

    public FragmentInfo(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FragmentInfo && ((FragmentInfo) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
