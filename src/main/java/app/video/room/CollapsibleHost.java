package app.video.room;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * One round control button of the video room (hang up, switch camera, mute, upload, help): an
 * icon on a circle. A button colour of 0 leaves the circle white; the pressed colour shows while
 * it is touched.
 */
final class CollapsibleHost extends FrameLayout {
    private static final float DEFAULT_SIZE_DP = 50.0f;

    final ImageView icon;
    private int buttonColor;
    private int pressedColor = Color.LTGRAY;

    CollapsibleHost(Context context, int iconRes) {
        super(context);
        int size = Math.round(getDefaultSize(context));
        setLayoutParams(new FrameLayout.LayoutParams(size, size));
        setClickable(true);
        setFocusable(true);
        this.icon = new ImageView(context);
        this.icon.setImageResource(iconRes);
        this.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int iconSize = size / 2;
        this.addView(this.icon, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));
        this.updateBackground();
    }

    /** The width and height of a button, in pixels. */
    static float getDefaultSize(Context context) {
        return DEFAULT_SIZE_DP * context.getResources().getDisplayMetrics().density;
    }

    void setIconTint(int color) {
        this.icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    void setButtonColor(int color) {
        this.buttonColor = color;
        this.updateBackground();
    }

    void setPressedColor(int color) {
        this.pressedColor = color;
        this.updateBackground();
    }

    private void updateBackground() {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] { android.R.attr.state_pressed }, circle(this.pressedColor));
        states.addState(new int[0], circle(this.buttonColor != 0 ? this.buttonColor : Color.WHITE));
        this.setBackground(states);
    }

    private static GradientDrawable circle(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }
}
