/*
 * Builds one chat message row: a bubble shape painted behind a text label, with a round sender
 * icon, a timestamp and an optional attachment thumbnail, all placed by the side chosen from the
 * field's params. The constructor reads colors and options from the FormField and host screen data
 * and adds the child views. onMeasure records the row size and sets the start, current and end
 * bubble frames. animateIn then grows the bubble from its start frame to its end frame and fades
 * the children in. onDraw paints the shape stored in bubblePath and, in placeholder mode, three
 * dots driven by a repeating animator.
 */
package com.gardafen.members.sdk.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FontStyle;
import com.gardafen.members.sdk.data.FormField;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import animation.Interpolation;
import api.ApiClient;
import chat.message.Participant;
import app.forms.FieldRenderer;
import images.ImageCallback;
import messaging.MessageItemView;
import app.screens.MessageRoomScreen;
import app.screens.ScreenCallbacks;
import app.screens.TtsChatScreen;
import app.support.DimenRes;
import app.ui.FieldRow;
import app.ui.FontStyles;
import app.ui.SdkHelpers;
import app.ui.ThemeColors;

/*
  Chat bubble row.

  The bubble `Path` is drawn in onDraw() around a `bubbleLabel` TextView holding the text content.
  Besides the label the view holds an `iconView` WebImageView for the user picture, a timestamp
  label and an optional attachment thumbnail. Bubbles sit on the left, right or center
  (see `BubbleSide`).

  A "placeholder" mode draws bouncing dots inside the bubble.
 */
public class ChatBubbleView extends FrameLayout implements FieldRow {
    public static String CHAT_BUBBLE_TYPE = "chatBubble";
    /**
     * Horizontal placement of the bubble, set by resolveSide() from field params; it decides label
     * margins and gravity, timestamp anchoring, which corners are rounded and which screen-data
     * colors are read.
     */
    enum BubbleSide {
        ChatBubbleRight,
        ChatBubbleLeft,
        ChatBubbleCenter
    }

    /**
     * The measured size of this label, plus labelLayoutParams margins, decides the bubble's end
     * frame in getBubbleFrameLeft/Right/Bottom.
     */
    protected TextView bubbleLabel;

    /**
     * Row-level params for the whole view inside a LinearLayout parent; applyPadding() fills their
     * margins from field.padding.
     */
    protected LinearLayout.LayoutParams layoutParams;
    protected FrameLayout.LayoutParams timestampLayoutParams;
    protected FrameLayout.LayoutParams labelLayoutParams;
    protected FrameLayout.LayoutParams iconLayoutParams;

    /**
     * Zero means no icon image, and setIconAlpha then removes the icon view; setIconUrl stores 1
     * here as a marker, not a real drawable id.
     */
    protected int iconResId;

    private WebImageView attachmentView;
    protected WebImageView iconView;

    /**
     * When set, the bubble starts from the placeholder frame and onDraw adds bouncing dots;
     * cancelAnimation clears it.
     */
    private boolean placeholderShown;
    /**
     * Set when animateIn ends; after that, any size change in onMeasure snaps straight to the
     * final frame.
     */
    private boolean animationFinished;
    /**
     * Guards the dot animator against being started twice; cleared on detach so it can be
     * restarted.
     */
    private boolean animatorStarted;

    /**
     * Makes the bubble start from the placeholder frame like placeholderShown does, but without
     * drawing dots.
     */
    public boolean frameFixed;

    private BubbleSide bubbleSide;

    private MainActivity activity;

    private FormField field;

    private AnticipateOvershootInterpolator overshootInterpolator = new AnticipateOvershootInterpolator();

    private ScreenCallbacks host;

    private int bubbleColor;

    private int iconSize;
    private int iconMargin;

    private int minBubbleWidth;
    /**
     * Bubble geometry in view pixels: start* is where animateIn begins, end* is the final frame,
     * cur* is what setBubblePath traces. curTop is only set to 0 in onMeasure, so the top edge
     * never moves.
     */
    private int viewWidth, viewHeight;
    private float startLeft, endLeft;
    private float curLeft, curTop, curRight, curBottom;
    private float startRight, endRight;

    private float startBottom, endBottom;

    /**
     * Like every dimension here, dot size, spacing and bounce height scale with
     * SdkCore.defaultFontScale.
     */
    private float dotRadius = SdkCore.defaultFontScale * 3.75f;
    private Paint dotPaint = new Paint();

    private float dotSpacing = SdkCore.defaultFontScale * 11.0f;

    private ValueAnimator animator;
    /**
     * Position in the current dot cycle, 0 to 1, written by onFractionUpdate and read by drawDots.
     */
    private float animFraction;
    private float dotBounce = SdkCore.defaultFontScale * 4.0f;

    protected TextView timestampLabel;
    private Path bubblePath = new Path();
    private Paint bubblePaint = new Paint();
    private float strokeWidth;
    /**
     * Null until setField runs; once set, interpolateFrame blends the bubble paint from
     * bubbleColor toward it and applyFinalFrame applies it fully.
     */
    private Integer tintColor;
    protected MessageItemView accessibilityHelper;
    private int textColorValue;

    private int marginH;
    private int marginLabel;
    private int sideMargin;
    private int bubbleHeight;
    private int cornerRadius;

    public ChatBubbleView(MainActivity activity, FormField field, ScreenCallbacks host) {
        super(activity);

        // ViewGroups skip onDraw by default; without this the bubble path and dots would never be
        // painted.
        setWillNotDraw(false);

        this.activity = activity;
        this.field = field;
        this.host = host;

        // Subclass hook that runs before the fields below are set, so an override still sees
        // bubbleSide, colors, sizes and child views unset.
        onSetup();

        // The side must be known before getBubbleColor and addLabel, since both getTextColor and
        // layoutLabel branch on it.
        resolveSide();
        bubbleColor = getBubbleColor();
        // For example, a scale of 2.0 gives a 3 px stroke; the width is only applied for the
        // outline option.
        strokeWidth = Math.round(1.5f * SdkCore.defaultFontScale);
        sideMargin = getSideMargin();
        minBubbleWidth = Math.round(SdkCore.defaultFontScale * 80.0f);
        marginLabel = getMarginLabel();
        marginH = getMarginH();

        bubblePaint.setAntiAlias(true);
        bubblePaint.setColor(bubbleColor);
        // With the outline option the bubble is drawn as a rounded stroke instead of a filled
        // shape.
        if (field.params.contains("TDFieldOptionOutline")) {
            bubblePaint.setStyle(Paint.Style.STROKE);
            bubblePaint.setStrokeCap(Paint.Cap.ROUND);
            bubblePaint.setStrokeJoin(Paint.Join.ROUND);
            bubblePaint.setStrokeWidth(strokeWidth);
        }

        dotPaint.setAntiAlias(true);
        dotPaint.setColor(0xffff0000);

        // Collapsed bubble height: animateIn starts the bottom edge here, and dynamic layouts show
        // this height before animating.
        bubbleHeight = Math.round(SdkCore.defaultFontScale * 40.0f);
        cornerRadius = getCornerRadius();

        // Order matters: addIcon sets iconSize and iconMargin, which layoutLabel reads inside
        // addLabel for left bubbles, and addAttachment copies the labelLayoutParams that addLabel
        // creates.
        addIcon();
        addLabel();
        addTimestamp();
        addAttachment();

        // Created after the children so that applyPadding has params to fill in.
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        applyPadding();
        // Links the field back to this row so code holding the field can reach its view.
        this.field.view = this;

        setupAccessibility();
    }

    protected void onSetup() {
        // override
    }

    /**
     * Sets label margins and gravity by side. The bottom margin reserves space under the text for
     * the timestamp, and newRightMargin is the wide gap on the side away from the speaker: (50 +
     * 10) × scale, e.g. 60 px at scale 1.
     */
    private void layoutLabel() {
        int newRightMargin = sideMargin + Math.round(SdkCore.defaultFontScale * 10.0f);

        int totalHeight;
        // During construction addLabel runs before addTimestamp, so the timestamp is still null
        // and a fixed 30 × scale is reserved. Otherwise the timestamp is measured unconstrained,
        // e.g. 8 + 16 + 8 + 4 = 36 px for a 16 px label at scale 1.
        if (timestampLabel != null && (timestampLayoutParams != null)) {
            timestampLabel.measure(
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int topMargin = timestampLayoutParams.topMargin;
            int bottomMargin = timestampLayoutParams.bottomMargin;
            int labelHeight = timestampLabel.getMeasuredHeight();
            totalHeight = topMargin + labelHeight + bottomMargin + Math.round(SdkCore.defaultFontScale * 4.0f);
        } else {
            totalHeight = Math.round(SdkCore.defaultFontScale * 30.0f);
        }

        labelLayoutParams.leftMargin = marginLabel;
        labelLayoutParams.rightMargin = marginLabel;
        labelLayoutParams.topMargin = marginLabel;
        labelLayoutParams.bottomMargin = totalHeight;

        // At scale 1 a right bubble gets left 60 and right 18 + 20 = 38. A left bubble gets right
        // 60 and left 18 + 35 + 15 + 15 = 83, which clears the icon and its margins on both sides.
        if (bubbleSide == BubbleSide.ChatBubbleRight) {
            labelLayoutParams.leftMargin = newRightMargin;
            labelLayoutParams.rightMargin = marginLabel + marginH;

        } else if (bubbleSide == BubbleSide.ChatBubbleCenter) {
            // center keeps the default margins

        } else if (bubbleSide == BubbleSide.ChatBubbleLeft) {
            labelLayoutParams.rightMargin = newRightMargin;
            labelLayoutParams.leftMargin = marginLabel + iconSize + iconMargin + iconMargin;
        }

        if (bubbleSide == BubbleSide.ChatBubbleRight) {
            labelLayoutParams.gravity = Gravity.END;

        } else if (bubbleSide == BubbleSide.ChatBubbleCenter) {
            labelLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        } else if (bubbleSide == BubbleSide.ChatBubbleLeft) {
            labelLayoutParams.gravity = Gravity.START;
        }

        bubbleLabel.setLayoutParams(labelLayoutParams);
    }

    private void resolveSide() {
        // Right wins if both Right and Center options are present; anything else falls back to
        // Left.
        if (field.params.contains("TDFieldOptionRight")) {
            bubbleSide = BubbleSide.ChatBubbleRight;

        } else if (field.params.contains("TDFieldOptionCenter")) {
            bubbleSide = BubbleSide.ChatBubbleCenter;

        } else {
            bubbleSide = BubbleSide.ChatBubbleLeft;
        }
    }

    /**
     * Needs the label already measured and viewWidth set, so it is called from onMeasure, from
     * layout listeners, or from animateIn. The start frame is either the placeholder frame, so the
     * bubble grows from the dots' width, or a minimum-width frame centered on the final one. The
     * bottom grows from bubbleHeight to the full content height.
     */
    private void computeFrames() {
        endLeft = getBubbleFrameLeft();
        endRight = getBubbleFrameRight();

        if (placeholderShown || frameFixed) {
            startLeft = getPlaceholderBubbleFrameLeft();
            startRight = getPlaceholderBubbleFrameRight();
        } else {
            startLeft = getInitFrame().first;
            startRight = getInitFrame().second;
        }

        startBottom = bubbleHeight;
        endBottom = getBubbleFrameBottom();

        setTimestampLabelPosition(endLeft);
    }

    private void addAttachment() {
        // An attachment is only added when the attachment_thumbnail data is a String; it is
        // appended to ApiClient.baseUrl to form the image URL.
        Object fileAttachment = SdkHelpers.getFieldData(field, "attachment_thumbnail");
        if (fileAttachment instanceof String) {
            // A FormField is built on the spot for the thumbnail; its click forwards the row's own
            // action to the host.
            FormField attachmentField = new FormField();
            attachmentField.type = "webImage";
            attachmentField.text = "{100,100}";
            attachmentField.params.add("TDFieldOptionIsPublicUrl");
            attachmentField.padding = new Padding("{0,10,10,10}");
            attachmentField.image = ApiClient.baseUrl + fileAttachment;
            attachmentField.action = field.action;
            attachmentField.clickActionListener = (clicked) -> onAttachmentClick(attachmentField, clicked);
            attachmentView = new WebImageView(activity, attachmentField);
            // The copy keeps the label's margins and gravity. Tripling the top margin (e.g. 18 to
            // 54) places the thumbnail lower, and getBubbleFrameBottom adds the same topMargin × 3
            // plus its height.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.labelLayoutParams);
            params.topMargin *= 3;
            params.height = attachmentView.getLayoutParams().height;
            params.width = attachmentView.getLayoutParams().width;
            attachmentView.setLayoutParams(params);
            addView(attachmentView);
        }
    }

    private void addTimestamp() {
        timestampLabel = new TextView(activity);
        // Starts transparent and is faded in together with the label by interpolateFrame or
        // applyFinalFrame.
        timestampLabel.setAlpha(0.0f);
        FontStyle.setFont(timestampLabel, FontStyles.smallCaptionFont());
        timestampLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        updateTimestampLayout();
        updateTimestampText();

        addView(timestampLabel);
    }

    private void updateTimestampLayout() {
        timestampLayoutParams.topMargin = getTimestampLabelMarginTop();
        timestampLayoutParams.bottomMargin = getTimestampLabelMarginBottom();

        // Right and center bubbles anchor the timestamp to the bottom end corner, left bubbles to
        // the bottom start corner.
        if (bubbleSide != BubbleSide.ChatBubbleLeft) {
            timestampLayoutParams.gravity = Gravity.BOTTOM | Gravity.END;
            timestampLayoutParams.rightMargin = marginLabel;
        } else {
            timestampLayoutParams.gravity = Gravity.BOTTOM | Gravity.START;
            timestampLayoutParams.leftMargin = marginLabel;
        }

        timestampLabel.setLayoutParams(timestampLayoutParams);
    }

    protected int getTimestampLabelMargin() {
        return marginLabel;
    }

    protected int getTimestampLabelMarginTop() {
        return Math.round(SdkCore.defaultFontScale * 8.0f);
    }

    protected int getTimestampLabelMarginBottom() {
        return Math.round(SdkCore.defaultFontScale * 8.0f);
    }

    private void updateTimestampText() {
        Object time = SdkHelpers.getFieldData(field, getTimestampKey());
        // The text is only replaced when the data is a String; the color is reapplied on every
        // call.
        if (time instanceof String) {
            timestampLabel.setText((String)time);
        }

        timestampLabel.setTextColor(getTimestampTextColor());
    }

    protected String getTimestampPattern() {
        // Joda-Time pattern: hour without padding, minutes, then the am/pm marker;
        // refreshTimestamp lowercases the result, e.g. "3:07pm".
        return "h:mma";
    }

    protected String getTimestampKey() {
        return "bubble_timestamp";
    }

    protected String getTimestampColorKey() {
        return "timestamp_label_color";
    }

    protected int getTimestampTextColor() {
        // A non-empty color string in the field data wins. Otherwise the label's text color is
        // used, which setupLabelText has already resolved because addLabel runs before
        // addTimestamp.
        Object value = SdkHelpers.getFieldData(field, getTimestampColorKey());
        if ((value instanceof String) && !TextUtils.isEmpty((String)value)) {
            return ThemeColors.resolveColor(activity, (String)value);
        }

        return textColorValue;
    }

    private void setupAccessibility() {
        // Exposes the row as one accessibility node whose delegate gets the message text and the
        // sender name. The name stays empty when there is no participant entry or it is null, and
        // a non-null entry must be a Participant or the cast throws.
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        ChatBubbleView chatBubble = this;

        String participant = "";

        if (field.data.containsKey("participant")) {
            Participant participantInfo = (Participant)field.data.get("participant");
            if (participantInfo != null) {
                participant = participantInfo.getFormattedName();
            }
        }

        MessageItemView item = new MessageItemView(chatBubble, field.text, participant, null);
        accessibilityHelper = item;
        ViewCompat.setAccessibilityDelegate(this, accessibilityHelper);
    }

    @Override
    public void show() {
    }

    private void startAnimation() {
        // The dot animation starts only once and then repeats until cancelAnimation() is called
        // or the view is detached.
        if (animatorStarted) {
            return;
        }

        animatorStarted = true;

        // The 0–100 value is not used; only the animated fraction, going linearly from 0 to 1
        // every 1250 ms, drives drawDots.
        animator = ValueAnimator.ofFloat(0, 100);
        animator.setDuration(1250);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        ChatBubbleView chatBubble = this;

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                chatBubble.onFractionUpdate(animator);
            }
        });

        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This only restarts when an animator exists from an earlier run that onDetachedFromWindow
        // stopped; startAnimation then builds a fresh one.
        if (placeholderShown && animator != null && !animatorStarted) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops the infinite repeat, and clearing the flag lets onAttachedToWindow
        // start it again.
        if (animator != null) {
            animator.cancel();
            animatorStarted = false;
        }
    }

    private void cancelAnimation() {
        // Clearing the flag stops onDraw from drawing dots; animatorStarted is left as it is.
        placeholderShown = false;
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    private float getBubbleFrameLeft() {
        // A right bubble is measured back from the view's right edge: right margin + label margin
        // + label width, at least minBubbleWidth. E.g. 38 + 18 + 100 = 156 in a 400 px row gives
        // left 244. All other sides start after the icon area: 15 + 35 + 15 = 65 at scale 1.
        if (bubbleSide == BubbleSide.ChatBubbleRight) {
            int width = labelLayoutParams.rightMargin + marginLabel;
            width += bubbleLabel.getMeasuredWidth();
            return viewWidth - Math.max(minBubbleWidth, width);
        }

        return iconMargin + iconSize + iconMargin;
    }

    private float getBubbleFrameRight() {
        // A left bubble's right edge is the larger of icon area + minimum width and the label's
        // left margin + label margin + width, widened again for an attachment. E.g. max(65 + 80,
        // 83 + 18 + 100) = 201. Other sides end marginH before the view edge.
        if (bubbleSide == BubbleSide.ChatBubbleLeft) {
            int width = Math.max(
                    iconMargin + iconSize + iconMargin + minBubbleWidth,
                        labelLayoutParams.leftMargin + marginLabel + bubbleLabel.getMeasuredWidth());
            if (attachmentView != null) {
                width = Math.max(width, labelLayoutParams.leftMargin + marginLabel + attachmentView.getMeasuredWidth());
            }

            return width;
        }

        return viewWidth - marginH;
    }

    // Frame of the minimum bubble width, centered in the final frame
    private Pair<Float, Float> getInitFrame() {
        float left = getBubbleFrameLeft();
        float right = getBubbleFrameRight();
        float middle = left + ((right - left) / 2.0f);
        float newLeft = middle - (minBubbleWidth / 2.0f);
        float newRight = middle + (minBubbleWidth / 2.0f);

        return new Pair<>(newLeft, newRight);
    }

    protected float getBubbleFrameBottom() {
        // The label's bottom margin already includes the timestamp reserve set in layoutLabel; the
        // attachment term matches where addAttachment placed the thumbnail.
        float bottom = labelLayoutParams.topMargin + bubbleLabel.getMeasuredHeight() + labelLayoutParams.bottomMargin;
        if (attachmentView != null) {
            bottom += labelLayoutParams.topMargin * 3 + attachmentView.getMeasuredHeight();
        }
        return bottom;
    }

    private float getPlaceholderBubbleFrameLeft() {
        return getBubbleFrameLeft();
    }

    private float getPlaceholderBubbleFrameRight() {
        // A left placeholder is a minimum-width bubble beside the icon; right and center
        // placeholders already run to viewWidth - marginH, the same right edge as their final
        // frame.
        if (bubbleSide == BubbleSide.ChatBubbleLeft) {
            return getPlaceholderBubbleFrameLeft() + minBubbleWidth;
        }

        return viewWidth - marginH;
    }

    private void applyPadding() {
        // Padding values are unscaled and are multiplied by the font scale; field.topMargin is
        // added to the top without scaling.
        if (field != null && (layoutParams != null)) {
            int topMargin = field.topMargin;
            layoutParams.setMargins(
                    Math.round(field.padding.left * SdkCore.defaultFontScale),
                    Math.round(field.padding.top * SdkCore.defaultFontScale) + topMargin,
                    Math.round(field.padding.right * SdkCore.defaultFontScale),
                    Math.round(field.padding.bottom * SdkCore.defaultFontScale));
            setLayoutParams(layoutParams);
        }
    }

    private void onAttachmentClick(FormField f, FormField clickField) {
        // The host runs the row's own action, with the attachment's field passed as the argument.
        this.host.performAction(this.field.action, f);
    }

    /**
     * Static entry point that builds the row and adds it under parentId. Field margins are applied
     * only when the container is a ConstraintLayout, and the method returns true in every case.
     */
    public static boolean render(MainActivity activity, ViewGroup container, FormField field, int parentId, ScreenCallbacks host) {
        ChatBubbleView view = new ChatBubbleView(activity, field, host);

        FieldRenderer.FieldViewHelper viewHelper = FieldRenderer.helper;
        viewHelper.addViewWithId(view, container, parentId);
        if (container instanceof ConstraintLayout) {
            viewHelper.applyFieldMargins(activity, field);
        }
        return true;
    }

    private void drawDots(Canvas canvas) {
        // The dots are centered in the current frame and spaced dotSpacing apart. Each dot's phase
        // runs 0.1 ahead of the previous one and wraps back into 0–1 (e.g. 0.95 gives 0.05 for the
        // middle dot), so they rise one after another. The anticipate-overshoot curve first dips
        // below center, then briefly rises above dotBounce, and snaps back when the phase wraps.
        float w = curLeft + (curRight - curLeft) / 2.0f;
        float h = curTop + (curBottom - curTop) / 2.0f;

        float frac1 = animFraction;
        float frac2 = animFraction + 0.10f;
        if (frac2 > 1.0) {
            frac2 -= 1.0f;
        }
        float frac3 = animFraction + 0.20f;

        if (frac3 > 1.0) {
            frac3 -= 1.0f;
        }

        float cy1 = h - (dotBounce * overshootInterpolator.getInterpolation(frac1));
        float cy2 = h - (dotBounce * overshootInterpolator.getInterpolation(frac2));
        float cy3 = h - (dotBounce * overshootInterpolator.getInterpolation(frac3));

        canvas.drawCircle(w - dotSpacing, cy1, dotRadius, dotPaint);
        canvas.drawCircle(w, cy2, dotRadius, dotPaint);
        canvas.drawCircle(w + dotSpacing, cy3, dotRadius, dotPaint);
    }

    private void onFractionUpdate(ValueAnimator animator) {
        // Runs on every animator frame: it stores the cycle position and requests a redraw, so
        // onDraw moves the dots.
        animFraction = animator.getAnimatedFraction();
        invalidate();
    }

    private void finishAnimation(Runnable animationDidEnd) {
        // After this, onMeasure treats any size change as final and snaps to the end frame instead
        // of restarting the entry state.
        animationFinished = true;
        if (animationDidEnd != null) {
            animationDidEnd.run();
        }
    }

    private void setBubblePath(float p) {
        // The path is traced clockwise from the top edge, and guide places the cubic control
        // points so that each corner approximates a quarter circle, e.g. radius 18 gives guide ≈
        // 10.3. The top two corners are always rounded.
        int radius = cornerRadius;
        float guide = radius / 1.75f;

        bubblePath.reset();
        bubblePath.moveTo(curRight - radius,
                curTop);
        bubblePath.cubicTo(curRight - radius + guide,
                curTop,
                curRight, curTop + radius - guide,
                curRight,
                curTop + radius);

        // Only left bubbles round the bottom-right corner; right and center bubbles keep it
        // square.
        if (bubbleSide == BubbleSide.ChatBubbleLeft) {
            bubblePath.lineTo(curRight, curBottom - radius);
            bubblePath.cubicTo(curRight, curBottom - radius + guide,
                    curRight - radius + guide, curBottom,
                    curRight - radius, curBottom);
        } else {
            bubblePath.lineTo(curRight, curBottom);
        }

        // Left and center bubbles run straight to the bottom-left corner, leaving that corner square.
        if (bubbleSide == BubbleSide.ChatBubbleRight) {
            bubblePath.lineTo(curLeft + radius, curBottom);
        } else {
            bubblePath.lineTo(curLeft, curBottom);
        }

        // Only right bubbles round the bottom-left corner, so each side keeps a square corner
        // toward its speaker.
        if (bubbleSide == BubbleSide.ChatBubbleRight) {
            bubblePath.cubicTo(curLeft + radius - guide,
                    curBottom,
                    curLeft,
                    curBottom - radius + guide,
                    curLeft,
                    curBottom - radius);
        }

        bubblePath.lineTo(curLeft, curTop + radius);

        bubblePath.cubicTo(curLeft, curTop + radius - guide,
                curLeft + radius - guide,
                curTop,
                curLeft + radius,
                curTop);

        bubblePath.close();
    }

    private void setIconAlpha(float alpha) {
        // Once the view has been removed for lack of an icon, the null check turns later calls
        // into no-ops.
        if (iconView == null) {
            return;
        }

        if (iconResId != 0) {
            iconView.setAlpha(alpha);

        } else {
            // no icon resource: drop the icon view
            removeView(iconView);
            iconView = null;
        }
    }

    private void setIconResource(FormField field) {
        // Forwards to the String overload, which subclasses may override.
        this.setIconResource(field.image);
    }

    private void setTimestampLabelPosition(float left) {
        // On left bubbles the timestamp sits inside the bubble's left edge (left + margin). Other
        // bubbles anchor it inside the fixed right edge at marginH + margin. requestLayout is
        // needed because the params change after layout.
        if (bubbleSide == BubbleSide.ChatBubbleLeft) {
            timestampLayoutParams.leftMargin = Math.round(left) + getTimestampLabelMargin();

        } else {
            timestampLayoutParams.rightMargin = marginH + getTimestampLabelMargin();
        }
        timestampLabel.requestLayout();
    }

    //animate according to the interpolated value
    private void interpolateFrame(float pValue, float fraction) {
        curLeft = Interpolation.interpolate(startLeft, endLeft, pValue);
        curRight = Interpolation.interpolate(startRight, endRight, pValue);
        curBottom = Interpolation.interpolate(startBottom, endBottom, pValue);
        setBubblePath(fraction * 100.0f);

        float delay = 80;
        float scale = 5.0f;
        float alpha;

        if (pValue < delay) {
            bubbleLabel.setAlpha(0.0f);
            timestampLabel.setAlpha(0.0f);
            setIconAlpha(0.0f);

        } else {
            alpha = (pValue - delay) * scale / 100.0f;
            bubbleLabel.setAlpha(alpha);
            timestampLabel.setAlpha(alpha);
            setIconAlpha(alpha);
        }

        if (tintColor != null) {
            float value = fraction > 1.0 ? 1.0f : fraction;
            bubblePaint.setColor(ThemeColors.blend(bubbleColor, tintColor, value));
        }

        invalidate();
    }

    /**
     * Jumps straight to the end frame at full opacity and final tint; used when no animation plays
     * and when the size changes after the animation.
     */
    private void applyFinalFrame() {
        curLeft = endLeft;
        curRight = endRight;
        curBottom = endBottom;
        setBubblePath(100);
        bubbleLabel.setAlpha(1.0f);
        timestampLabel.setAlpha(1.0f);
        setIconAlpha(1.0f);

        if (tintColor != null) {
            bubblePaint.setColor(tintColor);
        }

        invalidate();
    }

    private void addIcon() {
        // The icon is built from the row's own field, shown as a circle and kept transparent until
        // the bubble fades in.
        iconView = new WebImageView(activity, field);
        iconView.setAlpha(0.0f);

        iconSize = ChatBubbleView.getIconSize();
        iconMargin = getIconMargin();

        iconView.setLayoutSize(iconSize, iconSize);
        iconView.setCircleShape(true);

        setIconResource(this.field);

        iconLayoutParams = new FrameLayout.LayoutParams(
                iconSize,
                iconSize
        );

        // It sits at the bottom start corner, raised 27.5 × scale from the row's bottom.
        iconLayoutParams.gravity = Gravity.BOTTOM;
        iconLayoutParams.leftMargin = iconMargin;
        iconLayoutParams.bottomMargin = Math.round(SdkCore.defaultFontScale * 27.5f);
        iconView.setLayoutParams(iconLayoutParams);

        addView(iconView);
    }

    private void addLabel() {
        bubbleLabel = new TextView(activity);
        FontStyle.setFont(bubbleLabel, FontStyles.regularFont());
        bubbleLabel.setAlpha(0.0f);

        // MATCH_PARENT height lets the label fill the row less its margins, and the bubble's end
        // height is derived from that.
        labelLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        setupLabelText();
        addView(bubbleLabel);
    }

    private void setupLabelText() {
        // The text color is resolved first because the link builder needs it too. Without links
        // the text is used, or the title when the text is empty. layoutLabel runs last because the
        // side may have changed when called from setField.
        textColorValue = getTextColor();
        bubbleLabel.setTextColor(textColorValue);

        if (field.links.size() > 0) {
            SdkHelpers.buildLinkedText(field, bubbleLabel, textColorValue, host, activity);

        } else {
            if (!field.text.isEmpty()) {
                bubbleLabel.setText(field.text);

            } else {
                bubbleLabel.setText(field.title);
            }
        }

        layoutLabel();
    }

    /**
     * At scale 1 these static sizes give icon margin 15, icon 35, label margin 18, marginH 20,
     * corner radius 18 and side margin 50 px.
     */
    public static int getIconMargin() {
        return Math.round(15.0f * SdkCore.defaultFontScale);
    }

    public static int getIconSize() {
        return Math.round(35.0f * SdkCore.defaultFontScale);
    }

    public static int getMarginLabel() {
        return Math.round(18.0f * SdkCore.defaultFontScale);
    }

    public static int getMarginH() {
        return Math.round(20.0f * SdkCore.defaultFontScale);
    }

    public static int getCornerRadius() {
        return Math.round(18.0f * SdkCore.defaultFontScale);
    }

    public static int getSideMargin() {
        return Math.round(50.0f * SdkCore.defaultFontScale);
    }

    protected int getTextColor() {
        // A non-empty field color wins. Otherwise the screen-data key depends on the side:
        // remote-user keys for left bubbles, user keys for the rest. A non-String value leaves the
        // field's own (empty or null) value to be resolved.
        String textColor = field.textColor;
        if (textColor == null || textColor.isEmpty()) {
            Object value;
            if (bubbleSide == BubbleSide.ChatBubbleLeft) {
                value = SdkHelpers.getScreenDataValue(host.getScreenData(), "remote_user_label_color");
            } else {
                value = SdkHelpers.getScreenDataValue(host.getScreenData(), "user_label_color");
            }
            if (value instanceof String) {
                textColor = (String)value;
            }
        }

        return ThemeColors.resolveColor(activity, textColor);
    }

    protected int getBubbleColor() {
        // Same lookup order as getTextColor, but with the bubble color keys.
        String color = field.color;
        if (color == null || color.isEmpty()) {
            Object value;
            if (bubbleSide == BubbleSide.ChatBubbleLeft) {
                value = SdkHelpers.getScreenDataValue(host.getScreenData(), "remote_user_bubble_color");
            } else {
                value = SdkHelpers.getScreenDataValue(host.getScreenData(), "user_bubble_color");
            }
            if (value instanceof String) {
                color = (String)value;
            }
        }

        return ThemeColors.resolveColor(activity, color);
    }

    public void animateIn(Runnable animationDidEnd) {
        // Stops placeholder mode first, so the dots disappear as the bubble grows. While the
        // activity is resumed, the frames are computed immediately and a 400 ms decelerating 0–100
        // animation drives onBubbleAnimUpdate, then the callback runs at its end.
        cancelAnimation();
        final Runnable callback = animationDidEnd;
        if (MainActivity.isResumed) {
            computeFrames();

            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 100.0f);

            animator.setDuration(400L);
            animator.setInterpolator(new DecelerateInterpolator());
            ChatBubbleView chatBubble = this;
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    chatBubble.onBubbleAnimUpdate(animator);
                }
            });

            animator.start();
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    finishAnimation(callback);
                }
            });

        } else {
            // While the activity is not resumed, nothing animates. On the label's first layout
            // with a non-zero width the row snaps to its final frame, runs the callback once and
            // removes the listener.
            bubbleLabel.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (bubbleLabel.getMeasuredWidth() != 0) {
                        computeFrames();
                        applyFinalFrame();
                        finishAnimation(callback);
                        bubbleLabel.removeOnLayoutChangeListener(this);
                    }
                }
            });
        }
    }

    private void onBubbleAnimUpdate(ValueAnimator animator) {
        // Both the 0–1 fraction and the 0–100 value come from the same decelerated progress;
        // interpolateFrame uses each for different steps.
        float fraction = animator.getAnimatedFraction();
        float value = (float) animator.getAnimatedValue();
        interpolateFrame(value, fraction);
    }

    public void refreshTimestamp() {
        // The current time is formatted, e.g. "3:07pm", and also passed to the accessibility
        // delegate as the sent time.
        String text = new DateTime().toString(DateTimeFormat.forPattern(getTimestampPattern())).toLowerCase();
        timestampLabel.setText(text);
        accessibilityHelper.setSentAt(text);
    }

    @Override
    public void update() {
        // Returns early until all child views and their params exist.
        if ((bubbleLabel == null) ||
                (timestampLabel == null) ||
                (labelLayoutParams == null) ||
                (timestampLayoutParams == null)) {
            return;
        }

        // Reapply the fonts
        FontStyle.setFont(bubbleLabel, FontStyles.regularFont());
        FontStyle.setFont(timestampLabel, FontStyles.smallCaptionFont());

        // After margins and fonts are reapplied, the next label layout snaps the bubble to its
        // recomputed final frame once, then the listener removes itself.
        updateTimestampLayout();
        layoutLabel();

        bubbleLabel.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                computeFrames();
                applyFinalFrame();
                bubbleLabel.removeOnLayoutChangeListener(this);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path comes first so that the dots appear on top of the bubble.
        canvas.drawPath(bubblePath, bubblePaint);

        if (placeholderShown) {
            drawDots(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Nothing is recomputed unless the measured size changed since the last pass.
        if (viewWidth != getMeasuredWidth() ||
                viewHeight != getMeasuredHeight()) {
            viewWidth = getMeasuredWidth();
            viewHeight = getMeasuredHeight();

            // super.onMeasure has already measured the label, so computeFrames here sees current
            // sizes.
            if (animationFinished) {
                computeFrames();
                applyFinalFrame();

            } else {

                curTop = 0.0f;
                // startAnimation runs for frameFixed too, but onDraw only paints dots while
                // placeholderShown is set.
                if (placeholderShown || frameFixed) {
                    curLeft = getPlaceholderBubbleFrameLeft();
                    curRight = getPlaceholderBubbleFrameRight();
                    startAnimation();

                } else {
                    curLeft = getInitFrame().first;
                    curRight = getInitFrame().second;

                    // Outside the dynamic hosts the bubble is shown at its final frame at once.
                    // Inside them a collapsed bubbleHeight bubble waits for animateIn.
                    if (!isDynamicLayout()) {
                        computeFrames();
                        applyFinalFrame();
                    }
                }

                if (isDynamicLayout()) {
                    curBottom = bubbleHeight;
                    setBubblePath(0);
                }
            }
        }
    }

    public void setIconUrl(String resId, ImageCallback callback) {
        setIconUrl(resId, callback, true);
    }

    /**
     * Storing 1 marks an icon as present, so setIconAlpha fades it in instead of removing it.
     */
    public void setIconUrl(String resId, ImageCallback callback, boolean fade) {
        iconView.loadImageUrl(resId, callback, fade);
        iconResId = 1;
    }

    public void setField(FormField field) {
        this.field = field;

        // bubbleColor keeps its constructor value; the new field's color reaches the paint only
        // through tintColor, during animateIn or applyFinalFrame.
        tintColor = ThemeColors.resolveColor(activity, field.color);
        resolveSide();
        setupLabelText();
        updateTimestampText();
        setIconResource(field);
    }

    public void setPlaceholder(String hexcolor) {
        // Only sets the flag and dot color; the dots start on the next size change in onMeasure.
        placeholderShown = true;
        dotPaint.setColor(ThemeColors.resolveColor(activity, hexcolor));
    }

    @Override
    public FormField getField() {
        return field;
    }

    public String getFieldTitle() {
        return field.title;
    }

    @Override
    public Object getFieldValue() {
        // The row holds no input value, so this getter returns null and setFieldValue does
        // nothing.
        return null;
    }

    @Override
    public void setFieldValue(Object val) {

    }

    protected void setIconResource(String resName) {
        // Any name containing "http" is loaded as a URL. Otherwise it is looked up as a drawable,
        // and a zero id leaves iconResId 0, so setIconAlpha later removes the icon view.
        if (resName.contains("http")) {
            setIconUrl(resName, null);

        } else {
            int resId = SdkHelpers.getDrawableId(activity, resName);
            iconResId = resId;
            if (resId != 0) {
                iconView.setImageResourceAndHide(resId);
            }
        }
    }

    public boolean hasPlaceholder() {
        return placeholderShown;
    }

    @Override
    public int getBottomMargin() {
        return getResources().getDimensionPixelSize(DimenRes.fieldBottomMargin);
    }

    private boolean isDynamicLayout() {
        // The two host screen types counted as dynamic get the collapsed start bubble and rely on
        // animateIn to grow it.
        return (this.host instanceof TtsChatScreen) || (host instanceof MessageRoomScreen);
    }
}
