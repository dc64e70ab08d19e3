/*
 * Declares a logging sink that takes one of three levels and a message.
 */
package app.video.room;

public interface Logger {
    void log(LogLevel2 level, String msg);

    enum LogLevel2 {
        DEBUG,
        INFO,
        ERR
    }
}
