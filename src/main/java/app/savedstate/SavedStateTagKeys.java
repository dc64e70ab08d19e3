/*
 * Holds the view tag key used to store and read the saved state owner.
 */
package app.savedstate;

public abstract class SavedStateTagKeys {

    public static final int savedStateRegistryTag = 2131367240;
}
