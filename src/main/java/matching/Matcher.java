/*
 * Declares a test of a value against a MatchContext, and MatchContext itself declares no members.
 */
package matching;

public interface Matcher {
    boolean matches(Object value, MatchContext context);

    public static interface MatchContext {
    }
}
