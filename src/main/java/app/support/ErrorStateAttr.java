package app.support;

/**
 * Drawable state attributes of the form fields' backgrounds (PulseStateDrawable,
 * AnimatedStateDrawable, ViewUtilsKt.setPressedState): the framework's pressed and focused states
 * and the app's own states for a disabled, warning, error or locked field.
 */
public final class ErrorStateAttr {

    private ErrorStateAttr() {
    }

    /** Added to / removed from a background's state by setPressedState. */
    public static final int state = android.R.attr.state_pressed;
    public static final int stateFocused = android.R.attr.state_focused;
    public static final int stateDisabled = R.attr.state_disabled;
    public static final int stateWarning = R.attr.state_warning;
    public static final int stateError = R.attr.state_error;
    public static final int stateLocked = R.attr.state_locked;
}
