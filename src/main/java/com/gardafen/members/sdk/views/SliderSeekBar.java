/*
 * A discrete slider that picks among field.options, drawn entirely by onDraw on top of a seek bar
 * whose stock progress drawable is made transparent. Options sit at multiples of stepSize along
 * 0..max. Touch release, accessibility scrolling and setValue all snap progress to the nearest
 * step and animate there, and the value and score come from the option nearest the current
 * progress. hasValue records whether anything has been chosen, including an option preselected and
 * found in drawLabels, and it gates the thumb, the value and the score. errorStatus recolors the
 * track and points until the next touch starts.
 */
package com.gardafen.members.sdk.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.data.FormField;

import java.lang.reflect.Array;
import java.util.List;

import app.ui.FieldHelpersKt;
import app.ui.FieldRow;
import app.ui.FontStyles;
import app.ui.ThemeColors;
import app.support.Drawables;

import com.gardafen.members.sdk.data.FontStyle;

public final class SliderSeekBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener, FieldRow {

    Paint unselectedPaint = new Paint();
    Paint errorPaint = new Paint();
    Paint thumbInnerPaint = new Paint();
    Paint selectedPaint = new Paint();
    Paint strokePaint = new Paint();
    Paint progressPaint = new Paint();
    Paint textPaint = new Paint();
    Context context;
    FormField field;
    /**
     * Replaced in the constructor by the distance between adjacent options in progress units.
     */
    int stepSize = 33;
    /**
     * Milliseconds of animation per half step of travel.
     */
    int animationSpeed = 400;
    /**
     * False only while nothing is chosen. The constructor starts it true unless
     * TDFieldOptionDefaultEmpty is present, and touches, animations and a preselected label set it
     * true again.
     */
    boolean hasValue;
    boolean errorStatus = false;
    private SeekBarProgressListener progressListener;
    private int verticalMargin;
    private int sidePadding;
    /**
     * X position where the drawn track begins; it is also used as the thumb offset.
     */
    private int trackStart;
    private LinearLayout.LayoutParams layoutParams;

    public SliderSeekBar(Context context, FormField field) {
        super(context);
        this.context = context;
        this.field = field;
        this.layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.updateLayout();
        // Padding and thumb offset are set before stepSize, and applyColors runs last because it
        // sizes the label font. Before the view has a parent, that sizing only resets the font.
        this.applyPadding();
        this.applyThumbOffset();
        this.hasValue = !field.params.contains("TDFieldOptionDefaultEmpty");
        // With the default max of 100 and 4 options, this is 100 / 3 = 33, using integer division
        // before rounding. A single option uses the whole range, and no options gives -100.
        this.stepSize = field.options.size() == 1 ? getMax() : Math.round(getMax() / (field.options.size() - 1));
        // Hardware keys move exactly one option per press.
        setKeyProgressIncrement(this.stepSize);
        setOnSeekBarChangeListener(this);
        if (getProgressDrawable() != null) {
            // Hides the stock progress drawing so only the custom track from onDraw shows.
            getProgressDrawable().setAlpha(0);
        }

        this.applyColors();
        this.setBackgroundResource(Drawables.fieldBackground);
    }

    /**
     * Computes each label's center x with the same formula as drawLabels, plus half its measured
     * width. It then requires 5 px clear of the left edge for the first label, a 10 px gap between
     * each pair of neighbors, and 5 px slack at the right edge for the last label. For example, at
     * a width of 400, a sidePadding of 16 and scale 1, option 1 with stepSize 33 is centered at 16
     * + 33/100 × 368 + 15 ≈ 152.4. The final loop pass, where i equals the option count, is the
     * right-edge check.
     */
    private boolean labelsFit() {
        // Calculating the how big will the labels be at this size
        float labelEndX = getWidth() - (sidePadding * 2);
        float[][] labelSizes = (float[][]) Array.newInstance(float.class, field.options.size(), 2);
        for (int i = 0; i < field.options.size(); i++) {
            FieldOption option = field.options.get(i);
            float centerX = (float) trackStart + (float) (((double) snapValue(i * stepSize)) / getMax() * labelEndX) + getEdgeInset();
            labelSizes[i][0] = centerX;
            float titleLength = textPaint.measureText(option.text);
            labelSizes[i][1] = titleLength / 2;
        }


        // Are the labels going to collide with each other?
        for (int i = 0; i < field.options.size() + 1; i++) {
            if (i == 0) {
                // Are we going to be hitting the left edge?
                if (labelSizes[i][0] - labelSizes[i][1] - 5 < 0) {
                    return false;
                }
            } else if (i == field.options.size()) {
                // Are we hitting the right edge?
                if (getWidth() + (getEdgeInset() * 2) - (labelSizes[field.options.size() - 1][0] + labelSizes[field.options.size() - 1][1]) - 5 < 0) {
                    return false;
                }
            } else {
                // Are we colliding with somebody?
                if (labelSizes[i][0] - labelSizes[i][1] - (labelSizes[i - 1][0] + labelSizes[i - 1][1]) - 10 < 0) {
                    return false;
                }
            }
        }

        return true;
    }

    private FieldOption getCurrentFieldOption() {
        List<FieldOption> options = field.options;
        // Maps progress to the index of the nearest step, capped at the last option.
        return options.get(Math.min(options.size() - 1, Math.round((float) getProgress() / stepSize)));
    }

    private void setProgressFromAnimator(ValueAnimator updatedAnimation) {
        int animatedValue = ((Integer) updatedAnimation.getAnimatedValue()).intValue();
        this.setProgress(animatedValue);
    }

    private void updateLayout() {
        // Height follows the default font scale, while the top margin follows the current font
        // scale. The side margins equal the edge inset.
        this.layoutParams.height = Math.round(32 * SdkCore.defaultFontScale);
        this.verticalMargin = Math.round(20 * SdkCore.currentFontScale);
        this.layoutParams.setMargins(getEdgeInset(), this.verticalMargin, getEdgeInset(), 0);
        this.setLayoutParams(this.layoutParams);
    }

    private void applyPadding() {
        this.sidePadding = Math.round(16 * SdkCore.defaultFontScale);
        this.setPadding(this.sidePadding, 0, this.sidePadding, 0);
    }

    /**
     * Resets textPaint to the small regular font on every call, then shrinks it one unit at a time
     * until labelsFit passes or the size reaches 15. Before attachment the width is unknown, so
     * only the reset happens. The parent is invalidated afterwards so the labels redraw at the new
     * size.
     */
    private void fitLabelText() {
        FontStyle.setFont(this.textPaint, FontStyles.smallRegularFont());
        if (this.getParent() == null) {
            return;
        }

        float fontSize = FontStyles.smallRegularFont().getSize();
        while ((!labelsFit()) && (!(fontSize <= 15))) {
            fontSize--;
            textPaint.setTextSize(fontSize);
        }

        if (this.getParent() != null) {
            ((View) this.getParent()).invalidate();
        }
    }

    private void applyThumbOffset() {
        trackStart = Math.round(16 * SdkCore.defaultFontScale);
        this.setThumbOffset(trackStart);
    }

    private void applyColors() {
        // Falls back to "lightBlue" when the field color is null or empty. The accent color is
        // shared by the stroke, the selected points, the progress bar and the label text.
        String colorName = "lightBlue";
        if (!(field.color == null) && !field.color.isEmpty()) {
            colorName = field.color;
        }
        int accentColor = ThemeColors.resolveColor(context, colorName);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.applyStrokeWidth();
        this.strokePaint.setColor(accentColor);
        this.strokePaint.setAntiAlias(true);

        this.selectedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.selectedPaint.setColor(accentColor);
        this.selectedPaint.setAntiAlias(true);

        this.unselectedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.unselectedPaint.setColor(ThemeColors.resolveColor(context, "gray"));
        this.unselectedPaint.setAntiAlias(true);

        this.errorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.errorPaint.setColor(ThemeColors.getErrorColor(context));
        this.errorPaint.setAntiAlias(true);

        this.thumbInnerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.thumbInnerPaint.setColor(ThemeColors
                .resolveColor(context, "white"));
        this.thumbInnerPaint.setAntiAlias(true);

        this.progressPaint.setColor(accentColor);
        this.progressPaint.setAntiAlias(true);

        this.textPaint.setColor(accentColor);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setAntiAlias(true);

        this.fitLabelText();
    }

    /**
     * Reapplies every font-scale-dependent size after a scale change. Colors are not recomputed.
     */
    @Override
    public void update() {
        this.updateLayout();
        this.applyPadding();
        this.applyThumbOffset();
        this.applyStrokeWidth();
        this.fitLabelText();
    }

    public void animateToProgress(int selectedValue) {
        hasValue = true;
        int currentValue = this.getProgress();
        // Maps 99 to 100 so the last of four options, which snaps to 3 × 33 = 99, still lands at
        // the track's end.
        int finalValue = (selectedValue == 99 ? 100 : selectedValue);

        int delta = currentValue - finalValue;
        if (delta < 0) {
            delta = delta * -1;
        }

        // The duration scales with distance, using integer stepSize / 2. With stepSize 33 the
        // divisor is 16, so moving one step (33) takes 33 / 16 × 400 = 825 ms, and moving across
        // the whole track (100) takes 2500 ms.
        long animationTime = (long) ((double) delta / (this.stepSize / 2) * (double) this.animationSpeed);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(currentValue, finalValue);
        valueAnimator.setDuration(animationTime);
        valueAnimator.addUpdateListener(animation -> setProgressFromAnimator(animation));

        // Once the animation ends, the newly selected option's text is spoken.
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                FieldOption option = getCurrentFieldOption();
                if (option != null) {
                    announceForAccessibility(option.text);
                }
            }
        });
        valueAnimator.start();
    }

    public void snapToStep(int selectedValue) {
        // Rounds to the nearest step before animating, so 50 with stepSize 33 becomes 66.
        this.animateToProgress(this.snapValue(selectedValue));
    }

    //
    // For score, we should return the score associated with the selected label
    //
    public int getFieldScore() {
        // An untouched slider scores 0, and a slider with no options scores its raw progress.
        if (!this.hasValue)
            return 0;

        if (field.options.size() > 0) {
            return getCurrentFieldOption().score;
        } else {
            return this.getProgress();
        }
    }

    @Override
    public Object getFieldValue() {
        // Returns null until something is chosen, so an untouched slider reads as unanswered.
        if (!this.hasValue)
            return null;

        if (field.options.size() > 0) {
            return getCurrentFieldOption().value;
        } else {
            return this.getProgress();
        }
    }

    /**
     * Draws each option's text centered at the same x as labelsFit uses. An option still marked
     * selected while nothing is chosen sets hasValue, animates to its step and clears its flag, so
     * the preselection fires only once.
     */
    public void drawLabels(FormField customField, Canvas canvas, int yPosition) {
        float labelEndX = getWidth() - (sidePadding * 2);
        for (int i = 0; i < customField.options.size(); i++) {
            FieldOption option = customField.options.get(i);
            float textPos = (float) trackStart + (float) (((double) snapValue(i * stepSize)) / getMax() * labelEndX) + getEdgeInset();

            canvas.drawText(option.text, textPos, yPosition, textPaint);

            if (option.selected && !this.hasValue) {
                this.hasValue = true;
                snapToStep(i * stepSize);
                option.selected = false;
            }
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float labelEndX = getWidth() - (sidePadding * 2);
        int viewHeight = getHeight();
        double ratio = (double) this.getProgress() / this.getMax();
        // The thumb x adds trackStart to the progress share of the usable width.
        float thumbPos = trackStart + (int) (ratio * labelEndX);
        float halfHeight = (float) viewHeight / 2;
        // The point and thumb radii are fractions of the view height, so a height of 32 gives a
        // thumb of about 10.7, a mid circle of 6.4 and a small circle of about 5.3.
        float littleRadius = (float) viewHeight / 6;
        float bigRadius = (float) viewHeight / 3;
        float midRadius = (float)viewHeight / 5;

        // The filled part assumes a max of 100 and starts at trackStart.
        float filledEnd = (float) this.getProgress() / 100 * labelEndX;
        // In the normal state, a thick accent bar runs up to the progress and a thin gray bar
        // covers the rest. In the error state, only a thick error-colored bar from the filled end
        // to the track end is drawn.
        if (!errorStatus) {
            canvas.drawRect(trackStart,
                    halfHeight - 3 * SdkCore.defaultFontScale,
                    trackStart + filledEnd,
                    halfHeight + 3 * SdkCore.defaultFontScale,
                    progressPaint);

            canvas.drawRect(trackStart + filledEnd,
                    halfHeight - 1.5f * SdkCore.defaultFontScale,
                    trackStart + labelEndX,
                    halfHeight + 1.5f * SdkCore.defaultFontScale,
                    unselectedPaint);
        }else{
            canvas.drawRect(trackStart + filledEnd,
                    halfHeight - 3 * SdkCore.defaultFontScale,
                    trackStart + labelEndX,
                    halfHeight + 3 * SdkCore.defaultFontScale,
                    errorPaint);
        }

        // A point exactly at the progress is drawn as a ring around a small dot, points already
        // passed as filled mid dots, and the rest as small gray dots, all while a value exists.
        // The error state overlays each point with an error-colored circle. Unlike the labels,
        // points are not shifted by the edge inset.
        for (int i = 0; i < field.options.size(); i++) {
            int pointPos = trackStart + (int) ((double) (i * stepSize) / getMax() * labelEndX);
            if (this.getProgress() == i * stepSize && this.hasValue) {
                canvas.drawCircle(pointPos, halfHeight, midRadius, strokePaint);
                canvas.drawCircle(pointPos, halfHeight, littleRadius, selectedPaint);
            } else if (this.getProgress() >= i * stepSize && this.hasValue) {
                canvas.drawCircle(pointPos, halfHeight, midRadius, selectedPaint);
            } else {
                canvas.drawCircle(pointPos, halfHeight, littleRadius, unselectedPaint);
            }

            if (errorStatus) {
                canvas.drawCircle(pointPos, halfHeight, midRadius, errorPaint);
            }
        }

        // The thumb is an accent ring filled white with a small accent center, and it is shown
        // only once a value exists.
        if (this.hasValue) {
            canvas.drawCircle(thumbPos, halfHeight, bigRadius, strokePaint);
            canvas.drawCircle(thumbPos, halfHeight, bigRadius, thumbInnerPaint);
            canvas.drawCircle(thumbPos, halfHeight, littleRadius, selectedPaint);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Forwards every progress change, animated steps included, to the optional external
        // listener.
        SeekBarProgressListener progressListener = this.progressListener;
        if (progressListener != null) {
            progressListener.onProgressChanged(seekBar, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Touching the bar counts as choosing a value and clears any error.
        if (!this.hasValue) {
            this.hasValue = true;
        }
        errorStatus = false;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Releasing the touch snaps to the nearest option instead of leaving the bar between
        // steps.
        this.snapToStep(this.getProgress());
    }

    @Override
    public boolean performAccessibilityAction(int action, Bundle arguments) {
        // The seek bar's own handling runs first, then the progress is snapped by one step. For
        // example, a forward scroll from 66 with stepSize 33 snaps to 99, which animateToProgress
        // turns into 100.
        boolean result = super.performAccessibilityAction(action, arguments);

        // The first forward
        // scroll with no value selects option 0.
        if (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
            if(!hasSelection()){
                this.snapToStep(0);
            }else {
                this.snapToStep(this.getProgress() + this.stepSize);
            }
        } else if (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
            this.snapToStep(this.getProgress() - this.stepSize);
        }

        return result;
    }

    @Override
    public void sendAccessibilityEvent(int eventType) {
        // Selection and accessibility-focus events are replaced by a spoken summary of the
        // label, value and option position.
        if (eventType != AccessibilityEvent.TYPE_VIEW_SELECTED && eventType != AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
            super.sendAccessibilityEvent(eventType);
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(FieldHelpersKt.getAccessibilityLabelOrTitle(field));
            stringBuilder.append("\n");
            stringBuilder.append(SdkCore.localizer.localize("Seekbar."));
            stringBuilder.append(" ");

            if (this.hasSelection()) {
                stringBuilder.append(SdkCore.localizer.localize("Value"));
                stringBuilder.append(":");
                // Underscores in the value are spoken as spaces.
                stringBuilder.append(this.getFieldValue().toString().replaceAll("_", " "));
                stringBuilder.append(". ");
                // The position is progress / stepSize + 1 out of 100 / stepSize + 1 options. For
                // example, progress 66 with stepSize 33 reads "Option 3 of 4".
                stringBuilder.append(SdkCore.localizer.localize("Option %s of %s.", this.getProgress() / this.stepSize + 1, Math.round(100 / this.stepSize) + 1));
                stringBuilder.append(" ");
                stringBuilder.append(SdkCore.localizer.localize("Use volume keys to change selection."));
            } else {
                stringBuilder.append(SdkCore.localizer.localize("No selection."));
                stringBuilder.append(" ");
                stringBuilder.append(SdkCore.localizer.localize("Press volume up to make a selection."));
            }

            this.announceForAccessibility(stringBuilder);
        }
    }

    @Override
    public void sendAccessibilityEventUnchecked(AccessibilityEvent event) {
        // Content-changed and selection events are dropped here, so progress updates are not
        // announced twice.
        if (event.getEventType() != AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED && event.getEventType() != AccessibilityEvent.TYPE_VIEW_SELECTED) {
            super.sendAccessibilityEventUnchecked(event);
        }
    }

    private boolean hasSelection() {
        return hasValue;
    }

    private int snapValue(int selectedValue) {
        // Rounds to the nearest multiple of stepSize. For example, 17 with stepSize 33 becomes 33,
        // and 16 becomes 0.
        return Math.round((float) selectedValue / stepSize) * stepSize;
    }

    private void applyStrokeWidth() {
        this.strokePaint.setStrokeWidth(2 * SdkCore.defaultFontScale);
    }

    @Override
    public void show() {

    }

    @Override
    public int getBottomMargin() {
        return 0;
    }

    @Override
    public FormField getField() {
        return this.field;
    }

    /**
     * A selection is valid only if a value exists and no error is flagged.
     */
    public boolean hasValidSelection() {
        return this.hasSelection() && !errorStatus;
    }

    public int getEdgeInset() {
        // Used as the side margins and as the offset added to label positions.
        return Math.round(15 * SdkCore.defaultFontScale);
    }

    /**
     * Only stores the flag. The new colors appear on the next draw, and the next touch clears the
     * flag.
     */
    public void setErrorStatus(boolean newStatus) {
        errorStatus = newStatus;
    }

    @Override
    public void setFieldValue(Object value) {

    }

    public void setOnSeekBarProgressChangeListener(SeekBarProgressListener newListener) {
        this.progressListener = newListener;
    }

    /**
     * Snaps and animates to the given progress, which also marks the slider as having a value.
     */
    public void setValue(int value) {
        this.snapToStep(value);
    }

}
