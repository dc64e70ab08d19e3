/*
 * Draws a round chat button near the top right and animates it into a white panel that holds form
 * fields from a FormController, then back again. A click on the layout calls startExpand or
 * collapse. startExpand grows the measured size to the parent's size and posts a 0→100
 * ValueAnimator; collapse runs one from 100 to 0. Both animators feed applyAnimationFrame, which
 * writes the shared geometry floats and phase flags, rebuilds the paths through updatePath and
 * invalidates so onDraw paints them. Below 50 one bubble path is drawn; from 50 the button body, a
 * neck and a shadowed panel are drawn while the fields fade in. The animating and expanded flags
 * guard both transitions, so clicks during an animation do nothing.
 */
package com.gardafen.members.sdk.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.base.FormController;
import app.support.DimenRes;
import app.support.Drawables;
import app.ui.ConfirmListener;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.spinner.ProgressSpinner;

import java.util.ArrayList;

import animation.Interpolation;

import tracing.ClickTracer;

public class NavBarOverlayLayout extends FrameLayout implements ConfirmListener {

    /**
     * Length in milliseconds of both the open and the close animator.
     */
    private static final int ANIMATION_DURATION = 350;
    /**
     * Divisor that turns a corner radius into the control-point offset of a cubic curve; for
     * example, a radius of 28 px gives about 15.56 px.
     */
    private static final double BEZIER_CONST = 1.8;

    /**
     * Outline drawn alone while t is below 50: a rounded body with a tapered neck rising toward
     * the button.
     */
    private Path bubblePath = new Path();
    private Paint fillPaint = new Paint();
    private Paint shadowPaint = new Paint();
    /**
     * tPath is the body under the button, shadowPath the rounded panel, and hPath the neck between
     * them; updatePath rebuilds all three only when t is 50 or more.
     */
    private Path tPath = new Path(), shadowPath = new Path(), hPath = new Path();
    /**
     * Eases the arrowShift phase and the menu phase separately, each phase on its own 0→1 input.
     */
    private AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

    /**
     * Geometry shared by the path builders and onDraw, in this view's pixels; applyAnimationFrame
     * rewrites part of it every frame.
     */
    private float  bubbleLeft,
            bubbleTop,
            bubbleRight,
            bubbleBottom,
            buttonLeft,
            buttonTop,
            expandedLeft,
            expandedHeight,
            expandedBottom,
            radius,
            gap,
            neckWidth,
            smallRadius,
            arrowShift,
            shadowAlpha;

    private ImageView chatButton;
    private ImageView arrowIcon;

    /**
     * bubblePhase and menuPhase pick what onDraw paints; menuPhase stays true after opening, so
     * the panel keeps drawing until collapse ends.
     */
    private boolean
            animating,
            bubblePhase,
            menuPhase,
            expanded;

    /**
     * measuredWidth and measuredHeight are the size reported by onMeasure: the collapsed footprint
     * from computeSizes, or the parent's size from startExpand.
     */
    private int
            buttonSize,
            measuredWidth,
            measuredHeight,
            parentWidth,
            parentHeight,
            topInset,
            sideInset,
            rightInset,
            spinnerSize,
            closePadding,
            arrowSize;

    private LayoutParams
            buttonLayoutParams,
            spinnerLayoutParams,
            arrowLayoutParams;

    /**
     * Action handed to the FormController when actionView is tapped; nothing happens there while
     * it is null.
     */
    private Action pendingAction;
    private ProgressSpinner spinner;
    private Handler handler;
    private LinearLayout fieldsLayout;
    private LayoutParams fieldsLayoutParams;
    private FormController callback;
    private View actionView;

    /**
     * The calls below run in a set order: the child-view setters create the LayoutParams that
     * computeSizes writes into, and setupFieldsLayout reads topInset and expandedHeight, so those
     * must be set first.
     */
    public NavBarOverlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A FrameLayout skips onDraw by default; the bubble, panel and button circle are painted
        // there.
        setWillNotDraw(false);
        // Software rendering is needed so the shadow layer on shadowPaint is drawn around the
        // paths; the override of setLayerType below keeps it that way.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // Bound to the constructing thread's looper; startExpand uses it to delay the animator
        // start to a later message.
        handler = new Handler();

        buttonSize = getResources().getDimensionPixelSize(DimenRes.chat_button_size);
        spinnerSize = getResources().getDimensionPixelSize(DimenRes.chat_spinner_size);
        // Added first, so actionView lies under every child added after it.
        initActionView();
        setButtonIcon(context);
        setSpinner(context);
        setArrow(context);
        // The whole layout, not only chatButton, is the click target that toggles expand and
        // collapse.
        setOnClickListener(view -> {
            ClickTracer.enter(view);
            try {
                onChatButtonClick(view);
            } finally {
                ClickTracer.exit();
            }
        });

        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.WHITE);

        float scale = SdkCore.defaultFontScale;
        float shadowOffset = scale * 2.25f;
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(Color.BLACK);
        // Blur and offset scale with the font scale, so the shadow keeps the same look across
        // densities.
        shadowPaint.setShadowLayer(7.25f * scale, shadowOffset, shadowOffset, Color.BLACK);
        // setShadowAlpha raises this to at most half opacity during the menu phase.
        shadowPaint.setAlpha(0); // initially transparent

        topInset = getResources().getDimensionPixelSize(DimenRes.chat_button_margin_top);
        sideInset = getResources().getDimensionPixelSize(DimenRes.side_margin);
        rightInset = Math.round(23.5f * scale);
        closePadding = Math.round(13 * scale);
        expandedHeight = Math.round(40 * scale);

        // The button is drawn as a circle, so its radius is also the corner radius used in the
        // bubble and body paths.
        radius = buttonSize / 2f;
        gap = scale * 4f;

        computeSizes();
        updatePath();
        setupFieldsLayout(context);
    }

    /**
     * Takes the values lerped at t=0 and t=100: bubbleLeft moves from startX to startWidth, and
     * bubbleBottom moves from startHeight to contentHeight.
     */
    private void animateOpen(final float startX, final float startWidth, final float startHeight, final int contentHeight) {

        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 100f);

        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(animation -> onOpenAnimationUpdate(startX, startWidth, startHeight, contentHeight, animation));

        animator.start();
        // Registered after start(), but end callbacks arrive later on the main thread, so
        // onAnimationEnd still fires.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animating = false;
                expanded = true;
                // The tap area is laid out only after the panel has reached full size.
                showFieldsPanel();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Sizes actionView to the opened panel: it is inset by side_margin on each side, starts just
     * under the button strip, and ends at bubbleBottom, which after opening equals the
     * contentHeight from startExpand.
     */
    private void showFieldsPanel() {

        actionView.setVisibility(VISIBLE);

        int width = getResources().getDimensionPixelSize(DimenRes.side_margin);
        LayoutParams params = (LayoutParams) actionView.getLayoutParams();
        params.leftMargin = params.rightMargin = width;
        params.topMargin = Math.round(topInset + expandedHeight);
        params.width = LayoutParams.MATCH_PARENT;
        params.height = Math.round(bubbleBottom - params.topMargin);

        requestLayout();
    }

    private void initActionView() {

        actionView = new View(getContext());
        actionView.setOnClickListener(view -> {
            ClickTracer.enter(view);
            try {
                onActionClick(view);
            } finally {
                ClickTracer.exit();
            }
        });
        addView(actionView);
        actionView.setVisibility(GONE);
    }

    /**
     * t runs 0→100 when opening and 100→0 when closing; the lerp calls take t, and the eased
     * proportions, on that 0–100 scale.
     */
    private void applyAnimationFrame(final ValueAnimator animation,
                                     final float startX,
                                     final float startWidth,
                                     final float startHeight,
                                     final float endHeight) {

        float t = (float) animation.getAnimatedValue();

        bubbleLeft = Interpolation.lerp(startX, startWidth, t);
        bubbleBottom = Interpolation.lerp(startHeight, endHeight, t);

        // The first half of the range draws only the bubble; the second half draws the body, neck
        // and panel.
        if (t < 50) {
            bubblePhase = true;
            menuPhase = false;
        } else {
            bubblePhase = false;
            menuPhase = true;
        }

        if (bubblePhase) {
            arrowIcon.setVisibility(INVISIBLE);
            // In the opening bubble half the fraction is 0–0.5, so doubling it feeds the
            // interpolator 0–1. At fraction 0.25 the input is 0.5, the eased value is 0.5, and the
            // proportion becomes 50.
            float proportion = interpolator.getInterpolation(animation.getAnimatedFraction() * 2) * 100;
            arrowShift = Interpolation.lerp(0f, expandedHeight, proportion);
        } else {
            arrowIcon.setVisibility(VISIBLE);
            arrowShift = expandedHeight;
            // Maps fraction 0.5–1 onto 0–1. Across this half the body bottom shrinks, the corner
            // radius drops from radius to gap, the neck narrows to 0, and the right edge widens to
            // the side inset.
            float proportion = interpolator.getInterpolation((animation.getAnimatedFraction() - 0.5f) * 2);
            proportion *= 100;
            expandedBottom = Interpolation.lerp(buttonTop + expandedHeight, buttonTop + buttonSize, proportion);
            smallRadius = Interpolation.lerp(radius, gap, proportion);
            neckWidth = Interpolation.lerp(radius * 2, 0, proportion);
            bubbleRight = Interpolation.lerp(expandedLeft, measuredWidth - sideInset, proportion);
        }
        updatePath();
        setLabelAlpha(t);
        setShadowAlpha(t);

        invalidate();
    }

    /**
     * Resets everything to the collapsed footprint, which is only the button plus its insets. It
     * is called once at construction and again when collapse ends.
     */
    private void computeSizes() {

        measuredWidth = buttonSize + sideInset + rightInset;
        measuredHeight = getButtonHeight() + topInset;
        buttonLayoutParams.topMargin = topInset;
        buttonLayoutParams.rightMargin = rightInset;

        // center the spinner over the button
        int spinnerOffsetY = Math.round((buttonSize - spinnerSize) / 2f);
        spinnerLayoutParams.topMargin = topInset + spinnerOffsetY;
        spinnerLayoutParams.rightMargin = rightInset + spinnerOffsetY;

        bubbleTop = topInset;
        buttonLeft = sideInset;
        buttonTop = topInset;

        // Uses the current bubbleLeft, which is 0 at construction and equals buttonLeft after a
        // collapse animation ends.
        expandedLeft = bubbleLeft + buttonSize;
        expandedBottom = getButtonHeight();

        arrowLayoutParams.rightMargin = Math.round(32.25f * SdkCore.defaultFontScale);
        // Puts the bottom of the arrow just under the button strip, at topInset + expandedHeight,
        // pushed down by 2 scaled pixels.
        arrowLayoutParams.topMargin = Math.round(topInset + expandedHeight - arrowSize + 2 * SdkCore.defaultFontScale);
    }

    private void updatePath() {

        float bezierConst = toCurveFraction(radius);

        // Only the paths that onDraw paints in the current phase are rebuilt.
        if (bubblePhase) {
            setPhase1BubblePath(bezierConst);
        } else {
            setPhase2tPath(bezierConst);
            buildShadowPath();
            setPhase2hPath(bezierConst);
        }
    }

    /**
     * A rounded rectangle whose top edge sits one expandedHeight below the button and whose
     * corners use smallRadius. Its corners are traced clockwise from the top-right, and it reaches
     * down to bubbleBottom.
     */
    private void buildShadowPath() {

        shadowPath.reset();

        float top = buttonTop + expandedHeight;
        float bezierConst = toCurveFraction(smallRadius);
        float topRight = bubbleRight;
        float bottomRight = bubbleBottom;
        float bottomLeft = bubbleLeft;
        // This local shadows the field: it is the y where the right edge's straight run begins,
        // not the bubble's top.
        float bubbleTop = top + smallRadius;

        shadowPath.moveTo(topRight - smallRadius, top);

        shadowPath.cubicTo(topRight - smallRadius + bezierConst, top,
                topRight, bubbleTop - bezierConst,
                topRight, bubbleTop);

        shadowPath.lineTo(topRight, bottomRight - smallRadius);

        shadowPath.cubicTo(topRight, bottomRight - smallRadius + bezierConst,
                topRight - smallRadius + bezierConst, bottomRight,
                topRight - smallRadius, bottomRight);

        shadowPath.lineTo(bottomLeft + smallRadius, bottomRight);

        shadowPath.cubicTo(bottomLeft + smallRadius - bezierConst, bottomRight,
                bottomLeft, bottomRight - smallRadius + bezierConst,
                bottomLeft, bottomRight - smallRadius);

        shadowPath.lineTo(bottomLeft, top + smallRadius);

        shadowPath.cubicTo(bottomLeft, top + smallRadius - bezierConst,
                bottomLeft + smallRadius - bezierConst, top,
                bottomLeft + smallRadius, top);

        shadowPath.close();
    }

    private void startExpand() {

        // Also guards onChatButtonClick, so repeated clicks start only one expansion.
        if (animating || expanded) {
            return;
        }

        float startY = getButtonBottom();
        // The panel height is the fields' summed heights, plus the button strip, plus topInset
        // above and below.
        int contentHeight = Math.round(expandedHeight + getTotalFieldsHeight() + 2 * topInset);

        animating = true;

        // From here on the view claims the full parent area, and the button is redrawn at the
        // parent's right edge minus rightInset.
        measuredWidth = parentWidth;
        measuredHeight = parentHeight;

        expandedLeft = measuredWidth - rightInset;
        buttonLeft = expandedLeft - buttonSize;
        bubbleLeft = buttonLeft;
        bubbleRight = expandedLeft;

        bubbleBottom = getButtonBottom();

        updatePath();
        requestLayout();

        // Posted so the animator starts on a later main-thread message, after the layout request
        // above has been queued.
        handler.post(() -> animateOpen(buttonLeft, sideInset, startY, contentHeight));
    }

    /**
     * Reads measured heights, so it reflects the last measure pass; children that have not been
     * measured yet add nothing except their margins.
     */
    private int getTotalFieldsHeight() {

        int height = 0;

        for (int i = 0; i < fieldsLayout.getChildCount(); i++) {
            View view = fieldsLayout.getChildAt(i);
            // Throws if a child's params are not MarginLayoutParams.
            MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
            height += view.getMeasuredHeight() + params.topMargin + params.bottomMargin;
        }

        return height;
    }

    private void setupFieldsLayout(Context context) {

        fieldsLayout = new LinearLayout(context);
        fieldsLayout.setOrientation(LinearLayout.VERTICAL);
        // Starts hidden; setLabelAlpha fades it in near the end of the opening animation.
        fieldsLayout.setAlpha(0f);

        // sideInset is read from the same side_margin dimension, so the first two terms cancel and
        // the margin equals field_margin.
        int leftMargin = sideInset - getResources().getDimensionPixelSize(DimenRes.side_margin) +
                getResources().getDimensionPixelSize(DimenRes.field_margin);

        // The width stays 0 until onMeasure sizes it from the parent's width.
        fieldsLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        fieldsLayoutParams.leftMargin = leftMargin;
        fieldsLayoutParams.topMargin = Math.round(topInset + expandedHeight);
        fieldsLayout.setLayoutParams(fieldsLayoutParams);

        addView(fieldsLayout);
    }

    private void setArrow(Context context) {

        arrowIcon = new ImageView(context);
        arrowSize = Math.round(10.5f * SdkCore.defaultFontScale);
        arrowLayoutParams = new LayoutParams(arrowSize, arrowSize);
        arrowLayoutParams.gravity = Gravity.RIGHT;
        arrowIcon.setLayoutParams(arrowLayoutParams);
        arrowIcon.setImageResource(Drawables.chat_arrow);
        // Made visible only during the menu phase of applyAnimationFrame.
        arrowIcon.setVisibility(INVISIBLE);
        addView(arrowIcon);
    }

    private void setButtonIcon(Context context) {

        chatButton = new ImageView(context);
        buttonLayoutParams = new LayoutParams(buttonSize, buttonSize);
        buttonLayoutParams.gravity = Gravity.RIGHT;
        chatButton.setLayoutParams(buttonLayoutParams);
        chatButton.setImageResource(Drawables.chat_button);
        chatButton.setContentDescription("_Button_Chat_Bot");

        addView(chatButton);
    }

    /**
     * Adds the close icon to fieldsLayout; setFields calls this right after clearing the layout,
     * so the icon comes before every field.
     */
    private void setCloseButton(Context context) {

        ImageView closeIcon = new ImageView(context);
        closeIcon.setImageResource(Drawables.close_icon);
        // The right padding is 5 scaled pixels smaller, and the bottom padding is 0, so the icon
        // sits tight to the top-right corner.
        closeIcon.setPadding(closePadding, closePadding, closePadding - Math.round(5 * SdkCore.defaultFontScale), 0);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT;
        closeIcon.setLayoutParams(layoutParams);

        fieldsLayout.addView(closeIcon);
        closeIcon.setOnClickListener(view -> {
            ClickTracer.enter(view);
            try {
                onCloseClick(view);
            } finally {
                ClickTracer.exit();
            }
        });
    }

    /**
     * Fades the fields over the last fifth of the range: t=80 gives 0, t=90 gives 0.5, and t=100
     * gives 1.
     */
    private void setLabelAlpha(float t) {
        if (t < 80) {
            fieldsLayout.setAlpha(0f);
        } else {
            fieldsLayout.setAlpha(5 * (t - 80f) / 100f);
        }
    }

    /**
     * Traces clockwise from the top-right corner: down the right side, across the bottom, and up
     * the left side to arrowTip. It then turns right along arrowTip and curves back up to the
     * top-right corner, so the neck's height follows arrowShift.
     */
    private void setPhase1BubblePath(float bezierConst) {

        bubblePath.reset();

        float left = bubbleLeft;
        float top = bubbleTop;
        float right = bubbleRight;
        float bottom = bubbleBottom;

        bubblePath.moveTo(right - radius, top);

        bubblePath.cubicTo(right - radius + bezierConst, top,
                right, top + radius - bezierConst,
                right, top + radius);

        bubblePath.lineTo(right, bottom - radius);

        bubblePath.cubicTo(right, bottom - radius + bezierConst,
                right - radius + bezierConst, bottom,
                right - radius, bottom);

        bubblePath.lineTo(left + radius, bottom);

        bubblePath.cubicTo(left + radius - bezierConst, bottom,
                left, bottom - radius + bezierConst,
                left, bottom - radius);

        float arrowTip = top + arrowShift;
        float arrowBend = top + arrowShift / 2f;

        bubblePath.lineTo(left, arrowTip + radius);

        bubblePath.cubicTo(left, arrowTip + radius - bezierConst,
                left + radius - bezierConst, arrowTip,
                left + radius, arrowTip);

        float arrowBase, arrowWidth, arrowBaseX;
        // Half the straight width between the inner corners, capped at radius. For example, with
        // left 0, right 200 and radius 28 it is (172 − 28)/2 = 72, capped to 28; that gives
        // arrowWidth 16 and arrowBaseX 144.
        arrowBase = (right - radius - (left + radius)) / 2f;

        if (arrowBase > radius) {
            arrowBase = radius;
        }

        arrowWidth = arrowBase / 1.75f;
        arrowBaseX = right - radius - arrowBase;

        // When the midpoint of the neck lies below the top corner, the curve ends one radius above
        // arrowTip instead, and a straight line then bridges up to top + radius.
        float stencilEndY = arrowBend;
        if (arrowBend > top + radius) {
            stencilEndY = arrowTip - radius;
        }

        // The flat run along arrowTip is added only when the body is wider than four radii.
        if (right - radius * 2f > left + 2 * radius) {
            bubblePath.lineTo(right - radius * 2f - radius, arrowTip);
        }

        float height = arrowTip - stencilEndY;

        float c1yb = 0.5f * (arrowBase - height);
        float verticalBezier = height / 1.75f;

        float c1yn = stencilEndY + verticalBezier;

        bubblePath.cubicTo(arrowBaseX - arrowBase + arrowWidth, arrowTip,
                arrowBaseX - c1yb, c1yn,
                arrowBaseX, stencilEndY);

        if (arrowBend > top + radius) {
            bubblePath.lineTo(arrowBaseX, top + radius);
            stencilEndY = top + radius;
        }

        c1yn = stencilEndY -verticalBezier;
        bubblePath.cubicTo(arrowBaseX + c1yb, c1yn,
                right - radius - arrowWidth, top,
                right - radius, top);

        bubblePath.close();
    }

    /**
     * Builds the neck joining the button to the panel's top edge; neckWidth sets how far it rises
     * above that edge, and it shrinks to 0 across the menu phase.
     */
    private void setPhase2hPath(float bezierConst) {

        hPath.reset();

        float top = buttonTop + expandedHeight;
        float h = neckWidth;
        float k = toCurveFraction(h / 2f);
        float innerTop = top - h / 2f;
        float topLeft = expandedLeft - radius;
        float halfBottom = smallRadius + top - h / 2f;
        float right = bubbleRight;

        hPath.moveTo(topLeft, top - h);
        hPath.cubicTo(right - radius, top - h, right, halfBottom - k, right, halfBottom);
        hPath.cubicTo(right, halfBottom, right, top + smallRadius, right, top + smallRadius);

        // Lies one button width plus one radius left of the right edge, where the neck meets the
        // panel top.
        float bottomLeft = right - buttonSize - radius;

        hPath.lineTo(bottomLeft, top);
        hPath.cubicTo(bottomLeft + bezierConst, top, right - buttonSize, innerTop + k, right - buttonSize, innerTop);
        hPath.cubicTo(right - buttonSize, innerTop - k, topLeft, top - h, topLeft, top - h);

        hPath.close();
    }

    // Rounded body spanning from the button to the expanded right edge
    private void setPhase2tPath(float bezierConst) {

        tPath.reset();

        // Here left holds the larger x, expandedLeft, and right holds buttonLeft; after
        // startExpand they differ by exactly buttonSize.
        float left = expandedLeft;
        float top = buttonTop;
        float bottom = expandedBottom;
        float right = buttonLeft;

        tPath.moveTo(left - radius, top);
        tPath.cubicTo(left - radius + bezierConst, top, left, top + radius - bezierConst, left, top + radius);
        tPath.cubicTo(left, bottom - radius + bezierConst, left - radius + bezierConst, bottom, left - radius, bottom);
        tPath.cubicTo(right + radius - bezierConst, bottom, right, bottom - radius + bezierConst, right, top + radius);
        tPath.cubicTo(right, top + radius - bezierConst, right + radius - bezierConst, top, right + radius, top);

        tPath.close();
    }

    /**
     * Half of the range adds shadow: t=50 gives 0 and t=100 gives 0.5, which onDraw turns into
     * alpha 128.
     */
    private void setShadowAlpha(float t) {
        if (t < 50) {
            shadowAlpha = 0f;
        } else {
            shadowAlpha = (t - 50f) / 100f;
        }
    }

    private void setSpinner(Context context) {
        spinner = new ProgressSpinner(context);
        spinnerLayoutParams = new LayoutParams(spinnerSize, spinnerSize);
        spinnerLayoutParams.gravity = Gravity.RIGHT;
        spinner.setLayoutParams(spinnerLayoutParams);
        // Shown only by onConfirm, while chatButton is hidden.
        spinner.setVisibility(GONE);
        addView(spinner);
    }

    private void onChatButtonClick(View view) {

        if (expanded) {
            collapse();
        } else {
            startExpand();
        }
    }

    /**
     * Swaps to the spinner and starts collapsing first, then hands the stored action to the
     * callback with a null second argument.
     */
    private void onActionClick(final View view) {

        if (callback != null && pendingAction != null) {
            onConfirm();
            callback.performAction(pendingAction, null);
        }
    }

    /**
     * Replaces every child of fieldsLayout. fields and callback must be non-null, because each
     * field's view is built by the callback with index −1.
     */
    public void setFields(Context context, ArrayList<FormField> fields, FormController callback) {

        this.callback = callback;
        fieldsLayout.removeAllViews();

        setCloseButton(context);

        FormField formField;

        for (int i = 0; i < fields.size(); i++) {
            formField = fields.get(i);
            callback.addFieldView(fieldsLayout, -1, formField);
        }
    }

    /**
     * Hides the button behind the spinner and closes the panel; collapse does nothing if the panel
     * is not open or is still animating.
     */
    @Override
    public void onConfirm() {
        chatButton.setVisibility(GONE);
        spinner.setVisibility(VISIBLE);
        collapse();
    }

    @Override
    public void onDismiss() {
        chatButton.setVisibility(VISIBLE);
        spinner.setVisibility(GONE);
    }

    @Override
    protected void onDraw(final Canvas canvas) {

        // The button circle is always painted first, so the shapes painted after it cover it.
        canvas.drawCircle(buttonLeft + radius, buttonTop + radius, radius, fillPaint);

        if (menuPhase) {
            shadowPaint.setAlpha(Math.round(shadowAlpha * 255f));
            // The path is drawn twice: once with the shadow paint, then again in white on top, so
            // only the blurred shadow outside the panel stays visible.
            canvas.drawPath(shadowPath, shadowPaint);
            canvas.drawPath(shadowPath, fillPaint);
        }

        // tPath and hPath are painted only while animating; once opening has ended, only the
        // circle and the panel remain.
        if (animating) {
            if (bubblePhase) {
                canvas.drawPath(bubblePath, fillPaint);
            } else if (menuPhase) {
                canvas.drawPath(tPath, fillPaint);
                canvas.drawPath(hPath, fillPaint);
            }
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Children are measured against the incoming specs before the view's own size is replaced
        // below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Assumes the parent is a View, and uses its size from its last layout.
        int parentWidth = ((View) getParent()).getWidth();
        int parentHeight = ((View) getParent()).getHeight();

        if (this.parentWidth != parentWidth || this.parentHeight != parentHeight) {
            this.parentWidth = parentWidth;
            this.parentHeight = parentHeight;
            // The fields panel keeps leftMargin on both sides and takes the parent's full height.
            fieldsLayoutParams.width = parentWidth - 2 * fieldsLayoutParams.leftMargin;
            fieldsLayoutParams.height = parentHeight;
        }

        // The specs are ignored: the size is always the footprint chosen by computeSizes or
        // startExpand.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void collapse() {

        // Only an open, idle panel can be collapsed; other calls, including those from onConfirm
        // and the close icon, return at once.
        if (animating || !expanded) {
            return;
        }

        actionView.setVisibility(GONE);

        // Opening ends with bubbleLeft at sideInset and bubbleBottom at the content height. With t
        // running 100→0, the lerps start at those values and end at buttonLeft and the button's
        // bottom.
        float startWorldX = buttonLeft;
        float startWorldWidth = bubbleLeft;
        float startWorldHeight = getButtonBottom();
        float endWorldHeight = bubbleBottom;

        animating = true;

        final ValueAnimator animator = ValueAnimator.ofFloat(100f, 0f);

        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(animation -> onCloseAnimationUpdate(startWorldX, startWorldWidth, startWorldHeight, endWorldHeight, animation));
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animating = false;
                // Returns the measured size and the button position to the collapsed footprint
                // before requesting layout.
                computeSizes();
                updatePath();
                requestLayout();

                expanded = false;

                // Cleared here so onDraw paints only the button circle again.
                bubblePhase = false;
                menuPhase = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    private void onOpenAnimationUpdate(final float startX,
                                       final float startWidth,
                                       final float startHeight,
                                       final int contentHeight,
                                       final ValueAnimator animation) {
        applyAnimationFrame(animation, startX, startWidth, startHeight, contentHeight);
    }

    /**
     * Same value as getButtonHeight, as a float.
     */
    private float getButtonBottom() {
        return topInset + buttonSize;
    }

    private int getButtonHeight() {
        return buttonSize + topInset;
    }

    private float getButtonLeft() {
        return ((View) getParent()).getWidth() - buttonSize - sideInset;
    }

    /**
     * Example: radius 28 gives 28 / 1.8 ≈ 15.56.
     */
    private float toCurveFraction(float i) {
        return i / (float) BEZIER_CONST;
    }

    private void onCloseAnimationUpdate(final float startWorldX,
                                        final float startWorldWidth,
                                        final float startWorldHeight,
                                        final float endWorldHeight,
                                        final ValueAnimator animation) {
        applyAnimationFrame(animation, startWorldX, startWorldWidth, startWorldHeight, endWorldHeight);
    }

    private void onCloseClick(View view) {
        collapse();
    }

    public void setGlobalAction(Action pendingAction) {
        this.pendingAction = pendingAction;
    }

    /**
     * Tints the button image by applying a color filter.
     */
    public void setIconColor(int color) {
        chatButton.setColorFilter(color);
    }

    public void setIconResource(int resource) {
        chatButton.setImageResource(resource);
    }

    /**
     * Whatever type or paint is passed, the layer stays in software.
     */
    @Override
    public void setLayerType(int layerType, Paint paint) {
        super.setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * True while the panel is open or any animation is running.
     */
    public boolean isBusy() {
        return expanded || animating;
    }
}
