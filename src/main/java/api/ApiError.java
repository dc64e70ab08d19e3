package api;

/**
 * An error answer of the SDK's API: the HTTP (or SDK) status code and the message to show.
 */
public final class ApiError {

    public int code;

    public String message;

    public ApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "ApiError{code=" + code + ", message='" + message + "'}";
    }
}
