/*
 * Drives the consultation request form. It checks the image requirement for phone dermatology
 * visits, fills the primary care provider's name, phone and fax from a row picked in the doctor
 * list, and shapes the submitted data. Photos come from the "attached_images" picker view, which
 * is found in onScreenLoad and read during validation. processAction can swap the normal next step
 * on the "ConsultationBhContact" screen for the destination screen's own action when the provider
 * cannot prescribe. handlePhotoAction deals with photo removal and editing on the screen itself.
 */
package app.screens;

import app.base.FormController;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.FormFieldView;
import com.gardafen.members.sdk.views.PhotoPickerField;

import messageinbox.TableRowData;
import app.ui.SdkHelpers;
import api.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementation of the consultation request screen
 */
public final class ConsultRequestScreen extends FormController implements DoctorListScreen.RowSelectionListener {

    /**
     * Holds the last photo list read from the picker. It is replaced only when the picker has at
     * least one photo.
     */
    private ArrayList photos = new ArrayList();
    private PhotoPickerField attachedImagesView;

    @Override
    public boolean validateForm(FormField changedField) {
        // Reads the picker on each validation, so photos added since the last check are counted.
        if (attachedImagesView != null && !attachedImagesView.getPhotosArray().isEmpty()) {
            this.photos = attachedImagesView.getPhotosArray();
        }
        // Phone dermatology visits require at least one image
        if (formValues.values.containsKey("specialty_name") &&
            formValues.values.get("specialty_name").equals("Dermatology") &&
            formValues.values.containsKey("communication_method") &&
            ((String)formValues.values.get("communication_method")).toLowerCase().equals("phone") &&
            photos.size()<1) {
            // When the voice assistant is on, the message is wrapped in a "1 of 1: %s" prefix so
            // it reads as the only error.
            String errorMessage = SdkCore.appCallbacks.getLocalizedString("At least 1 image is required for this type of visit");
            if ( SdkCore.isVoiceAssistantEnabled()) {
                errorMessage = SdkCore.appCallbacks.getLocalizedString("1 of 1: %s", errorMessage);
            }
            this.errorHandler.showError(errorMessage);
            return false;
            
        } else {
            // Every other case falls through to the base validation, which handles the ordinary
            // field rules.
            return super.validateForm(changedField);
        }
        
    }

  @Override
  public void onScreenLoad(Screen screen) {
    super.onScreenLoad(screen);
    // The lookup runs after the base load, which is what gives the field its view.
    FormField fieldToLoad = FormField.getFieldByName(this.screen.fields, "attached_images");
    if (fieldToLoad != null) {
      if (fieldToLoad.view instanceof PhotoPickerField) {
        attachedImagesView = (PhotoPickerField) fieldToLoad.view;
      }
    }
  }

    @Override
    public void onRowSelected(TableRowData rowData) {
        // Views are keyed by field path. phone_faxes index 0 holds the work phone and its
        // extension, and index 1 holds the fax number and its fax extension.
        FormFieldView pcp_first_name = (FormFieldView) views.get("pcp.first_nm");
        FormFieldView pcp_last_name = (FormFieldView) views.get("pcp.last_nm");
        FormFieldView pcp_work_phone = (FormFieldView) views.get("pcp.phone_faxes.0.phone_number");
        FormFieldView pcp_work_ext = (FormFieldView) views.get("pcp.phone_faxes.0.phone_extension");
        FormFieldView pcp_fax_phone = (FormFieldView) views.get("pcp.phone_faxes.1.phone_number");
        FormFieldView pcp_fax_ext = (FormFieldView) views.get("pcp.phone_faxes.1.fax_extension");
        if (pcp_first_name!=null) {
            JSONObject object = rowData.rawData.optJSONObject("provider");
            pcp_first_name.setTextValue(object.optString("first_nm"));
        }
        if (pcp_last_name!=null) {
          JSONObject object = rowData.rawData.optJSONObject("provider");
          pcp_last_name.setTextValue(object.optString("last_nm"));
        }

        // The provider's phone list is read whether or not either name view exists.
        JSONObject object = rowData.rawData.optJSONObject("provider");
        JSONArray array = object.optJSONArray("party_phone_faxes");
        if (array!=null) {
          for (int i=0;i<array.length();i++) {
            object = array.optJSONObject(i);
            if (object!=null) {
              String phonetype = object.optString("phone_fax_type_cd");
              String areacode = object.optString("area_code");
              String phone = object.optString("phone_number");
              // Formats as "(area) xxx-rest". A phone number shorter than 3 characters is kept
              // unsplit.
              phone = phone.length() < 3 ? "(" + areacode + ") " + phone
                  : "(" + areacode + ") " + phone.substring(0, 3) + "-" + phone.substring(3);
              String ext = object.optString("extension");
              // Only work and work-fax entries are used, and any other type is skipped. When
              // several entries share a type, the later one overwrites the earlier.
              if (phonetype.equals("PHONEFAXTYPE_WORK")) {
                if (pcp_work_phone!=null) {
                  pcp_work_phone.setTextValue(phone);
                }
                // Extensions are written only when non-empty, so a blank value does not clear an
                // extension already shown.
                if (pcp_work_ext!=null && ext !=null && ext.isEmpty()==false) {
                  pcp_work_ext.setTextValue(ext);
                }

              } else if (phonetype.equals("PHONEFAXTYPE_WORKFAX")) {
                if (pcp_fax_phone !=null) {
                  pcp_fax_phone.setTextValue(phone);
                }
                if (pcp_fax_ext!=null && ext!=null && ext.isEmpty()==false) {
                  pcp_fax_ext.setTextValue(ext);
                }
              }
            }
          }
        }
    }

    @Override
    public RequestParams buildFormData() {
      RequestParams params = super.buildFormData();
      // A non-empty provider id means a provider was chosen, and the flag is "Y". Otherwise the
      // flag is "N", and both phone type codes are filled in when the first one is missing.
      if (params.values.containsKey("pcp.provider_id") && !params.values.get("pcp.provider_id").toString().isEmpty()) {
        params.values.put("send_ccr_to_pcp_flg", "Y");
      } else {
        params.values.put("send_ccr_to_pcp_flg", "N");
        if (!params.values.containsKey("pcp.phone_faxes.0.phone_fax_type_cd")) {
          params.values.put("pcp.phone_faxes.0.phone_fax_type_cd", "PHONEFAXTYPE_WORK");
          params.values.put("pcp.phone_faxes.1.phone_fax_type_cd", "PHONEFAXTYPE_WORKFAX");
        }
      }
      // Split phone number before sending out.
        params = SdkHelpers.splitPhoneNumberDefault(params, "pcp.phone_faxes.0.");
        return SdkHelpers.splitPhoneNumberDefault(params, "pcp.phone_faxes.1.");
    }

    @Override
    public void processAction(Action action, FormField field) {
        // Before moving forward, verify if it is possible to prescribe.
        if (action == screen.action && screen.name.equals("ConsultationBhContact")) {
            if (formValues.values.containsKey("provider_can_prescribe")) {
                // The stored value is cast to a primitive boolean, so a value that is not a
                // Boolean throws here.
                Boolean canPrescribe = (boolean) formValues.values.get("provider_can_prescribe");
                if (!canPrescribe) {
                    // Looks up the screen named by the action, then sends that screen's own
                    // action, with the same type, value and validation setting, in place of this
                    // one. If the screen or its action is missing, the original action is
                    // processed.
                    Screen destinationScreen = SdkCore.trackingHelper.getScreen(action.value);
                    Action newAction = new Action();
                    if (destinationScreen != null && destinationScreen.action != null) {
                        newAction.type = destinationScreen.action.type;
                        newAction.value = destinationScreen.action.value;
                        newAction.needsValidation = destinationScreen.action.needsValidation;
                        super.processAction(newAction, field);
                        return;
                    }
                }
            }
        }
        super.processAction(action, field);
    }

    @Override
    public void handlePhotoAction(Action action, FormField field) {
        // The action's value names the photo operation, and its data names the picker field and
        // the photo index.
        String name = action.value;
        JSONObject json = action.data;
        if (json != null && json.has("index") && json.has("photoPicker")) {
            String fieldName = action.data.optString("photoPicker");
            FormField photoPickerfield = FormField.getFieldByName(this.screen.fields, fieldName);
            PhotoPickerField pickerView = null;
            if (photoPickerfield != null && photoPickerfield.view instanceof PhotoPickerField) {
                pickerView = (PhotoPickerField) photoPickerfield.view;
            }
            // An index of -1 is treated as no selection, and the request then falls to the base
            // handler.
            int index = action.data.optInt("index");
            if (index != -1 && pickerView != null) {
                if (name.equals("removePhoto")) {
                    pickerView.removePhoto(index);
                    // Both operations refresh the screen and return early, so the base handler
                    // never sees them.
                    this.activity.screenManager.refreshScreen();
                    return;
                } else if (name.equals("editPhoto")) {
                    // Open the photo, then refresh the screen.
                    pickerView.openPhoto(index);
                    this.activity.screenManager.refreshScreen();
                    return;
                }
            }
        }
        // Anything not handled above, including other action names and missing pickers, goes to
        // the base photo handling.
        super.handlePhotoAction(action, field);
    }
}
