package pubnub;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.Action;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

import api.ApiClient;
import api.ApiError;
import api.RequestParams;
import app.ui.SdkHelpers;
import app.ui.Translations;
import threading.BackgroundRunner;

/**
 * Gets the content of a websocket message of a message room or the inbox. The PubNub message only
 * carries the encrypted payload: it is sent under "message", with the screen's request params,
 * to the screen's fetch action, and the server answers with the decrypted data. The answer or the
 * error is handed on on the main thread.
 */
public final class DecryptManager {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Action action;
    private final RequestParams requestParams;
    private final Function0<? extends Map<String, ?>> paramsProvider;

    public DecryptManager(Action action, RequestParams requestParams) {
        this(action, requestParams, null);
    }

    /** paramsProvider adds the params of the moment (the newest message id, for example). */
    public DecryptManager(Action action, RequestParams requestParams, Function0<? extends Map<String, ?>> paramsProvider) {
        this.action = action;
        this.requestParams = requestParams;
        this.paramsProvider = paramsProvider;
    }

    public void decrypt(String message, Function1<? super JSONObject, Unit> onDecrypted, Function1<? super ApiError, Unit> onError) {
        HashMap<String, Object> params = new HashMap<>();
        if (this.requestParams != null) {
            params.putAll(this.requestParams.params);
        }
        if (this.paramsProvider != null) {
            params.putAll(this.paramsProvider.invoke());
        }
        if (this.action.data != null) {
            SdkHelpers.copyJsonToMap(params, this.action.data);
        }
        params.put("message", message);
        ApiClient.HttpMethod method = this.action.method != null && ApiClient.HttpMethod.fromString(this.action.method) != null
                ? ApiClient.HttpMethod.fromString(this.action.method) : ApiClient.HttpMethod.POST;
        BackgroundRunner.INSTANCE.newThread(() -> {
            Pair<Boolean, Object> result = SdkCore.apiClient != null && this.action.value != null
                    ? SdkCore.apiClient.makeApiCall(method, this.action.value, params, false) : null;
            this.mainHandler.post(() -> deliver(result, onDecrypted, onError));
        }, "PubNub decrypt").start();
    }

    private static void deliver(Pair<Boolean, Object> result, Function1<? super JSONObject, Unit> onDecrypted,
                                Function1<? super ApiError, Unit> onError) {
        if (result != null && result.first && result.second instanceof JSONObject) {
            JSONObject json = (JSONObject) result.second;
            Pair<Integer, String> error = ApiClient.parseErrorResponse(json);
            if (error.first == -1) {
                onDecrypted.invoke(json);
            } else {
                onError.invoke(new ApiError(error.first, error.second));
            }
        } else if (result != null && result.second instanceof ApiError) {
            onError.invoke((ApiError) result.second);
        } else {
            onError.invoke(new ApiError(500, Translations.defaultErrorMessage()));
        }
    }
}
