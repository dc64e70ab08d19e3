/*
 * Shows a prompt that can open this app's page in the system settings. Its "gotoPhoneSettings"
 * action starts that page, and other actions go to the base handler. On load it hides the title,
 * subtitle and description labels. On show it calls the base onShow and then sends the user home.
 */
package app.screens;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import api.ActionEvent;
import app.base.FormController;

import com.gardafen.members.sdk.data.Screen;

/**
 * Implementation of SettingsPrompt screen.
 */
public final class SettingsPromptScreen extends FormController {
  /**
   * The action name that handleAction matches before falling back to the base class.
   */
  private static final String ACTION_OPEN_SETTINGS = "gotoPhoneSettings";

  @Override
  public void onShow(ActionEvent options) {
    super.onShow(options);
    // Runs straight after the base onShow, so showing this screen leads on to the home screen.
    this.activity.navigator.goToHome(true, false, null);
  }

  @Override
  public void handleAction(String action) {
    if (action.equals(ACTION_OPEN_SETTINGS)) {
      openAppSettings();
    } else {
      super.handleAction(action);
    }
  }

  public void openAppSettings() {
    // Builds the standard app details settings intent for this package's "package:" URI. The
    // NEW_TASK flag starts it as a separate task.
    Intent intent = new Intent();
    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    intent.setData(Uri.parse("package:" + this.activity.getPackageName()));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try {
      // Any failure to start settings is swallowed, so the prompt stays on screen with no error
      // shown.
      this.activity.startActivityForResult(intent, 0);
    } catch (Exception e) {}
  }

  @Override
  public void onScreenLoad(Screen screen) {
    super.onScreenLoad(screen);
    View titleView = views.get("gotoSettingsLabel");
    View subTitleView = views.get("notificationsLabel");
    View descriptionView = views.get("descriptionText");

    // Each label is hidden only if its view exists, so screens without some of these fields still
    // load.
    if (titleView != null) {
      titleView.setVisibility(View.GONE);
    }
    if (subTitleView != null) {
      subTitleView.setVisibility(View.GONE);
    }
    if (descriptionView != null) {
      descriptionView.setVisibility(View.GONE);
    }
  }
}
