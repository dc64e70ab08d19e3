package app.logging;

/**
 * Any implementing class reaches the shared logger through this constant, which is assigned when
 * the interface is first initialized.
 */
public interface LoggerProvider {
    CemLogger logger = CemLogger.getInstance();
    // The same logger, as some callers name it.
    CemLogger LOGGER = logger;
    CemLogger INSTANCE = logger;
    CemLogger Logger = logger;
    CemLogger APPEALS_GRIEVANCES = logger;
}
