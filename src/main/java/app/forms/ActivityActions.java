/*
 * Declares finishing, restarting and scrolling to x,y coordinates; implementing classes supply all
 * behavior.
 */
package app.forms;

public interface ActivityActions {
    void finishActivity();

    void scrollTo(int x, int y);

    void restartActivity();
}
