package app.screens;

import android.text.SpannableStringBuilder;

import messageinbox.TableRowData;
import app.ui.AttachmentPicker;
import app.ui.AttachmentSourceDialog;
import app.ui.SdkHelpers;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.ImageAttachment;
import com.gardafen.members.sdk.data.Screen;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Controller for views that are built from a list of images, shown using {@link PhotoScreen}.
 */
public final class ImagesListScreen extends ListScreen implements AttachmentSourceDialog.ImageUploadListener {
  /**
   * The "PhotoModal" screen is used when screen data has no "modal_screen" String.
   */
  private String getModalScreenName() {
    Object nameObj = SdkHelpers.getScreenDataValue(screen, "modal_screen");
    return nameObj instanceof String ? (String) nameObj : "PhotoModal";
  }

  /**
   * Opens the photo modal screen for a selected attachment.
   * @param attachment the selected image data
   */
  private void openPhotoModal(ImageAttachment attachment) {
    final String screenName = getModalScreenName();
    // If the named screen cannot be found, nothing opens.
    Screen photoScreen = SdkCore.trackingHelper.getScreenByName(screenName);
    if (photoScreen == null) {
      return;
    }
    // we will pass the attachment through to the rendered screen
    // using the controller data object
    photoScreen.data.put("photo_data", attachment);
    // we will pass ourself into the controller.data object too
    // so that we can be notified when modal screen dismisses
    photoScreen.data.put("photo_modal_action_data", this);
    // create the controller for the screen
    PhotoScreen photoController = new PhotoScreen();
    photoController.screen = photoScreen;
    photoScreen.barColor = screen.barColor;

    photoController.contentScreen = this;
    // The modal shares this screen's params and bar color rather than using its own.
    photoScreen.params = screen.params;
    // buildRequestData is called twice here, once to check for member_id and once to read it.
    if (buildRequestData().params.containsKey("member_id")) {
      photoController.formValues.values.put("member_id", buildRequestData().params.get("member_id"));
    }
    // add to the modal stack
    if (activityBase.screenManager.modalController == null || activityBase.screenManager.modalController.screenStack == null) {
      activityBase.screenManager.showModalScreen(photoController, null);
    } else {
      activityBase.screenManager.modalController.screenStack.showModalScreen(photoController, null);
    }
  }

  @Override
  public String getAddButtonTitle() {
    Object footerObj = SdkHelpers.getScreenDataValue(screen, "footer_text");
    // Screen data "footer_text" overrides the localized button title only when it is a String.
    return footerObj instanceof String ? (String) footerObj : SdkCore.appCallbacks.getLocalizedString("Add File");
  }

  /**
   * Extracts the "images" array from the "screen_data" object of screen.data.
   * @return the JSONArray if present (or null if not available)
   */
  @Override
  public JSONArray getScreenListData() {
    // This returns null when "screen_data" is not a JSONObject or has no "images" array.
    JSONArray jsonArray = null;
    Object object = screen.data.get("screen_data");
    if (object instanceof JSONObject) {
      JSONObject jsonObject = (JSONObject) object;
      jsonArray = jsonObject.optJSONArray("images");
    }
    return jsonArray;
  }

  @Override
  public String getEmptyTitle(boolean pullToRefresh) {
    // Only the "ImagesList" screen uses its own title as the empty-state title.
    if (screen.name.equals("ImagesList")) {
      return screen.title;
    }
    return super.getEmptyTitle(pullToRefresh);
  }

  /**
   * Creates {@link TableRowData} items from the list data.
   */
  @Override
  public void buildRowItems() {
    // With null list data the existing rows are left unchanged rather than cleared.
    if (listData == null) {
      return;
    }
    rowItems.clear();
    for (int i = 0; i < listData.length(); i++) {
      JSONObject jsonObject = listData.optJSONObject(i);
      // Entries that are not JSON objects are skipped.
      if (jsonObject == null) {
        continue;
      }
      String subLabel = jsonObject.optString("sub_label");
      SpannableStringBuilder subLabelSpan;
      if (subLabel.isEmpty()) {
        // Without a sub_label, the creation time is used instead, and " at " is replaced by a line
        // break so date and time sit on two lines.
        subLabel = SdkHelpers.formatDateTimeDefault(null, jsonObject.optString("created_at"));
        subLabel = subLabel.replace(" at ", "\n");
        subLabelSpan = new SpannableStringBuilder(subLabel);
      } else {
        subLabelSpan = new SpannableStringBuilder(subLabel);
        SdkHelpers.applyBoldLabels(subLabelSpan, subLabel);
      }
      TableRowData rowData = new TableRowData(jsonObject.optString("description"), subLabelSpan, jsonObject, this);
      rowData.showCarrot = false;
      rowData.enabled = jsonObject.optBoolean("user_interaction_enabled");
      // Missing ids become 0 and a missing flag becomes false, which disables the row.
      rowData.memberID = jsonObject.optInt("member_id");
      rowData.attachmentID = jsonObject.optInt("member_attachment_id");
      rowData.iconPath = jsonObject.optString("icon_download_path");
      rowItems.add(rowData);
    }
  }

  /**
   * Builds the fields, then sets up the attachment picker.
   * @param screen the server-supplied screen from the API
   */
  @Override
  public void prepareFields(Screen screen) {
    // The picker is created after the standard preparation, so it is recreated on every prepare
    // pass.
    super.prepareFields(screen);
    // create an AttachmentPicker so we can add photos;
    // when an attachment is selected, we show the photo modal screen
    attachmentPicker = new AttachmentPicker(activityBase, attachment -> openPhotoModal(attachment));
  }


  /**
   * Handles the JSON response: first, return to the previous screen,
   * then run the standard response handling and scroll to the top of the screen.
   * @param arg the JSON response object
   */
  @Override
  public void onImageUploaded(JSONObject arg) {
    // The current screen is left before the response is handled and the view scrolls to the top.
    host.onBackPressed();
    super.onJsonReceived(arg);
    // Note that this scrolls the ScrollView (not the list content)
    scrollView.scrollTo(0, 0);
  }

  /**
   * Shows the attachment options.
   */
  @Override
  public void onAddManually() {
    // These two screen options choose the picker mode and whether photo options are hidden.
    boolean singleImage = screen.params.contains("TDScreenOptionShowFilePicker");
    boolean noPhotos =  screen.params.contains("TDScreenOptionSuppressPhotoOptions");
    attachmentPicker.showRadioPicker(singleImage, noPhotos);
  }
}
