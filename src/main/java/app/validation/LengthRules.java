package app.validation;

/**
 * A length rule for a form field: the trimmed text must have at least the given number of
 * characters.
 */
public final class LengthRules {

    private final int minLength;

    private LengthRules(int minLength) {
        this.minLength = minLength;
    }

    public static LengthRules minLength(int minLength) {
        return new LengthRules(minLength);
    }

    public boolean accepts(CharSequence text) {
        return text != null && text.toString().trim().length() >= minLength;
    }
}
