/*
 * Builds a collapsible filter row: a header with the filter name and a summary of what is chosen,
 * and below it a list of checkbox options read from the section's filter_options JSON. onMeasure
 * takes the row's height from currentHeight. expand and collapse animate that value between the
 * header height and expandedHeight, which buildOptions sums while adding options. Tapping an
 * option writes its selected flag back into that option's cell_data and rebuilds the header
 * summary through collectSelected. It then lets a FilterViewController screen sync matching rows.
 * While the row is expanded, a scroll observer on the nearest ScreenScrollView ancestor keeps the
 * header in view.
 */
package app.filter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FontStyle;
import com.gardafen.members.sdk.views.ScreenScrollView;
import com.gardafen.members.sdk.views.ScrollListener;
import com.gardafen.members.sdk.views.rows.TableRow;
import com.gardafen.members.sdk.views.CheckBoxButton;

import java.util.ArrayList;
import java.util.HashMap;

import messageinbox.FilterSection;

import org.json.JSONArray;
import org.json.JSONObject;

import app.support.ColorIds;
import app.support.DimenRes;
import app.support.Drawables;

import app.ui.FontStyles;
import app.ui.StyledTypefaceSpan;

import app.screens.FilterViewController;
import app.screens.ListScreen;

import tracing.ClickTracer;

public final class FilterExpandableRow
        extends TableRow {
    /**
     * Static, so shared by every instance; each constructor rewrites them from its own display
     * density. For example, density 2 gives 110, 90 and 26 pixels.
     */
    private static int rowHeightPx;
    private static int optionHeightPx;
    private static int dividerHeightPx;
    public TextView headerText;
    private FilterSection filterSection;
    private Context context;
    private LinearLayout layout;
    /**
     * The outer section's selectedFilter list. An option whose title appears here starts checked
     * even if its cell_data is not marked selected.
     */
    private ArrayList selectedTitles;
    private RelativeLayout headerLayout;
    private LinearLayout optionsLayout;
    private ListScreen section;
    private int position;
    private boolean expanded;
    /**
     * Header height: the row height plus the divider dimension. The header layout is this tall,
     * and the options layout starts this far down.
     */
    private int optionsTopMargin;
    /**
     * Height the expand animation ends at: the row height, plus two spacers and one option height
     * per option when filter_options exists.
     */
    private int expandedHeight;
    /**
     * Height that onMeasure applies. It starts at the row height and follows the running animator.
     */
    private int currentHeight;
    private float density;
    /**
     * Set while an expand or collapse animation runs, so a header tap during it is ignored.
     */
    private boolean animating;
    private ImageView arrowIcon;
    private ScreenScrollView scrollView;
    /**
     * Width at the previous layout, 0 until the first one; onLayout uses it to detect width
     * changes.
     */
    private int lastWidth;
    /**
     * True when the section's raw data has a filter_super_header key.
     */
    public boolean hasSuperHeader = false;
    /**
     * Option rows keyed by title; when several options share a title, only the last one is kept
     * here.
     */
    public HashMap optionViews = new HashMap();

    public FilterExpandableRow(MainActivity context, FilterSection section,
                               ListScreen outerSection, LinearLayout layout, int position) {
        super(context);
        this.density = getResources().getDisplayMetrics().density;

        rowHeightPx = Math.round(55.0F * this.density);
        optionHeightPx = Math.round(45.0F * this.density);
        dividerHeightPx = Math.round(13.0F * this.density);
        this.currentHeight = rowHeightPx;
        this.expandedHeight = rowHeightPx;
        // Without a section or raw data, only the heights are set. No header, options or bindings
        // are built.
        if ((section != null) && (section.rawData != null)) {
            this.context = context;
            this.selectedTitles = section.selectedFilter;
            this.optionsTopMargin = (rowHeightPx + context.getResources().getDimensionPixelSize(DimenRes.dividerHeight));

            this.filterSection = section;
            this.section = outerSection;
            this.layout = layout;
            this.position = position;
            // The row itself, not an inflated layout, serves as cellView for the inherited bind
            // steps.
            this.cellView = this;

            // The header is built before the options because buildOptions calls updateHeaderText
            // for preselected options, which writes to headerText and headerLayout. The options
            // layout is added as a child before the header.
            setHeaderView(context);
            buildOptions();
            addView(this.headerLayout);
            // Binding ends with addRow, so the row is placed only once the header and options
            // exist.
            bindRows();
            if (this.filterSection.rawData.has("filter_super_header")) {
                this.hasSuperHeader = true;
            }
        }
    }

    private void collapse() {
        // Ignored unless the row is fully expanded and idle, so repeated taps cannot start
        // overlapping animations.
        if ((!this.expanded) || (this.animating)) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(this.expandedHeight, rowHeightPx);
        animator.setDuration(250L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The arrow turns from 0 to 180 degrees while the height shrinks back to the row
                // height. requestLayout makes onMeasure pick up each new currentHeight.
                FilterExpandableRow.this.arrowIcon.setRotation(180.0F * animation.getAnimatedFraction());
                FilterExpandableRow.this.currentHeight = Math.round(((Float) animation.getAnimatedValue()).floatValue());

                FilterExpandableRow.this.requestLayout();
            }
        });
        this.animating = true;
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The row counts as collapsed only at the end. The pinned header is then put back
                // in place and the scroll observer is removed.
                FilterExpandableRow.this.expanded = false;
                FilterExpandableRow.this.animating = false;
                FilterExpandableRow.this.headerLayout.setTranslationY(0.0F);
                if (FilterExpandableRow.this.scrollView != null) {
                    FilterExpandableRow.this.scrollView.removeScrollObserver(FilterExpandableRow.this.scrollListener);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
    }

    private void expand() {
        // Ignored when the row is already expanded or an animation is running.
        if ((this.expanded) || (this.animating)) {
            return;
        }
        if (this.scrollView == null) {
            // The scroll view is looked up on the first expand and reused afterwards.
            this.scrollView = findScrollView(getParent());
        }
        if (scrollView != null) {
            // The observer is registered before the animation starts. onScrolled leaves the header
            // untranslated until expanded turns true at the end.
            this.scrollView.addScrollObserver(scrollListener);
        }
        ValueAnimator animator = ValueAnimator.ofFloat(rowHeightPx, this.expandedHeight);
        animator.setDuration(250L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The arrow turns from 180 back to 0 degrees as the height grows to
                // expandedHeight.
                FilterExpandableRow.this.arrowIcon.setRotation(180.0F - 180.0F * animation.getAnimatedFraction());
                currentHeight = Math.round(((Float) animation.getAnimatedValue()).floatValue());
                requestLayout();
            }
        });
        this.animating = true;
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                expanded = true;
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
    }

    /**
     * Walks up the parent chain to the nearest ScreenScrollView. It returns null at the top of the
     * chain if none is found.
     */
    private ScreenScrollView findScrollView(ViewParent parent) {
        if (parent == null) {
            return null;
        }
        if ((parent instanceof ScreenScrollView)) {
            return (ScreenScrollView)parent;
        }
        return findScrollView(parent.getParent());
    }

    /**
     * Counts every option that has a cell_data object as total, and gathers the key value of each
     * selected one, skipping empty values. Example: four options with cell_data, two of them
     * selected and titled A and B, return ([A, B], 4). A selected option with an empty value
     * counts toward the total but is not gathered.
     */
    public static Pair collectSelected(JSONArray options, String key) {
        ArrayList values = new ArrayList();
        int total = 0;
        for (int j = 0; j < options.length(); j++)
        {
            JSONObject option = options.optJSONObject(j);
            if (option != null)
            {
                JSONObject cellData = option.optJSONObject("cell_data");
                if (cellData != null)
                {
                    total++;
                    if (cellData.optBoolean("selected"))
                    {
                        String value = cellData.optString(key);
                        if (!value.isEmpty()) {
                            values.add(value);
                        }
                    }
                }
            }
        }
        return new Pair(values, Integer.valueOf(total));
    }

    /**
     * Builds the header suffix from the current cell_data flags. Example with five options: three
     * selected gives (3), one selected titled Email gives (Email), all five give the localized
     * (All), and none gives an empty string. When no option has cell_data, both counts are 0,
     * which also gives (All).
     */
    private String buildSelectionSummary() {
        JSONObject rawData = this.filterSection.rawData;
        if (rawData == null) {
            return "";
        }
        JSONArray options = rawData.optJSONArray("filter_options");
        if (options == null) {
            return "";
        }
        Pair result = collectSelected(options, "title");
        ArrayList titles = (ArrayList)result.first;
        Integer total = (Integer)result.second;
        if (titles.size() == total.intValue()) {
            return "(" + SdkCore.SdkLogger.localize("All") + ")";
        }
        if (titles.size() == 1) {
            String title = (String)titles.get(0);

            return "(" + title + ")";
        }
        if (titles.size() > 1) {
            return "(" + titles.size() + ")";
        }
        return "";
    }

    private void buildOptions() {
        // The options panel lies below the header through its top margin. It falls within the
        // row's height only as currentHeight grows past optionsTopMargin.
        this.optionsLayout = new LinearLayout(this.context);
        this.optionsLayout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = this.optionsTopMargin;
        this.optionsLayout.setLayoutParams(layoutParams);

        this.optionsLayout.setBackgroundColor(getResources().getColor(ColorIds.optionsBackground));

        addView(this.optionsLayout);

        JSONArray options = this.filterSection.rawData.optJSONArray("filter_options");

        // With no filter_options, no spacers or option rows are added and expandedHeight stays at
        // the row height, so expanding only turns the arrow.
        if (options == null) {
            return;
        }
        // Accounts for the top and bottom spacers added around the options.
        this.expandedHeight += dividerHeightPx * 2;

        View topSpacer = new View(this.context);
        topSpacer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeightPx));
        this.optionsLayout.addView(topSpacer);
        int i;
        for (i = 0; i < options.length(); i++)
        {
            final JSONObject option = options.optJSONObject(i);
            if (option == null) {
                continue;
            }
            FrameLayout optionRow = new FrameLayout(this.context);
            optionRow.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, optionHeightPx));
            optionRow.setPadding(Math.round(25.0F * this.density), 0, 0, 0);

            optionRow.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

            JSONObject cellData = option.optJSONObject("cell_data");

            String optionTitle = cellData == null ? "" : cellData.optString("title");

            // An option starts checked when its cell_data says selected or when its title is in
            // selectedTitles. A non-empty title requires cell_data, so both paths have cell_data
            // to write to.
            int preselected = 0;
            if ((cellData != null) && (cellData.optBoolean("selected"))) {
                preselected = 1;
            }
            if ((!optionTitle.isEmpty()) && (this.selectedTitles != null) && (this.selectedTitles.contains(optionTitle))) {
                preselected = 1;
            }
            TextView label = new TextView(this.context);
            FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            labelParams.gravity = Gravity.CENTER_VERTICAL;

            label.setLayoutParams(labelParams);

            label.setPadding(Math.round(47.5F * this.density), 0, Math.round(8.0F * this.density), 0);
            label.setText(optionTitle);
            label.setGravity(Gravity.CENTER_VERTICAL);
            label.setTextColor(Color.BLACK);
            label.setLines(2);
            FontStyle.setFont(label, FontStyles.fieldBodyFont());
            label.setEllipsize(TextUtils.TruncateAt.END);

            optionRow.addView(label);

            final CheckBoxButton checkBox = new CheckBoxButton(this.context, null);
            checkBox.setClickable(false);

            if (preselected != 0)
            {
                checkBox.setChecked(true);
                label.setTextColor(getSelectedColor());
                // Writes selected=true back into cell_data, so a title matched only through
                // selectedTitles is then counted by buildSelectionSummary.
                setSelectedFlag(cellData, true);
                updateHeaderText(buildSelectionSummary(), this.headerText);
                if (!SdkCore.isPushEnabled) {
                    optionRow.setContentDescription(SdkCore.SdkLogger.localize("%s, checkbox.", optionTitle) + " " + SdkCore.SdkLogger.localize("Checked.") + " " + SdkCore.SdkLogger.localize("Double tap to activate."));
                }
            }
            // The checked description is set above; this line covers rows left unchecked.
            // Descriptions are set only while isPushEnabled is false.
            if ((!SdkCore.isPushEnabled) && (!checkBox.isChecked())) {
                optionRow.setContentDescription(SdkCore.SdkLogger.localize("%s, checkbox.", optionTitle) + " " + SdkCore.SdkLogger.localize("Not checked.") + " " + SdkCore.SdkLogger.localize("Double tap to activate."));
            }
            // After it is added, the checkbox's gravity is set to 16, Gravity.CENTER_VERTICAL,
            // centering it vertically in the option row.
            optionRow.addView(checkBox);
            ((FrameLayout.LayoutParams)checkBox.getLayoutParams()).gravity = 16;
            optionRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracer.onClickStart(view);
                    try {
                        // The checkbox is not clickable on its own; the whole row forwards the tap
                        // to it. The row then reads isChecked to choose the color, the description
                        // and the flag to store.
                        checkBox.performClick();
                        boolean selected = true;
                        if (checkBox.isChecked()) {
                            label.setTextColor(getSelectedColor());
                            if (!SdkCore.isPushEnabled) {
                                optionRow.setContentDescription(SdkCore.SdkLogger.localize("%s, checkbox.", optionTitle) + " " + SdkCore.SdkLogger.localize("Checked.") + " " + SdkCore.SdkLogger.localize("Double tap to activate."));
                            }
                        } else {
                            selected = false;
                            label.setTextColor(Color.BLACK);
                            if (!SdkCore.isPushEnabled) {
                                optionRow.setContentDescription(SdkCore.SdkLogger.localize("%s, checkbox.", optionTitle) + " " + SdkCore.SdkLogger.localize("Not checked.") + " " + SdkCore.SdkLogger.localize("Double tap to activate."));
                            }
                        }
                        // The new state goes into cell_data before the summary is rebuilt, since
                        // buildSelectionSummary reads those flags.
                        setSelectedFlag(cellData, selected);
                        updateHeaderText(buildSelectionSummary(), headerText);
                        // A FilterViewController screen receives the option title and this header
                        // through syncMatchingFilterRows.
                        if ((section instanceof FilterViewController)) {
                            ((FilterViewController)section).syncMatchingFilterRows(optionTitle, headerText);
                        }
                        ClickTracer.onClickEnd();
                    } catch (Throwable e) {
                        // onClickEnd runs on both the normal and the failing path, and the error
                        // is rethrown.
                        ClickTracer.onClickEnd();
                        throw e;
                    }
                }
            });
            this.optionsLayout.addView(optionRow);
            // Each option row adds its height to expandedHeight. Example at density 2 with three
            // options: 110 + 2 × 26 + 3 × 90 = 432 pixels.
            this.expandedHeight += optionHeightPx;
            optionViews.put(optionTitle, optionRow);
        }

        View bottomSpacer = new View(this.context);
        bottomSpacer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeightPx));
        this.optionsLayout.addView(bottomSpacer);
    }

    private void refreshFonts() {
        // Also called from setHeaderView before optionsLayout exists, hence the null checks.
        if (this.headerText != null) { FontStyle.setFont(this.headerText, FontStyles.fieldBodyFont()); }
        if (this.optionsLayout != null) {
            for (int i = 0; i < this.optionsLayout.getChildCount(); i++)
                if ((this.optionsLayout.getChildAt(i) instanceof FrameLayout))
                {
                    // Only FrameLayout children are option rows, and their first child is the
                    // label; the plain spacer Views are skipped.
                    View label = ((FrameLayout) this.optionsLayout.getChildAt(i)).getChildAt(0);
                    if ((label instanceof TextView)) { FontStyle.setFont((TextView) label, FontStyles.fieldBodyFont()); }
                }
        }
    }

    private static void setSelectedFlag(JSONObject cellData, boolean selected) {
        try {
            // Replaces any previous value. An exception is printed and not passed on.
            cellData.remove("selected");
            cellData.put("selected", selected);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setHeaderView(Context context) {
        this.headerLayout = new RelativeLayout(context);
        this.headerLayout.setBackgroundColor(Color.WHITE);

        // The header is optionsTopMargin tall: header text of row height, with the divider below
        // it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.optionsTopMargin);
        this.headerLayout.setLayoutParams(layoutParams);

        int horizontalPadding = context.getResources().getDimensionPixelSize(DimenRes.horizontalPadding);
        // This padding is set on the whole row, not on the header layout.
        setPadding(horizontalPadding, 0, horizontalPadding, 0);
        this.headerText = new TextView(context);

        refreshFonts();
        this.headerText.setMaxLines(3);
        this.headerText.setGravity(Gravity.CENTER_VERTICAL);
        this.headerText.setPadding(Math.round(10.0F * this.density), 0, Math.round(70.0F * this.density), 0);
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeightPx);
        this.headerText.setLayoutParams(layoutParams);
        this.headerText.setEllipsize(TextUtils.TruncateAt.END);

        this.headerLayout.addView(this.headerText);
        updateHeaderText("", this.headerText);

        this.arrowIcon = new ImageView(context);
        this.arrowIcon.setImageResource(Drawables.arrow_down);
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = Math.round(20.0F * this.density);
        // Rule 11 is RelativeLayout.ALIGN_PARENT_RIGHT, which keeps the arrow at the right edge,
        // 20dp in.
        layoutParams.addRule(11);
        layoutParams.topMargin = Math.round(22.0F * this.density);
        this.arrowIcon.setLayoutParams(layoutParams);
        // Starts at 180 degrees, the same angle collapse ends on.
        this.arrowIcon.setRotation(180.0F);
        this.arrowIcon.setColorFilter(-4473925);
        this.headerLayout.addView(this.arrowIcon);

        this.headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracer.onClickStart(view);
                try {
                    // expanded has not changed yet when the description is rewritten, so the word
                    // swap happens on the tap rather than at the animation's end. Both this
                    // handler and updateHeaderText set descriptions only while isPushEnabled is
                    // false.
                    if (!FilterExpandableRow.this.expanded) {
                        FilterExpandableRow.this.expand();
                        if (!SdkCore.isPushEnabled) {
                            headerLayout.setContentDescription(headerLayout
                                    .getContentDescription()
                                    .toString().replace("expand", "collapse"));
                        }
                    } else {
                        FilterExpandableRow.this.collapse();
                        if (!SdkCore.isPushEnabled) {
                            headerLayout.setContentDescription(headerLayout
                                    .getContentDescription()
                                    .toString().replace("collapse", "expand"));
                        }
                    }
                    ClickTracer.onClickEnd();
                } catch (Throwable e) {
                    ClickTracer.onClickEnd();
                    throw e;
                }
            }
        });

        View headerDivider = new View(context);
        headerDivider.setBackgroundColor(context.getResources().getColor(ColorIds.dividerColor));

        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(DimenRes.dividerHeight));

        // Places the divider directly under the header text, in the space between rowHeightPx and
        // optionsTopMargin.
        layoutParams.topMargin = rowHeightPx;
        headerDivider.setLayoutParams(layoutParams);
        headerLayout.addView(headerDivider);
    }

    // Keeps the header pinned to the top of the scroll view while the options are shown.
    private ScrollListener scrollListener = new ScrollListener() {

        @Override
        public void onScrolled() {
            // When the row is collapsed, still animating open, or not inside a scroll view, the
            // header stays in place.
            if ((!FilterExpandableRow.this.expanded) || (FilterExpandableRow.this.scrollView == null)) {
                FilterExpandableRow.this.headerLayout.setTranslationY(0.0F);
            } else {
                int[] cellLoc = {0, 0};
                getLocationOnScreen(cellLoc);


                int[] scrollLoc = {0, 0};
                FilterExpandableRow.this.scrollView.getLocationOnScreen(scrollLoc);

                int y = cellLoc[1];
                // No pinning while the row's top is below the scroll view's top, or once the whole
                // row has scrolled above it.
                if ((y > scrollLoc[1]) || (y + FilterExpandableRow.this.currentHeight < scrollLoc[1])) {
                    FilterExpandableRow.this.headerLayout.setTranslationY(0.0F);
                } else if (cellLoc[1] + FilterExpandableRow.this.currentHeight - FilterExpandableRow.this.optionsTopMargin < scrollLoc[1]) {
                    FilterExpandableRow.this.headerLayout.setTranslationY(FilterExpandableRow.this.currentHeight - FilterExpandableRow.this.optionsTopMargin);
                } else {
                    // Otherwise the header is shifted to the scroll view's top edge. Example: a
                    // row top of -50 and a scroll top of 100 give a translation of 150.
                    int delta = scrollLoc[1] - cellLoc[1];
                    FilterExpandableRow.this.headerLayout.setTranslationY(delta);
                }
            }
        }
    };

    @Override
    public void applyFonts() {
        // Reapplies the body font to the header and to each option label after the inherited
        // fonts.
        super.applyFonts();
        refreshFonts();
    }

    protected void bindRows() {
        // The same bind steps as a plain cell, plus the brand badge, sender label and badge steps.
        // addRow runs last.
        setClickAction(section, filterSection, this);
        bindCarrot(filterSection);
        bindBrandBadge(filterSection);
        bindRemoteImage(section, filterSection);
        bindRightLabel(filterSection);
        bindLinks(section, filterSection);
        bindNameLabel(filterSection);
        bindSenderLabel(filterSection);
        bindSubLabel(filterSection);
        bindBadge(filterSection);
        bindSubLabelLower(filterSection, section);
        bindBackground(section, filterSection, position);
        bindStoredImage(section, filterSection);
        bindEllipsize(filterSection);

        addRow(section, filterSection, position, layout);
    }

    public void updateHeaderText(String selection,
                                 TextView label) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Example: header Type with selection (2) shows Type (2), with the title in black and "
        // (2)" in the selected color. 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        String headerTitle = this.filterSection.rawData.optString("filter_header");
        builder.append(headerTitle);
        StyledTypefaceSpan titleTypeStyleSpan = new StyledTypefaceSpan(FontStyles.fieldBodyFont().getTypeface());
        builder.setSpan(titleTypeStyleSpan, 0, headerTitle.length(),

                33);
        builder.setSpan(new ForegroundColorSpan(Color.BLACK), 0, builder.length(), 33);

        // The description is the localized header phrase plus either "Nothing selected" or the
        // current selection. A hint follows, chosen by expanded at call time.
        String accessibilityValue = SdkCore.SdkLogger.localize("%s filter header.", headerTitle) + " ";

        String description;
        if ((selection == null) || (selection.isEmpty()))
        {
            description = accessibilityValue + SdkCore.SdkLogger.localize("Nothing selected");
        }
        else
        {
            // The leading space separates the summary from the title, and the following spans
            // cover only the appended part.
            selection = " " + selection;
            builder.append(selection);
            StyledTypefaceSpan style = new StyledTypefaceSpan(FontStyles.fieldBodyFont().getTypeface());
            builder.setSpan(style, builder.length() - selection.length(), builder.length(), 33);
            builder.setSpan(new ForegroundColorSpan(getSelectedColor()), builder.length() - selection.length(), builder.length(), 33);

            description = accessibilityValue + SdkCore.SdkLogger.localize("Currently selected: %s", selection);
        }
        String accessibilityHint;
        if (this.expanded) {
            accessibilityHint = description + ". " + SdkCore.SdkLogger.localize("Double tap to collapse.");

        } else {

            accessibilityHint = description + ". " + SdkCore.SdkLogger.localize("Double tap to expand.");
        }
        if (!SdkCore.isPushEnabled) {
            headerLayout.setContentDescription(accessibilityHint);
        }
        label.setText(builder);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        // The first layout only records the width. A later width change reruns the pinning so the
        // header's translation matches the new layout.
        if (width != this.lastWidth) {
            if (this.lastWidth != 0) {
                this.scrollListener.onScrolled();
            }
            this.lastWidth = width;
        }
    }

    private int getSelectedColor() {
        return getResources().getColor(ColorIds.selectedColor);
    }

    // The height follows the expand/collapse animation.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 1073741824 is MeasureSpec.EXACTLY. The parent's height spec is replaced, so the row is
        // always measured at currentHeight while the width spec passes through.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(this.currentHeight, 1073741824));
    }
}
