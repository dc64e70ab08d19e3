/*
 * Models a form row: its label rendered as Markdown, HTML or plain title, an optional icon and its
 * side, a footer flag, and whether the row shows a bold link. hasBoldLink is set true at once for
 * a non-empty action type; otherwise it comes from a scan of the field's links.
 */
package forms.fields;

import android.content.Context;

import androidx.core.text.HtmlCompat;

import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.FieldLink;
import com.gardafen.members.sdk.data.FormField;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import app.ui.FieldHelpersKt;
import app.ui.SdkHelpers;

public final class TdFieldRow extends FieldBase {

    private final CharSequence label;

    private final boolean isFooter;

    private final ActionButton.IconSide imagePosition;
    private final boolean hasImage;

    private final boolean hasBoldLink;

    public TdFieldRow(@NotNull Context context, @NotNull FormField tdField) {
        super(context, tdField);

        // Markdown wins when both the Markdown and HTML options are present.
        this.label = tdField.params != null && tdField.params.contains("TDFieldOptionMarkdown") ? SdkHelpers.renderMarkdown(context, null, tdField.title, tdField.params) : tdField.params != null && tdField.params.contains("TDFieldOptionHTML") ? HtmlCompat.fromHtml(tdField.title, HtmlCompat.FROM_HTML_MODE_COMPACT) : tdField.title;
        // tdField.image must be non-null.
        this.hasImage = tdField.image.length() > 0;
        // LEFT needs the icon-left option, RIGHT is the default for an image, and null means no
        // image.
        this.imagePosition = this.hasImage && tdField.params != null && tdField.params.contains("TDFieldOptionIconLeft") ? ActionButton.IconSide.LEFT : this.hasImage ? ActionButton.IconSide.RIGHT : null;
        this.isFooter = tdField.isFooter();
        Action action = tdField.action;
        // A click listener with no action falls through to the link scan, as does an action with a
        // null or empty type.
        if (action != null || tdField.clickActionListener != null) {
            CharSequence actionType = action != null ? action.type : null;
            if (actionType != null && actionType.length() != 0) {
                this.hasBoldLink = true;
                // Returning here keeps the final field assigned only once.
                return;
            }
        }


        boolean hasBoldLink = false;
        // Otherwise true if any link passes FieldHelpersKt.titleContainsLinkText, except links
        // whose url equals the marker compared below. False when there is no title or no links.
        if (tdField.title != null && tdField.links != null && !tdField.links.isEmpty()) {
            List<FieldLink> links = tdField.links;
            Intrinsics.checkNotNullExpressionValue(links, "links");
            if (!((Collection) links).isEmpty()) {
                Iterator it = links.iterator();
                while (it.hasNext()) {
                    FieldLink link = (FieldLink) it.next();
                    Intrinsics.checkNotNullExpressionValue(link, "it");
                    if (!Intrinsics.areEqual(link.url, "http://bold") && FieldHelpersKt.titleContainsLinkText(tdField, link)) {
                        hasBoldLink = true;
                        break;
                    }
                }
            }
        }
        this.hasBoldLink = hasBoldLink;
    }

    public final boolean hasImage() {
        return this.hasImage;
    }

    public final ActionButton.IconSide getImagePosition() {
        return this.imagePosition;
    }

    public final CharSequence getLabel() {
        return this.label;
    }

    public final boolean hasBoldLink() {
        return this.hasBoldLink;
    }

    public final boolean isFooter() {
        return this.isFooter;
    }
}
