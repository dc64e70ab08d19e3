/*
 * Runs the photo upload of a PhotoScreen as an AsyncTask. onPreExecute checks content and file
 * size on the main thread, and doInBackground makes a multipart API call whose result it keeps in
 * uploadResult. onPostExecute reads that result on the main thread, sets the photo's uuid, then
 * notifies either the modal listener or the content screen. Upload progress flows through
 * publishProgress to onProgressUpdate, which drives the save button. SdkCore.analyticsEnabled is
 * off from onPreExecute until onPostExecute or onCancelled.
 */
package app.ui;

import android.os.AsyncTask;
import android.util.Pair;
import tracing.ClickTracer;
import app.screens.PhotoScreen;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.PhotoPickerField;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads the photo of a {@link PhotoScreen} in the background.
 *
 * Files larger than 15 MB are rejected before the upload starts; the outcome is reported
 * to the photo modal listener or to the screen's upload listener.
 */
public class PhotoUploadTask extends AsyncTask<HashMap, Integer, Boolean> {

    /**
     * Written in doInBackground and read in onPostExecute, which treats first as the success flag
     * and second as the response body.
     */
    private Pair<Boolean, JSONObject> uploadResult;
    private PhotoScreen owner;
    /**
     * Set in onPreExecute and used as the divisor for progress percentages.
     */
    private long fileSize;
    /**
     * -1 differs from any percentage a non-negative byte count produces, so the first progress
     * value is always applied.
     */
    private int lastProgress = -1;

    public PhotoUploadTask(PhotoScreen owner) {
        this.owner = owner;
    }

    /**
     * Upload the photo
     *
     * @param params none
     * @return true if the upload was started with photo content
     */
    @Override
    protected Boolean doInBackground(HashMap... params) {
        ClickTracer.trace("PhotoUploadTask");
        // Without photo content the task returns false, and onPostExecute then shows the localized
        // upload error.
        if (owner.hasPhotoContent(owner.photo)) {
            // invoke the API: parse the action
            String action = owner.screenData.action.value;
            // A missing or empty action falls back to the photo_uploads endpoint name.
            if (action == null || action.isEmpty()) {
                action = "photo_uploads";
            }

            // read the attachment type when the form has one
            if (FormField.getFieldByName(owner.screenData.fields, "attachment_type_cd") != null) {
                owner.photoSourceDialog.readAttachmentType(owner);
            }

            // Blocking call on the background thread; the lambda forwards uploaded byte counts as
            // the upload advances, and the result is kept for onPostExecute.
            uploadResult = (Pair) SdkCore.apiClient.makeMultiPartApiCall(action, owner.photo,
                    owner.photoSourceDialog.attachmentType,
                    uploadedBytes -> reportProgressPercent(uploadedBytes));
            return true;
        } else {
            return false;
        }
    }

    private void reportProgressPercent(long uploadedBytes) {
        // Float division avoids truncating to zero: 3,000,000 of 12,000,000 bytes gives 0.25,
        // which publishes 25.
        float progress = uploadedBytes / (float) fileSize;
        publishProgress((int)(progress * 100));
    }

    /**
     * Handle the result of the upload
     *
     * @param success whether photo upload was successful
     */
    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        // Turns analytics back on after onPreExecute switched them off.
        SdkCore.analyticsEnabled = true;

        owner.saveButton.announceForAccessibility("Upload complete");
        // A PhotoPickerField stored under photo_modal_action_data selects the modal path, and it
        // is cast to PhotoModalListener, so the stored object must implement that interface.
        if (success && owner.screenData.data.get("photo_modal_action_data") instanceof PhotoPickerField){
            // POP the screen
            PhotoModalListener listener = (PhotoModalListener) owner.screenData.data.get("photo_modal_action_data");
            if (uploadResult != null && uploadResult.first) {
                if (uploadResult.second != null) {
                    try {
                        owner.photo.uuid = uploadResult.second.getJSONObject("data").getString("uuid");
                        if(owner.getPhotoNameView() != null) owner.photo.title = owner.getPhotoNameView().getFieldValue();
                        // The notification is queued on the root view, so it runs after this
                        // method returns, which is after the onBackPressed call below.
                        owner.activity.getRootView().post(() -> notifyPhotoReady(listener));
                    } catch (JSONException e) {
                        SdkLogger.logError(PhotoUploadTask.this, "error uploading photo: " + e.getMessage());
                        owner.activity.showError(PhotoScreen.uploadErrorTitle);
                    }
                    // Back is pressed even when reading the uuid failed, so the error is shown and
                    // the screen still closes.
                    owner.activity.onBackPressed();
                } else {
                    owner.activity.showError(PhotoScreen.uploadErrorTitle);
                }
            } else {
                owner.activity.showError(PhotoScreen.uploadErrorTitle);
            }

        } else if (success) {
            if (uploadResult != null && uploadResult.first) {
                if (uploadResult.second != null) {
                    // A response with a data key carries the uploaded object; without one, the
                    // code looks for the data of the first entry in a screens array.
                    if (uploadResult.second.has("data")) {
                        try {
                            owner.photo.uuid = uploadResult.second.getJSONObject("data").getString("uuid");
                            if(owner.getPhotoNameView() != null) owner.photo.title = owner.getPhotoNameView().getFieldValue();
                        } catch (JSONException e) {
                            SdkLogger.logError(PhotoUploadTask.this, "error uploading photo: " + e.getMessage());
                            owner.activity.showError(PhotoScreen.uploadErrorTitle);
                        }

                        // handle the callback
                        if (owner.contentScreen instanceof AttachmentSourceDialog.ImageUploadListener) {
                            try {
                                Object data = uploadResult.second.get("data");
                                if (data instanceof JSONObject) {
                                    ((AttachmentSourceDialog.ImageUploadListener) owner.contentScreen).onImageUploaded((JSONObject) data);
                                }
                            } catch (JSONException e) {
                                SdkLogger.logError(PhotoUploadTask.this, e.getMessage());
                            }
                        }
                        owner.activity.onBackPressed();

                    } else {
                        JSONObject response = null;
                        try {
                            if (owner.contentScreen instanceof AttachmentSourceDialog.ImageUploadListener) {
                                // Catching Exception covers a missing screens array, an empty
                                // array or an entry that is not an object; response then stays
                                // null and the screen closes.
                                response = uploadResult.second.getJSONArray("screens").getJSONObject(0).getJSONObject("data");
                            }
                        } catch (Exception e) {
                            SdkLogger.logError(PhotoUploadTask.this, "error uploading photo: " + e.getMessage());
                            owner.activity.showError(SdkCore.appCallbacks.localize("Upload Error"));
                        }

                        // handle the callback
                        if (response != null) {
                            ((AttachmentSourceDialog.ImageUploadListener) owner.contentScreen).onImageUploaded(response);
                        } else {
                            // dismiss activity
                            owner.activity.onBackPressed();
                        }
                    }
                } else {
                    // A missing response body, an unsuccessful result and a false return from
                    // doInBackground all show the same localized Upload Error.
                    owner.activity.showError(SdkCore.appCallbacks.localize("Upload Error"));
                }
            } else {
                owner.activity.showError(SdkCore.appCallbacks.localize("Upload Error"));
            }
        } else {
            owner.activity.showError(SdkCore.appCallbacks.localize("Upload Error"));
        }
        // Ends the save button's busy state after any result has been handled.
        owner.saveButton.onDismiss();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // A repeated percentage is dropped; 0, 100 and anything outside that range reach the
        // button as -1, while lastProgress keeps the raw value.
        if(lastProgress != values[0]) {
            int progressInt = values[0];
            if(progressInt <= 0 || progressInt >= 100) {
                progressInt = -1;
            }
            lastProgress = values[0];
            owner.saveButton.setProgress(progressInt);
        }
    }

    @Override
    protected void onPreExecute() {
        // Analytics stay off from here until onPostExecute or onCancelled turns them back on.
        SdkCore.analyticsEnabled = false;
        super.onPreExecute();
        if (owner.hasPhotoContent(owner.photo)) {
            // The busy state starts before the size check, which is why the cancel path below
            // relies on onCancelled to dismiss it.
            owner.saveButton.onConfirm();

            if(owner.getPhotoNameView() != null) owner.photo.title = owner.getPhotoNameView().getFieldValue();
            fileSize = AttachmentSourceDialog.getFileSize(owner.context, owner.photo);
            // 15728640 is 15 × 1024 × 1024 bytes, so a file of exactly that size still passes.
            if (fileSize > 15728640L) {
                // The task is cancelled here, so onCancelled runs instead of onPostExecute and
                // stops the save button progress started above.
                cancel(true); //will prevent doInBackground() from being called if true
                owner.activity.hideProgress();
                owner.activity.showError(SdkCore.appCallbacks.localize("File size must be less then 15mb"));
            }
        } else {
            // Here onConfirm was never called, yet onCancelled still calls onDismiss on the save
            // button.
            cancel(true); //will prevent doInBackground() from being called if true
            owner.activity.hideProgress();
            owner.activity.showError(SdkCore.appCallbacks.localize("Upload Error"));
        }
    }

    @Override
    protected void onCancelled(Boolean result) {
        super.onCancelled(result);
        SdkCore.analyticsEnabled = true;
        owner.saveButton.onDismiss();
    }

    /**
     * Hands the photo, now carrying its uuid and title, to the modal listener together with the
     * screen's overwrite flag and pending uuid.
     */
    private void notifyPhotoReady(PhotoModalListener listener) {
        listener.onPhotoFinished(owner.photo, owner.getOverwrite(), owner.getPendingUuid());
    }
}
