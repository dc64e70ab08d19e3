/*
 * Binds one list row's data (a TableRowData and its raw JSON) into the child views of a
 * RelativeLayout found by id, then inserts the row and an optional divider into a screen's row
 * container. Link entries in the raw JSON become colored clickable spans over occurrences of their
 * text in the sub labels. An HTML body has its anchors turned into spans, with each url stored in
 * linkMap by link text. That body is then split at span boundaries into stacked text views whose
 * clicks look the url up again. Action-prefixed urls go to the screen's handleActionUrl, and other
 * urls open an alert whose button starts a VIEW intent. The bind methods cache the views they find
 * in fields, which applyFonts later reads.
 */
package com.gardafen.members.sdk.views.rows;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.FontStyle;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.ColoredClickableSpan;
import com.gardafen.members.sdk.views.TDTextView;
import com.gardafen.members.sdk.views.TagLabel;
import com.gardafen.members.sdk.views.ViewBinder;
import com.gardafen.members.sdk.views.WebImageView;
import com.gardafen.members.sdk.views.spinner.ProgressSpinner;

import images.ImageOptions;

import app.filter.FilterCellRow;
import app.format.ViewAccessibilityKt;
import app.screens.ListScreen;
import app.screens.MessageCenterScreen;
import app.support.ColorIds;
import app.support.DimenRes;
import app.support.Drawables;
import app.support.ViewIds;
import app.ui.FontStyles;
import app.ui.SdkLogger;
import app.ui.ThemeColors;

import accessibility.ClickableTextAccessibilityDelegate;
import messaging.TextViewAccessibilityDelegate;

import messageinbox.EmptyRowData;
import messageinbox.FilterSection;
import messageinbox.ProviderRowData;
import messageinbox.TableRowData;

import api.ApiClient;

import tracing.ClickTracer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TableRow extends RelativeLayout {
    /**
     * Row-level flag set by enable and disable and read by isRowEnabled; setClickAction checks
     * data.enabled instead.
     */
    public boolean enabled;
    /**
     * View whose background bindBackground and applyHeaderBackground replace; it must be assigned
     * before either runs, since both dereference it.
     */
    public View cellView;
    /**
     * Read by getRowData and sendAccessibilityEvent; nothing in this class assigns it.
     */
    protected TableRowData rowData;
    /**
     * Cached child views, each filled in by its bind method; they stay null until then, and
     * applyFonts skips any that are null.
     */
    TextView nameView;
    TextView senderView;
    TextView rightLabelView;
    TextView bodyView;
    TextView subLabelView;
    TextView badgeView;
    TagLabel tagLabel;
    /**
     * Keys are the raw link segments cut out by buildHtmlText (marker, url and visible text), so
     * findLinkUrl matches them by containment rather than equality; created in every constructor.
     */
    private HashMap linkMap;

    /**
     * Used as both the success and failure callback of the remote image load, so the spinner goes
     * away whichever way the load ends.
     */
    private void hideSpinner() {
        ProgressSpinner spinner = (ProgressSpinner) findViewById(ViewIds.progressSpinner);
        if (spinner != null) {
            spinner.setVisibility(View.GONE);
        }
    }

    /**
     * Reached from the click listeners of the split link views. Urls under the action prefix are
     * handed to the screen; any other url first shows a confirmation alert, and only its Continue
     * button opens the url.
     */
    private void handleLinkClick(String url, ListScreen screen, View sender) {
        if (url.startsWith("http://gardafen/action/")) {
            screen.handleActionUrl(url);
            return;
        }
        ArrayList<FormField> buttons = new ArrayList<FormField>();
        String linkColor = screen.screenData.barColor;
        FormField continueButton = new FormField();
        continueButton.title = SdkCore.localizer.localize("Continue");
        continueButton.color = linkColor;
        // Button color falls back when the bar color is empty or white: lightBlue on a white or
        // clear background, otherwise the background color; e.g. bar "", background "navy" gives
        // "navy".
        if (linkColor.isEmpty() || linkColor.equalsIgnoreCase("white")) {
            if (screen.screenData.backgroundColor.equalsIgnoreCase("white") || screen.screenData.backgroundColor.equalsIgnoreCase("clear")) {
                continueButton.color = "lightBlue";
            } else {
                continueButton.color = screen.screenData.backgroundColor;
            }
        }
        continueButton.clickActionListener = new ViewBinder() {
            @Override
            public void bindField(FormField field) {
                // The url is opened with a VIEW intent started from MainActivity.current rather
                // than the screen's activity.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                MainActivity.current.startActivity(intent);
            }
        };
        buttons.add(continueButton);
        MainActivity.current.showAlertView(SdkCore.localizer.localize("Opening link..."), null, SdkCore.localizer.localize("You will be redirected to an external webpage"), screen.activity.getString(17039360), buttons, false, null);
    }

    /**
     * Marks the first occurrence of linkText at or after searchFrom and returns the index just
     * past it, so repeated calls walk successive occurrences; e.g. in "see help and help" with
     * "help", searchFrom 0 spans 4..8 and returns 8, and the next call spans 13..17.
     */
    private int applyLinkSpan(String url, ListScreen screen, Spannable text, String linkText, int searchFrom) {
        int nextSearchFrom = searchFrom;
        // If linkText is not found, start is -1 and the next search resumes at linkText.length() -
        // 1; the start check below then skips adding any span.
        int start = text.toString().indexOf(linkText, nextSearchFrom);
        nextSearchFrom = start + linkText.length();
        // Nothing is spanned for an empty url or text not found, but the returned position still
        // moves as computed above.
        if (!url.isEmpty() && start >= 0) {
            text.setSpan(new ColoredClickableSpan() {
                @Override
                public void onClick(View view) {
                    // Same action-prefix rule as handleLinkClick; other urls get a "Go to Browser"
                    // alert whose Okay button starts the VIEW intent from the screen's activity.
                    if (url.startsWith("http://gardafen/action/")) {
                        screen.handleActionUrl(url);
                        return;
                    }
                    ArrayList<FormField> buttons = new ArrayList<FormField>();
                    String buttonColor = screen.screenData.barColor;
                    FormField okayButton = new FormField();
                    okayButton.title = SdkCore.localizer.localize("Okay");
                    okayButton.color = buttonColor;
                    if (buttonColor.isEmpty() || buttonColor.equalsIgnoreCase("white")) {
                        if (screen.screenData.backgroundColor.equalsIgnoreCase("white") || screen.screenData.backgroundColor.equalsIgnoreCase("clear")) {
                            okayButton.color = "lightBlue";
                        } else {
                            okayButton.color = screen.screenData.backgroundColor;
                        }
                    }
                    okayButton.clickActionListener = new ViewBinder() {
                        @Override
                        public void bindField(FormField field) {
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setData(Uri.parse(url));
                            screen.activity.startActivity(intent);
                        }
                    };
                    buttons.add(okayButton);
                    screen.activity.showAlertView(SdkCore.localizer.localize("Go to Browser"), null, SdkCore.localizer.localize("You will be redirected to an external webpage"), screen.activity.getString(17039360), buttons, false, null);
                }
            }, start, linkText.length() + start, 33);
            // Link text color fallback mirrors the button rule but uses purple instead of
            // lightBlue on white or clear backgrounds.
            String linkColor = screen.screenData.barColor;
            if (linkColor.isEmpty() || linkColor.equalsIgnoreCase("white")) {
                if (screen.screenData.backgroundColor.equalsIgnoreCase("white") || screen.screenData.backgroundColor.equalsIgnoreCase("clear")) {
                    linkColor = "purple";
                } else {
                    linkColor = screen.screenData.backgroundColor;
                }
            }
            text.setSpan(new ForegroundColorSpan(ThemeColors.resolveColor(screen.activity, linkColor)), start, linkText.length() + start, 33);
        }
        return nextSearchFrom;
    }

    /**
     * Brackets the link handling with ClickTracer start and end; end runs on both a normal return
     * and a throw, and the throwable is rethrown unchanged.
     */
    private static void runLinkAction(TableRow row, String url, ListScreen screen, View view) {
        ClickTracer.start(view);
        try {
            row.handleLinkClick(url, screen, view);
            ClickTracer.end();
        } catch (Throwable th) {
            ClickTracer.end();
            throw th;
        }
    }

    /**
     * Constant supplier handed to the clickable-text accessibility delegate in setCollapsibleText.
     */
    private static Boolean alwaysTrue() {
        return Boolean.valueOf(true);
    }

    // Splits the text at link spans; each piece gets its own view stacked below the previous one.
    private void setCollapsibleText(Spanned text, ListScreen screen) {
        // Each nextSpanTransition call returns the next span start or end, so the text is cut at
        // every link boundary; e.g. length 20 with a link over 5..9 gives pieces 0..5, 5..9 and
        // 9..20. Empty text gives one empty piece. When the text begins outside a link, the odd
        // pieces are the links, which is what the index % 2 test below relies on.
        ArrayList<CharSequence> parts = new ArrayList<CharSequence>();
        int start = 0;
        while (true) {
            int next = text.nextSpanTransition(start, text.length(), ColoredClickableSpan.class);
            parts.add(text.subSequence(start, next));
            if (next >= text.length()) {
                break;
            }
            start = next;
        }
        // Extra pieces are added to bodyView's parent and given RelativeLayout params, so that
        // parent is expected to be a RelativeLayout.
        ViewGroup parent = (ViewGroup) this.bodyView.getParent();
        int previousId = 0;
        for (int index = 0; index < parts.size(); index++) {
            TextView view;
            // The first piece reuses the existing bodyView so it keeps its place in the layout;
            // its id then anchors the second piece.
            if (index == 0) {
                view = bodyView;
            } else {
                TDTextView partView = new TDTextView(this.bodyView.getContext(), null);
                // A generated unique id lets the following piece's BELOW rule refer to this view.
                partView.setId(View.generateViewId());
                partView.setTextColor(Color.BLACK);
                view = partView;
                view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The BELOW rule places this view below the view with the previous id, so the parts stack
                // in text order.
                params.addRule(RelativeLayout.BELOW, previousId);
                view.setLayoutParams(params);
                parent.addView(view);
                // Link pieces look up their url by visible text in linkMap, which buildHtmlText
                // filled for this same text.
                if (index % 2 == 1) {
                    view.setTag("collapsible_link");
                    String url = findLinkUrl(parts.get(index).toString());
                    boolean hasUrl = url != null && !url.isEmpty();
                    if (hasUrl) {
                        // A click listener is attached only when a url was found; a link piece
                        // without one stays plain text.
                        view.setOnClickListener(v -> runLinkAction(this, url, screen, v));
                    }
                    // Only CollapsibleRow subclasses get a delegate: a clickable one when the
                    // piece has a url, otherwise a text delegate tied to bodyView and the row.
                    if (this instanceof CollapsibleRow) {
                        ViewCompat.setAccessibilityDelegate(partView, hasUrl ? new ClickableTextAccessibilityDelegate(partView, () -> alwaysTrue()) : new TextViewAccessibilityDelegate(this.bodyView, (CollapsibleRow) this));
                    }
                } else {
                    view.setTag("collapsible");
                }
            }
            view.setText(parts.get(index));
            // Text is set after layout so each piece records its id for the next piece's BELOW
            // rule.
            previousId = view.getId();
        }
    }

    // Anchor tags are swapped for markers, then each marked link becomes a colored clickable span
    // and its url is remembered by link text.
    private Spanned buildHtmlText(String html, ListScreen screen) {
        // Null or empty html yields an empty builder, which setCollapsibleText turns into one
        // empty piece.
        if (html == null || html.isEmpty()) {
            return new SpannableStringBuilder();
        }
        // Only anchors written exactly as "<a href=" are marked. After Html.fromHtml the markers,
        // the url and the '>' stay in the converted text as characters, which the loop then
        // locates and strips.
        String text = html.replaceAll("<a href=", "{td link}").replaceAll("</a>", "{link}");
        // Without any marker the html is simply converted and nothing is added to linkMap.
        if (!text.contains("{td link}")) {
            return Html.fromHtml(text);
        }
        SpannableStringBuilder body = new SpannableStringBuilder(Html.fromHtml(text));
        // Working from the last marker backward means the removals never shift the positions of
        // markers still to be handled; each pass pairs the last opening marker with the last
        // closing one.
        while (body.toString().contains("{td link}")) {
            int idx = body.toString().lastIndexOf("{td link}");
            // A single-quoted url ends at "'>", a double-quoted one at "\">"; if neither is found
            // the url is treated as unquoted and only the first '>' is removed.
            int startArrow = body.toString().indexOf("'>", idx);
            if (startArrow <= 1) {
                startArrow = body.toString().indexOf("\">", idx);
            }
            boolean quoted = startArrow >= 0;
            int endArrow = quoted ? startArrow + 2 : body.toString().indexOf(">", idx) + 1;
            int end = body.toString().lastIndexOf("{link}");
            // The url sits between the quote after the opening marker and the quote before the
            // first '>', so one character is skipped on each side; an unquoted url skips none.
            String url = body.toString().substring((idx + "{td link}".length()) + (quoted ? 1 : 0), body.toString().indexOf(">", idx) - (quoted ? 1 : 0));
            // E.g. "{td link}'u'>Help{link}": idx 0, the quote-arrow at 10, endArrow 12, url "u",
            // end 16, so the key is "{td link}'u'>Help"; after both removals the spans cover just
            // "Help".
            linkMap.put(body.subSequence(idx, end).toString(), url);
            // This span's click does nothing; clicks on link text are handled by the listeners
            // setCollapsibleText attaches to the split pieces.
            body.setSpan(new ColoredClickableSpan() {
                @Override
                public void onClick(View view) {
                }
            }, idx, end, 33);
            // HTML links are always colored purple, resolved against MainActivity.current, unlike
            // the bar-color rule in applyLinkSpan.
            body.setSpan(new ForegroundColorSpan(ThemeColors.resolveColor(MainActivity.current, "purple")), idx, end, 33);
            body.replace(end, end + "{link}".length(), "");
            // Removing from the opening marker through the closing quote, if any, and '>' leaves
            // only the visible link text inside the span.
            body.replace(idx, endArrow, "");
        }
        return body;
    }

    /**
     * Returns the url of the first key, in the map's iteration order, whose text contains the
     * label, or null when none does.
     */
    private String findLinkUrl(String label) {
        for (String linkText : (Set<String>) this.linkMap.keySet()) {
            if (linkText.contains(label)) {
                return (String) this.linkMap.get(linkText);
            }
        }
        return null;
    }

    /**
     * Static so callers can use it on any row view. "24/7" takes precedence over Mail Order. With
     * no tag label view or neither flag set, the label is returned unchanged (possibly null), and
     * nothing else is touched.
     */
    public static TagLabel createTagLabel(View row, boolean alwaysAvailable, String color, boolean mailOrder) {
        TagLabel label = (TagLabel) row.findViewById(ViewIds.tagLabel);
        String tagString = null;
        if (alwaysAvailable) {
            tagString = "24/7";
        } else if (mailOrder) {
            tagString = SdkCore.localizer.localize("Mail Order");
        }
        if (label == null || tagString == null) {
            return label;
        }
        if (color == null || color.isEmpty()) {
            // Missing color defaults to green.
            color = "green";
        }
        label.setColor(ThemeColors.resolveColor(row.getContext(), color));
        label.setText(tagString);
        // The tag text is also stored as the row's view tag.
        row.setTag(tagString);
        label.setVisibility(View.VISIBLE);
        // The name label, which must exist as a TDTextView, is narrowed to wrap its content and
        // loses one positioning rule, so the tag label can sit beside it.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((TDTextView) row.findViewById(ViewIds.nameLabel)).getLayoutParams();
        params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params.removeRule(0);
        return label;
    }

    /**
     * Filter cells hide the sub label. Provider rows and the "YOU HAVE NO MESSAGES" placeholder
     * keep their existing text, but still get the link movement and description steps below.
     */
    protected void bindSubLabel(TableRowData data) {
        this.subLabelView = (TextView) findViewById(ViewIds.subLabel);
        if (this.subLabelView != null) {
            if (this instanceof FilterCellRow) {
                this.subLabelView.setVisibility(View.GONE);
            } else if (data.subLabel != null) {
                if (!(data instanceof ProviderRowData) && !data.nameLabel.equals("YOU HAVE NO MESSAGES")) {
                    this.subLabelView.setText(data.subLabel);
                }
                // LinkMovementMethod is installed only when the label carries clickable spans (as
                // added by bindLinks or bindLinksV2), so that taps reach those spans.
                if (data.subLabel instanceof Spanned && ((Spanned) data.subLabel).getSpans(0, data.subLabel.toString().length() - 1, ColoredClickableSpan.class).length > 0) {
                    this.subLabelView.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
            // With push enabled the sub label's description is its text prefixed with
            // "_SubLabel_".
            if (SdkCore.isPushEnabled && data.subLabel != null) {
                this.subLabelView.setContentDescription("_SubLabel_" + data.subLabel);
            }
        }
    }

    /**
     * Both ids must differ from -1 and the layout must have an image container. A non-empty
     * iconPath is used as is; otherwise the url is built from ApiClient.baseUrl, e.g. member 5 and
     * attachment 7 give baseUrl + "//get_image/large?member_id=5&member_attachment_id=7".
     */
    protected void bindRemoteImage(ListScreen screen, TableRowData data) {
        if (data.memberID != -1 && data.attachmentID != -1 && findViewById(ViewIds.imageContainer) != null) {
            findViewById(ViewIds.imageContainer).setVisibility(View.VISIBLE);
            String url = data.iconPath;
            if (url == null || url.isEmpty()) {
                url = ApiClient.baseUrl + "//get_image/large?member_id=" + data.memberID + "&member_attachment_id=" + data.attachmentID;
            } else {
                url = data.iconPath;
            }
            // The load only happens when the row's context is MainActivity; otherwise the
            // container is shown but no image is requested.
            if (getContext() instanceof MainActivity) {
                ((MainActivity) getContext()).loadImageInto(url, (ImageView) findViewById(ViewIds.image), new ImageOptions() {
                    @Override
                    public void onImageLoaded(Bitmap bitmap) {
                        hideSpinner();
                    }

                    @Override
                    public void onLoadFailed() {
                        hideSpinner();
                    }
                }, false);
            }
        }
    }

    /**
     * storedImageID and storedImageID2 are drawable resource ids, with -1 meaning none; the second
     * image is only considered once the first is shown.
     */
    protected void bindStoredImage(ListScreen screen, TableRowData data) {
        if (data.storedImageID != -1 && findViewById(ViewIds.imageContainer) != null) {
            findViewById(ViewIds.imageContainer).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(ViewIds.image)).setImageDrawable(screen.activity.getResources().getDrawable(data.storedImageID));
            if (data.storedImageID2 != -1 && findViewById(ViewIds.imageContainer2) != null) {
                findViewById(ViewIds.imageContainer2).setVisibility(View.VISIBLE);
                ((ImageView) findViewById(ViewIds.image2)).setImageDrawable(screen.activity.getResources().getDrawable(data.storedImageID2));
            }
        }
    }

    /**
     * Inserts at childCount - 1, i.e. just before the container's current last child, and flags
     * message-center dividers by screen type.
     */
    protected void addRow(ListScreen screen, TableRowData data, int position, LinearLayout parentLayout) {
        addRowView(screen, data, position, parentLayout, screen.rowContainer.getChildCount() - 1, screen instanceof MessageCenterScreen);
    }

    /**
     * The description is set only when the voice assistant is off. Rows hidden from printing get
     * "noprint" plus position. With push enabled, other rows get "_ListRow_" plus position, plus
     * "|" and the screen name when the row has a name; e.g. position 3 on screen "Inbox" gives
     * "_ListRow_3|Inbox".
     */
    protected void addRowView(ListScreen screen, TableRowData data, int position, LinearLayout parentLayout, int index, boolean isMessageCenter) {
        if (data != null && data.hideFromPrinting && !SdkCore.isVoiceAssistantEnabled()) {
            setContentDescription("noprint" + position);
        } else if (SdkCore.isPushEnabled && !SdkCore.isVoiceAssistantEnabled()) {
            StringBuilder sb = new StringBuilder("_ListRow_");
            sb.append(position);
            Screen screenData = screen.screenData;
            String screenName = screenData != null ? screenData.name : "";
            if (data != null) {
                String nameLabel = data.nameLabel;
                if (!(nameLabel == null || nameLabel.isEmpty())) {
                    sb.append("|");
                    sb.append(screenName);
                }
            }
            setContentDescription(sb.toString());
        }
        // doNotAddView suppresses both the row and its divider; a null data still adds the row but
        // no divider.
        boolean skipView = data != null && data.doNotAddView;
        if (!skipView) {
            if (parentLayout != null) {
                parentLayout.addView(this);
            } else {
                screen.rowContainer.addView(this, index);
            }
        }
        if (data != null && !data.doNotAddView) {
            // The divider goes at index + 1, directly after this row, when inserting into
            // rowContainer.
            addDivider(screen, data, parentLayout, index + 1, isMessageCenter);
        }
    }

    /**
     * Reads the views cached by the bind methods, so it is meant to run after them. A visible
     * image (e.g. the chevron) switches the name to the bold thread-name font.
     */
    public void applyFonts() {
        if (this.rightLabelView != null) {
            FontStyle.setFont(this.rightLabelView, FontStyles.listCellSubtitleFont());
        }
        ImageView image = (ImageView) findViewById(ViewIds.image);
        boolean hasImage = image != null && image.getVisibility() == View.VISIBLE;
        if (this.nameView != null) {
            if (hasImage) {
                FontStyle.setFont(this.nameView, FontStyles.messageThreadNameFont().inBold());
            } else {
                FontStyle.setFont(this.nameView, FontStyles.listCellTitleFont());
            }
        }
        if (this.subLabelView != null) {
            FontStyle.setFont(this.subLabelView, FontStyles.fieldBodyFont());
        }
        if (this.tagLabel != null) {
            this.tagLabel.refresh();
        }
    }

    /**
     * Only enabled data that is neither a filter section nor an empty row becomes clickable and
     * gets the button role. The row passed in, not necessarily this, is what the screen receives.
     */
    protected void setClickAction(final ListScreen screen, TableRowData data, final TableRow row) {
        if (data.enabled && !(data instanceof FilterSection) && !(data instanceof EmptyRowData)) {
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracer.start(view);
                    try {
                        screen.onRowClicked(row);
                    } finally {
                        ClickTracer.end();
                    }
                }
            });
            ViewAccessibilityKt.setButtonRole(this);
        }
    }

    /**
     * Reuses the image view for the chevron drawable and sets bold thread fonts on the name and
     * sender labels; it does nothing when there is no image view.
     */
    protected void bindChevron(ListScreen screen) {
        ImageView image = (ImageView) findViewById(ViewIds.image);
        if (image == null) {
            return;
        }
        image.setImageDrawable(screen.activity.getResources().getDrawable(Drawables.chevron));
        image.setVisibility(View.VISIBLE);
        FontStyle.setFont((TDTextView) findViewById(ViewIds.nameLabel), FontStyles.messageThreadNameFont().inBold());
        TDTextView senderLabel = (TDTextView) findViewById(ViewIds.senderLabel);
        if (senderLabel != null) {
            FontStyle.setFont(senderLabel, FontStyles.messageThreadSublabelFont().inBold());
        }
    }

    /**
     * Every constructor creates linkMap, which buildHtmlText writes to, and starts the row
     * enabled.
     */
    public TableRow(Context context) {
        super(context);
        this.enabled = true;
        this.linkMap = new HashMap();
    }

    public TableRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.enabled = true;
        this.linkMap = new HashMap();
    }

    public TableRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.enabled = true;
        this.linkMap = new HashMap();
    }

    /**
     * analyticsEnabled is cleared around the change and is always left true afterward, whatever it
     * was before.
     */
    public void enable() {
        SdkCore.analyticsEnabled = false;
        this.enabled = true;
        SdkCore.analyticsEnabled = true;
    }

    public void disable() {
        SdkCore.analyticsEnabled = false;
        this.enabled = false;
        SdkCore.analyticsEnabled = true;
    }

    public boolean isRowEnabled() {
        return this.enabled;
    }

    public TableRowData getRowData() {
        return this.rowData;
    }

    /**
     * StateListDrawable uses the first entry that matches, so the empty state set, which matches
     * every state, must be added last as the fallback; the state-specific entry uses the opaque
     * form of the color.
     */
    protected Drawable createStateBackground(int color) {
        StateListDrawable drawable = new StateListDrawable();
        ColorDrawable focusedDrawable = new ColorDrawable(resolveColor(color));
        ColorDrawable normalDrawable = new ColorDrawable(color);
        drawable.addState(new int[]{16842908}, focusedDrawable);
        drawable.addState(new int[0], normalDrawable);
        return drawable;
    }

    protected int resolveColor(int rgb) {
        return ThemeColors.toOpaque(rgb);
    }

    /**
     * The default background resource is used unless the raw data has both background_color and
     * updated_at and is not the consult summary. Otherwise "gray" becomes messageCellGray on row 0
     * and white elsewhere. Any other color is used as is, except on row 0 of a screen whose name
     * contains "detail", where it becomes messageCellGray; e.g. "blue" on row 2 stays blue.
     */
    protected void bindBackground(ListScreen screen, TableRowData data, int row) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setDefaultFocusHighlightEnabled(false);
        }
        // rawData is dereferenced here, so it must be non-null for this method.
        if (!data.rawData.has("background_color") || !data.rawData.has("updated_at") || data.rawData.optString("subject", "").equals("Your consult summary:")) {
            this.cellView.setBackgroundResource(Drawables.rowBackground);
        } else {
            String bgColor = "white";
            String requestedColor = data.rawData.optString("background_color", "white");
            if (!requestedColor.equals("gray") && (row != 0 || !screen.screenData.name.toLowerCase().contains("detail"))) {
                bgColor = requestedColor;
            } else if (row == 0) {
                bgColor = "messageCellGray";
            }
            int bg = ThemeColors.resolveColor(screen.activity, bgColor);
            this.cellView.setBackground(createStateBackground(bg));
        }
        // Runs last so the header color overrides whatever background was chosen above.
        applyHeaderBackground(screen, data);
    }

    protected void applyHeaderBackground(ListScreen screen, TableRowData data) {
        if (data.useMessageHeaderExtraCell) {
            int bg = ThemeColors.resolveColor(screen.activity, "messageCellGray");
            this.cellView.setBackground(createStateBackground(bg));
        }
    }

    /**
     * Skipped when data is null or hides its bottom divider. On the MessageCenter screen, matched
     * case-insensitively, the divider is inset on the left by a dimension resource and gets no
     * right margin; this casts its params, so the separator must already carry LinearLayout
     * params.
     */
    protected void addDivider(ListScreen screen, TableRowData data, LinearLayout parentLayout, int index, boolean isMessageCenter) {
        if (data != null && !data.hideBottomDivider) {
            View divider = screen.createSeparator(false, isMessageCenter);
            if (screen.screenData.name.equalsIgnoreCase("MessageCenter")) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) divider.getLayoutParams();
                params.rightMargin = 0;
                params.leftMargin = Math.round(screen.activity.getResources().getDimension(DimenRes.dividerInset));
                divider.setLayoutParams(params);
            }
            if (parentLayout != null) {
                parentLayout.addView(divider);
            } else {
                screen.rowContainer.addView(divider, index);
            }
        }
    }

    /**
     * Only ever makes the indicator visible; a row without the brand flag leaves it as the layout
     * has it.
     */
    protected void bindBrandBadge(TableRowData data) {
        View brandIndicator = findViewById(ViewIds.brandIndicator);
        if (data.isBranded && brandIndicator != null) {
            brandIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A non-empty brand color tints the carrot. When showCarrot is false it becomes INVISIBLE,
     * which keeps its space in the layout.
     */
    protected void bindCarrot(TableRowData data) {
        ImageView carrotView = (ImageView) findViewById(ViewIds.carrot);
        if (carrotView != null) {
            if (!(data.brandColor == null || data.brandColor.isEmpty())) {
                carrotView.setColorFilter(ThemeColors.resolveColor(getContext(), data.brandColor));
            }
            if (!data.showCarrot) {
                carrotView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Turns off ellipsizing on the lower sub label and caches it in bodyView; plain text is capped
     * at 12 lines, while an HTML body is later set to 99 in bindSubLabelLower.
     */
    protected void bindEllipsize(TableRowData data) {
        if (data.disableEllipsize) {
            this.bodyView = (TextView) findViewById(ViewIds.subLabelLower);
            if (this.bodyView != null) {
                this.bodyView.setEllipsize(null);
                if (!data.useHTMLBody) {
                    this.bodyView.setMaxLines(12);
                }
            }
        }
    }

    /** The row's sub label as a Spannable; a plain one is replaced by a copy that can hold the link spans. */
    private static Spannable spannableSubLabel(TableRowData data) {
        if (!(data.subLabel instanceof Spannable)) {
            // The copy is stored back into data, so the spans added later stay with the row's
            // data.
            data.subLabel = new SpannableStringBuilder(data.subLabel);
        }
        return (Spannable) data.subLabel;
    }

    /**
     * Same as spannableSubLabel for subLabelLower, with the copy stored back so bindSubLabelLower
     * sees its spans.
     */
    private static Spannable spannableSubLabelLower(TableRowData data) {
        if (!(data.subLabelLower instanceof Spannable)) {
            data.subLabelLower = new SpannableStringBuilder(data.subLabelLower);
        }
        return (Spannable) data.subLabelLower;
    }

    /**
     * Version 1 entries pair one "string" with an array of urls; each url marks the next
     * occurrence of the string. E.g. "here" with two urls in "tap here or here" spans 4..8, then
     * 12..16. Per url, subLabel is used if it contains the text, otherwise subLabelLower. A
     * JSONException stops all remaining entries, keeping spans already added.
     */
    protected void bindLinks(ListScreen screen, TableRowData data) {
        if (data.rawData != null && data.rawData.has("links")) {
            try {
                JSONArray links = data.rawData.getJSONArray("links");
                if (links.length() > 0) {
                    for (int i = 0; i < links.length(); i++) {
                        String linkText = links.getJSONObject(i).getString("string");
                        JSONArray urls = links.getJSONObject(i).getJSONArray("url");
                        int searchFrom = 0;
                        for (int urlIndex = 0; urlIndex < urls.length(); urlIndex++) {
                            String url = urls.optString(urlIndex, "");
                            if (!url.isEmpty() && data.subLabel.toString().contains(linkText)) {
                                searchFrom = applyLinkSpan(url, screen, spannableSubLabel(data), linkText, searchFrom);
                            } else if (!url.isEmpty() && data.subLabelLower.toString().contains(linkText)) {
                                searchFrom = applyLinkSpan(url, screen, spannableSubLabelLower(data), linkText, searchFrom);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                SdkLogger.logError(this, "Error parsing link V1.");
            }
        }
    }

    @Override // android.view.View
    public void sendAccessibilityEvent(int eventType) {
        // On accessibility focus the row's label is filled in at that moment only if
        // no description is set yet, so one set by push or printing stays.
        if (eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED && SdkCore.isVoiceAssistantEnabled() && !SdkCore.isPushEnabled && (getContentDescription() == null || getContentDescription().toString().isEmpty())) {
            TableRowData data = this.rowData;
            // Only a non-empty accessibility label is applied.
            if (data != null && data.getAccessibilityLabel() != null && !this.rowData.getAccessibilityLabel().isEmpty()) {
                setContentDescription(this.rowData.accessibilityLabel);
            }
        }
        super.sendAccessibilityEvent(eventType);
    }

    /**
     * A cell_data "selectable" value sets both data.enabled and showCarrot, so it must run before
     * setClickAction and bindCarrot to affect them; without the key both stay as they were.
     */
    public void setSelectableStatus(TableRowData data) {
        if (data.rawData != null) {
            JSONObject cellData = data.rawData.optJSONObject("cell_data");
            if (cellData != null && cellData.has("selectable")) {
                data.enabled = data.showCarrot = cellData.optBoolean("selectable");
            }
        }
    }

    /**
     * Version 2 entries hold one url and string each. The search position carries over between
     * entries unless a range gives it or the text isn't found past it. A JSONException stops the
     * remaining entries and logs the error.
     */
    protected void bindLinksV2(ListScreen screen, TableRowData data) {
        if (data.rawData != null && data.rawData.has("links")) {
            try {
                JSONArray links = data.rawData.getJSONArray("links");
                if (links.length() <= 0) {
                    return;
                }
                int searchFrom = 0;
                for (int i = 0; i < links.length(); i++) {
                    String url = links.getJSONObject(i).getString("url");
                    String linkText = links.getJSONObject(i).getString("string");
                    String range = links.getJSONObject(i).optString("range", "");
                    if (!range.isEmpty()) {
                        // The range is wrapped in one character on each side; its first number is where the search starts.
                        String innerRange = range.substring(1, range.length() - 1);
                        searchFrom = 0;
                        try {
                            int comma = innerRange.indexOf(",");
                            searchFrom = Integer.parseInt(innerRange.substring(0, comma));
                        } catch (Exception e) {
                        }
                    } else if (!url.isEmpty()) {
                        CharSequence label = data.subLabel.toString().contains(linkText) ? data.subLabel : data.subLabelLower;
                        // If the previous link moved the search past every remaining occurrence in
                        // the label that will be used, the search restarts from 0.
                        if (label.toString().indexOf(linkText, searchFrom) < 0) {
                            searchFrom = 0;
                        }
                    }
                    if (!url.isEmpty() && data.subLabel.toString().contains(linkText)) {
                        searchFrom = applyLinkSpan(url, screen, spannableSubLabel(data), linkText, searchFrom);
                    } else if (!url.isEmpty() && data.subLabelLower.toString().contains(linkText)) {
                        searchFrom = applyLinkSpan(url, screen, spannableSubLabelLower(data), linkText, searchFrom);
                    }
                }
            } catch (JSONException e2) {
                SdkLogger.logError(this, "Error parsing link V2.");
            }
        }
    }

    /**
     * Runs only for a non-empty lower sub label and a layout that has the view. An HTML body is
     * cleaned, converted to spans and split into stacked pieces; otherwise the text is set
     * directly.
     */
    protected void bindSubLabelLower(TableRowData data, ListScreen screen) {
        if (data.subLabelLower != null && !data.subLabelLower.toString().isEmpty()) {
            this.bodyView = (TextView) findViewById(ViewIds.subLabelLower);
            if (this.bodyView != null) {
                this.bodyView.setVisibility(View.VISIBLE);
                if (data.useHTMLBody) {
                    String rawString = data.subLabelLower.toString().trim();
                    // Trailing break tags are stripped repeatedly while the string ends with '>';
                    // e.g. "Hi<br/> <br>" becomes "Hi". The loop stops at the first pass that
                    // removes nothing.
                    while (rawString.lastIndexOf(">") == rawString.length() - 1) {
                        boolean trimmed = false;
                        if (rawString.endsWith("<br>")) {
                            rawString = rawString.substring(0, rawString.length() - 4);
                            trimmed = true;
                        }
                        if (rawString.endsWith("<br/>")) {
                            rawString = rawString.substring(0, rawString.length() - 5);
                            trimmed = true;
                        }
                        if (rawString.endsWith("<br />")) {
                            rawString = rawString.substring(0, rawString.length() - 6);
                            trimmed = true;
                        }
                        rawString = rawString.trim();
                        if (!trimmed) {
                            break;
                        }
                    }
                    // Runs of eight spaces become em-space entities so Html.fromHtml keeps the gap
                    // instead of collapsing it.
                    String withoutTags = rawString.replaceAll("        ", "&emsp;").trim();
                    this.bodyView.setMaxLines(99);
                    setCollapsibleText(buildHtmlText(withoutTags, screen), screen);
                } else {
                    this.bodyView.setText(data.subLabelLower);
                }
                // This checks the spans on data.subLabelLower itself (from bindLinks or
                // bindLinksV2), not those built from HTML. When found, bodyView, which must be a
                // TDTextView, is also bound to the screen and data.
                if (data.subLabelLower instanceof Spanned && ((Spanned) data.subLabelLower).getSpans(0, data.subLabelLower.toString().length() - 1, ColoredClickableSpan.class).length > 0) {
                    this.bodyView.setMovementMethod(LinkMovementMethod.getInstance());
                    ((TDTextView) this.bodyView).bind(screen, data);
                }
            }
        }
    }

    protected void bindThumbnail(ListScreen screen, TableRowData data) {
        WebImageView thumbnailView = (WebImageView) findViewById(ViewIds.thumbnail);
        if (thumbnailView != null) {
            thumbnailView.setBorder("gray");
            thumbnailView.setVisibility(View.VISIBLE);
            // A value starting with "/" is loaded as an image path, "Gardafen" shows the
            // placeholder, any other text is drawn on the placeholder color, and empty shows the
            // placeholder.
            if (data.thumbnail != null && (!data.thumbnail.isEmpty()) && data.thumbnail.startsWith("/")) {
                thumbnailView.loadImageUrl(data.thumbnail, false);
            } else if (data.thumbnail != null && (!data.thumbnail.isEmpty()) && data.thumbnail.equals("Gardafen")) {
                thumbnailView.setImageResourceAndHide(Drawables.placeholderImage);
                thumbnailView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else if (data.thumbnail != null && !data.thumbnail.isEmpty()) {
                thumbnailView.setTextWithBackground(data.thumbnail, screen.placeholderColor);
            } else {
                thumbnailView.setImageResourceAndHide(Drawables.placeholderImage);
                thumbnailView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }
    }

    /**
     * Provider rows and the "YOU HAVE NO MESSAGES" placeholder leave the badge untouched.
     * Otherwise it shows the thread count when above zero (e.g. 3 shows "3") and is gone
     * otherwise.
     */
    protected void bindBadge(TableRowData data) {
        this.badgeView = (TDTextView) findViewById(ViewIds.threadCount);
        if (this.badgeView != null && !(data instanceof ProviderRowData) && !data.nameLabel.equals("YOU HAVE NO MESSAGES")) {
            if (data.tdMessage != null && data.tdMessage.numThreads > 0) {
                this.badgeView.setVisibility(View.VISIBLE);
                this.badgeView.setText(String.format("%d", Integer.valueOf(data.tdMessage.numThreads)));
                return;
            }
            this.badgeView.setVisibility(View.GONE);
        }
    }

    /**
     * An empty name falls back to the localizer prefix, a space and the localized "Auto Response".
     * Filter cells are vertically centered after one rule is removed. Provider rows not accepting
     * new patients get the notAccepting color. Returns the view, which is null when absent.
     */
    protected TextView bindNameLabel(TableRowData data) {
        this.nameView = (TextView) findViewById(ViewIds.nameLabel);
        if (this.nameView != null) {
            this.nameView.setText(data.nameLabel);
            if (this.nameView.getText().toString().isEmpty()) {
                this.nameView.setText(SdkCore.localizer.getPrefix() + " " + SdkCore.localizer.localize("Auto Response"));
            }
            if (this instanceof FilterCellRow) {
                ((RelativeLayout.LayoutParams) this.nameView.getLayoutParams()).removeRule(10);
                ((RelativeLayout.LayoutParams) this.nameView.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
            }
            if (data instanceof ProviderRowData) {
                ProviderRowData providerRow = (ProviderRowData) data;
                if (providerRow.bhNotAcceptingNewPatients) {
                    this.nameView.setTextColor(MainActivity.current.getResources().getColor(ColorIds.notAccepting));
                }
            }
        }
        return this.nameView;
    }

    /**
     * An empty or null right label hides the view with GONE, so it takes no space; otherwise the
     * text is shown.
     */
    protected void bindRightLabel(TableRowData data) {
        this.rightLabelView = (TextView) findViewById(ViewIds.rightLabel);
        if (this.rightLabelView != null) {
            if (data.rightLabel == null || data.rightLabel.isEmpty()) {
                this.rightLabelView.setVisibility(View.GONE);
                return;
            }
            this.rightLabelView.setText(data.rightLabel);
            this.rightLabelView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Caches the sender view for later font changes and sets the sender text when the view exists.
     */
    protected void bindSenderLabel(TableRowData data) {
        this.senderView = (TextView) findViewById(ViewIds.senderLabel);
        if (this.senderView != null) {
            this.senderView.setText(data.messageSenderLabel);
        }
    }
}
