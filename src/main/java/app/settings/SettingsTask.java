package app.settings;

import android.content.Context;
import android.util.Pair;

import api.ActionEvent;
import api.ApiClient;

import app.download.DownloadTask;
import app.palette.PaletteRegistry;
import app.ui.SettingsLoader;

import com.gardafen.members.sdk.SdkCore;

import org.json.JSONObject;

import task.state.DownloadResult;

/**
 * Downloads the SDK settings of the signed-in member ("sdk_settings": palettes, feature settings,
 * screens to refresh in the background) and hands them to the settings and background listeners.
 */
public final class SettingsTask extends DownloadTask {

    private final Context context;
    private final SettingsLoader.BackgroundTaskListener backgroundTaskListener;
    private final SettingsLoader.SettingsTaskListener settingsTaskListener;

    public SettingsTask(Context context, SettingsLoader.BackgroundTaskListener backgroundTaskListener,
                        SettingsLoader.SettingsTaskListener settingsTaskListener) {
        this.context = context;
        this.backgroundTaskListener = backgroundTaskListener;
        this.settingsTaskListener = settingsTaskListener;
    }

    @Override
    protected DownloadResult run() {
        if (SdkCore.apiClient == null) {
            return DownloadResult.FAILED;
        }
        Pair<Boolean, Object> response = SdkCore.apiClient.makeApiCall(ApiClient.HttpMethod.POST, "sdk_settings", null, false);
        if (!response.first || !(response.second instanceof JSONObject)) {
            return DownloadResult.FAILED;
        }
        JSONObject settings = (JSONObject) response.second;
        if (PaletteRegistry.isInitialized()) {
            PaletteRegistry.INSTANCE.updateFromSettings(settings);
        }
        if (settingsTaskListener != null) {
            settingsTaskListener.onSettingsReceived(settings);
        }
        if (backgroundTaskListener != null && settings.has("screens")) {
            backgroundTaskListener.onBackgroundTaskFinished(new ActionEvent(context, settings));
        }
        return DownloadResult.SUCCESS;
    }
}
