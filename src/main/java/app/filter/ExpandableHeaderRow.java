/*
 * Builds a collapsible section row: a tappable header with a title and an arrow, and below it a
 * vertical list of detail rows made from the section's row data. The row's height is set by
 * currentHeight, which onMeasure forces. Tapping the header runs a 250 ms animator that moves
 * currentHeight between the collapsed and expanded heights and requests layout on each frame.
 * While expanded, a listener registered on the nearest ScreenScrollView ancestor shifts the header
 * down, so it stays pinned at the top of the visible area until the end of the section scrolls
 * past. The expanded height is summed once, from the measured detail rows in buildDetailRows.
 */
package app.filter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.screens.ListScreen;
import app.support.ColorIds;
import app.support.DimenRes;
import app.support.Drawables;
import app.ui.FontStyles;
import app.ui.SdkLogger;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.data.FontStyle;
import com.gardafen.members.sdk.views.ScreenScrollView;
import com.gardafen.members.sdk.views.ScrollListener;
import com.gardafen.members.sdk.views.rows.CollapsibleRow;
import com.gardafen.members.sdk.views.rows.MessageRow;
import com.gardafen.members.sdk.views.rows.PharmacyRow;
import com.gardafen.members.sdk.views.rows.TableRow;

import messageinbox.FilterSection;
import messageinbox.ProviderRowData;
import messageinbox.SectionData;
import messageinbox.TableRowData;

import tracing.ClickTracer;

public final class ExpandableHeaderRow extends TableRow {
   public TextView headerTitle;
   private ImageView expandIcon;
   private RelativeLayout headerLayout;
   private Context context;
   private boolean expanded;
   private SectionData data;
   private ListScreen screen;
   private float density;
   private int lastWidth;
   /**
    * True while an expand or collapse animator runs; expand and collapse return early while it is
    * set, so taps during an animation are ignored.
    */
   private boolean animating;
   private LinearLayout parentLayout, detailsLayout;
   /**
    * Position of this section in the parent list; detail rows get index i + rowOffset, and
    * base-class binding receives it too.
    */
   private int rowOffset;
   private ScreenScrollView scrollView;

   /**
    * Full height in pixels: the collapsed height plus each detail row's measured height and one
    * separator per row, summed in buildDetailRows.
    */
   private int expandedHeight;
   /**
    * Static, so all instances share it; each constructor sets it to 55 dp in pixels, for example
    * 110 at density 2.
    */
   private static int collapsedHeight;
   /**
    * The height that onMeasure imposes; the animators move it between collapsedHeight and
    * expandedHeight.
    */
   private int currentHeight;
   /**
    * Collapsed height plus one separator; used as the header layout's height, as the top margin of
    * the details and as the limit of the pinned header's offset.
    */
   private int headerHeight;

   /**
    * Keeps the header at the top of the scroll view while the expanded section spans that top
    * edge, by translating headerLayout down inside the row.
    */
   private ScrollListener scrollListener = new ScrollListener() {
      @Override
      public void onScrolled() {
         // A collapsed row has nothing to pin, and without a scroll view there is no edge to
         // compare against, so the header returns to its resting place.
         if (!expanded || scrollView == null) {
            headerLayout.setTranslationY(0);
            return;
         }

         int[] rowLoc = new int[2], scrollLoc = new int[2];
         ExpandableHeaderRow.this.getLocationOnScreen(rowLoc);
         scrollView.getLocationOnScreen(scrollLoc);

         // No pinning when the row starts below the scroll view's top or ends entirely above it.
         // Example: row top 100, scroll top 300, currentHeight 1000, headerHeight 150; neither
         // test holds and 950 is not below 300, so the last branch shifts the header by 200 and it
         // sits at 300.
         if (rowLoc[1] > scrollLoc[1] || rowLoc[1] + currentHeight < scrollLoc[1]) {
            headerLayout.setTranslationY(0);
         } else if (rowLoc[1] + currentHeight - headerHeight < scrollLoc[1]) {
            headerLayout.setTranslationY(currentHeight - headerHeight);
         } else {
            headerLayout.setTranslationY(scrollLoc[1] - rowLoc[1]);
         }
      }
   };

   public ExpandableHeaderRow(MainActivity mainActivity, SectionData sectionData, ListScreen listScreen, LinearLayout linearLayout, int i) {
      super(mainActivity);

      // All three heights start at 55 dp; density is kept for the dp conversions in setHeaderView.
      collapsedHeight = expandedHeight = currentHeight = Math.round(55 * (density = getResources().getDisplayMetrics().density));

      // Without section data the constructor stops here, leaving no header, detail rows or
      // context.
      if (sectionData == null || sectionData.rawData == null)
         return;

      context = mainActivity;
      // Must be set before setHeaderView and buildDetailRows, which use it for the header height
      // and for the top margin of the details.
      headerHeight = currentHeight + context.getResources().getDimensionPixelSize(DimenRes.separatorSize);

      this.data = sectionData;
      this.screen = listScreen;
      this.parentLayout = linearLayout;
      this.rowOffset = i;

      cellView = this;
      // Order matters: the header must exist before buildDetailRows adds detailsLayout, and
      // headerLayout is added after that so it is drawn above the details when it is translated
      // over them.
      setHeaderView(context);
      buildDetailRows();
      addView(headerLayout);
      bindRows();
      // A section that starts expanded skips the animation: the height jumps to the full value and
      // the arrow gets rotation 0, the same end state an expand animation reaches. Its scroll
      // observer is attached in onLayout, once the row has a parent.
      if (this.data.expanded) {
         expanded = true;
         currentHeight = expandedHeight;
         expandIcon.setRotation(0);
      }
   }

   /**
    * Picks a row class from the data's type and flags and builds it at the given list index;
    * returns null for null data, or for a message cell on a screen other than the two named ones.
    */
   private TableRow createRow(TableRowData tableRowData, TableRowData nextRowData, int index) {
      if (tableRowData != null) {
         TableRow row = null;

         // Filter sections are also registered with the screen and linked back to their view; a
         // super header row is built alongside when the filter row asks for one.
         if (tableRowData instanceof FilterSection) {
            FilterSection section = (FilterSection)tableRowData;
            row = new FilterExpandableRow(MainActivity.current, section, screen, parentLayout, index);
            section.filterRowView = (FilterExpandableRow)row;
            screen.filterRows.add(section);

            if (((FilterExpandableRow)row).hasSuperHeader)
               new SuperHeaderRow(MainActivity.current, section, screen, parentLayout, index);

         } else if (tableRowData instanceof ProviderRowData) {
            row = new ProviderDetailRow(MainActivity.current, tableRowData, screen, parentLayout, index);
         } else if (tableRowData.useMessageCell) {
            if (screen.screenConfig.name.equals("MessageCenter")) {
               row = new MessageRow(MainActivity.current, tableRowData, screen, parentLayout, index, false);
            } else if (screen.screenConfig.name.equals("MessageCenterDetail")) {
               row = new CollapsibleRow(MainActivity.current, tableRowData, screen, parentLayout, index);
               screen.setRowExpanded(row, tableRowData);
            }
         } else if (!tableRowData.useMessageHeaderExtraCell && (tableRowData.subLabelLower == null || tableRowData.subLabelLower.toString().isEmpty())) {
            row = new PharmacyRow(MainActivity.current, tableRowData, screen, parentLayout, index);
            screen.setRowExpanded(row, tableRowData);
         } else {
            // A FilterCellRow needs the next row to decide on a spacer, so the last item gets no
            // spacer for this branch.
            if (nextRowData != null) {
               row = new FilterCellRow(MainActivity.current, tableRowData, screen, parentLayout, index, screen.needsSpacer(nextRowData));
            } else {
               row = new FilterCellRow(MainActivity.current, tableRowData, screen, parentLayout, index, false);
            }
            screen.setRowExpanded(row, tableRowData);
         }

         if (row != null) {
            SdkLogger.logInfo(this, "Adding row of type: " + row.getClass().getSimpleName());
            return row;
         }
      }

      return null;
   }

   /**
    * Animates from the full height to the collapsed height; the scroll observer is removed and the
    * header's pin offset cleared only when the animation ends.
    */
   private void collapse() {
      if (!expanded || animating)
         return;

      ValueAnimator animator = ValueAnimator.ofFloat(expandedHeight, collapsedHeight);
      animator.setDuration(250);
      animator.addUpdateListener(animation -> onCollapseUpdate(animation));
      animating = true;
      animator.start();
      animator.addListener(new Animator.AnimatorListener() {
         @Override public void onAnimationStart(Animator animator) { }
         @Override public void onAnimationCancel(Animator animator) { }
         @Override public void onAnimationRepeat(Animator animator) { }

         @Override
         public void onAnimationEnd(Animator animator) {
            expanded = false;
            animating = false;
            headerLayout.setTranslationY(0);

            if (scrollView != null)
               scrollView.removeScrollObserver(scrollListener);
         }
      });
   }

   /**
    * Looks up the scroll view lazily, since the row may not be attached when it is built, and
    * registers the listener before the animation starts so pinning follows the growing height.
    */
   private void expand() {
      if (expanded || animating)
         return;

      if (scrollView == null)
         scrollView = findScrollView(getParent());

      if (scrollView != null)
         scrollView.addScrollObserver(scrollListener);

      ValueAnimator animator = ValueAnimator.ofFloat(collapsedHeight, expandedHeight);
      animator.setDuration(250);
      animator.addUpdateListener(animation -> onExpandUpdate(animation));
      animating = true;
      animator.start();
      animator.addListener(new Animator.AnimatorListener() {
         @Override public void onAnimationStart(Animator animation) { }
         @Override public void onAnimationCancel(Animator animation) { }
         @Override public void onAnimationRepeat(Animator animation) { }

         @Override
         public void onAnimationEnd(Animator animator) {
            expanded = true;
            animating = false;
         }
      });
   }

   /**
    * Walks up the parent chain and returns the first ScreenScrollView ancestor, or null when the
    * root is reached without one.
    */
   private ScreenScrollView findScrollView(ViewParent viewParent) {
      if (viewParent == null)
         return null;
      if (viewParent instanceof ScreenScrollView)
         return (ScreenScrollView)viewParent;

      return findScrollView(viewParent.getParent());
   }

   /**
    * Turns the arrow from 0 to 180 degrees and shrinks currentHeight; requestLayout makes
    * onMeasure apply the new height on the next pass.
    */
   private void onCollapseUpdate(ValueAnimator valueAnimator) {
      float f = valueAnimator.getAnimatedFraction();
      expandIcon.setRotation(f * 180);
      currentHeight = Math.round((Float)valueAnimator.getAnimatedValue());
      requestLayout();
   }

   /**
    * Mirror of onCollapseUpdate, with the arrow going from 180 back to 0. Example: at fraction 0.5
    * the rotation is 90 and currentHeight is halfway, 231 between 110 and 352.
    */
   private void onExpandUpdate(ValueAnimator valueAnimator) {
      float f = valueAnimator.getAnimatedFraction();
      expandIcon.setRotation(180 - (f * 180));
      currentHeight = Math.round((Float) valueAnimator.getAnimatedValue());
      requestLayout();
   }

   /**
    * The direction comes from the expanded flag, which changes only when an animation ends.
    */
   private void toggle(View view) {
      if (!expanded)
         expand();
      else
         collapse();
   }

   /**
    * Width used to measure detail rows; 0 when the screen, its stack or the top controller is
    * missing.
    */
   private int getRootVCWidth() {
      if (screen == null
         || screen.screenStack == null
         || screen.screenStack.getTopController() == null) {
         return 0;
      }
      return screen.screenStack.getTopController().rootWidth;
   }

   /**
    * Builds the details container under the header and adds one row and one separator per data
    * item, adding each row's measured height plus a separator to expandedHeight. Example at
    * density 2 with a 1-pixel separator and two 120-pixel rows: 110 + 121 + 121 = 352.
    */
   private void buildDetailRows() {
      detailsLayout = new LinearLayout(context);
      detailsLayout.setOrientation(LinearLayout.VERTICAL);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      // Places the details just below the header and its separator.
      params.topMargin = headerHeight;
      detailsLayout.setLayoutParams(params);
      addView(detailsLayout);

      if (data.rowData.size() > 0) {

         int i = 0;
         for (; i < data.rowData.size(); i++) {

            TableRow rowView;
            // Each row gets its successor so FilterCellRow can decide on a spacer; the last row
            // gets null.
            if (i + 1 != data.rowData.size())
               rowView = createRow(data.rowData.get(i), data.rowData.get(i + 1), i + rowOffset);
            else
               rowView = createRow(data.rowData.get(i), null, i + rowOffset);

            // createRow can return null, for example for an unmatched message-cell screen name;
            // no row is built for it then.
            if (rowView == null)
               continue;
            detailsLayout.addView(rowView);

            View separator = screen.createSeparator(false, false);
            detailsLayout.addView(separator);

            expandedHeight += getResources().getDimensionPixelSize(DimenRes.separatorSize);

            // Measures at the top controller's exact width with unbounded height, so the row
            // reports its natural height before it is ever laid out.
            rowView.measure(View.MeasureSpec.makeMeasureSpec(getRootVCWidth(), MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            expandedHeight += rowView.getMeasuredHeight();
         }
      }
   }

   /**
    * Builds the header: a title of up to three lines, padded on the right to leave room for the
    * arrow, the arrow at the right edge, and a separator line just below the collapsed height.
    */
   private void setHeaderView(Context context) {

      // main layout
      headerLayout = new RelativeLayout(context);
      headerLayout.setBackgroundColor(0xFFF8F8F8);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, headerHeight);
      headerLayout.setLayoutParams(params);
      int horizontalMargins = context.getResources().getDimensionPixelSize(DimenRes.rowHorizontalMargin);
      // Padding is set on the row itself, so the header and the details share the same horizontal
      // inset.
      setPadding(horizontalMargins, 0, horizontalMargins, 0);

      // header
      headerTitle = new TextView(context);
      FontStyle.setFont(headerTitle, FontStyles.fieldTitleLabelFont());
      headerTitle.setMaxLines(3);
      headerTitle.setGravity(Gravity.CENTER_VERTICAL);
      headerTitle.setPadding(Math.round(10 * density), 0, Math.round(70 * density), 0);
      RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, collapsedHeight);
      headerTitle.setLayoutParams(headerParams);
      headerTitle.setEllipsize(TextUtils.TruncateAt.END);
      headerTitle.setTextColor(0xFF000000);
      headerTitle.setText(data.headerTitle);
      headerLayout.addView(headerTitle);

      // expand icon
      expandIcon = new ImageView(context);
      expandIcon.setImageResource(Drawables.expandArrow);
      RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      imageParams.rightMargin = Math.round(20 * density);
      imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      imageParams.topMargin = Math.round(22 * density);
      expandIcon.setLayoutParams(imageParams);
      // A rotation of 180 is the collapsed look; the expand animation turns it to 0.
      expandIcon.setRotation(180);
      expandIcon.setColorFilter(0xFFBBBBBB);
      headerLayout.addView(expandIcon);

      // toggle on header tap
      headerLayout.setOnClickListener((view) -> onHeaderClick(this, view));

      // separator
      View headerSeparator = new View(context);
      int headerSeparatorHeight = context.getResources().getDimensionPixelSize(DimenRes.separatorSize);
      headerSeparator.setBackgroundColor(context.getResources().getColor(ColorIds.separatorColor));
      RelativeLayout.LayoutParams separatorParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, headerSeparatorHeight);
      // Placed at the collapsed height, so it marks the bottom edge of the header area.
      separatorParams.topMargin = collapsedHeight;
      headerSeparator.setLayoutParams(separatorParams);
      headerLayout.addView(headerSeparator);
   }

   /**
    * Hands screen, data, offset and parent layout to the base class for click handling, background
    * and adding the row.
    */
   protected void bindRows() {
      setClickAction(this.screen, this.data, this);
      bindBackground(this.screen, this.data, this.rowOffset);
      addRow(this.screen, this.data, this.rowOffset, this.parentLayout);
   }

   @Override
   protected void onLayout(boolean changed, int l, int t, int r, int b)
   {
      // Covers sections that start expanded: the constructor sets expanded without calling
      // expand(), so the scroll observer is attached here on the first layout that finds an
      // ancestor scroll view.
      super.onLayout(changed, l, t, r, b);

      if (expanded && scrollView == null) {
         scrollView = findScrollView(getParent());
         if (scrollView != null)
            scrollView.addScrollObserver(scrollListener);
      }

      // A width change after the first layout moves the row on screen, so the pin offset is
      // recomputed without waiting for a scroll event; the first layout, with lastWidth 0, is
      // skipped.
      int width = getWidth();
      if (width != lastWidth) {
         if (lastWidth != 0)
            scrollListener.onScrolled();

         lastWidth = width;
      }
   }

   // wraps the header tap in click tracing
   private static void onHeaderClick(ExpandableHeaderRow row, View view) {
      // The exit is recorded on both the normal and the throwing path, so each enter is paired
      // with an exit; the throwable is rethrown unchanged.
      ClickTracer.onClickEnter(view);
      try {
         row.toggle(view);
         ClickTracer.onClickExit();
      } catch (Throwable e) {
         ClickTracer.onClickExit();
         throw e;
      }
   }

   @Override
   protected void onMeasure(int width, int height)
   {
      // Ignores the given height and forces currentHeight exactly, which clips the details while
      // collapsed or mid-animation.
      super.onMeasure(width, View.MeasureSpec.makeMeasureSpec(currentHeight, View.MeasureSpec.EXACTLY));
   }
}
