/*
 * Supplies a string on demand through a single getter.
 */
package app.ui;

public interface StringSource {
    String getString();
}
