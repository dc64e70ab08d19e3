/*
 * Exposes one compile-time int constant; being abstract, the class cannot be instantiated
 * directly.
 */
package app.session2;

public abstract class ResourceIds {
    public static final int resourceId = 2131364517;
}
