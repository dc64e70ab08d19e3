package app.screens;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.ImageAttachment;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.CtaButtonView;
import com.gardafen.members.sdk.views.form.text.field.container.FormFieldView;

import java.util.HashMap;
import java.util.Map;

import api.RequestParams;
import app.base.FormController;
import app.ui.AttachmentPicker;
import app.ui.FieldRow;
import app.ui.PhotoUploadTask;

/**
 * The modal that shows a picked photo before it is uploaded ("PhotoModalViewController"). Its
 * screen data holds the photo ("photo_data") and what asked for it ("photo_modal_action_data");
 * the member may name the photo ("photo_name" field), choose its type ("attachment_type_cd") and
 * pick another one, and the save button uploads it (PhotoUploadTask) to the screen's action.
 */
public class PhotoScreen extends FormController {

    /** The title of the error shown when an upload fails. */
    public static String uploadErrorTitle = "Upload Error";

    /** The photo shown and uploaded. */
    public ImageAttachment photo;

    /** The screen that opened the modal; it is told of the uploaded photo. */
    public FormController contentScreen;

    /** The multipart parameters of the upload (the attachment type and the parameters passed on). */
    public PhotoSourceDialog photoSourceDialog = new PhotoSourceDialog();

    /** The button that uploads the photo and shows the upload's progress. */
    public CtaButtonView saveButton;

    /** The parameters the opening screen passes on (the same as formValues). */
    public RequestParams formArgs = requestParams;

    private String pendingUuid;
    private boolean overwrite;
    private boolean allowEdit;
    private boolean allowRotate;
    private ImageView preview;
    private AttachmentPicker picker;

    @Override
    public void onScreenLoaded(Screen screen) {
        super.onScreenLoaded(screen);
        if (SdkCore.appCallbacks != null) {
            uploadErrorTitle = SdkCore.appCallbacks.localize("Upload Error");
        }
        Object data = this.screen != null ? this.screen.data.get("photo_data") : null;
        if (data instanceof ImageAttachment) {
            photo = (ImageAttachment) data;
        }
        for (View view : fieldViews.values()) {
            if (view instanceof CtaButtonView && saveButton == null) {
                saveButton = (CtaButtonView) view;
            }
        }
        if (saveButton != null) {
            FormField saveField = saveButton.getField();
            saveField.clickActionListener = field -> upload();
        }
        showPreview();
    }

    /** The photo on top of the form; tapping it picks another one. */
    private void showPreview() {
        if (activity == null || fieldContainer == null || photo == null) {
            return;
        }
        if (preview == null) {
            preview = new ImageView(activity);
            preview.setAdjustViewBounds(true);
            preview.setContentDescription(photo.title);
            preview.setOnClickListener(v -> pickAnother());
            fieldContainer.addView(preview, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        AttachmentPicker.setPreviewIcon(activity, width, preview, photo.uri, photo.pathTo);
    }

    /** Offers the sources again (documents when editing is allowed, only documents when photo options are off). */
    private void pickAnother() {
        if (activity == null) {
            return;
        }
        if (picker == null) {
            picker = new AttachmentPicker(activity, attachment -> {
                photo = attachment;
                if (screen != null) {
                    screen.data.put("photo_data", attachment);
                }
                showPreview();
            });
        }
        picker.showRadioPicker(allowEdit, allowRotate);
    }

    /** Uploads the photo; PhotoUploadTask reports the result. */
    private void upload() {
        if (!hasPhotoContent(photo)) {
            if (activity != null) {
                activity.showError(uploadErrorTitle);
            }
            return;
        }
        for (Map.Entry<String, Object> entry : formArgs.params.entrySet()) {
            if (entry.getValue() != null) {
                photoSourceDialog.attachmentType.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        new PhotoUploadTask(this).execute();
    }

    /** True when the photo has a file or content to upload. */
    public boolean hasPhotoContent(ImageAttachment attachment) {
        return attachment != null && (attachment.uri != null || (attachment.pathTo != null && !attachment.pathTo.isEmpty())
                || (attachment.base64 != null && !attachment.base64.isEmpty()));
    }

    /** The field where the member names the photo, or null. */
    public FormFieldView getPhotoNameView() {
        View view = fieldViews.get("photo_name");
        return view instanceof FormFieldView ? (FormFieldView) view : null;
    }

    public String getPendingUuid() {
        return pendingUuid;
    }

    /** The uuid of the photo this one replaces (null for a new photo). */
    public void setPendingUuid(String uuid) {
        this.pendingUuid = uuid;
    }

    public boolean getOverwrite() {
        return overwrite;
    }

    /** True when the photo replaces the one it was opened for. */
    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }

    /** Picking another photo offers documents too. */
    public void setAllowEdit(boolean allowEdit) {
        this.allowEdit = allowEdit;
    }

    /** Picking another photo offers documents only (no camera or gallery). */
    public void setAllowRotate(boolean allowRotate) {
        this.allowRotate = allowRotate;
    }

    /** The multipart parameters of the upload. */
    public static final class PhotoSourceDialog {
        public final HashMap<String, String> attachmentType = new HashMap<>();

        /** Reads the attachment type the member chose ("attachment_type_cd" field) into the parameters. */
        public void readAttachmentType(PhotoScreen screen) {
            View view = screen.fieldViews.get("attachment_type_cd");
            if (view instanceof FieldRow) {
                Object value = ((FieldRow) view).getFieldValue();
                if (value != null) {
                    attachmentType.put("attachment_type_cd", String.valueOf(value));
                }
            }
        }
    }
}
