/*
 * Declares how a Matcher is obtained for a ViewContext and a boolean flag.
 */
package matching;

import context.ViewContext;

public interface MatcherProvider {
    public Matcher provide(ViewContext viewContext, boolean flag);
}
