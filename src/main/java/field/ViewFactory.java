package field;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.CheckmarkView;
import com.gardafen.members.sdk.views.spinner.ProgressSpinner;

import app.support.DimenRes;
import app.support.Drawables;
import app.ui.ThemeColors;
import display.DensityUtils;

/**
 * Builds the small views that every form field container shares: the status area at the end of the
 * row with its icons (lock, clock, checkmark, clear/show-password), the spinner and the left icon.
 * Icons start hidden; the containers show them as the field's state asks.
 */
public final class ViewFactory {

    public static final ViewFactory INSTANCE = new ViewFactory();

    public static final ViewFactory instance = INSTANCE;

    private ViewFactory() {
    }

    /**
     * The status area: a horizontal row of fixed width at the end of the field.
     */
    public static LinearLayout createStatusContainer(Context context, Resources resources) {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        int width = resources.getDimensionPixelSize(DimenRes.statusContainerWidth);
        container.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        return container;
    }

    public static LinearLayout createStatusLayout(Context context, Resources resources) {
        return createStatusContainer(context, resources);
    }

    /**
     * A square icon of the status area, hidden until a state shows it.
     */
    public static ImageView createIcon(Context context) {
        ImageView icon = new ImageView(context);
        icon.setId(View.generateViewId());
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int size = DensityUtils.dpToPx(24);
        icon.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        icon.setVisibility(View.GONE);
        return icon;
    }

    public static ImageView createIconView(Context context) {
        ImageView icon = createIcon(context);
        icon.setImageResource(Drawables.close_icon);
        return icon;
    }

    /**
     * The clear button, or the show/hide toggle for password fields, tinted in the screen's bar
     * colour.
     */
    public static ImageView createIconView(Context context, FormField field) {
        ImageView icon = createIconView(context);
        boolean password = field != null && field.params != null
                && (field.params.contains("TDFieldOptionShowHidePassword") || field.params.contains("TDFieldOptionShowPasswordButton"));
        if (password) {
            icon.setImageResource(Drawables.SHOW_ICON);
            icon.setVisibility(View.VISIBLE);
            icon.setContentDescription(app.format.FieldFormatterKt.localize("Show password"));
        } else {
            icon.setContentDescription(app.format.FieldFormatterKt.localize("Clear text"));
        }
        return icon;
    }

    public static ImageView createLeftIcon(Context context) {
        ImageView icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dpToPx(24), ViewGroup.LayoutParams.MATCH_PARENT);
        params.leftMargin = DensityUtils.dpToPx(12);
        icon.setLayoutParams(params);
        icon.setVisibility(View.GONE);
        return icon;
    }

    public static ProgressSpinner createSpinner(Context context) {
        ProgressSpinner spinner = new ProgressSpinner(context);
        int size = DensityUtils.dpToPx(20);
        spinner.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        spinner.setVisibility(View.GONE);
        return spinner;
    }

    public static ImageView createLockedIcon(Context context) {
        ImageView icon = createIcon(context);
        icon.setImageResource(android.R.drawable.ic_lock_lock);
        icon.setColorFilter(ThemeColors.resolveColor(context, "darkGray"));
        icon.setContentDescription(app.format.FieldFormatterKt.localize("Locked"));
        return icon;
    }

    public static ImageView createClockIcon(Context context) {
        ImageView icon = createIcon(context);
        icon.setImageResource(android.R.drawable.ic_menu_recent_history);
        icon.setColorFilter(ThemeColors.resolveColor(context, "darkGray"));
        return icon;
    }

    public static CheckmarkView createCheckmark(Context context) {
        CheckmarkView checkmark = new CheckmarkView(context);
        int size = DensityUtils.dpToPx(24);
        checkmark.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        checkmark.setVisibility(View.GONE);
        return checkmark;
    }
}
