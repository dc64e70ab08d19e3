package response;

/**
 * Contract for a response step whose execute call returns a boolean outcome.
 */
public interface Action {
    boolean execute();
}
