/*
 * Runs the video visit screen. It reads the consult id from the hidden fields and, depending on
 * how far away the scheduled start is, shows either a disabled "pending" button or an enabled
 * "Join Waiting Room" button. It also picks the matching caption. onScreenLoad first shows the
 * pending state, then reads the consult id, and only when an id exists updates the state from the
 * start time and pulls that consult's entry out of "video_auth_details" in the screen data. The
 * caption names the patient by first name only when the hidden member_id is not the current
 * user's.
 */
package app.screens;

import android.view.View;

import app.base.FormController;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.CtaButtonView;
import com.gardafen.members.sdk.views.FormLabelView;
import com.gardafen.members.sdk.views.form.text.label.FormTextLabelTextView;

import app.ui.SdkLogger;
import app.ui.SdkHelpers;

import org.joda.time.DateTime;
import org.joda.time.Minutes;
import org.json.JSONObject;

/**
 * Implementation of the ConsultVideo screen (Video Visit Screen)
 */
public class ConsultVideoScreen extends FormController {

  // Specific UI
  private CtaButtonView startVideoButton;

  /**
   * Set from the screen data in fetchVideoAuthDetails. It is null when there is no entry for this
   * consult.
   */
  public JSONObject videoAuthDetails;
  /**
   * -1 means no "consult_id" hidden field was found, and in that case the visit state and auth
   * details are never loaded.
   */
  public long consultId;

  private void showPendingState() {
    if (this.startVideoButton != null) {
      this.startVideoButton.setEnabled(false);
      // Under the TDScreenOptionHideTitle param the button is disabled but its text is left
      // unchanged.
      if (!screen.params.contains("TDScreenOptionHideTitle")) {
        this.startVideoButton.setText(SdkCore.appCallbacks.getLocalizedString("Pending video visit"));
      }
    }
    FormField captionField = FormField.getFieldByName(screen.fields, "startVideoCaption");
    if ((captionField != null) && (captionField.view != null)) {
      String message = null;
      // A null name gives the caption written in the second person, and a non-null name gives the
      // caption about that person's visit.
      String nameOfOtherPerson = this.getOtherPersonName();
      if (nameOfOtherPerson != null) {
        message = SdkCore.appCallbacks.getLocalizedString("You will be able to enter %s's video visit 10 minutes before it's scheduled to start.", nameOfOtherPerson);
      } else {
        message = SdkCore.appCallbacks.getLocalizedString("You will be able to enter your video visit 10 minutes before it's scheduled to start.");
      }
      if (captionField.view instanceof FormLabelView) {
        ((FormLabelView)captionField.view).setText(message);
      } else if (captionField.view instanceof FormTextLabelTextView) {
        ((FormTextLabelTextView)captionField.view).setText(message);
      }
    }
  }

  private void showJoinState() {
    if (startVideoButton != null) {
      startVideoButton.setEnabled(true);
      this.startVideoButton.setText(SdkCore.appCallbacks.getLocalizedString("Join Waiting Room"));
    }

    FormField captionField = FormField.getFieldByName(screen.fields, "startVideoCaption");
    if ((captionField != null) && (captionField.view != null)) {
      String message = null;
      String nameOfOtherPerson = this.getOtherPersonName();
      if (nameOfOtherPerson != null) {
        // The other person's name is used as given, as in the pending caption.
        message = SdkCore.appCallbacks.getLocalizedString("%s's consult is scheduled to begin in 10 minutes.", nameOfOtherPerson);
      } else {
        message = SdkCore.appCallbacks.getLocalizedString("Your consult is scheduled to begin in 10 minutes.");
      }
      if (captionField.view instanceof FormLabelView) {
        ((FormLabelView)captionField.view).setText(message);
      } else if (captionField.view instanceof FormTextLabelTextView) {
        ((FormTextLabelTextView)captionField.view).setText(message);
      }
    }
  }

  /**
   * Returns the hidden first name only when a member_id field exists and does not match the
   * signed-in user. It returns null when the member is the user or when member_id is absent.
   */
  private String getOtherPersonName() {
    FormField firstNameField = FormField.getFieldByName(screen.hiddenFields,"first_name");
    String otherPersonName = firstNameField != null ? firstNameField.text : null;

    FormField memberIdField = FormField.getFieldByName(screen.hiddenFields, "member_id");
    if (memberIdField != null) {
      if (SdkCore.currentUser != null &&
          SdkCore.currentUser.getMemberID().equals(memberIdField.text) &&
          otherPersonName != null) {
        otherPersonName = null;
      }
      return otherPersonName;
    }
    return null;
  }

  /**
   * Updates the video visit button according the current session state (pending, join)
   * Pending state shows the join button disabled, Join state enables the button for user interaction
   */
  private void updateVideoVisitState() {
    // Without a "when" field there is no start time, and the button stays in whatever state it
    // already has.
    FormField when = FormField.getFieldByName(this.screen.fields, "when");
    if (when == null) {
      return;
    }

    DateTime joda = null;
    try {
      // The raw date parse is tried first. When it yields null, the AMOS date and timezone fields
      // are used, and only if both exist.
      joda = SdkHelpers.parsePlusRawDate(when.text);
      if (joda == null) {

        FormField amosField = FormField.getFieldByName(this.screen.hiddenFields, "amos_date_time");
        FormField tzField = FormField.getFieldByName(this.screen.fields, "timezone");
        if ((amosField != null) && (tzField != null)) {
           joda = SdkHelpers.parseAmosDate(amosField.text, tzField.text);
        }

      }
    } catch (Exception e) {
      return;
    }

    if ((joda != null) && (consultId != -1L)) {
      long now = System.currentTimeMillis();
      DateTime joda_now = new DateTime(now);
      // Gives whole minutes from now until the start, positive when the visit is in the future.
      Minutes minutes = Minutes.minutesBetween(joda_now, joda);
      int minutesValue = minutes.getMinutes();
      int videoConsultDelayMinutes = 10; // default at 10 minutes

      FormField delay = FormField.getFieldByName(this.screen.hiddenFields, "enable_delay_minutes");
      if (delay != null) {
        // Both a missing field and a negative value fall back to 10 minutes. Any other parsed
        // value is used as is.
        videoConsultDelayMinutes = SdkHelpers.parseIntOrDefault(delay.text);
        if (videoConsultDelayMinutes < 0) {
          videoConsultDelayMinutes = 10; // negative value - fall back to 10 minutes
        }
      }
      // For example, with a 10-minute delay, a start 25 minutes away gives 15 and stays pending, a
      // start 5 minutes away gives -5 and shows join, and a past start also shows join.
      int visitToStart = minutesValue - videoConsultDelayMinutes;
      if (visitToStart > 0) {
        // We are in pending mode
        this.showPendingState();
      } else if (minutesValue > 0) {
        // The visit starts within the delay window
        this.showJoinState();
      } else {
        // The scheduled start time has passed
        this.showJoinState();
      }
    } else if ((joda == null) && (consultId != -1L)) {
      this.showJoinState(); // No start time known
    }
  }

  /**
   * Returns the consultation ID from the hidden fields, or -1 if there is none.
   */
  protected int getConsultId() {
    // If several "consult_id" fields exist, the last one wins.
    var consultId = -1;
    for (FormField hiddenField : this.screen.hiddenFields) {
      if (hiddenField.name.equals("consult_id")) {
        consultId = SdkHelpers.parseIntOrDefault(hiddenField.text);
      }
    }
    return consultId;
  }

  protected JSONObject fetchVideoAuthDetails(long consultId) {
    videoAuthDetails = null;
    Object screenData = screen.data.get("screen_data");
    if (screenData != null && screenData instanceof JSONObject) {
      JSONObject jsonData = (JSONObject) screenData;
      JSONObject json = jsonData.optJSONObject("video_auth_details");
      if (json != null) {
        // Entries are keyed by the consult id as a string, so id 1234 looks up "1234".
        videoAuthDetails = json.optJSONObject(consultId + "");
      }
    }
    return videoAuthDetails;
  }

  /**
   * Gets the consult ID and updates the video metadata if the information is
   * available
   */
  @Override
  public void onScreenLoad(Screen screen) {
    super.onScreenLoad(screen);
    View view = views.get("start_video");
    if (view instanceof CtaButtonView) {
      this.startVideoButton = (CtaButtonView) view;
    }
    if (this.startVideoButton != null) {
      // Pending is shown first, before the start time is known, so the button starts out disabled
      // until the time check runs.
      this.showPendingState();
    }
    this.consultId = this.getConsultId();
    SdkLogger.logInfo(this, "consult_id: " + this.consultId);

    // Without an id the screen stays pending and no auth details are read.
    if (this.consultId != -1) {
      this.updateVideoVisitState();
      this.videoAuthDetails = this.fetchVideoAuthDetails(consultId);
    }
  }
}
