/*
 * A version of ImageAdapter that changes only how a lone attachment is described: the stored
 * extension string and the attachment's own extension follow its display name.
 */
package messaging;

import android.view.View;

import chat.message.AttachmentData;

import kotlin.jvm.internal.Intrinsics;

public final class AttachmentWithExtensionDelegate extends ImageAdapter {
    private final String extension;

    public AttachmentWithExtensionDelegate(View view, String name, String extension, AttachmentData[] attachmentDataArr, String sentAt) {
        super(view, name, attachmentDataArr, sentAt);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(attachmentDataArr, "attachmentList");
        this.extension = extension;
    }

    @Override // messaging.ImageAdapter
    protected String describeAttachment(AttachmentData attachmentData) {
        Intrinsics.checkNotNullParameter(attachmentData, "item");
        // For example, display name "report", extension "file" and attachment extension "pdf" give
        // "report, file, pdf"; ImageAdapter calls this only when there is exactly one attachment.
        return attachmentData.getDisplayName() + ", " + this.extension + ", " + attachmentData.getAttachmentExtension();
    }
}
