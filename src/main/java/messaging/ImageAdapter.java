/*
 * Supplies accessibility text for a view that shows a message's attachments. The label names the
 * sender and the subtitle lists the attachments, followed by the sent time when there is one. The
 * role and hint describe a button that opens the attachments. describeAttachment and
 * describeIndexedAttachment are protected, so subclasses can change how each entry reads.
 */
package messaging;

import android.view.View;

import ui.accessibility.AccessibilityAnnouncer;

import chat.message.AttachmentData;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import app.ui.StringResources;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public class ImageAdapter extends AccessibilityAnnouncer {
    /**
     * Used both between attachment entries and before the sent-at text.
     */
    private static final String PERIOD = ". ";
    private static final String SPACE = " ";
    private final AttachmentData[] attachments;
    private final String name;
    private final String sentAt;

    public ImageAdapter(View view, String name, AttachmentData[] attachments, String sentAt) {
        super(view, StringResources.defaultStringResource(), ImageAdapterActionCheck.INSTANCE);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(attachments, "attachmentList");
        this.name = name;
        this.attachments = attachments;
        this.sentAt = sentAt;
    }

    /**
     * One attachment is described in full by describeAttachment, several are numbered and named by
     * describeIndexedAttachment, and none gives an empty string.
     */
    private final String buildAttachmentsDescription() {
        String description;
        AttachmentData[] attachments = this.attachments;
        if (attachments.length == 1) {
            description = describeAttachment(ArraysKt.first(attachments));
        } else if (attachments.length > 1) {
            ArrayList entries = new ArrayList(attachments.length);
            int length = attachments.length;
            int i = 0;
            int position = 0;
            while (i < length) {
                // position advances together with i and is passed on, zero-based, for
                // numbering.
                entries.add(describeIndexedAttachment(position, attachments[i]));
                i++;
                position++;
            }
            // A limit of -1 means joinToString doesn't truncate, so the "..." marker is never
            // added; if formatString fills the pattern as String.format would, files a and b give
            // "Attachment 1 a. Attachment 2 b".
            description = CollectionsKt.joinToString(entries, PERIOD, "", "", -1, "...", null);
        } else {
            description = "";
        }
        return description;
    }

    /**
     * The wording is singular or plural to match the attachment count.
     */
    private final String buildOpenAttachmentsLabel(String senderName) {
        AttachmentData[] attachmentDataArr = this.attachments;
        if (attachmentDataArr.length == 1) {
            return formatString("Open attachment from %s", senderName);
        }
        if (attachmentDataArr.length > 1) {
            return formatString("Open attachments from %s", senderName);
        }
        // With no attachments the label is an empty string, not null.
        return "";
    }

    protected String describeAttachment(AttachmentData attachmentData) {
        Intrinsics.checkNotNullParameter(attachmentData, "item");
        return attachmentData.getDisplayName() + ", " + attachmentData.getDescription();
    }

    protected String describeIndexedAttachment(int position, AttachmentData attachmentData) {
        Intrinsics.checkNotNullParameter(attachmentData, "item");
        // position is zero-based, so position + 1 makes the first attachment read as number 1.
        return formatString("Attachment %s", position + 1) + SPACE + attachmentData.getDisplayName();
    }

    @Override
    protected String getHint() {
        return formatString("Double tap to open attachment");
    }

    @Override
    protected String getLabel() {
        String name = this.name;
        // A null sender name gives a null label, while a named sender with no attachments gives
        // "".
        return name == null ? null : buildOpenAttachmentsLabel(name);
    }

    @Override
    protected String getStateDescription() {
        return formatString("button");
    }

    @Override
    protected String getSubtitle() {
        // With no attachments and no sent time the subtitle is ""; with no attachments but a sent
        // time, it begins with the ". " separator.
        StringBuilder builder = new StringBuilder();
        builder.append(buildAttachmentsDescription());
        String sentAt = this.sentAt;
        if (sentAt != null) {
            builder.append(PERIOD);
            builder.append(formatString("sent at %s", sentAt));
        }
        return builder.toString();
    }
}
