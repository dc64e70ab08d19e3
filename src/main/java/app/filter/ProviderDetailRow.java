/*
 * Builds the detailed provider row in a list. The constructor stores its inputs, inflates the
 * layout and then runs bindAll, which fills provider-specific views and then hands off to the
 * shared TableRow binders. The provider binders fill the vpcp badge, video and prescribe icons,
 * location, profile photo, languages, profile button, detail text and "available now" label.
 * Several binders change RelativeLayout rules, so the photo, vpcp badge, detail label and
 * available-now label end up stacked or side by side depending on the device. Views that a binder
 * shows are kept in fields so applyFonts can restyle only those. A provider who is not accepting
 * new patients gets a gray background, a highlighted notice, and a row that is marked disabled
 * with no carrot.
 */
package app.filter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;

import accessibility.ClickableTextAccessibilityDelegate;

import app.format.FieldFormatterKt;
import app.screens.ListScreen;
import app.support.BoolResources;
import app.support.ColorIds;
import app.support.DimenRes;
import app.support.SdkLayoutIds;
import app.support.ViewIds;
import app.ui.FontStyles;
import app.ui.SdkHelpers;
import app.ui.StyledTypefaceSpan;
import app.ui.ThemeColors;
import app.ui.Tooltip;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FontStyle;
import com.gardafen.members.sdk.views.TDTextView;
import com.gardafen.members.sdk.views.WebImageView;
import com.gardafen.members.sdk.views.rows.TableRow;

import messageinbox.ProviderRowData;
import messageinbox.TableRowData;

import tracing.ClickTracer;

public final class ProviderDetailRow extends TableRow {
    private MainActivity activity;
    /**
     * These are looked up and tinted in tintIcons, which bindAll calls before bindIcons. bindIcons
     * reads them without a null check.
     */
    private ImageView chatIcon, videoIcon, prescribeIcon;
    private ListScreen listViewController;
    private LinearLayout layout;
    private int position;
    /**
     * This stays null unless the data has a non-empty vpcpLabel. bindProfileImage and bindVpcp
     * both use null to mean "no vpcp badge".
     */
    private TextView vpcpView;
    /**
     * Like locationView, languagesView and profileButton, this is assigned only by the binder that
     * fills it. applyFonts checks each field for null and for visibility before restyling it.
     */
    private TextView availableNowView;
    private TextView locationView;
    private TextView languagesView;
    private TextView profileButton;

    public ProviderDetailRow(MainActivity activity, TableRowData rowData, ListScreen listViewController, LinearLayout layout, int position) {
        super(activity);
        // rowData must be assigned before bindAll, because every binder reads it.
        this.rowData = rowData;
        this.activity = activity;
        this.listViewController = listViewController;
        this.layout = layout;
        this.position = position;
        // The layout has to be inflated before any findViewById call. Both the tag and bindAll
        // depend on cellView being attached.
        inflateLayout();
        // tag the row with its data
        setTag(ViewIds.rowDataTag, rowData);
        bindAll();
    }

    private void inflateLayout() {
        LayoutInflater li = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        cellView = li.inflate(SdkLayoutIds.providerDetailRow, null);
        // This makes the inflated cell draw the same pressed and focused state as the row that
        // contains it.
        cellView.setDuplicateParentStateEnabled(true);
        addView(cellView);
    }

    @Override
    protected void applyHeaderBackground(ListScreen listViewController, TableRowData rowData){
        if(rowData instanceof ProviderRowData && ((ProviderRowData) rowData).bhNotAcceptingNewPatients){
            int color = ThemeColors.resolveColor(listViewController.activity, "messageCellGray");
            cellView.setBackground(createStateBackground(color));
        }
    }

    protected void bindAll() {
        tintIcons();
        // rowData must be a ProviderRowData or null; any other TableRowData subclass makes this
        // cast throw. When it is null, only the base-class binders below run.
        ProviderRowData data = (ProviderRowData) rowData;
        if (data != null) {
            // This runs before bindProfileImage and bindVpcp, because both decide their behaviour
            // from whether vpcpView was found.
            ensureVpcpView(data.vpcpLabel);
            bindIcons(data);
            bindLocation(data);
            bindProfileImage(data);
            bindLanguages(data);
            bindProfileButton(data);
            // bindProviderSubLabel runs before the base binders below. The showCarrot and enabled
            // values it may clear are therefore already set on rowData when setClickAction and
            // bindCarrot receive it.
            bindProviderSubLabel(data);
            bindAvailableNow(data);
            bindVpcp(data);
        }
        // section: boilerplate stuff
        setClickAction(listViewController, rowData, this);
        bindCarrot(rowData);
        bindRemoteImage(listViewController, rowData);
        bindRightLabel(rowData);
        bindLinks(listViewController, rowData);
        bindNameLabel(rowData);
        bindSubLabel(rowData);
        // addRow is called last, after every view has been filled and positioned.
        bindBackground(listViewController, rowData, position);
        bindStoredImage(listViewController, rowData);
        bindEllipsize(rowData);
        addRow(listViewController, rowData, position, layout);
    }

    private void ensureVpcpView(String label) {
        boolean hasVpcpLabel = label != null && !label.isEmpty();
        if (hasVpcpLabel) {
            vpcpView = (TextView) findViewById(ViewIds.vpcpLabel);
        }
    }

    @Override
    public void applyFonts(){
        super.applyFonts();
        if(this.languagesView != null && this.languagesView.getVisibility() == View.VISIBLE) {
            FontStyle.setFont(this.languagesView, FontStyles.fieldBodyFont());
        }
        if(locationView != null && locationView.getVisibility() == View.VISIBLE){
            FontStyle.setFont(locationView, FontStyles.listCellSubtitleFont());
        }
        if(profileButton != null && profileButton.getVisibility() == View.VISIBLE){
            FontStyle.setFont(profileButton, FontStyles.fieldBodyFont().inBold());
        }
        if(availableNowView != null && availableNowView.getVisibility() == View.VISIBLE){
            availableNowView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(DimenRes.availableNowTextSize));
        }
    }

    /**
     * This runs for every row, even when there is no data. The layout must contain all three icon
     * views, or setColorFilter is called on null.
     */
    private void tintIcons() {
        int color = ThemeColors.getPrimaryColor(activity);

        videoIcon = (ImageView) cellView.findViewById(ViewIds.videoIcon);
        videoIcon.setColorFilter(color);

        chatIcon = (ImageView) cellView.findViewById(ViewIds.chatIcon);
        chatIcon.setColorFilter(color);

        prescribeIcon = (ImageView) cellView.findViewById(ViewIds.prescribeIcon);
        prescribeIcon.setColorFilter(color);
    }

    /**
     * Icons are only ever switched to VISIBLE here. When a flag is false, the icon keeps whatever
     * visibility the layout gives it, and chatIcon is not toggled at all.
     */
    private void bindIcons(ProviderRowData data) {
        if (data.bhAcceptsVideo) {
            videoIcon.setVisibility(View.VISIBLE);
        }
        if (data.bhCanPrescribe) {
            prescribeIcon.setVisibility(View.VISIBLE);
        }
    }

    private void bindProfileImage(ProviderRowData row) {
        final String profileImage = row.profileImage;
        // The photo branch shows the image and then rearranges neighbouring views around it. The
        // else branch hides the photo and pins the name label to the left edge.
        if (profileImage != null && !profileImage.isEmpty()) {
            TextView labelView = (TextView) findViewById(ViewIds.detailLabel);
            TextView subLabelView = (TextView) findViewById(ViewIds.languagesLabel);
            TextView locationView = (TextView) findViewById(ViewIds.locationLabel);
            WebImageView profileImageView = (WebImageView) findViewById(ViewIds.profileImage);

            locationView.setVisibility(View.VISIBLE);
            profileImageView.setVisibility(View.VISIBLE);
            profileImageView.loadImageUrl(row.profileImage, false);

            // Providers with a non-empty availableNow get a green border of width 2 around the
            // photo.
            if (!TextUtils.isEmpty(row.availableNow)) {
                profileImageView.setBorderColorByName("green", 2);
            }

            // keep it under the vpcp button
            RelativeLayout.LayoutParams vpcpLayout = null;
            if(vpcpView != null){
                vpcpLayout = (RelativeLayout.LayoutParams) vpcpView.getLayoutParams();
            }
            RelativeLayout.LayoutParams labelLayout = (RelativeLayout.LayoutParams) labelView.getLayoutParams();

            // On tablets or in landscape, the vpcp badge, detail label and languages line sit to
            // the right of the photo. Otherwise they stack below it.
            if(this.listViewController.activity.getResources().getBoolean(BoolResources.isTablet)
            || this.listViewController.activity.getResources().getBoolean(BoolResources.isLandscape)) {
                if(vpcpLayout != null){
                    vpcpLayout.addRule(RelativeLayout.RIGHT_OF, profileImageView.getId());
                }
                labelLayout.addRule(RelativeLayout.RIGHT_OF, profileImageView.getId());
                RelativeLayout.LayoutParams subLabelLayout = (RelativeLayout.LayoutParams) subLabelView.getLayoutParams();
                subLabelLayout.addRule(RelativeLayout.RIGHT_OF, profileImageView.getId());
                RelativeLayout.LayoutParams imgLayout = (RelativeLayout.LayoutParams) profileImageView.getLayoutParams();
                // The margin scales with the font scale. For example, a scale of 1.5 gives
                // Math.round(20 * 1.5) = 30.
                imgLayout.bottomMargin = Math.round(20 * SdkCore.defaultFontScale);
            } else {
                if(vpcpLayout != null){
                    vpcpLayout.addRule(RelativeLayout.BELOW, profileImageView.getId());
                    // In the stacked layout the order is photo, then vpcp badge, then detail
                    // label. Without a badge, the label sits directly under the photo.
                    labelLayout.addRule(RelativeLayout.BELOW, vpcpView.getId());
                } else {
                    labelLayout.addRule(RelativeLayout.BELOW, profileImageView.getId());
                }
            }
        } else {
            WebImageView profileImageView = (WebImageView) findViewById(ViewIds.profileImage);
            if (profileImageView != null) {
                profileImageView.setVisibility(View.GONE);
            }
            TDTextView tdTextView = (TDTextView) findViewById(ViewIds.nameLabel);
            if(tdTextView != null) {
                RelativeLayout.LayoutParams labelLayout = (RelativeLayout.LayoutParams) tdTextView.getLayoutParams();
                labelLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
        }
    }

    private void bindLanguages(ProviderRowData data) {
       if(data.graySubtitle != null && !data.graySubtitle.isEmpty()) {
           languagesView = (TextView) findViewById(ViewIds.languagesLabel);
           languagesView.setVisibility(View.VISIBLE);
           SpannableStringBuilder sb = new SpannableStringBuilder(SdkCore.appCallbacks.localize("Languages: "));
           // The bold span is set before the append, so it covers only the "Languages: " prefix.
           // With graySubtitle "English, Spanish", only the prefix is bold and the languages use
           // the font set below.
           sb.setSpan(new StyledTypefaceSpan(FontStyles.fieldBodyFont().inBold().getTypeface()), 0, sb.length(), 0);
           sb.append(data.graySubtitle);
           languagesView.setText(sb);
           FontStyle.setFont(languagesView, FontStyles.fieldBodyFont());
       }
    }

    private void bindLocation(ProviderRowData row) {
        locationView = (TextView) findViewById(ViewIds.locationLabel);
        if (row.locationSubtitle != null && !row.locationSubtitle.isEmpty()) {
            locationView.setVisibility(View.VISIBLE);
            locationView.setText(row.locationSubtitle);
            FontStyle.setFont(locationView, FontStyles.listCellSubtitleFont());
            if (row.bhNotAcceptingNewPatients) {
                locationView.setTextColor(activity.getResources().getColor(ColorIds.notAcceptingText));
            }
        } else {
            // INVISIBLE rather than GONE keeps the view's space in the layout. Zeroing the padding
            // keeps that space as small as possible.
            locationView.setVisibility(View.INVISIBLE);
            locationView.setPadding(0, 0, 0, 0);
        }
    }

    private void bindProfileButton(ProviderRowData data) {
            // Unlike the other binders, the profile button is always bound, whatever the data
            // holds.
            profileButton = (TextView) findViewById(ViewIds.profileButton);
            profileButton.setTextColor(ThemeColors.getPrimaryColor(activity));
            profileButton.setText(SdkCore.appCallbacks.localize("Profile"));
            String label = profileLabel(data);
            setAccessibleText(profileButton, label);
            // The try/finally makes sure ClickTracer.onClickExit is recorded even if openProfile
            // throws.
            profileButton.setOnClickListener(v -> {
                ClickTracer.onClickEnter(v);
                try {
                    openProfile(v);
                } finally {
                    ClickTracer.onClickExit();
                }
            });
    }

    private void bindProviderSubLabel(ProviderRowData row) {
        if (row.subLabel != null && !row.subLabel.toString().isEmpty()) {
            String subLabelText = row.subLabel.toString().trim();
            if (row.bhNotAcceptingNewPatients) {
                // For providers who are not accepting, the localized notice is put first, followed
                // by a blank line and then the original sub label.
                subLabelText = SdkCore.appCallbacks.localize("Not accepting new patients") + "\n\n" + subLabelText;
            }
            SpannableStringBuilder sb = new SpannableStringBuilder(SdkCore.appCallbacks.localize(subLabelText));

            SdkHelpers.applyBoldLabels(sb, subLabelText);

            String error = SdkCore.appCallbacks.localize("Not accepting new patients");
            // errStart is found only when the localized notice appears in the text, which is
            // always the case after the prefix added above.
            int errStart = subLabelText.indexOf(error);
            if (errStart != -1) {
                // The whole text first takes the not-accepting color. The notice's own range then
                // gets black and bold spans.
                sb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(ColorIds.notAcceptingText)), 0, subLabelText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new ForegroundColorSpan(ThemeColors.resolveColor(MainActivity.current, "black")), errStart, (errStart + error.length()), 0);
                sb.setSpan(new StyledTypefaceSpan(FontStyles.fieldBodyFont().inBold().getTypeface()), errStart, (errStart + error.length()), 0);
                // The notice also marks the row data as disabled and without a carrot. The base
                // binders later in bindAll receive these values.
                rowData.showCarrot = false;
                rowData.enabled = false;
            }

            TextView labelView = (TextView) findViewById(ViewIds.detailLabel);
            labelView.setText(sb);
        }
    }

    private void bindAvailableNow(ProviderRowData data) {
        if (!TextUtils.isEmpty(data.availableNow)) {
            FontStyle boldFont = FontStyles.fieldBodyFont().inBold();
            StyledTypefaceSpan span = new StyledTypefaceSpan(boldFont.getTypeface());

            SpannableStringBuilder sb = new SpannableStringBuilder(SdkCore.appCallbacks.localize(data.availableNow));
            sb.setSpan(span, 0, sb.length(), 0);
            sb.setSpan(new ForegroundColorSpan(ThemeColors.resolveColor(MainActivity.current, "black")), 0, sb.length(), 0);

            availableNowView = (TextView) findViewById(ViewIds.availableNowLabel);
            availableNowView.setText(sb);
            availableNowView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(DimenRes.availableNowTextSize));
            availableNowView.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams labelLayout = (RelativeLayout.LayoutParams) ((TextView) findViewById(ViewIds.detailLabel)).getLayoutParams();
            // The detail label is placed below the available-now label. This adds to any rule that
            // bindProfileImage set earlier.
            labelLayout.addRule(RelativeLayout.BELOW, availableNowView.getId());
        }
    }

    private void bindVpcp(ProviderRowData row) {
        if (this.vpcpView != null) {
            this.vpcpView.setVisibility(View.VISIBLE);
            this.vpcpView.setText(row.vpcpLabel);
            // SRC_IN tinting recolors the badge's compound drawables entirely with the vpcpTint
            // color, keeping their shape.
            TextViewCompat.setCompoundDrawableTintMode(this.vpcpView, PorterDuff.Mode.SRC_IN);
            TextViewCompat.setCompoundDrawableTintList(this.vpcpView, ColorStateList.valueOf(ContextCompat.getColor(activity, ColorIds.vpcpTint)));
            String tooltipText = row.vpcpTooltip;
            if (tooltipText != null && !tooltipText.isEmpty()) {
                // One Tooltip is created per bind and shared by every click. This lets
                // showVpcpTooltip check isShowing and avoid opening it twice.
                Tooltip tooltip = new Tooltip(activity, null);
                this.vpcpView.setOnClickListener(v -> {
                    ClickTracer.onClickEnter(v);
                    try {
                        showVpcpTooltip(tooltipText, tooltip, v);
                    } finally {
                        ClickTracer.onClickExit();
                    }
                });
            }
        }
    }

    private void showVpcpTooltip(String text, Tooltip tooltip, View view) {
        // When a voice assistant is on, the text is announced instead of shown as a popup. In both
        // cases the tooltip is anchored or announced from this row, whichever view was clicked.
        if (SdkCore.isVoiceAssistantEnabled()) {
            this.announceForAccessibility(text);
        } else if (!tooltip.isShowing()) {
            tooltip.show(this.vpcpView, text, false, true);
        }
    }

    private String profileLabel(ProviderRowData row) {
        return FieldFormatterKt.localizeOrFormat("Profile for %s", row.nameLabel);
    }

    private AccessibilityDelegateCompat accessibilityDelegate(TextView view, String label) {
        // Passing view::hasOnClickListeners means the delegate's clickability follows whether a
        // listener is attached. The announced title is the "Profile for <name>" label rather than
        // the visible text.
        return new ClickableTextAccessibilityDelegate(view, view::hasOnClickListeners) {
            @Override
            protected String getTitleName() {
                return label;
            }
        };
    }

    private void setAccessibleText(TextView view, String label) {
        ViewCompat.setAccessibilityDelegate(view, this.accessibilityDelegate(view, label));
    }


    private void openProfile(View view) {
        // Opening a profile hands the row's rawData to the list screen, which decides what to
        // show.
        this.listViewController.onScreenData(rowData.rawData);
    }
}
