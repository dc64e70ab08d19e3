package common;

/**
 * The single "no value" result of callbacks written as functions that return nothing.
 */
public final class ResourceHolder {

    public static final ResourceHolder UNIT = new ResourceHolder();
    public static final ResourceHolder INSTANCE = UNIT;

    private ResourceHolder() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
