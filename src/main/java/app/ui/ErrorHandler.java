package app.ui;

/**
 * A form view that can show itself in an error state; validation and field-state updates set the
 * status and, where the view shows one, the message.
 */
public interface ErrorHandler {

    boolean isErrorShown();

    void setErrorStatus(boolean errorStatus);

    /**
     * Views without a message line of their own only log the message.
     */
    default void setErrorMessage(String errorMessage) {
        ErrorHandlerDefaults.reportError(this, errorMessage);
    }

    final class ErrorHandlerDefaults {

        private ErrorHandlerDefaults() {
        }

        public static void reportError(ErrorHandler handler, String message) {
            if (message != null && message.length() > 0) {
                SdkLogger.logDebug(handler, "Field error: " + message);
            }
        }
    }
}
