/*
 * Queues a rebuild of the main activity's button background on the activity's handler and does
 * nothing in SDK mode. refresh and refreshAt both go through postRefresh, so the rebuild runs
 * later on the handler's thread.
 */
package app.ui;

import com.gardafen.members.sdk.MainActivity;

public final class MainActivityPoster
{
  private MainActivity activity;

  public MainActivityPoster(MainActivity activity)
    { this.activity = activity; }

  private void postRefresh(int delayMillis) {
    if (SdkHelpers.isSdkMode()) return;
    activity.getHandler().post(new Runnable() {
        @Override
        public void run() {
            resetState();
        }
        public void resetState() {
            activity.screenManager.buildButtonBackground();
        }
    });
  }

  public void refresh() {
    postRefresh(0);
  }

  public void refreshAt(int delayMillis) {
    postRefresh(delayMillis);
  }
}
