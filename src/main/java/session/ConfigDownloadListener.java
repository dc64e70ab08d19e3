package session;

import app.download.DownloadTask;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.SdkCore;

import task.state.DownloadResult;

/**
 * Starts MainActivity's first screen once its screens are ready, then runs the resume checks;
 * without screens the SDK activity closes.
 */
public final class ConfigDownloadListener implements DownloadTask.DownloadListener {

    private final MainActivity activity;
    private boolean started;

    public ConfigDownloadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(DownloadResult result) {
        if (started || activity.isFinishing()) {
            return;
        }
        if (result == DownloadResult.SUCCESS) {
            started = true;
            activity.onInitComplete.invoke();
            if (SdkCore.sessionStore != null) {
                activity.onBlockingInit.invoke();
            }
        } else if (result == DownloadResult.FAILED) {
            started = true;
            activity.finish();
        }
    }
}
