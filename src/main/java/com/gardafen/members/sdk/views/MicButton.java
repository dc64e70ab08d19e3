/*
 * Draws a round mic button: a filled circle, an optional glow ring and one of two bitmaps, all
 * placed by a shared matrix. Tapping while the mic is off slides the current icon up and out, then
 * slides the other in and switches mic mode, whose animator blends the fill colour. An animating
 * flag set by these animators makes touches be ignored until they finish. Mic mode can be on only
 * when the screen is a TtsChatScreen; setMicScale and setShadeAlpha let callers pulse the icon and
 * the glow.
 */
package com.gardafen.members.sdk.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.view.ViewCompat;

import app.base.ScreenFragment;
import app.format.FieldFormatterKt;
import app.screens.TtsChatScreen;
import app.support.Drawables;
import app.ui.SdkHelpers;
import app.ui.StringResources;
import app.ui.ThemeColors;

import com.gardafen.members.sdk.SdkCore;

import ui.accessibility.AccessibilityAnnouncer;

/**
 * You gotta hit the mic.
 */

public class MicButton extends View
{
  private ScreenFragment callback;
  private Bitmap micOffBitmap;
  private Bitmap micOnBitmap;
  private Paint fillPaint = new Paint();
  private final int idleColor = 0xff969696;
  private int activeColor = 0xff969696;
  private RadialGradient glowGradient;
  private Matrix imageMatrix = new Matrix();
  private Paint imagePaint = new Paint();
  /**
   * Starts true, so a first setMicMode(true) returns without animating.
   */
  private boolean micOn = true;
  private boolean micCapable = false;
  /**
   * Set while the slide or colour animators run; onTouchEvent ignores touches while it is set.
   */
  private boolean animating;
  private ValueAnimator modeAnimator;
  private Paint glowPaint = new Paint();


  public MicButton(Context context, ScreenFragment callback)
  {
    super(context);
    this.callback = callback;

    this.micCapable = (callback instanceof TtsChatScreen);

    fillPaint.setAntiAlias(true);
    fillPaint.setColor(activeColor);
    glowPaint.setAntiAlias(true);
    glowPaint.setAlpha(0);

    micOffBitmap = BitmapFactory.decodeResource(getResources(), Drawables.micOffIcon);
    micOnBitmap = BitmapFactory.decodeResource(getResources(), Drawables.micOnIcon);

    ViewCompat.setAccessibilityDelegate(this, new MicAccessibilityDelegate(this));
  }

  private void drawGlow(Canvas canvas)
  {
    // The glow is skipped while its alpha is zero, which it is until setShadeAlpha raises it.
    if (glowPaint.getAlpha() == 0) {
      return;
    }
    final float radius = (float) getHeight() / 2;
    // The gradient is built once from the size at the first visible glow and cached, so later size
    // changes keep that centre and radius.
    if (glowGradient == null) {
      glowGradient = new RadialGradient((float) getWidth() / 2, radius, radius,
          new int[]{0, 0x505b2f91, 0xff5b2f91},
          new float[]{0.55f, 0.75f, 1},
          Shader.TileMode.MIRROR);
      glowPaint.setShader(glowGradient);
    }
    canvas.drawCircle((float) getWidth() / 2, radius, radius, glowPaint);
  }


  private void applyCollapseFrame(ValueAnimator animator)
  {
    final float val = (float) animator.getAnimatedValue();

    imageMatrix.setTranslate(0, val);
    // Fades out as the animation advances; fraction 0.5 gives alpha 128.
    imagePaint.setAlpha(Math.round(255 * (1f - animator.getAnimatedFraction())));

    this.invalidate();
  }


  private void applyExpandFrame(ValueAnimator animator)
  {
    final float val = (float) animator.getAnimatedValue();

    imageMatrix.setTranslate(0, val);
    imagePaint.setAlpha(Math.round(255 * animator.getAnimatedFraction()));

    this.invalidate();
  }


  private void applyColorFrame(ValueAnimator animator)
  {
    final float val = (float) animator.getAnimatedValue();

    // val runs from 0 to 1 when mic mode turns on and from 1 to 0 when it turns off; the blend
    // becomes the resting fill.
    this.activeColor = ThemeColors.blend(0xff5b2f91, 0xff969696, val);
    fillPaint.setColor(activeColor);

    this.invalidate();
  }


  private void animateOut()
  {
    // For example, a 100px tall view moves the icon from 0 to -65px while fading it out; animateIn
    // then moves it from +65px back to 0 while fading it in.
    final float midY = (float) getHeight() * -0.65f;

    ValueAnimator anim = ValueAnimator.ofFloat(0, midY);
    anim.setDuration(300);
    anim.setInterpolator(new AccelerateInterpolator(1.1f));
    anim.start();

    animating = true;

    anim.addUpdateListener(animation -> applyCollapseFrame(animation));

    anim.addListener(new AnimatorListenerAdapter()
    {
      @Override
      public void onAnimationEnd(Animator animation)
      {
        animateIn();
        setMicMode(true);
      }
    });

  }


  private void animateIn()
  {
    final float midY = (float) getHeight() * 0.65f;

    ValueAnimator anim = ValueAnimator.ofFloat(midY, 0);
    anim.setDuration(300);
    anim.setInterpolator(new DecelerateInterpolator(1.1f));
    anim.start();

    anim.addUpdateListener(animation -> applyExpandFrame(animation));

    anim.addListener(new AnimatorListenerAdapter()
    {
      @Override
      public void onAnimationEnd(Animator animation)
      {
        animating = false;
      }
    });
  }


  /**
   * Drops any translation or scale left by the slide animations or setMicScale.
   */
  public void resetMatrix()
  {
    imageMatrix.reset();
    invalidate();
  }


  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);

    float midX = (float) this.getWidth() / 2;

    // Half the width serves as centre x, centre y and radius.
    canvas.drawCircle(midX, midX, midX, fillPaint);

    drawGlow(canvas);

    if (micOn) {
      canvas.drawBitmap(micOnBitmap, imageMatrix, imagePaint);
    }
    else {
      canvas.drawBitmap(micOffBitmap, imageMatrix, imagePaint);
    }
  }


  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // Returning false for ACTION_DOWN makes Android send no further events of that gesture to this
    // view.
    if (animating) {
      return false;
    }

    // Down and move show the pressed look; any other action, including up and cancel, restores the
    // resting colour and full opacity.
    if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
      fillPaint.setColor(0xff9168c4);
      imagePaint.setAlpha(0xaf);
    }
    else {
      fillPaint.setColor(activeColor);
      imagePaint.setAlpha(0xff);
    }

    if (event.getAction() == MotionEvent.ACTION_UP) {
      // Without a network the screen shows an error; the click is not performed and the mode does
      // not change.
      if (!SdkHelpers.isNetworkConnected(getContext())) {
        this.callback.showNoConnectionError();
        return true;
      }

      // Only a tap with the mic off runs the slide; in either case the click listener runs next.
      if (!micOn) {
        animateOut();
      }

      callOnClick();

      fillPaint.setColor(activeColor);
      imagePaint.setAlpha(0xff);
    }

    invalidate();
    return true;
  }


  public void setMicMode(boolean on)
  {
    if (!micCapable) {
      on = false; // can only draw as typing if there is no mic to turn on...
    }

    if (this.micOn == on) {
      return;
    }

    // Cancelling a running animator calls its onAnimationEnd, which clears animating and nulls
    // modeAnimator before the new animator is assigned below.
    if (modeAnimator != null && modeAnimator.isRunning()) {
      modeAnimator.cancel();
    }

    this.micOn = on;

    if (on) {
      modeAnimator = ValueAnimator.ofFloat(0f, 1f);
    }
    else {
      modeAnimator = ValueAnimator.ofFloat(1f, 0f);
    }

    modeAnimator.setDuration(300);
    modeAnimator.start();

    animating = true;

    modeAnimator.addUpdateListener(animation -> applyColorFrame(animation));

    modeAnimator.addListener(new AnimatorListenerAdapter()
    {
      @Override
      public void onAnimationEnd(Animator animation)
      {
        animating = false;
        modeAnimator = null;
      }
    });

  }


  public void setMicScale(float scale)
  {
    // Input is clamped to -10..15 and mapped to 1 + s/50, giving scales from 0.8 to 1.3; for
    // example, 5 gives 1.1. The scale is applied about (midX, midX) and replaces any translation
    // the slides left.
    if (scale > 15) {
      scale = 15;
    }
    else if (scale < -10) {
      scale = -10f;
    }
    scale = 1 + (scale / 50);

    float midX = (float) this.getWidth() / 2;
    imageMatrix.setTranslate(-midX, -midX);
    imageMatrix.postScale(scale, scale);
    imageMatrix.postTranslate(midX, midX);

    invalidate();
  }


  public void setShadeAlpha(int alpha)
  {
    glowPaint.setAlpha(alpha);
    invalidate();
  }


  public boolean isMicActive()
  {
    // True only when the screen supports the mic and mic mode is on.
    return micCapable && micOn;
  }


  /**
   * Gives the announcer the content description as title, a localized role, a hint and a disabled
   * qualifier. It is active only while the voice assistant is on and push is disabled.
   */
  private static class MicAccessibilityDelegate extends AccessibilityAnnouncer
  {
    @Override
    protected String getTitleName() {
      CharSequence description = ((MicButton) getAccessibleView()).getContentDescription();
      if (TextUtils.isEmpty(description)) {
        return "";
      }
      return description.toString();
    }


    @Override
    protected String getStateDescription() {
      return FieldFormatterKt.localize("button");
    }


    @Override
    protected String getHint() {
      return FieldFormatterKt.localize("Double tap to send");
    }


    @Override
    protected String getTitleQualifier() {
      // While enabled there is no qualifier, so this returns null.
      if (!((MicButton) getAccessibleView()).isEnabled()) {
        return FieldFormatterKt.localize("Disabled. Type message to enable");
      }
      return null;
    }


    private static Boolean isAccessibilityEnabled()
    {
      return (SdkCore.isVoiceAssistantEnabled() && !SdkCore.isPushEnabled);
    }


    public MicAccessibilityDelegate(MicButton button)
    {
      super(button, StringResources.defaultStringResource(), MicAccessibilityDelegate::isAccessibilityEnabled);
    }
  }

}
