package com.soltefen.mobile.hooking;

import com.soltefen.mobile.errors.DefaultRuntimeException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Reads the root views of all the app's windows from the framework's window manager.
 */
public class WindowRootResolver {

    public static final String WINDOW_MANAGER_GLOBAL = "android.view.WindowManagerGlobal";

    public Object getWindowManagerGlobal() {
        try {
            Method getInstance = Class.forName(WINDOW_MANAGER_GLOBAL).getMethod("getInstance");
            return getInstance.invoke(null);
        } catch (Exception e) {
            throw new DefaultRuntimeException("WindowManagerGlobal is not available: " + e.getMessage());
        }
    }

    /**
     * The root views, oldest window first; a copy, so windows added meanwhile do not disturb it.
     */
    public Iterable<Object> getRootViews(Object windowManagerGlobal) {
        if (windowManagerGlobal == null) {
            throw new IllegalStateException("no window manager");
        }
        try {
            Field views = windowManagerGlobal.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            Object value = views.get(windowManagerGlobal);
            if (value instanceof Collection) {
                synchronized (windowManagerGlobal) {
                    return new ArrayList<Object>((Collection<?>) value);
                }
            }
            if (value instanceof Object[]) {
                ArrayList<Object> roots = new ArrayList<>();
                for (Object root : (Object[]) value) {
                    roots.add(root);
                }
                return roots;
            }
            throw new IllegalStateException("unexpected window list " + value);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new DefaultRuntimeException("window roots are not available: " + e.getMessage());
        }
    }
}
