/*
 * Four render stages, each carrying a fixed int value from 0 to 3.
 */
package app.text.links;

public enum RenderState {

    WAIT(0),
    IS_READY_TO_DRAW(1),
    IS_DRAW(2),
    START_INC(3);

    public int value;

    RenderState(int value) {
        this.value = value;
    }
}
