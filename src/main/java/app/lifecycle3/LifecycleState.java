/*
 * Three lifecycle stages, each with an alive and a visible flag: created is alive only, enabled is
 * both, disabled is visible only.
 */
package app.lifecycle3;

enum LifecycleState {
    CREATED(true, false),
    ENABLED(true, true),
    DISABLED(false, true);

    private boolean alive;
    private boolean visible;

    LifecycleState(boolean alive, boolean visible) {
        this.alive = alive;
        this.visible = visible;
    }

    boolean isAlive() {
        return this.alive;
    }

    boolean isVisible() {
        return this.visible;
    }
}
