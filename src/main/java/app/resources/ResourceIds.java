package app.resources;

/**
 * Holds one raw resource identifier as a compile-time constant.
 */
@SuppressWarnings("unused")
public abstract class ResourceIds {
    /**
     * Raw Android resource identifier.
     */
    public static final int resourceId = 2131367238;
}
