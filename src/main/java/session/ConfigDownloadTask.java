package session;

import app.download.DownloadTask;
import app.ui.ScreenLoader;
import app.ui.SdkHelpers;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.SdkCore;

import task.state.DownloadResult;

/**
 * The screens MainActivity starts with: in SDK mode the ones the server sent with the answer that
 * opened the SDK (already in the screen store); the standalone app loads its bundled screens.
 */
public final class ConfigDownloadTask extends DownloadTask {

    private final MainActivity activity;

    public ConfigDownloadTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected DownloadResult run() {
        if (!SdkHelpers.isSdkMode()) {
            ScreenLoader.loadScreens(activity.getApplicationContext());
        }
        return SdkCore.trackingHelper.screens.isEmpty() ? DownloadResult.FAILED : DownloadResult.SUCCESS;
    }
}
