package app.providersearch;

/**
 * Whether the provider results show the card telling that some results are held back, from the
 * session's global suppression flag.
 */
public class VerticalAnchorAlign {

    private static final VerticalAnchorAlign INSTANCE = new VerticalAnchorAlign();

    public static VerticalAnchorAlign getInstance() {
        return INSTANCE;
    }

    /** "Y" or "true", in any case, means on. */
    public boolean isEnabled(String flag) {
        return "Y".equalsIgnoreCase(flag) || "true".equalsIgnoreCase(flag);
    }
}
