package network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Runs an HTTP call of the SDK on the calling thread (the callers run on background threads).
 */
public final class CallExecutor {

    private CallExecutor() {
    }

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
