/*
 * Announces one image upload slot. The hint pairs a state word with an instruction, both chosen by
 * whether a preview image is set, and the title numbers the slot against the total.
 */
package accessibility;

import com.gardafen.members.sdk.views.LoadingImageView;

import app.ui.StringResources;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import com.gardafen.members.sdk.SdkCore;

import ui.accessibility.AccessibilityAnnouncer;

public final class ImageUploadAccessibilityDelegate extends AccessibilityAnnouncer {
    private final int imageIndex;
    private final int imageTotal;

    public ImageUploadAccessibilityDelegate(LoadingImageView view, int imageIndex, int imageTotal) {
        super(view, StringResources.defaultStringResource(), ImageActionableCheck.INSTANCE);
        this.imageIndex = imageIndex;
        this.imageTotal = imageTotal;
    }

    @Override
    protected String getHint() {
        StringBuilder sb;
        String action;
        // A set preview reads "button, populated." then "Double tap to edit."; an empty slot reads
        // "button" then "Double tap to activate.". The two parts are joined by a space, newline,
        // space separator.
        if (((LoadingImageView) getAccessibleView()).isPreviewImageSet()) {
            sb = new StringBuilder();
            sb.append(formatString("button, populated."));
            sb.append(" \n ");
            action = formatString("Double tap to edit.");
        } else {
            sb = new StringBuilder();
            sb.append(formatString("button"));
            sb.append(" \n ");
            action = formatString("Double tap to activate.");
        }
        sb.append(action);
        return sb.toString();
    }

    @Override
    protected String getTitleName() {
        int imageIndex = this.imageIndex;
        // Indices beyond the total are extra slots marked optional. With a total of 3, index 4
        // reads "Upload image 4. Optional." while index 3 reads "Upload image 3 of 3."
        return imageIndex > this.imageTotal ? formatString("Upload image %s. Optional.", Integer.valueOf(imageIndex)) : formatString("Upload image %s of %s.", Integer.valueOf(imageIndex), Integer.valueOf(this.imageTotal));
    }

    private static final class ImageActionableCheck extends Lambda implements Function0 {
        public static final ImageActionableCheck INSTANCE = new ImageActionableCheck();

        ImageActionableCheck() {
            super(0);
        }

        @Override
        public final Boolean invoke() {
            // True only while the voice assistant is on and the push flag is off.
            return Boolean.valueOf(SdkCore.isVoiceAssistantEnabled() && !SdkCore.isPushEnabled);
        }
    }
}
