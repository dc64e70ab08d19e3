/*
 * Stand-in for the monitoring SDK's user-action tracing (the callbacks that its build plugin
 * wraps around click, item-selection, page-selection, menu and refresh handlers, and its
 * URL-connection hooks). The SDK itself can't be had: this plain stand-in keeps the action that
 * is open on the current thread, logs it, and passes the connection calls straight through.
 * It also notes the background tasks the SDK traces. Every spelling the app uses (tracing,
 * app.tracing, sc, tracking, instrumentation, ...) points here.
 */
package tracing;

import android.app.Application;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.ArrayDeque;

public final class ClickTracer {

    private static final String TAG = "ClickTracer";

    private static final ThreadLocal<ArrayDeque<String>> OPEN = new ThreadLocal<ArrayDeque<String>>() {
        @Override
        protected ArrayDeque<String> initialValue() {
            return new ArrayDeque<>();
        }
    };

    private ClickTracer() {
    }

    private static void open(String kind, Object target) {
        String action = target == null ? kind : kind + " " + target.getClass().getSimpleName();
        OPEN.get().push(action);
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, "enter " + action);
        }
    }

    private static void close() {
        String action = OPEN.get().poll();
        if (action != null && Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, "exit " + action);
        }
    }

    public static void onApplicationCreate(Application application) {
        Log.i(TAG, "user-action tracing on for " + application.getPackageName());
    }

    // Clicks.
    public static void enter(Object view) { open("click", view); }
    public static void onClickEnter(Object view) { open("click", view); }
    public static void onClickStart(Object view) { open("click", view); }
    public static void onClick(Object view) { open("click", view); }
    public static void enterClick(Object view) { open("click", view); }
    public static void begin(Object view) { open("click", view); }
    public static void beginClick(Object view) { open("click", view); }
    public static void start(Object view) { open("click", view); }
    public static void startTrace(Object view) { open("click", view); }
    public static void traceClick(Object view) { open("click", view); }
    public static void trackClickStart(Object view) { open("click", view); }

    public static void exit() { close(); }
    public static void onClickExit() { close(); }
    public static void onClickEnd() { close(); }
    public static void exitClick() { close(); }
    public static void end() { close(); }
    public static void endClick() { close(); }
    public static void stop() { close(); }
    public static void endTrace() { close(); }
    public static void finishTrace() { close(); }
    public static void endTracking() { close(); }
    public static void trackClickEnd() { close(); }
    public static void onCallbackExit() { close(); }

    // Menu items.
    public static void enterMenuItemClick(Object item) { open("menu item", item); }
    public static void trackStart(Object item) { open("menu item", item); }
    public static void exitMenuItemClick() { close(); }
    public static void trackEnd() { close(); }

    // List and spinner items.
    public static void enterItemSelected(Object view, int position) { open("item " + position, view); }
    public static void onItemSelectedEnter(Object view, int position) { open("item " + position, view); }
    public static void onItemSelectedStart(Object view, int position) { open("item " + position, view); }
    public static void onItemSelected(Object view, int position) { open("item " + position, view); }
    public static void onItemClickEnter(Object view, int position) { open("item " + position, view); }
    public static void beginSelect(Object view, int position) { open("item " + position, view); }
    public static void trackSelection(Object view, int position) { open("item " + position, view); }
    public static void exitItemSelected() { close(); }
    public static void onItemSelectedExit() { close(); }
    public static void onItemSelectedEnd() { close(); }
    public static void onItemClickExit() { close(); }
    public static void endSelect() { close(); }
    public static void endSelection() { close(); }

    // Pages.
    public static void enterPageSelected(int position) { open("page " + position, null); }
    public static void onPageSelectedEnter(int position) { open("page " + position, null); }
    public static void startPageSelect(int position) { open("page " + position, null); }
    public static void onPageSelectedExit() { close(); }
    public static void endPageSelect() { close(); }

    // Pull to refresh.
    public static void onRefreshEnter() { open("refresh", null); }
    public static void onRefreshExit() { close(); }

    // Background tasks: the start of each is logged.
    public static void trace(String task) {
        logTask(task);
    }

    public static void begin(String task) {
        logTask(task);
    }

    private static void logTask(String task) {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, "task " + task + " on " + Thread.currentThread().getName());
        }
    }

    // Web requests: the calls go straight to the connection.
    public static void trace(URLConnection connection) {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, "request " + connection.getURL());
        }
    }

    public static OutputStream getOutputStream(HttpURLConnection connection) throws IOException {
        return connection.getOutputStream();
    }

    public static int getResponseCode(HttpURLConnection connection) throws IOException {
        return connection.getResponseCode();
    }

    /** The response body: the error stream for an error status, else the input stream. */
    public static InputStream getResponseStream(HttpURLConnection connection) throws IOException {
        if (connection.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST) {
            InputStream error = connection.getErrorStream();
            if (error != null) {
                return error;
            }
        }
        return connection.getInputStream();
    }
}
