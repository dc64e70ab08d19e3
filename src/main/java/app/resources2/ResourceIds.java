package app.resources2;

/**
 * Holds a compiled resource id.
 */
public abstract class ResourceIds {
    /**
     * Value of the compiled resource id; keep it as it stands, since lookups compare against this
     * exact number.
     */
    public static final int resourceId = 2131951866;

}
