package app.forms;

/**
 * A step that a screen hands on to be run later.
 */
public interface AddressCallback {
    void run();
}
