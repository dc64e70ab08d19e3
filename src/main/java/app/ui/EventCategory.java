/*
 * Fixed set of five event categories: network, screen, action, activity and UI.
 */
package app.ui;

public enum EventCategory {
    NETWORK,
    SCREEN,
    ACTION,
    ACTIVITY,
    UI
}
