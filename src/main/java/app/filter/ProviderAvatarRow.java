/*
 * Builds one list row for a provider that leads with an avatar. The constructor inflates the
 * avatar layout, fills it from a ProviderRowData and registers the row with the ListScreen through
 * the base TableRow helpers. The avatar shows the remote profile image when one is given;
 * otherwise it shows initials taken from the name label, and the other of the two views is hidden.
 * The name, sub label and gray subtitle each get their own font, and the accessory icon is tinted.
 * The row is tagged with its data and keeps it in rowData, so later code can read it back.
 */
package app.filter;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.data.FontStyle;
import com.gardafen.members.sdk.views.rows.TableRow;

import app.format.FieldFormatterKt;
import app.screens.ListScreen;
import app.support.ColorIds;
import app.support.SdkLayoutIds;
import app.support.ViewIds;
import app.ui.FontStyles;
import messageinbox.ProviderRowData;

import images.ImageLoader;

import kotlin.text.StringsKt;

public final class ProviderAvatarRow extends TableRow {
    public ProviderAvatarRow(MainActivity context, ProviderRowData providerTableRowData, ListScreen listViewController, LinearLayout layout, int position) {
        super(context);
        View avatarRow = View.inflate(context, SdkLayoutIds.providerAvatarRow, null);
        cellView = avatarRow;
        addView(avatarRow);
        TextView avatarTextView = findViewById(ViewIds.avatarTextView);
        String image = providerTableRowData.profileImage;
        // A null, empty or whitespace-only string counts as no image. For example, "   " goes to
        // the initials branch.
        boolean imageBlank = image == null || StringsKt.isBlank(image);
        if (!imageBlank) {
            ImageView imageView = findViewById(ViewIds.avatarImageView);
            ImageLoader.loadImage(context, image, imageView, null, false, true, false, 64, null);
            // Once an image is requested, the initials view is set to GONE so it takes no space
            // beside the picture.
            avatarTextView.setVisibility(View.GONE);
        } else {
            String initial = FieldFormatterKt.getInitials(providerTableRowData.nameLabel);
            avatarTextView.setText(initial);
            FontStyle.setFont(avatarTextView, FontStyles.tagLabelFont().withHeaderSize(context));
            // Without an image, the image view is hidden instead, which leaves the initials as the
            // only avatar.
            View avatarImageView = findViewById(ViewIds.avatarImageView);
            avatarImageView.setVisibility(View.GONE);
        }
        TextView nameTextView = findViewById(ViewIds.providerName);
        nameTextView.setText(providerTableRowData.nameLabel);
        FontStyle.setFont(nameTextView, FontStyles.boldFont().withMediumBodySize(context));
        TextView subLabelView = findViewById(ViewIds.providerSubLabel);
        subLabelView.setText(providerTableRowData.subLabel);
        FontStyle.setFont(subLabelView, FontStyles.tagLabelFont());
        TextView graySubtitleView = findViewById(ViewIds.providerGraySubtitle);
        graySubtitleView.setText(providerTableRowData.graySubtitle);
        FontStyle.setFont(graySubtitleView, FontStyles.tagLabelFont());
        ImageView chatIcon = findViewById(ViewIds.accessoryIcon);
        int iconColor = ContextCompat.getColor(context, ColorIds.iconTint);
        chatIcon.setColorFilter(iconColor);
        // This changes the passed-in data object itself. It happens before setClickAction and
        // addRow receive that object, so both calls already see the flag.
        providerTableRowData.hideBottomDivider = true;
        setClickAction(listViewController, providerTableRowData, this);
        addRow(listViewController, providerTableRowData, position, layout);
        // The tag lets code that holds only the View get the row data back through
        // getTag(ViewIds.rowDataTag).
        setTag(ViewIds.rowDataTag, providerTableRowData);
        rowData = providerTableRowData;
        // setDefaultFocusHighlightEnabled exists only from Android 8.0 (API 26), so older versions
        // skip the call and keep their default highlight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setDefaultFocusHighlightEnabled(false);
        }
    }
}
