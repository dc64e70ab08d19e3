/*
 * Visibility outcomes for a transition; VisibilityTransitions.combine merges two of them into one.
 */
package app.navbar;

public enum VisibilityTransition
{
    INVISIBLE_NO_CHANGE,
    VISIBLE_NO_CHANGE,
    FULL_LENGTH_APPEAR,
    FULL_LENGTH_DISAPPEAR,
    FIRST_HALF_DISAPPEAR,
    SECOND_HALF_APPEAR,
    BOTH_HALVES

}
