/*
 * Image view for the check icon whose content description speaks the checked state, but only while
 * a voice assistant runs and push mode is off. Null or empty descriptions, and all other modes,
 * return the stored text unchanged.
 */
package com.gardafen.members.sdk.views;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

import com.gardafen.members.sdk.SdkCore;

public final class CheckboxImageView extends AppCompatImageView {
    public CheckboxImageView(Context context) {
        super(context);
    }

    @SuppressLint("GetContentDescriptionOverride")
    @Override
    public CharSequence getContentDescription() {
        if (super.getContentDescription() == null || super.getContentDescription().toString().isEmpty()) {
            return super.getContentDescription();
        }

        String description = super.getContentDescription().toString();

        if (SdkCore.isPushEnabled || !SdkCore.isVoiceAssistantEnabled()) {
            return description;
        }

        // Inside a MultipleCheckFormCell, the stored description is kept and the state is
        // appended. Elsewhere, the state text replaces it, e.g. "checkbox, selected. Double tap to
        // activate."
        if (this.getParent() instanceof MultipleCheckFormCell) {
            if (isSelected()) {
                description = description + " checkbox, selected. Double tap to activate.";
            } else {
                description = description + " checkbox, not selected. Double tap to activate.";
            }
        } else {
            if (isSelected()) {
                description = "checkbox, selected. Double tap to activate.";
            } else {
                description = "checkbox, not selected. Double tap to activate.";
            }
        }

        return description;
    }
}
