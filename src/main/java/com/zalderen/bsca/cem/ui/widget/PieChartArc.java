/*
 * Custom view that draws a circular chart: a background fill, a white disc, and centered amount
 * text above the word "remaining". Nothing is drawn unless state is IS_READY_TO_DRAW; state starts
 * at WAIT and can be changed through setState or the public field. Styling comes from indexed XML
 * attributes read once in the constructor. Size and position come from the smaller measured
 * dimension, centered and inset by padding.
 */
package com.zalderen.bsca.cem.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import app.attrs.StyleableAttrIds;
import app.logging.LoggerProvider;
import app.text.links.RenderState;

import com.blueshieldca.prod.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DrawAllocation")
public class PieChartArc extends View implements View.OnTouchListener, LoggerProvider {
  /**
   * The simple class name serves as the log tag for onDraw's debug output.
   */
  private final String tag = PieChartArc.class.getSimpleName();
  public RenderState state = RenderState.WAIT;
  private Paint slicePaint = new Paint();
  private Paint ringPaint = new Paint();
  private float startAngle;
  private int diameter;
  private float strokeWidth = 16f;
  private int sliceColor;
  private boolean antiAlias = true;
  private boolean ringAntiAlias = true;
  private boolean showLabel = false;
  private String centerText = "$0";
  private List values = new ArrayList<>();
  /**
   * Field initializers run after super(context, attrs), so getContext() is already available here.
   * A transparent default leaves whatever is behind the view visible.
   */
  private int backgroundColor = ContextCompat.getColor(getContext(), android.R.color.transparent);

  public PieChartArc(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Attributes are read by index into StyleableAttrIds.attrIdSetUpK: 0 showLabel, 1 antiAlias, 4
    // ringAntiAlias, 5 sliceColor, 6 strokeWidth. Recycling in finally releases the TypedArray
    // even if a read throws.
    TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrIds.attrIdSetUpK, 0, 0);
    try {
      ringAntiAlias = a.getBoolean(4, true);
      sliceColor = a.getColor(5, ContextCompat.getColor(context, R.color.default_slice_color));
      strokeWidth = a.getFloat(6, 16f);
      antiAlias = a.getBoolean(1, true);
      showLabel = a.getBoolean(0, showLabel);
    } finally {
      a.recycle();
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    logger.debugTagged(tag, "PacpieState>>::" + RenderState.IS_READY_TO_DRAW);
    logger.debugTagged(tag, "PacpieState>> state::" + state);

    // An early return leaves the canvas untouched, so a view still in WAIT state shows nothing of
    // its own.
    if (state != RenderState.IS_READY_TO_DRAW) {
      return;
    }

    canvas.drawColor(backgroundColor);

    slicePaint.setAntiAlias(antiAlias);
    slicePaint.setStyle(Paint.Style.FILL_AND_STROKE);
    slicePaint.setColor(sliceColor);
    slicePaint.setStrokeWidth(strokeWidth);

    ringPaint.setAntiAlias(ringAntiAlias);
    ringPaint.setColor(Color.WHITE);
    ringPaint.setStrokeWidth(28f);
    ringPaint.setStyle(Paint.Style.FILL_AND_STROKE);

    Paint centerTextPaint = new Paint();
    Paint centerTextCurrencyPaint = new Paint();
    Paint centerTextRemainingPaint = new Paint();
    centerTextRemainingPaint.setColor(Color.WHITE);
    centerTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorTabBackground));
    centerTextRemainingPaint.setTextSize(40f);


    // The diameter is the smaller measured side, and the offsets center that square. For example,
    // at 400x300 the diameter is 300, offsetX is 50 and offsetY is 0.
    diameter = getMeasuredWidth();

    if (getMeasuredHeight() < diameter) {
      diameter = getMeasuredHeight();
    }

    int offsetY = (getMeasuredHeight() - diameter) / 2;
    int offsetX = (getMeasuredWidth() - diameter) / 2;

    // The box is the diameter square inset by padding, then moved so its top-left sits at offset
    // plus padding. With padding 10 at 400x300, the box becomes (60,10)-(340,290) with center
    // (200,150).
    RectF boundingBox = new RectF(
      getPaddingLeft(),
      getPaddingTop(),
      diameter - getPaddingRight(),
      diameter - getPaddingBottom()
    );

    boundingBox.offsetTo(offsetX + getPaddingLeft(), offsetY + getPaddingTop());

    startAngle = 180f;

    if (values.size() > 0) {
      if (values.get(0) != null) throw new ClassCastException();

      slicePaint.setColor(sliceColor);
      throw null;
    }

    // The disc radius is 48 plus a quarter of the box width; a 280-wide box gives a radius of 118.
    canvas.drawCircle(boundingBox.centerX(), boundingBox.centerY(), 48f + boundingBox.width() / 4, centerTextRemainingPaint);

    centerTextCurrencyPaint.setTextSize(48f);
    centerTextPaint.setTextSize(48f);
    centerTextPaint.setFakeBoldText(true);
    // Measured widths let both lines be centered horizontally. With text size 40 giving a
    // half-height of 20, the amount baseline lands at centerY-40 and "remaining" at centerY+20.
    // "remaining" uses a new Paint's default black color.
    float labelTextWidth = centerTextPaint.measureText(centerText);
    float remainingTextWidth = centerTextCurrencyPaint.measureText("remaining");
    canvas.drawText("" + centerText, boundingBox.centerX() - labelTextWidth / 2, boundingBox.centerY() + centerTextRemainingPaint.getTextSize() / 2 - 60f, centerTextPaint);
    canvas.drawText("remaining", boundingBox.centerX() - remainingTextWidth / 2, boundingBox.centerY() + centerTextRemainingPaint.getTextSize() / 2, centerTextCurrencyPaint);
    // onTouch returns false, so registering the listener here never consumes touch events.
    setOnTouchListener(this);
    this.state = RenderState.IS_READY_TO_DRAW;
  }

  public void setValues(List<Object> values) {
    // A null or empty list is rejected before anything is stored.
    if (values == null || values.size() == 0) {
      throw new RuntimeException("data cannot be null or empty !");
    }

    this.values = values;

    if (values.size() > 0) {
      if (values.get(0) != null) throw new ClassCastException();
      throw null;
    }


    this.state = RenderState.IS_READY_TO_DRAW;
  }

  public RenderState getState() {
    return state;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    return false;
  }

  @Override
  public void setBackgroundColor(@ColorInt int color) {
    this.backgroundColor = color;
  }

  public void setState(RenderState state) {
    // No redraw is requested here; the new state takes effect the next time onDraw runs.
    this.state = state;
  }

  public void setTextCenter(String price) {
    // The amount text is drawn bold at size 48, starting from "$0".
    this.centerText = price;
  }
}
