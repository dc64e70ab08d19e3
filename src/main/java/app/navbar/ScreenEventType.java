/*
 * Kinds of screen events, from app start and stack refresh to modal, push, pop and error cases.
 */
package app.navbar;

public enum ScreenEventType {
    APP_INITIALIZATION,
    REFRESH_STACK,
    USER_SWIPE_REFRESH,
    BACKGROUND_DOWNLOAD,
    POP_SCREEN,
    PUSH_SCREEN,
    MODAL_DISMISSED,
    MODAL_PRESENTED,
    LAUNCH_VIDEO_ROOM,
    BLOCKING_SCREEN,
    SSL_ERROR,
    AUTH_PROMPT,
    OTHER
}
