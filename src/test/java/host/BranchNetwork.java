package host;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.branch.referral.BranchError;
import io.branch.referral.network.BranchRemoteInterface;

/**
 * The phone's network as Branch (deep links) sees it under the host: Branch's API calls go to the
 * replacement server's branch/ paths, over plain HTTP. Branch takes another API address only over
 * https and its own network layer speaks only https, so the host hands Branch this one through
 * Branch's hook for a network layer (Branch.setBranchRemoteInterface).
 */
final class BranchNetwork extends BranchRemoteInterface {
    private final String api;
    private final String server;

    /** Calls to Branch's API address (api) go to the same paths under server. */
    BranchNetwork(String api, String server) {
        this.api = api;
        this.server = server;
    }

    @Override
    public BranchResponse doRestfulGet(String url) throws BranchRemoteException {
        return send(url, null);
    }

    @Override
    public BranchResponse doRestfulPost(String url, JSONObject payload) throws BranchRemoteException {
        return send(url, payload);
    }

    private BranchResponse send(String url, JSONObject payload) throws BranchRemoteException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url.replace(api, server)).openConnection();
            if (payload != null) {
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(payload.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                return new BranchResponse(in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8), code);
            }
        } catch (IOException e) {
            throw new BranchRemoteException(BranchError.ERR_BRANCH_NO_CONNECTIVITY);
        }
    }
}
