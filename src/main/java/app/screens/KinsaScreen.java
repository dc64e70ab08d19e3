package app.screens;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import app.base.FormController;
import app.support.StringIds;
import tracing.ClickTracer;
import app.ui.FieldRow;
import app.ui.SdkLogger;
import app.ui.SdkHelpers;

import api.RequestParams;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.CtaButtonView;
import com.gardafen.members.sdk.views.HtmlTextView;
import com.gardafen.members.sdk.views.ViewBinder;

import java.util.ArrayList;
import java.util.Collections;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Controller for the screen that retrieves Kinsa temperature data
 * through the Kinsa app, shows it and adds it to the request.
 */
public final class KinsaScreen extends FormController {
  /**
   * This field is static, so the retrieved data is shared by all instances and survives screen
   * recreation until it is cleared or deleted.
   */
  public static String kinsaJson;

  private View dataText;
  private View deleteButton;
  private View getDataButton;
  private View helpText;
  private String buttonTitle;

  private void loadKinsaEntries() {
    //Collect all saved Kinsa data out of the JSON and format it for display.
    StringBuilder sb = new StringBuilder();
    try {
      //Retrieve the array of Kinsa entries.
      JSONObject jObj = new JSONObject(kinsaJson);
      JSONArray entries = jObj.getJSONArray("entries");

      ArrayList<KinsaEntry> kinsaEntries = new ArrayList<>();
      //Guard against not getting any entries.
      if (entries.length() == 0) {
        // An empty array is treated as a load failure, so the stored data is cleared and the empty
        // state is shown.
        throw new Exception("no kinsa entries");
      } else {
        parseEntries(entries, kinsaEntries);
      }

      //Display the most recent entries, newest first.
      sb.append("<b>Kinsa Data:</b><ul>");
      int max = kinsaEntries.size();
      //max number to show
      int DISPLAY_RECENT = 9;
      // Up to nine entries are listed. The loop stops early when the list is shorter.
      for (int i = 0; i < DISPLAY_RECENT; i++) {
        if (i != max) {
          KinsaEntry e = kinsaEntries.get(i);
          sb.append("<li>").append(e.degrees).append("&deg;&nbsp;-&nbsp;").append(e.timeText).append("</li>");
        } else {
          break;
        }
      }

      //If we have exactly 10, then add the 10th one.
      if (kinsaEntries.size() == 10) {
        KinsaEntry e = kinsaEntries.get(9);
        sb.append("<li>").append(e.degrees).append("&deg;&nbsp;-&nbsp;").append(e.timeText).append("</li>");
      } else if (kinsaEntries.size() > 10) {
        //Display how far back they go, if they have more than 10 entries.
        sb.append("<li>").append(kinsaEntries.size() - DISPLAY_RECENT).append(" more entries since ");
        KinsaEntry e = kinsaEntries.get(kinsaEntries.size() - 1);
        // Because the list is sorted newest first, the last entry is the oldest.
        sb.append(e.timestamp.toString(DateTimeFormat.forPattern("MM/dd/YY"))).append("</li>");
      }
      sb.append("</ul>");
      //the views were bound during initial prepareFields call
      ((HtmlTextView)dataText).setHtmlData(sb.toString());
      // show the data after it's been processed
      dataText.post(new Runnable() {
        @Override
        public void run() {
          dataText.setVisibility(View.VISIBLE);
        }
      });
    } catch (Exception exp) {
      // On any failure the stored data is discarded, so the request will not carry unreadable
      // Kinsa data.
      SdkLogger.logError(this, "Unable to load Kinsa data: " + exp.getMessage());
      host.showError(SdkCore.appCallbacks.getLocalizedString("Error") + " : " + SdkCore.appCallbacks.getLocalizedString("Unable to load Kinsa data"));
      kinsaJson = null;
      // The empty state is posted to the view's queue instead of being shown directly.
      dataText.post(new Runnable() {
        @Override
        public void run() {
          showEmptyState();
        }
      });
    }
  }


  private String getDeleteButtonText() {
    Object screenData = screen.data.get("screen_data");
    String s;
    // Each text getter below prefers a non-empty server value in screen_data and otherwise uses
    // the localized default.
    if (screenData != null && screenData instanceof JSONObject) {
      s = ((JSONObject)screenData).optString("delete_kinsa_data_alert_button");
      if (!s.isEmpty()) {
        return s;
      }
    }
    return SdkCore.appCallbacks.getLocalizedString("Delete Kinsa Data");
  }

  private String getDeleteAlertTitle() {
    Object screenData = screen.data.get("screen_data");
    String s;
    if (screenData != null && screenData instanceof JSONObject) {
      s = ((JSONObject)screenData).optString("delete_kinsa_data_alert_title");
      if (!s.isEmpty()) {
        return s;
      }
    }
    return SdkCore.appCallbacks.getLocalizedString("Are you sure?");
  }


  private String getRetrieveText() {
    Object screenData = screen.data.get("screen_data");
    String s;
    if (screenData != null && screenData instanceof JSONObject) {
      s = ((JSONObject)screenData).optString("update_kinsa_data_text");
      if (!s.isEmpty()) {
        return s;
      }
    }
    return SdkCore.appCallbacks.getLocalizedString("Retrieve Kinsa data again");
  }

  private String getUpdateButtonText() {
    Object screenData = screen.data.get("screen_data");
    String s;
    if (screenData != null && screenData instanceof JSONObject) {
      s = ((JSONObject)screenData).optString("update_kinsa_app_alert_button");
      if (!s.isEmpty()) {
        return s;
      }
    }
    return SdkCore.appCallbacks.getLocalizedString("Update Kinsa App");
  }

  private String getUpdateCancelText() {
    Object screenData = screen.data.get("screen_data");
    String s;
    if (screenData != null && screenData instanceof JSONObject) {
      s = ((JSONObject)screenData).optString("update_kinsa_app_alert_cancel_button");
      if (!s.isEmpty()) {
        return s;
      }
    }
    return SdkCore.appCallbacks.getLocalizedString("Not Now");
  }

  private String getUpdateMessage() {
    Object screenData = screen.data.get("screen_data");
    String s;
    if (screenData != null && screenData instanceof JSONObject) {
      s = ((JSONObject)screenData).optString("update_kinsa_app_alert_message");
      if (!s.isEmpty()) {
        return s;
      }
    }
    return SdkCore.appCallbacks.getLocalizedString("Please update the Kinsa app so it's compatible with the %s app", SdkCore.appCallbacks.getMemberFirstName());
  }

  private String getUpdateTitle() {
    Object screenData = screen.data.get("screen_data");
    String s;
    if (screenData != null && screenData instanceof JSONObject) {
      s = ((JSONObject)screenData).optString("update_kinsa_app_alert_title");
      if (!s.isEmpty()) {
        return s;
      }
    }
    return SdkCore.appCallbacks.getLocalizedString("Kinsa needs to be updated");
  }


  private void checkKinsaApp() {
    // we check the kinsa app version before using its intent api
    boolean kinsaOutdated = false;
    // If the version check fails, for example because the app is not installed, kinsaOutdated
    // stays false and the intent is still attempted.
    try {
      PackageInfo kinsaInfo = host.getPackageManager().getPackageInfo(host.getResources().getString(StringIds.kinsaPackageName), PackageManager.GET_ACTIVITIES);
      // we keep only the digits and dots of the version name
      // so we can compare it to the minimum version
      final String MIN_KINSA_VERSION = "5.4.0";
      StringBuilder sb = new StringBuilder();
      // Only digits and dots are kept, so a name like "5.4.0-beta" compares as "5.4.0.".
      for (int i = 0; i < kinsaInfo.versionName.length(); i++) {
        String s = Character.toString(kinsaInfo.versionName.charAt(i));
        if (s.matches("^[0-9]|[.]")) {
          sb.append(kinsaInfo.versionName.charAt(i));
        }
      }

      // The app counts as outdated when the minimum version compares greater than the installed
      // one.
      kinsaOutdated = SdkHelpers.compareVersions(MIN_KINSA_VERSION, sb.toString()) > 0;
      SdkLogger.logInfo(this, "kinsa app version: " + sb + ", is outdated: " + kinsaOutdated);
    } catch (Exception exp) {
      SdkLogger.logError(this, "error checking kinsa app version " + exp.getMessage());
    }

    if (kinsaOutdated) {
      promptUpdate();
      return;
    }

    //If the app is not outdated, then go ahead and send the intent.
    final String packageName = host.getPackageName().replace("com.", "");
    String returnIntentName = packageName + ".intent.action.DATA_RECEIVED";

    Intent intent = new Intent(host.getResources().getString(StringIds.kinsaActionName));
    intent.putExtra("version", "1.0");
    intent.putExtra("action", returnIntentName);
    try {
      host.startActivity(intent);
      // The pending flag is cleared only after the activity starts successfully.
      activityBase.kinsaLaunchPending = false;
    } catch (ActivityNotFoundException exp) {
      host.showError(SdkCore.appCallbacks.getLocalizedString("Error") + ": " + SdkCore.appCallbacks.getLocalizedString("Unable to open Kinsa app"));
    }
  }


  private void parseEntries(JSONArray s, ArrayList<KinsaEntry> kinsaEntries) throws JSONException {
    //parse JSON here
    KinsaEntry r;

    for (int i = 0; i < s.length(); i++) {
      JSONObject a = s.getJSONObject(i);
      // Celsius is converted to Fahrenheit with one decimal: 37.0 gives "98.6". The output follows
      // the default locale, so the separator may be a comma.
      String degrees = String.format("%.1f", a.getDouble("degreesCelsius") * 1.8 + 32.0);
      String timeString = a.getString("timestamp");
      // A timestamp that cannot be parsed throws out of this method and fails the whole load.
      DateTime dateFormat = new DateTime(timeString);

      String entryString = dateFormat.toString(DateTimeFormat.forPattern("MM/dd/YY h:mm aa"));

      r = new KinsaEntry(degrees, dateFormat, entryString);
      kinsaEntries.add(r);
    }

    //Sort KinsaEntries, newest first.
    Collections.sort(kinsaEntries);
  }

  public void refreshView() {
    // With no data, only the empty state is shown and the entries are not parsed.
    if (kinsaJson == null) {
      showEmptyState();
    } else {
      if (deleteButton != null) {
        deleteButton.setVisibility(View.VISIBLE);
      }
      if (dataText != null) {
        loadKinsaEntries();
      }
      if (helpText != null) {
        helpText.setVisibility(View.GONE);
      }
      // set the text of the button for this state
      if (getDataButton != null && getDataButton instanceof CtaButtonView) {
        ((CtaButtonView)getDataButton).setText(getRetrieveText());
      }
    }
  }

  private void showEmptyState() {
    if (deleteButton != null) {
      deleteButton.setVisibility(View.GONE);
    }
    if (dataText != null) {
      dataText.setVisibility(View.GONE);
    }
    if (helpText != null) {
      helpText.setVisibility(View.VISIBLE);
    }
    // restore the text of the button for this state
    if (getDataButton != null && getDataButton instanceof CtaButtonView) {
      // The button text is restored only if the title was recorded on an earlier click.
      if (buttonTitle != null) {
        // user previously clicked the button
        ((CtaButtonView)getDataButton).setText(buttonTitle);
      }
    }
  }

  private void confirmDelete() {
    ArrayList<FormField> fields = new ArrayList<>();
    FormField field = new FormField();
    field.title = getDeleteButtonText();
    // set the color of the field to match the get data button color
    String fieldColor = null;
    if (getDataButton != null && getDataButton instanceof FieldRow) {
      FormField aboveField = ((FieldRow)getDataButton).getField();
      if (aboveField != null) {
        fieldColor = aboveField.color;
      }
    }
    // The action color comes from the get-data field, falling back to the top screen's bar color.
    if (fieldColor != null) {
      field.color = fieldColor;
    } else {
      field.color = screenStack.getTopController().screen.barColor;
    }
    // when clicked, this closure will run the code on the onClick event
    field.clickActionListener = new ViewBinder() {
      @Override
      public void bindField(FormField clickedField) {
        // delete the data once the alert goes away
        activityBase.dismissAlertThen(true, new ActivityBase.DismissCallback() {
          @Override
          public void onDismissed() {
            kinsaJson = null;
            refreshView();
          }
        });
      }
    };
    fields.add(field);
    // show the alert with the field as its action
    host.showAlertView(getDeleteAlertTitle(), null, null, host.getResources().getString(android.R.string.cancel), fields, false, null);
  }

  private void promptUpdate() {
    ArrayList<FormField> fields = new ArrayList<>();
    FormField field = new FormField();
    field.title = getUpdateButtonText();
    // set the color of the field to match the get data button color
    String fieldColor = null;
    if (getDataButton != null && getDataButton instanceof FieldRow) {
      FormField aboveField = ((FieldRow)getDataButton).getField();
      if (aboveField != null) {
        fieldColor = aboveField.color;
      }
    }
    if (fieldColor != null) {
      field.color = fieldColor;
    } else {
      field.color = screenStack.getTopController().screen.barColor;
    }
    // when clicked, this closure will run the code on the onClick event
    field.clickActionListener = new ViewBinder() {
      @Override
      public void bindField(FormField clickedField) {
        // open the play store after the alert goes away
        activityBase.dismissAlertThen(true, new ActivityBase.DismissCallback() {
          @Override
          public void onDismissed() {
            SdkHelpers.openPlayStore(host, host.getResources().getString(StringIds.kinsaPackageName));
          }
        });
      }
    };
    fields.add(field);
    // show the alert with the field as its action
    host.showAlertView(getUpdateTitle(), null, getUpdateMessage(), getUpdateCancelText(), fields, false, null);
  }

  private class KinsaEntry implements Comparable {
    String degrees;
    String timeText;
    DateTime timestamp;

    KinsaEntry(String d, DateTime t, String s) {
      degrees = d;
      timestamp = t;
      timeText = s;
    }

    // newest entries sort first
    @Override
    public int compareTo(Object t) {
      KinsaEntry a = (KinsaEntry) t;
      DateTime d = a.timestamp;
      // The comparison is reversed, other against this, so sorting puts the newest entries first.
      return d.compareTo(timestamp);
    }
  }

  @Override
  public void prepareFields(Screen screen) {
    // The views are looked up only after the standard preparation has created them.
    super.prepareFields(screen);

    // prepare the buttons
    deleteButton = fieldViews.get("delete_kinsa_data_button");
    getDataButton = fieldViews.get("get_kinsa_data_button");
    dataText = fieldViews.get("kinsa_data_text");
    helpText = fieldViews.get("kinsa_help_text");
    // since we are toggling between hiding and showing views,
    // we will do the initial prep ourself
    refreshView();


    // bind the button click listeners
    if (getDataButton != null) {
      getDataButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ClickTracer.begin(v);
          try {
            // remember the field title so the button text can be restored later
            if (getDataButton instanceof FieldRow) {
              FormField field = ((FieldRow) getDataButton).getField();
              if (field != null) {
                // The title is saved before the button text is replaced with the retrieve text, so
                // it can be restored later.
                buttonTitle = field.title;
              }
            }
            // we want to replace the standard click behavior with
            // check kinsa version, decide do we need an update or not,
            // send the intent or show an update alert
            if (getDataButton instanceof CtaButtonView) {
              // show a short spinner on the button
              ((CtaButtonView) getDataButton).onConfirm();
              // The spinner is hidden after a fixed 500 ms, not when the Kinsa app responds.
              getDataButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                  ((CtaButtonView) getDataButton).onDismiss();
                }
              }, 500);
            }
            checkKinsaApp();
          } finally {
            ClickTracer.end();
          }
        }
      });
    }
    if (deleteButton != null) {
      deleteButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ClickTracer.begin(v);
          try {
            confirmDelete();
          } finally {
            ClickTracer.end();
          }
        }
      });
    }
  }

  /**
   * When resuming, we ensure that the views are updated if we were paused and resumed.
   */
  @Override
  public void onResume() {
    super.onResume();
    refreshView();
  }


  /**
   * We add the json data into the request as a standard form field.
   * @param requestParams the existing query parameters for the request
   */
  @Override
  public void addRequestData(RequestParams requestParams) {
    super.addRequestData(requestParams);

    // if user pressed delete, then we don't want to save the data.
    // otherwise, add the json data verbatim.
    if (kinsaJson != null && !kinsaJson.isEmpty()) {
      requestParams.params.put("kinsa_data", kinsaJson);
    }
  }

  /**
   * Clears the stored Kinsa data.
   */
  @Override
  public void clearKinsaData() {
    kinsaJson = null;
  }
}
