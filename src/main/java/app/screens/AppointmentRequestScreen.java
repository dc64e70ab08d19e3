package app.screens;

import app.base.FormController;

import api.ActionEvent;
import api.RequestParams;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.DateTimeFieldView;
import com.gardafen.members.sdk.views.FormFieldView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Controller for an "appointment request" form that is required to have
 * three differently-selected dates at which the member wants to schedule an appointment.
 */
public final class AppointmentRequestScreen extends FormController {
  // The error text for duplicate dates.
  // The server may provide "alternative_time_error_text" in screen.data to fill in.
  private String errorText = "";


  // If the member selects the same date more than once,
  // we show a message asking the member to update their selection.
  private String buildErrorText() {
    // the message is only built once
    if (errorText.isEmpty()) {
      // check for a server-provided message
      if (screen.data.containsKey("alternative_time_error_text")) {
        // A key that is present with an empty value falls through to the localized default below.
        if (!screen.data.get("alternative_time_error_text").toString().isEmpty()) {
          errorText = (String) screen.data.get("alternative_time_error_text");
        }
      }
      // This also covers a server value that is missing or empty.
      if (errorText.isEmpty()) {
        errorText = SdkCore.appCallbacks.getLocalizedString("Selected appointment times must be unique");
      }
      // The voice-assistant prefix is applied to the cached text once, so repeated calls return
      // the same prefixed string and never wrap it twice.
      if (SdkCore.isVoiceAssistantEnabled()) {
        errorText = SdkCore.appCallbacks.getLocalizedString("1 of 1: %s", errorText);
      }
    }
    return errorText;
  }


  /**
   * Runs the standard validation and then requires the requested dates to be distinct.
   *
   * @return whether the controller has passed validation
   */
  @Override
  public boolean validate() {
    // first, we run the standard validation (checks that all required fields have a value)
    boolean isValid = super.validate();
    // The distinct-date check runs only when the standard validation passes, so only one error is
    // shown at a time.
    if (isValid) {
      // we track each unique date that the member has provided
      Set<String> uniqueDates = new HashSet<>();
      // Field order does not matter here, because the set records only which distinct values
      // exist.
      for (FormField field : screen.fields) {
        // we iterate the fields to look for the requested date fields
        if (field.name.contains("requested_dates.")) {
          // Fields without a bound view, or whose view is not a date-time picker, are skipped and
          // add nothing to the count.
          if (fieldViews.containsKey(field.name)) {
            Object view = fieldViews.get(field.name);
            if (view instanceof DateTimeFieldView) {
              DateTimeFieldView dateField = (DateTimeFieldView) view;
              // A value that is not a String is ignored, so an unset picker lowers the count and
              // fails the check.
              if (dateField.getFieldValue() instanceof String) {
                uniqueDates.add((String) dateField.getFieldValue());
              }
            }
          }
        }
      }
      // we require three separately-selected dates
      isValid = uniqueDates.size() == 3;
      // show the error if the dates are not unique
      if (!isValid) {
        // The same error text is shown whether the dates repeat or a date value is missing.
        host.showError(buildErrorText());
      }
    }

    return isValid;
  }


  /**
   * Configures the communication method options before the fields are built.
   * @param screen the server-supplied screen from the API
   */
  @Override
  public void prepareFields(Screen screen) {
    // Before we let the SDK do its default field prep stuff, we will configure the
    // communication method options.
    for (FormField field : screen.fields) {
      // The lock param is removed first, so each prepare pass re-decides the lock from the current
      // form values.
      if (field.name.equals("communication_method")) {

        // remove the "Locked" param from the field if it exists
        if (field.params != null && field.params.contains("TDFieldOptionLocked")) {
          field.params.remove("TDFieldOptionLocked");
        }
        // a true boolean "phone_only" value in the form values requires phone only
        if (this.formValues.values.containsKey("phone_only") && this.formValues.values.get("phone_only") instanceof Boolean
            && (Boolean) this.formValues.values.get("phone_only")) {
          // we leave phone selected and un-select video.
          // Also set "Locked" param so the selection cannot be changed.
          for (FieldOption option : field.options) {
            // Option names are compared case-insensitively. Options other than VIDEO and PHONE
            // keep their current selection.
            if (option.name.toUpperCase().equals("VIDEO")) {
              option.selected = false;
            } else if (option.name.toUpperCase().equals("PHONE")) {
              option.selected = true;
            }
          }
          // A field without a params list gets one, so the lock can still be set.
          if (field.params == null) {
            field.params = new ArrayList<String>();
          }
          field.params.add("TDFieldOptionLocked");
        } else {
          // otherwise we select video and therefore remove any selection in phone
          for (FieldOption option : field.options) {
            if (option.name.toUpperCase().equals("VIDEO")) {
              option.selected = true;
            } else if (option.name.toUpperCase().equals("PHONE")) {
              option.selected = false;
            }
          }
        }
      }
    }

    // Now let the normal processing run using the prepared fields
    super.prepareFields(screen);

    // now, set the field views with modified settings
    for (FormField field : screen.fields) {
      // This second pass runs after the super call, because field.view exists only once the fields
      // have been built.
      if (field.name.equals("communication_method")) {
        // remove the arrow from this picker if it is locked
        if (field.params != null && field.params.contains("TDFieldOptionLocked")) {
          ((FormFieldView) field.view).removeDownArrow();
        }
      }
    }
  }

  /**
   * Hides any shown modal screen before this screen is shown.
   * @param clickEvent the event that triggered showing the screen
   */
  @Override
  public void onScreenShown(ActionEvent clickEvent) {
    // Any open modal is closed before the standard handling runs.
    if (activityBase.screenManager.hasModal()) {
      activityBase.screenManager.hideModalNow();
    }
    super.onScreenShown(clickEvent);
  }

  /**
   * Date-time picker fields are only filtered once they have a selection;
   * all other fields use the standard filtering.
   * @param field the field instance to filter
   */
  @Override
  public void filterField(FormField field) {
    // Date-time pickers with no selection are left out of filtering entirely.
    if (!field.type.equals("formDateTimePicker")) {
      super.filterField(field);
    } else if (((DateTimeFieldView) field.view).hasSelection()) {
      super.filterField(field);
    }
  }


  /**
   * @return custom request data
   */
  @Override
  public RequestParams buildRequestData() {
    // This starts from the standard request data and only adds to it.
    RequestParams requestParams = super.buildRequestData();
    // we map the call method to the delivery fields
    if (requestParams.params.containsKey("communication_method")) {
      // The two delivery keys are added only for a non-empty method. The original
      // communication_method entry is kept.
      if (!requestParams.params.get("communication_method").toString().isEmpty()) {
        requestParams.params.put("mode_of_delivery", "Scheduled");
        requestParams.params.put("method_of_delivery", requestParams.params.get("communication_method").toString());
      }
    }
    return requestParams;
  }
}
