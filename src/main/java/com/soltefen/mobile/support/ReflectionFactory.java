/*
 * Gets classes and objects from CompatClassHolder's static methods through ReflectionUtils instead
 * of calling them directly. Each call passes as many arguments as one holder method has
 * parameters. A result is kept only when it has the expected type, and any Throwable yields null,
 * except in invokeOnObject, which has no catch.
 */
package com.soltefen.mobile.support;

import android.content.Context;

import com.soltefen.mobile.task.DeviceMonitor;
import com.soltefen.mobile.utils.ReflectionUtils;
import com.soltefen.mobile.view2.BoundsProvider;

public class ReflectionFactory {

    public static DeviceMonitor createDeviceMonitor(Context context) {
        DeviceMonitor monitor = null;
        try {
            // Five arguments, as createMonitorInstance takes.
            Object object = ReflectionUtils.invokeStaticMethodFromDeclaredClassByNumberOfParams((Class) CompatClassHolder.class, context, 5, 5, 5, 5);
            if (object instanceof DeviceMonitor) {
                monitor = (DeviceMonitor) object;
            }
        } catch (Throwable ignore) {
        }
        return monitor;
    }

    public static Class getMonitorClass() {
        Class clazz = null;
        try {
            // Six arguments, as getAppCompatActivityClass takes.
            Object object = ReflectionUtils.invokeStaticMethodFromDeclaredClassByNumberOfParams((Class) CompatClassHolder.class, 0, 1, 2, 3, 4, 5);
            if (object instanceof Class) {
                clazz = (Class) object;
            }
        } catch (Throwable ignore) {
        }
        return clazz;
    }


    public static Object invokeOnObject(Object object) {
        // Four arguments, as getViewFromObject takes.
        return ReflectionUtils.invokeStaticMethodFromDeclaredClassByNumberOfParams((Class) CompatClassHolder.class, object, 0, 1, 2);
    }


    public static Class getCompatClass() {
        Class clazz = null;
        try {
            // One argument, as getCompatFragmentClass takes.
            Object object = ReflectionUtils.invokeStaticMethodFromDeclaredClassByNumberOfParams((Class) CompatClassHolder.class, 0);
            if (object instanceof Class) {
                clazz = (Class) object;
            }
        } catch (Throwable ignore) {
        }
        return clazz;
    }


    public static BoundsProvider createInstance() {
        BoundsProvider provider = null;
        try {
            // Two arguments, as getConfigClass takes. A null return fails at getName, is caught,
            // and gives null.
            Class clazz = (Class) ReflectionUtils.invokeStaticMethodFromDeclaredClassByNumberOfParams((Class) CompatClassHolder.class, 5, 5);
            Object object = ReflectionUtils.getInstance().newInstance(clazz.getName());
            if (object instanceof BoundsProvider) {
                provider = (BoundsProvider) object;
            }
        } catch (Throwable ignore) {
        }
        return provider;
    }
}
