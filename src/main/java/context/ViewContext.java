package context;

/**
 * The view that a matcher provider is asked to build a matcher for. Providers receive it as it
 * is; the ones here need nothing from it.
 */
public interface ViewContext {
}
