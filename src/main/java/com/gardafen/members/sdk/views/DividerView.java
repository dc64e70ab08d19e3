/*
 * Renders a form field as a full-width coloured bar whose height in dp comes from the field's
 * text, and registers itself as the field's view. It fulfils the field-row contract with no value,
 * no bottom margin, and empty show and update.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.forms.FieldRenderer;
import app.support.DimenRes;
import app.ui.FieldRow;
import app.ui.SdkHelpers;
import app.ui.ThemeColors;

import com.gardafen.members.sdk.data.FormField;

public final class DividerView extends View implements FieldRow
{
  public static String DIVIDER_TYPE = "divider";

  private FormField fieldModel;


  public DividerView(Context context, FormField field) {
    super(context);
    this.fieldModel = field;
    field.view = this;

    // Fallback colour when the field names none.
    if (!fieldModel.color.isEmpty()) {
      setBackgroundColor(ThemeColors.resolveColor(context, fieldModel.color));
    }
    else {
      setBackgroundColor(0xFF000000);
    }
    float density = getResources().getDisplayMetrics().density;
    // A parsed result of -1 gives one dp. For example, text "2" at density 3 gives 6px, and -1 at
    // density 2.75 rounds to 3px.
    int height = SdkHelpers.parseIntOrDefault(field.text);
    if (height == -1) {
      height = Math.round(density);
    }
    else {
      height = Math.round(height * density);
    }

    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
    final int chrome = getResources().getDimensionPixelSize(DimenRes.fieldSideMargin);
    int inset = chrome;
    // Edge-to-edge dividers drop the side margin but keep their own scaled padding.
    if (field.params.contains("TDFieldOptionEdgeToEdge")) {
      inset = 0;
    }
    // Padding is scaled by screen density here, not by a font scale.
    params.setMargins(Math.round(field.padding.left * density) + inset,
        Math.round(field.padding.top * density) + field.topMargin,
        inset + Math.round(field.padding.right * density),
        Math.round(field.padding.bottom * density));
    setLayoutParams(params);
  }


  /**
   * Returns true whatever addFieldView reports.
   */
  public static boolean create(Context context, ViewGroup group, FormField field, int index)
  {
    final DividerView control = new DividerView(context, field);
    FieldRenderer.helper.addFieldView(context, group, index, control, field);
    if (group instanceof ConstraintLayout) {
      FieldRenderer.helper.applyFieldMargins(context, field);
    }
    return true;
  }


  @Override
  public FormField getField()
  {
    return fieldModel;
  }


  @Override
  public int getBottomMargin()
  {
    return 0;
  }


  @Override
  public void show()
  {
  }


  @Override
  public void update()
  {
  }


  /**
   * A divider holds no value, so this is null and setFieldValue does nothing.
   */
  @Override
  public Object getFieldValue()
  {
    return null;
  }


  @Override
  public void setFieldValue(Object value)
  {
  }


}
