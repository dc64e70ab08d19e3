/*
 * Holds direct references to AndroidX, compat and monitor classes behind static methods that other
 * code reaches by reflection. The static block's calls keep each method referenced from inside the
 * class. The int parameters are never read, and each method has a different parameter count, from
 * 0 to 6. The two methods that produce objects turn any failure into null.
 */
package com.soltefen.mobile.support;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ScrollingView;

import com.soltefen.mobile.compat.CompatBridge;
import com.soltefen.mobile.task.DeviceMonitorImpl;
import com.soltefen.mobile.utils.ReflectionUtils;

public class CompatClassHolder {

    static {
        // Never true; the calls only reference the methods below
        if (CompatClassHolder.class.equals(1)) {
            getLifecycleOwnerClass();
            getCompatFragmentClass(1);
            getConfigClass(1, 2);
            getAppCompatViewClass(1, 2, 3);
            getViewFromObject(null, 2, 3, 4);
            createMonitorInstance(null, 2, 3, 4, 5);
            getAppCompatActivityClass(1, 2, 3, 4, 5, 6);
        }
    }

    public static Class getLifecycleOwnerClass() {
        return androidx.lifecycle.LifecycleOwner.class;
    }

    public static Class getCompatFragmentClass(int i) {
        return ScrollingView.class;
    }

    public static Class getConfigClass(int i, int i1) {
        return CompatBridge.class;
    }

    public static Class getAppCompatViewClass(int i, int i1, int i2) {
        return androidx.appcompat.view.WindowCallbackWrapper.class;
    }

    public static Class getAppCompatActivityClass(int i, int i2, int i3, int i4, int i5, int i6) {
        return AppCompatActivity.class;
    }

    public static Object createMonitorInstance(Context context, int i, int i2, int i3, int i4) {
        try {
            // Any Throwable from construction, including a class missing at runtime, is swallowed
            // and yields null.
            return new DeviceMonitorImpl(context);
        } catch (Throwable ignore) {
        }
        return null;
    }


    @SuppressLint("RestrictedApi")
    public static Object getViewFromObject(Object object, int i, int i2, int i3) {
        Object view = null;
        // Any object that is not a WindowCallbackWrapper yields null.
        try {
            if (object instanceof androidx.appcompat.view.WindowCallbackWrapper) {
                view =  ((androidx.appcompat.view.WindowCallbackWrapper) object).getWrapped();
            }
        } catch (NoSuchMethodError ignore) {
            view =  ReflectionUtils.getInstance().getFieldFromObjectByIndex(object, androidx.appcompat.view.WindowCallbackWrapper.class.getName(), 0);
        } catch (Throwable ignore) {
        }
        return view;
    }
}
