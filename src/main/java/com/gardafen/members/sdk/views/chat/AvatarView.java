/*
 * Shows a chat participant's avatar as either an image loaded from the web or initials, stacked in
 * one frame. setAvatarImage chooses the path. No participant shows a default drawable, and a
 * missing avatar URL shows initials. Otherwise the image is loaded with a failure callback that
 * switches to initials. Both constructors inflate the same layout and look up the same two child
 * views.
 */
package com.gardafen.members.sdk.views.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import colors.ColorManager;

import com.gardafen.members.sdk.views.TdAvatarInitials;
import com.gardafen.members.sdk.views.WebImageView;

import images.ImageCallback;

import kotlin.jvm.internal.Intrinsics;

import chat.message.Participant;

import app.support.Drawables;
import app.support.SdkLayoutIds;
import app.support.ViewIds;

public final class AvatarView extends FrameLayout {
    private final WebImageView avatarImageView;
    private final TdAvatarInitials initialsView;
    /**
     * Forwarded to the initials view when set; this class only returns it from the getter.
     */
    private ColorManager colorManager;

    public AvatarView(final Context ctx, final AttributeSet attrs) {
        super(ctx, attrs);
        View.inflate(getContext(), SdkLayoutIds.avatarView, this);

        initialsView = (TdAvatarInitials) findViewById(ViewIds.tdTvInitials);

        avatarImageView = (WebImageView) findViewById(ViewIds.wivAttachmentAvatar);
    }

    public AvatarView(final Context ctx, final AttributeSet attrs, final int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);
        View.inflate(getContext(), SdkLayoutIds.avatarView, this);

        initialsView = (TdAvatarInitials) findViewById(ViewIds.tdTvInitials);

        avatarImageView = (WebImageView) findViewById(ViewIds.wivAttachmentAvatar);
    }

    private void showInitials(final Participant participant) {
        initialsView.setVisibility(View.VISIBLE);
        initialsView.setInitials(participant.getName());
        // INVISIBLE, not GONE, so the image view keeps its place in the layout.
        avatarImageView.setVisibility(View.INVISIBLE);
    }

    public final void setAvatarImage(final Participant participant) {
        if (participant == null) {
            avatarImageView.setImageResourceAndHide(Drawables.defaultAvatar);
            return;
        }
        final String url = participant.getAvatarUrl();
        // The literal string "null" is treated like a missing URL, so both cases show initials.
        if (url == null || Intrinsics.areEqual(url, "null")) {
            showInitials(participant);
        } else {
            avatarImageView.loadImageUrl(url, new ImageCallback() {
                @Override
                public final void onLoadFailed() {
                    // If loading fails, the view falls back to initials for the participant
                    // captured by the callback.
                    AvatarView.fallbackToInitials(AvatarView.this, participant);
                }
            }, false);
        }
    }

    /**
     * Static entry point used by the load-failure callback; it only delegates to showInitials.
     */
    public static final void fallbackToInitials(AvatarView avatarView, Participant participant) {
        avatarView.showInitials(participant);
    }

    public final ColorManager getColorManager() {
        return colorManager;
    }

    public final void setColorManager(final ColorManager colorManager) {
        this.colorManager = colorManager;
        initialsView.setColorManager(colorManager);
    }
}
