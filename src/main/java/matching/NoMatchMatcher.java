/*
 * A Matcher that rejects every value. Its provider ignores both of its arguments and returns the
 * single shared INSTANCE, so provide never creates a new matcher.
 */
package matching;

import context.ViewContext;

public class NoMatchMatcher implements Matcher {
    static final NoMatchMatcher INSTANCE = new NoMatchMatcher();
    private static final MatcherProvider PROVIDER = new NoMatchProvider();

    public static MatcherProvider getProvider() {
        return PROVIDER;
    }

    @Override // matching.Matcher
    public boolean matches(Object value, Matcher.MatchContext context) {
        return false;
    }

    public static class NoMatchProvider implements MatcherProvider {
        @Override // matching.MatcherProvider
        public Matcher provide(ViewContext viewContext, boolean flag) {
            return NoMatchMatcher.INSTANCE;
        }
    }
}
