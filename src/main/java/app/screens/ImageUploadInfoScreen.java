/*
 * Lets the user pick an image from the "addImageButton" row, shows it on a "PhotoModal" screen,
 * and after an upload response moves on to an "ImageUploadComplete" screen. onScreenLoaded creates
 * an AttachmentPicker whose callback opens the photo modal, and routes the row's click to the
 * picker with options read from the field params. The photo screen receives the image and this
 * controller in its data, this screen as contentScreen, and any member_id argument.
 * onImageUploaded backs out of the current screen and pushes the completion screen.
 */
package app.screens;

import android.view.View;

import app.base.FormController;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.ImageAttachment;
import com.gardafen.members.sdk.data.Screen;

import org.json.JSONObject;

import app.ui.AttachmentPicker;
import app.ui.FieldRow;
import app.ui.SdkLogger;
import app.ui.AttachmentSourceDialog;

public final class ImageUploadInfoScreen extends FormController implements AttachmentSourceDialog.ImageUploadListener {

    private void showPhotoModal(ImageAttachment image) {

        Screen screen = SdkCore.trackingHelper.findScreenByName("PhotoModal");
        if (screen == null) {
            return;
        }

        // The image and this controller travel to the photo screen under these data keys.
        screen.data.put("photo_data", image);
        screen.data.put("photo_modal_action_data", this);

        PhotoScreen photoScreen = new PhotoScreen();
        photoScreen.screen = screen;
        // The modal takes this screen's bar color and params.
        screen.barColor = this.screen.barColor;

        photoScreen.contentScreen = this;
        photoScreen.screen.params = this.screen.params;

        // Pass the member_id on, if present
        if (this.getFormArgs().values.containsKey("member_id")) {

            SdkLogger.logInfo(this, "adding, member_id to params: " + getFormArgs().values.get("member_id"));
            photoScreen.formArgs.values.put("member_id", getFormArgs().values.get("member_id"));
        }

        if (activity != null) {

            FormController modalController = activity.screenManager.modalController;
            // When a modal with a navigation controller is already showing, the photo screen opens
            // on that stack; otherwise the screen manager opens a new modal.
            if (modalController != null && modalController.navigationController != null) {
                modalController.navigationController.showModalScreen(photoScreen, null);
            } else {
                activity.screenManager.showModalScreen(photoScreen, null);
            }
        }
    }

    private void showUploadComplete() {

        FormController uploadCompleteController = Screen.loadScreenByName(hostActivity, "ImageUploadComplete");
        if (uploadCompleteController == null) {

            // Dismiss and do nothing if the upload complete screen doesn't exist
            SdkLogger.logError(this, "showUploadCompleteScreen error: ImageUploadComplete not found");
            // Back is pressed in both branches, so this step closes even without a completion
            // screen.
            hostActivity.onBackPressed();
            return;
        }

        // Back is pressed before the completion screen is pushed.
        hostActivity.onBackPressed();
        navigationController.pushScreenWithAnim(uploadCompleteController, true);
    }

    @Override
    public void onScreenLoaded(Screen screen) {

        super.onScreenLoaded(screen);

        ImageUploadInfoScreen self = this;

        attachmentPicker = new AttachmentPicker(
                activity,
                imageAttachment -> {
                    self.showPhotoModal(imageAttachment);
                }
                );

        // Open the picker from the add image button
        View v = viewsByName.get("addImageButton");
        if (v instanceof FieldRow) {

            FormField field = ((FieldRow)v).getField();
            // The second click argument is ignored; only the row's own field reaches
            // applyPhotoOptions.
            field.clickActionListener = (e) -> self.onFieldClick(field, e);
        }
    }

    private void onFieldClick(FormField field, FormField rowField) {

        applyPhotoOptions(field);
    }

    private void applyPhotoOptions(FormField field) {

        // The first flag comes from "TDFieldOptionShowFilePicker" and the second from
        // "TDFieldOptionSuppressPhotoOptions" in the field params.
        attachmentPicker.showRadioPicker(field.params.contains("TDFieldOptionShowFilePicker"), field.params.contains("TDFieldOptionSuppressPhotoOptions"));
    }

    @Override
    public void onImageUploaded(JSONObject response) {

        showUploadComplete();
    }

}
