/*
 * Single-value enum; FROM_CONTROLLER is its only constant, usable as a SingletonMaps key.
 */
package app.navbar;

public enum TransitionSource {
    FROM_CONTROLLER
}
