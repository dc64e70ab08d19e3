/*
 * Declares an empty nested abstract Entry type inside an abstract holder class.
 */
package app.session2;

public abstract class SessionContract {
    public static abstract class Entry {
    }
}
