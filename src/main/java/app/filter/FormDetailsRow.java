/*
 * Shows a message detail block: an inflated header with a styled title and subtitle, followed by
 * one title label and one value view for each detail entry read from the field's JSON data. Each
 * entry that is not full-line also gets an invisible divider after it. Layout is done by hand:
 * onMeasure walks the children in that fixed order, computes each child's bounds and stores them
 * in a LayoutBounds object tagged on the view, and onLayout only applies those stored bounds. When
 * the width allows, entries that are not full-line sit side by side in columns, with the divider
 * between them made visible.
 */
package app.filter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.screens.ListScreen;
import app.support.ColorIds;
import app.support.DimenRes;
import app.support.SdkLayoutIds;
import app.support.ViewIds;
import app.ui.FieldRow;
import app.ui.FontStyles;
import app.ui.StyledTypefaceSpan;
import app.ui.ThemeColors;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.data.FieldData;
import com.gardafen.members.sdk.data.FieldLink;
import com.gardafen.members.sdk.data.FontStyle;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.MessageDetail;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.TDTextView;
import com.gardafen.members.sdk.views.form.text.label.FormTextLabelTextView;
import com.gardafen.members.sdk.views.rows.TableRow;

import java.util.ArrayList;

import org.json.JSONObject;

public final class FormDetailsRow extends TableRow {
   private MainActivity activity;
   private FormField field;
   private ListScreen screen;

   public TDTextView headerText;
   /**
    * Side margin for labels and value views, and the space below the last child; halfMargin rounds
    * half of it, for example 25 becomes 13.
    */
   private final int horizontalMargin = getResources().getDimensionPixelSize(DimenRes.rowHorizontalMargin);
   private final int halfMargin = Math.round(horizontalMargin / 2.0f);
   /**
    * Divider width, taken from the separator size.
    */
   private final int detailWidth = getResources().getDimensionPixelSize(DimenRes.separatorSize);

   /**
    * The header must be inflated before bindData, which looks up headerText inside it.
    */
   public FormDetailsRow(MainActivity mainActivity, FormField field, ListScreen screen) {
      super(mainActivity);
      activity = mainActivity;
      this.field = field;
      this.field.view = this;
      this.screen = screen;

      inflateHeader();
      bindData();
   }

   /**
    * Builds the value view for one detail: a form field named from the detail's title that carries
    * the detail's links, shown on one line unless the detail is full-line.
    */
   private void addLinkRow(MessageDetail messageDetail, Screen formScreen) {
      FormField formField = new FormField();
      formField.links=messageDetail.links;
      formField.screen = formScreen;
      formField.name = buildFieldName(messageDetail);
      // An empty or null value is shown as one space.
      formField.title = messageDetail.value != null && !messageDetail.value.isEmpty() ? messageDetail.value : " ";
      formField.params = new ArrayList<>();
      if ( formField.links.size() > 0) {
         // Each link points back to its new field.
         for (FieldLink fieldLink : formField.links) {
            fieldLink.field = formField;
         }
      }
      formField.topMargin = 1;
      FormTextLabelTextView fieldRow = new FormTextLabelTextView(screen.viewHost, formField, screen);
      RelativeLayout.LayoutParams linkParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      linkParams.rightMargin = linkParams.leftMargin = horizontalMargin;
      fieldRow.setLayoutParams(linkParams);
      fieldRow.setTypeface(FontStyles.regularFont().getTypeface());

      if (! messageDetail.isFullLine()) {
         fieldRow.setMaxLines(1);
      } else
         {fieldRow.setMaxLines(500);}
      // Every child gets a LayoutBounds tag; without it setBounds does nothing and the view is
      // never placed.
      setLayoutParamsTag(fieldRow);
      addView(fieldRow);
   }

   /**
    * Adds the marker that follows an entry that is not full-line; it stays invisible until
    * onMeasure sets a later entry beside it, and its dividerTag lets onMeasure recognize it.
    */
   private void addDivider() {
      // Divider
      View divider = new View(activity);
      divider.setVisibility(View.INVISIBLE);
      int lightGrayRgb = getResources().getColor(ColorIds.separatorColor);
      divider.setBackgroundColor(lightGrayRgb);
      RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(detailWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
      divider.setLayoutParams(dividerParams);
      divider.setTag(ViewIds.dividerTag, Boolean.TRUE);
      setLayoutParamsTag(divider);
      addView(divider);
   }

   /**
    * Adds the one-line title for a detail and records its full-line flag in a tag, which onMeasure
    * reads to decide whether a divider follows.
    */
   private void addTitleLabel(MessageDetail messageDetail, int i) {
      FormTextLabelTextView titleTextView = new FormTextLabelTextView(screen.viewHost);
      RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      titleParams.rightMargin = titleParams.leftMargin = horizontalMargin;
      titleParams.topMargin = halfMargin;
      titleTextView.setLayoutParams(titleParams);

      titleTextView.setText(messageDetail.title != null && !messageDetail.title.isEmpty() ? messageDetail.title : " ");
      titleTextView.setTypeface(FontStyles.regularFont().getTypeface());

      int darkGrayColor = ThemeColors.resolveColor(activity, "darkGray");
      titleTextView.setTextColor(darkGrayColor);
      titleTextView.setMaxLines(1);
      titleTextView.setTag(ViewIds.fullLineTag, messageDetail.isFullLine);
      setLayoutParamsTag(titleTextView);
      addView(titleTextView);

   }

   /**
    * Applies the stored bounds; views without a LayoutBounds tag are left where they are.
    */
   private static void layoutChild(View childView) {
      Object bounds = childView.getTag(ViewIds.layoutBoundsTag);
      if (!(bounds instanceof LayoutBounds)) {
         return;
      }
      LayoutBounds layoutBounds = (LayoutBounds)bounds;
      childView.layout(layoutBounds.left, layoutBounds.top, layoutBounds.right, layoutBounds.bottom);
   }

   /**
    * Right edge, margin included, of the column to the left of the entry at childIndex: the larger
    * of the previous value view (childIndex - 2) and the previous title (childIndex - 3), each
    * with its right margin. Example: rights of 300 and 400 with a margin of 32 give 432.
    */
   private int getColumnRight(int childIndex) {
      View leftView = getChildAt(childIndex - 2);
      RelativeLayout.LayoutParams firstLayoutParams = (RelativeLayout.LayoutParams)leftView.getLayoutParams();
      int firstColumnRight = getRightBound(leftView) + firstLayoutParams.rightMargin;
      View sameColumnView = getChildAt(childIndex - 3);
      RelativeLayout.LayoutParams secondLayoutParams = (RelativeLayout.LayoutParams)sameColumnView.getLayoutParams();
      int secondColumnRight = getRightBound(sameColumnView) + secondLayoutParams.rightMargin;
      return secondColumnRight > firstColumnRight ? secondColumnRight : firstColumnRight;
   }

   /**
    * The bound readers return 0 for a view without a LayoutBounds tag.
    */
   private static int getBottomBound(View view) {
      Object bounds = view.getTag(ViewIds.layoutBoundsTag);
      if (!(bounds instanceof LayoutBounds)) {
         return 0;
      }
      LayoutBounds layoutBounds = (LayoutBounds)bounds;
      return layoutBounds.bottom;
   }

   private static int getRightBound(View view) {
      Object bounds = view.getTag(ViewIds.layoutBoundsTag);
      if (!(bounds instanceof LayoutBounds)) {
         return 0;
      }
      LayoutBounds layoutBounds = (LayoutBounds)bounds;
      return layoutBounds.right;
   }

   private static int getTopBound(View view) {
      Object bounds = view.getTag(ViewIds.layoutBoundsTag);
      if (!(bounds instanceof LayoutBounds)) {
         return 0;
      }
      LayoutBounds layoutBounds = (LayoutBounds)bounds;
      return layoutBounds.top;
   }

   /**
    * Inflates the header layout, drops its bottom padding and gives it and the row the same
    * background; it becomes cellView and child 0.
    */
   private void inflateHeader() {
      Context context = activity;
      LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View headerTableView = (TableRow)layoutInflater.inflate(SdkLayoutIds.detailsHeaderRow, null);
      headerTableView.setPadding(headerTableView.getPaddingLeft(), headerTableView.getPaddingTop(), headerTableView.getPaddingRight(), 0);
      int backgroundColor = ThemeColors.resolveColor(activity, "messageCellGray");
      headerTableView.setBackgroundColor(backgroundColor);
      setBackgroundColor(backgroundColor);
      cellView = headerTableView;
      setLayoutParamsTag(headerTableView);
      addView(headerTableView);
   }

   /**
    * Writes into the view's existing LayoutBounds; views without the tag are skipped.
    */
   private static void setBounds(View view, int left, int top, int right, int bottom) {
      Object bounds = view.getTag(ViewIds.layoutBoundsTag);
      if (!(bounds instanceof LayoutBounds)) {
         return;
      }
      ((LayoutBounds)bounds).set(left, top, right, bottom);
   }

   /**
    * Adds children in groups for each detail: title, value, then a divider only for entries that
    * are not full-line; onMeasure relies on this order.
    */
   private void setupDetailViews(FieldData data) {
      if (data != null && data.details != null && data.details.size() > 0) {
         for (int i = 0; i < data.details.size(); i++) {
            MessageDetail messageDetail = data.details.get(i);
            this.addTitleLabel(messageDetail, i);
            this.addLinkRow(messageDetail, data.field.screen);
            if (!messageDetail.isFullLine) { this.addDivider(); }
         }
      } else {
         // Adjust for no details
         headerText.setPadding(headerText.getPaddingLeft(), headerText.getPaddingTop(), headerText.getPaddingRight(), 0);
      }
   }

   @Override
   public void applyFonts() {
      // The header font is set only if bindData found the header text; FieldRow children refresh
      // themselves.
      if (headerText != null) {
         FontStyle.setFont(headerText, FontStyles.messageHeaderTitleFont());
      }

      for (int i = 0; i < getChildCount(); i++) {
         View view = getChildAt(i);
         if (view instanceof FieldRow) {
            ((FieldRow)view).update();
         }
      }
   }

   /**
    * Reads the field's "field_data" JSON; without it the header stays as inflated and no detail
    * views are added.
    */
   protected void bindData() {
      headerText = (TDTextView)cellView.findViewById(ViewIds.headerText);

      Object object = field.data.get("field_data");
      if (object != null && object instanceof JSONObject) {
         FieldData data = new FieldData((JSONObject) object, field);
         SpannableStringBuilder strBuilder = new SpannableStringBuilder();
         // Builds "title subtitle", and the title span covers the title plus the space. Example:
         // "Claim" and "Pending" give "Claim Pending", with a font span from 0 to 6 and a color
         // span from 6 to 13.
         strBuilder.append(data.headerTitle);
         strBuilder.append(" ");
         strBuilder.append(data.headerSubtitle);
         // Title in the header font
         strBuilder.setSpan(
            new StyledTypefaceSpan(FontStyles.messageHeaderTitleFont().getTypeface()),
            0,
            data.headerTitle.length() + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
         // An empty subtitle gets no color span.
         if (!data.headerSubtitle.isEmpty()) {
            // Subtitle color
            strBuilder.setSpan(
               new ForegroundColorSpan(activity.getResources().getColor(ColorIds.headerSubtitleColor)),
               data.headerTitle.length() + 1,
               strBuilder.length(),
               Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
         }

         headerText.setText(strBuilder);
         this.setupDetailViews(data);
      }
   }

   @Override
   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      // Children are placed at the bounds from the latest onMeasure on every layout pass.
      int childCount = getChildCount();
      for (int i = 0; i < childCount; i++) {
         layoutChild(getChildAt(i));
      }
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // The base measure runs first; the loop below reads each child's measured size.
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);

      // The header sits at the top; runningBottom then tracks where the next single-column entry
      // starts.
      int runningBottom = cellView.getMeasuredHeight();
      setBounds(cellView, 0, 0, cellView.getMeasuredWidth(), runningBottom);

      View lastChild = null;
      // i is a title index and the value view follows at i + 1. Each pass adds 2, plus 1 more when
      // a divider follows, so the loop moves 2 children for a full-line entry and 3 otherwise.
      for (int i = 1; i < getChildCount(); i += 2) {
         View titleView = getChildAt(i);
         View nextView = getChildAt(i + 1);
         RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();

         Object isFullLine = titleView.getTag(ViewIds.fullLineTag);
         // Entries tagged as not full-line have a divider at i + 2.
         boolean hasValueView = isFullLine != null && !((boolean) isFullLine) && getChildCount() - 3 >= 0;
         // Side-by-side placement needs a previous entry that itself ended in a divider, which is
         // child i - 1.
         boolean fitsInTwoColumns = hasValueView && (i != 1)
            && Boolean.TRUE.equals(getChildAt(i - 1).getTag(ViewIds.dividerTag));
         if (fitsInTwoColumns) {
            int largerInRow = titleView.getMeasuredWidth() > nextView.getMeasuredWidth() ? titleView.getMeasuredWidth() : nextView.getMeasuredWidth();
            // Falls back to a new line when the new column would overflow. Example: widthSize
            // 1080, column right 432, larger width 500 and margin 32 give 432 + 500 + 64 = 996, so
            // the entry fits.
            if (getColumnRight(i) + largerInRow + horizontalMargin * 2 > widthSize) {
               fitsInTwoColumns = false;
            }
         }
         if (fitsInTwoColumns) {
            // The new column starts level with the previous title (child i - 3) and to its right;
            // the value goes right below the title.
            int titleTop = getTopBound(getChildAt(i - 3));
            int titleBottom = titleTop + titleView.getMeasuredHeight();
            int titleLeft = getColumnRight(i) + titleParams.leftMargin;
            setBounds(titleView, titleLeft, titleTop, titleLeft + titleView.getMeasuredWidth(), titleBottom);

            titleTop += titleView.getMeasuredHeight();
            RelativeLayout.LayoutParams nextViewParams = (RelativeLayout.LayoutParams) nextView.getLayoutParams();
            titleBottom = titleTop + nextView.getMeasuredHeight() + nextViewParams.topMargin;
            setBounds(nextView, titleLeft, titleTop + nextViewParams.topMargin, titleLeft + nextView.getMeasuredWidth(), titleBottom);

            // The divider between the two columns is now shown.
            getChildAt(i - 1).setVisibility(View.VISIBLE);

            // runningBottom follows this column's value view.
            runningBottom = titleBottom;

         } else {
            // Single column: the title goes below runningBottom with its top margin, and the value
            // goes right below the title with its own margins.
            int titleTop = runningBottom + titleParams.topMargin;
            int titleBottom = titleTop + titleView.getMeasuredHeight();
            setBounds(titleView, titleParams.leftMargin, titleTop,
               titleParams.leftMargin + titleView.getMeasuredWidth(), titleBottom);

            int nextTop = runningBottom + titleView.getMeasuredHeight() + titleParams.topMargin;
            RelativeLayout.LayoutParams nextViewParams = (RelativeLayout.LayoutParams) nextView.getLayoutParams();
            nextTop += nextViewParams.topMargin;
            int nextBottom = nextTop + nextView.getMeasuredHeight();
            setBounds(nextView, nextViewParams.leftMargin, nextTop,
               nextViewParams.leftMargin + nextView.getMeasuredWidth(), nextBottom);

            runningBottom = nextBottom;
         }
         lastChild = nextView;

         // Hides the divider and stretches it from this title's top to this value's bottom, just
         // right of the wider of the two; i + 3 makes getColumnRight read children i + 1 and i.
         if (hasValueView) {
            View divider = getChildAt(i + 2);
            divider.setVisibility(View.INVISIBLE);//hide marker view
            int left = getColumnRight(i + 3);
            setBounds(divider, left, getTopBound(getChildAt(i)), left + detailWidth, getBottomBound(getChildAt(i + 1)));
            // skip the divider
            i = i + 1;
         }
      }

      if (lastChild != null) {
         // The height ends one margin below the last value view; with no details the base
         // measure's result is kept.
         setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), getBottomBound(lastChild) + horizontalMargin);
      }
   }

   private String buildFieldName(MessageDetail messageDetail) {
      // Used as the field name, for example "Due Date" becomes "due_date". A null title gives an
      // empty name.
      if (messageDetail.title == null) {
         return "";
      }
      return messageDetail.title.toLowerCase().replace(' ', '_');
   }

   /**
    * A new bounds object for each view; onMeasure fills it and onLayout reads it.
    */
   private void setLayoutParamsTag(View detailRowView) {
      LayoutBounds bounds = new LayoutBounds();
      detailRowView.setTag(ViewIds.layoutBoundsTag, bounds);
   }

   /**
    * Mutable bounds holder kept as a view tag between measure and layout.
    */
   class LayoutBounds {
      int left, top, right, bottom;

      public void set(int left, int top, int right, int bottom) {
         this.left = left;
         this.top = top;
         this.right = right;
         this.bottom = bottom;
      }
   }
}
