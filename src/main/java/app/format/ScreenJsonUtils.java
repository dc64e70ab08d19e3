package app.format;

import org.json.JSONObject;

import com.gardafen.members.sdk.data.Screen;

/**
 * Reads what a screen's JSON says about the screen itself.
 */
public final class ScreenJsonUtils {

    private ScreenJsonUtils() {
    }

    /** The server data of the screen ("screen_data"), or null when it has none. */
    public static JSONObject getScreenJson(Screen screen) {
        Object screenData = screen != null ? screen.data.get(Screen.SCREEN_DATA_KEY) : null;
        return screenData instanceof JSONObject ? (JSONObject) screenData : null;
    }

    /**
     * Whether the screen ends its flow: its action only dismisses it, so there is nothing to wait
     * for before it goes.
     */
    public static boolean isTerminalScreen(Screen screen) {
        return screen.params.contains(Screen.TDScreenOptionActionDismiss);
    }

    /**
     * Screens holding sensitive data are kept as a copy of their own, so later changes to the
     * shown screen do not reach the kept one.
     */
    public static boolean requiresDeepCopy(Screen screen) {
        return screen.params.contains(Screen.TDScreenOptionHasSensitiveData);
    }
}
