/*
 * Single-method callback that accepts a log message string.
 */
package app.lifecycle;

public interface MessageSink {
    void log(String msg);
}
