/*
 * Draws a form field as a bordered call-to-action button. The outline is a path painted on the
 * canvas, with an optional fill and an optional second label. The constructor reads the field's
 * colours, padding, title and icon colour, then looks at the field before it. When that field's
 * view is also a button of this class and is not flagged last, the two are joined: the earlier
 * button is marked round-start and this one round-end. onMeasure caches the size, border width and
 * corner radius and clears the path, and onDraw rebuilds the path from those flags only when it is
 * null.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.forms.FieldRenderer;
import app.forms.ViewAlignment;
import app.format.FlowVisibilityKt;
import app.support.DimenRes;
import app.support.Drawables;
import app.support.ViewIds;
import app.ui.SdkHelpers;
import app.ui.ShapePaths;
import app.ui.FontStyles;
import app.ui.ThemeColors;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FontStyle;
import com.gardafen.members.sdk.data.FormField;

import display.DensityUtils;

/**
 * Standard call-to-action button.
 */
public final class CallToActionButton extends CtaButtonView {

  public static String SETTINGS_BUTTON_TYPE = "settingsButton";
  private FormField field2;
  private Paint backgroundPaint;
  /**
   * Stroke paint for the outline; its width is set in onMeasure from getBorderWidth, not here.
   */
  private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private float borderWidth;
  private float cornerRadius;
  private boolean roundStart;
  private boolean roundEnd;
  private Path outlinePath;
  private int viewWidth;
  private int viewHeight;

  /**
   * Default label colour, replaced only when field.textColor is non-empty.
   */
  private int textColor = 0xff000000;
  /**
   * Second label, null until setLabelText first runs; applyFonts and layoutLabel skip it while it
   * is null.
   */
  private TextView label2;


  public CallToActionButton(Context context, FormField field) {
    super(context, field);
    field2 = field;
    // Lets onDraw run, since the outline and fill are drawn there.
    setWillNotDraw(false);

    // With a null field the button keeps its default paints and gets no margins, label, icon
    // colour or linking.
    if (field == null) {
      return;
    }

    // Holds the border-width dimension in pixels and is subtracted from the top margin below,
    // lifting the button by one border width.
    int labelSize = getResources().getDimensionPixelSize(DimenRes.ctaBorderWidth);
    int chrome = getResources().getDimensionPixelSize(DimenRes.fieldSideMargin);
    // Footer buttons get no side margin beyond their own scaled padding.
    if (field.isFooter()) {
      chrome = 0;
    }

    borderPaint.setStyle(Paint.Style.STROKE);
    borderPaint.setStrokeJoin(Paint.Join.MITER);

    // A fill paint exists only when the layout names a background colour; otherwise onDraw strokes
    // the border alone.
    if (field.layout != null && field.layout.backgroundColor != null) {
      backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      backgroundPaint.setColor(ThemeColors.resolveColor(context, field.layout.backgroundColor));
    }

    if (field.color.isEmpty()) {
      borderPaint.setColor(0xffa9a9a9);
    }
    else {
      borderPaint.setColor(ThemeColors.resolveColor(context, field.color));
    }

    ViewGroup.MarginLayoutParams layoutParams = getFieldLayoutParams();
    // Padding is scaled by defaultFontScale and rounded. For example, padding.left 10 with scale
    // 1.5 and a side margin of 16 gives a left margin of 15 + 16 = 31.
    layoutParams.setMargins(Math.round(field.padding.left * SdkCore.defaultFontScale) + chrome,
        -labelSize + Math.round(field.padding.top * SdkCore.defaultFontScale) + field.topMargin,
        Math.round(field.padding.right * SdkCore.defaultFontScale) + chrome,
        Math.round(field.padding.bottom * SdkCore.defaultFontScale));

    setLayoutParams(layoutParams);

    if (!field.textColor.isEmpty()) {
      textColor = ThemeColors.resolveColor(context, field.textColor);
    }

    if (!field.title.isEmpty()) {
      final TextView label = getLabel();
      label.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));

      label.setText(field.title);
      label.setTextColor(textColor);
      label.setGravity(Gravity.START);
      applyFonts();

      // The description joins the field name and the upper-cased title, and is set only when the
      // title is non-empty and push is enabled.
      if (SdkCore.isPushEnabled) {
        setContentDescription("_CallToActionButton_" + field.name + "|" + field.title.toUpperCase());
      }
    }

    String iconColor;
    // Icon colour precedence is a non-empty iconColor string in the field data, then the field's
    // text colour, then lightGray.
    final Object colorObj = SdkHelpers.getFieldData(field, "iconColor");
    if (colorObj instanceof String && !((String) colorObj).isEmpty()) {
      iconColor = (String) colorObj;
    }
    else if (!field.textColor.isEmpty()) {
      iconColor = field.textColor;
    }
    else {
      iconColor = "lightGray";
    }
    getIcon().setColorFilter(ThemeColors.resolveColor(context, iconColor));

    // If linked, both outlines change shape: the earlier button gets roundStart and this one
    // roundEnd. Each branch ends in applyBackground.
    final Pair<FormField, View> previousFieldPair = SdkHelpers.getPreviousFieldPair(field);
    if (isLinkedTo(previousFieldPair.first, previousFieldPair.second)) {
      ((CallToActionButton) (previousFieldPair.second)).markRoundStart();
      markRoundEnd();
    }
    else {
      applyBackground();
    }

    // Puts 24dp of padding on both sides while keeping the vertical padding already set.
    int dim = DensityUtils.dpToPx(24);
    setPadding(dim, getPaddingTop(), dim, getPaddingBottom());
    setTextAlign(ViewAlignment.LEFT);
  }


  /**
   * Uses the layout's border thickness scaled by defaultFontScale, else the ctaBorderWidth
   * dimension.
   */
  private float getBorderWidth()
  {
    if (field2 != null && field2.layout != null && field2.layout.borderThickness != null) {
      return field2.layout.borderThickness * SdkCore.defaultFontScale;
    }

    return getResources().getDimension(DimenRes.ctaBorderWidth);
  }


  private void updatePath()
  {
    // The stroke is centred on the path, so a 4px border inset by 2px spans 0 to 4px and stays
    // inside the view.
    final float baseline = borderWidth / 2;

    // Shape by flag: roundEnd alone gives a bottom-right rounded path, roundStart alone a top-left
    // rounded one, both a plain rectangle, and neither a fully rounded rectangle.
    if (roundEnd) {
      // This path uses half the border width as its inset, like the other paths.
      outlinePath = ShapePaths.bottomRightRoundedPath(viewWidth, viewHeight, baseline, cornerRadius);
      if (roundStart) {
        outlinePath = ShapePaths.rectPath(viewWidth, viewHeight, baseline);
      }
    }
    else {
      if (roundStart) {
        outlinePath = ShapePaths.topLeftRoundedPath(viewWidth, viewHeight, baseline, cornerRadius);
      }
      else {
        outlinePath = ShapePaths.roundedRectPath(viewWidth, viewHeight, baseline, cornerRadius);
      }
    }
  }


  /**
   * Uses the layout's corner radius scaled by defaultFontScale, else the value returned by
   * SdkCore.getStatusBarHeight().
   */
  private float getCornerRadius()
  {
    if (field2 != null && field2.layout != null && field2.layout.cornerRadius != null) {
      return field2.layout.cornerRadius * SdkCore.defaultFontScale;
    }
    return SdkCore.getStatusBarHeight();
  }


  /**
   * An empty or null image name becomes icn_carrot_fwd_12. The result is whatever addFieldView
   * reports, and margins are reapplied only when the parent is a ConstraintLayout.
   */
  public static boolean create(Context context, ViewGroup group, FormField field, int index)
  {
    if (TextUtils.isEmpty(field.image)) {
      field.image = "icn_carrot_fwd_12";
    }

    final CallToActionButton control = new CallToActionButton(context, field);
    final boolean added = FieldRenderer.helper.addFieldView(context, group, index, control, field);
    if (group instanceof ConstraintLayout) {
      FieldRenderer.helper.applyFieldMargins(context, field);
    }
    return added;
  }

  /**
   * Called on the earlier button of a linked pair; the flag takes effect when updatePath next
   * runs, which happens on a draw with a null path.
   */
  private void markRoundStart()
  {
    roundStart = true;
    applyBackground();
  }

  private void markRoundEnd()
  {
    roundEnd = true;
    applyBackground();
  }


  /**
   * Chains label2 between the two anchor ids with match-constraint width, centred vertically, with
   * 8dp side margins. The set is cloned from the current constraints so the others are kept, then
   * applied, and flow-referenced visibility is synced to it.
   */
  private void layoutLabel()
  {
    if (label2 == null) {
      return;
    }

    final int id = label2.getId();

    final ConstraintSet horizontal = new ConstraintSet();
    horizontal.clone(this);
    horizontal.constrainWidth(id, ConstraintSet.MATCH_CONSTRAINT);
    horizontal.constrainHeight(id, ConstraintSet.WRAP_CONTENT);
    horizontal.addToHorizontalChain(id, ViewIds.labelAnchorStart, ViewIds.labelAnchorEnd);
    horizontal.centerVertically(id, ConstraintSet.PARENT_ID);
    horizontal.setMargin(id, ConstraintSet.START, DensityUtils.dpToPx(8));
    horizontal.setMargin(id, ConstraintSet.END, DensityUtils.dpToPx(8));
    horizontal.applyTo(this);
    FlowVisibilityKt.setFlowReferencedVisibility(horizontal, this);
  }


  /**
   * label2 gets the body font; the main label's font depends on the boolean that
   * SdkCore.initStatusBarHeight() returns.
   */
  private void applyFonts()
  {
    if (label2 != null) {
      FontStyle.setFont(label2, FontStyles.fieldBodyFont());
    }
    if (com.gardafen.members.sdk.SdkCore.initStatusBarHeight()) {
      FontStyle.setFont(getLabel(), FontStyles.smallMediumFont());
    }
    else {
      FontStyle.setFont(getLabel(), FontStyles.fieldBodyFont());
    }
  }


  public void setLabelText(String text, int color, boolean bold)
  {
    // The first call creates label2 with a generated id and end gravity. It is added before
    // layoutLabel because the cloned constraint set is read from the current children.
    if (label2 == null) {
      int id = View.generateViewId();
      label2 = new TextView(getContext());
      label2.setId(id);
      label2.setGravity(Gravity.END);
      addView(label2);
      layoutLabel();
      applyFonts();
    }

    label2.setText(text);
    label2.setTextColor(color);

    // On every call the typeface is replaced with the bold or light variant of the body font,
    // overriding what applyFonts set.
    FontStyle fontStyle = FontStyles.fieldBodyFont();
    if (bold) {
      label2.setTypeface(fontStyle.inBold().getTypeface());
    }
    else {
      label2.setTypeface(fontStyle.inLight().getTypeface());
    }
  }


  /**
   * Returns lastFieldBottomMargin when field2's params contain the last-option flag, else 0.
   */
  public int getBottomMargin()
  {
    if (field2.params.contains("TDFieldOptionIsLast")) {
      return getResources().getDimensionPixelSize(DimenRes.lastFieldBottomMargin);
    }

    return 0;
  }


  protected void onDraw(Canvas canvas)
  {
    // The path is rebuilt lazily here after onMeasure clears it. The fill is drawn before the
    // stroke so the border sits on top.
    if (outlinePath == null) {
      updatePath();
    }
    if (backgroundPaint != null) {
      canvas.drawPath(outlinePath, backgroundPaint);
    }
    canvas.drawPath(outlinePath, borderPaint);
  }


  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // Only a size change resets the cached geometry; border width and corner radius are read again
    // each time it does.
    if (viewWidth != getMeasuredWidth() || viewHeight != getMeasuredHeight()) {
      viewWidth = getMeasuredWidth();
      viewHeight = getMeasuredHeight();
      borderWidth = getBorderWidth();
      borderPaint.setStrokeWidth(borderWidth);
      cornerRadius = getCornerRadius();
      outlinePath = null;
    }
  }

  private void applyBackground()
  {
    this.setBackgroundResource(Drawables.ctaButtonBackground);
  }


  /**
   * Returns true if this button and `other` display as a single button.
   */
  private boolean isLinkedTo(FormField fieldModel, View other)
  {
    // fieldModel is read only when other is a button of this class, so any other view returns
    // false without touching the model.
    if (other instanceof CallToActionButton &&
        !fieldModel.params.contains("TDFieldOptionIsLast")) {
      return true;
    }
    return false;
  }


  /**
   * A refresh only reapplies the fonts.
   */
  @Override
  public void update() {
    applyFonts();
  }
}
