/*
 * Carries the outcome of a request: its result and request codes, a message, and the
 * ToolbarFragment passed in as the callback. All four values are set in the constructor, and the
 * shown code only reads them afterwards through the getters.
 */
package app.wallet.model;

import app.request.ToolbarFragment;

public class PaymentResult {
    private int resultCode;
    private int requestCode;
    private ToolbarFragment callback;
    private String message;

    public PaymentResult(int resultCode, int requestCode, ToolbarFragment fragment, String message) {
        this.resultCode = resultCode;
        this.requestCode = requestCode;
        this.callback = fragment;
        this.message = message;
    }

    public ToolbarFragment getCallback() {
        return callback;
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getMessage() {
        return message;
    }
}
