/*
 * Error holder whose shown flag lives in a field that starts false; setErrorMessage hands the
 * message and this holder to the ErrorHandler defaults instead of storing the message here.
 */
package app.ui;

public class ErrorStatusHolder implements ErrorHandler {
    private boolean errorStatus;

    @Override
    public boolean isErrorShown() {
        return this.errorStatus;
    }

    @Override
    public void setErrorMessage(String message) {
        ErrorHandler.ErrorHandlerDefaults.reportError(this, message);
    }

    @Override
    public void setErrorStatus(boolean errorStatus) {
        this.errorStatus = errorStatus;
    }
}
