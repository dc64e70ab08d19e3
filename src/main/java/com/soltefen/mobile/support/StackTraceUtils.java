/*
 * Searches the current thread's stack by substring matching on class and method names, and turns
 * throwables and frame arrays into text. Matching uses contains, so "Foo" also matches "FooBar"
 * and "com.x.Foo". The captured stack includes this class's own frames, so
 * countFramesByClass("StackTraceUtils") is at least 1.
 */
package com.soltefen.mobile.support;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StackTraceUtils {

    public static final String JUNIT_PACKAGE = "org.junit.";

    /**
     * Counts every matching frame, so a method that has recursed three times counts at least 3.
     */
    public static int countFramesByMethod(String method) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        int count = 0;
        for (StackTraceElement element : stackTrace) {
            if (element.getMethodName().contains(method)) {
                count++;
            }
        }
        return count;
    }

    public static int countFramesByClass(String clazz) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        int count = 0;
        for (StackTraceElement element : stackTrace) {
            if (element.getClassName().contains(clazz)) {
                count++;
            }
        }
        return count;
    }

    public static boolean containsFrame(String clazz, String method) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (StackTraceElement element : stackTrace) {
            if (element.getClassName().contains(clazz) &&
                    element.getMethodName().contains(method)) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsClassFrame(String clazz) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (StackTraceElement element : stackTrace) {
            if (element.getClassName().contains(clazz)) {
                return true;
            }
        }
        return false;
    }


    /**
     * True when any frame's class name contains "org.junit.".
     */
    public static boolean isRunningUnderJUnit() {
        return containsClassFrame(JUNIT_PACKAGE);
    }


    public static String stackTraceToString(Throwable hostApiException) {
        StringWriter errors = new StringWriter();
        hostApiException.printStackTrace(new PrintWriter(errors));
        String stackTrace = errors.toString();
        // Drops the first line, which is the throwable's own description, and keeps the "at" lines
        // and any causes. With no newline, indexOf gives -1 and the whole text is returned.
        return stackTrace.substring(stackTrace.indexOf("\n") + 1);
    }

    public static String formatStackTrace(StackTraceElement[] stackTrace) {
        StringBuilder buffer = new StringBuilder();
        for (StackTraceElement element : stackTrace) {
            // Every frame ends with a newline, the last one included, and an empty array gives "".
            buffer.append(element.toString()).append("\n");
        }
        return buffer.toString();
    }
}
