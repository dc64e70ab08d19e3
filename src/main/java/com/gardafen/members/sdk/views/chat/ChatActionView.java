/*
 * Builds one tappable chat action as a vertical stack: a single-line title on top, and below it a
 * row with the action text and an optional icon. The enabled flag is set before the icon and
 * action text are created, because both take their color from it. The icon is created before the
 * action text, which uses the icon's presence to choose single-line mode. Clicks go through
 * onActionClick, which calls the listener when enabled and otherwise shows a tooltip.
 * setActionEnabled and handlesProperty change the flag later and recolor the text and icon;
 * ActionColorSet resolves colors in remote, local, then default order.
 */
package com.gardafen.members.sdk.views.chat;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import messaging.ChatItemAccessibilityDelegate;

import colors.ColorManager;
import colors.ColorSet;
import colors.ColorSetBase;

import com.gardafen.members.sdk.data.FontStyle;

import app.field2.FieldProperty;

import fieldstate.FieldPropertyAware;

import app.format.ContextResourcesKt;
import app.format.FieldFormatterKt;
import app.format.ViewUtilsKt;

import java.util.List;

import chat.message.ChatActionData;
import chat.message.TooltipData;

import app.support.DimenRes;

import app.theme.ColorRole;

import kotlin.text.StringsKt;

import app.ui.DimenUtils;
import app.ui.FontStyles;
import app.ui.Tooltip;

import display.DensityUtils;

/**
 * Custom view for chat action.  Contains text view with the action title text and
 * the action text view that has the action text and/or an icon.
 * <p>
 * When the action is enabled, a click is passed to the {@link ActionListener};
 * otherwise the tooltip text, if there is one, is shown.
 */
public final class ChatActionView extends LinearLayout implements FieldPropertyAware {
    private final ChatActionData chatActionData;
    private final ColorManager colorManager;
    private final ActionListener actionListener;

    /**
     * Gates clicks and picks between the action and disabled colors.
     */
    private boolean actionEnabled;
    private ImageView icon;
    private final TextView titleTextView;
    private final TextView actionTextView;
    /**
     * Holds the tooltip once it is shown. It is assigned only in onActionClick, so later disabled
     * clicks do not build another one.
     */
    private Tooltip tooltipPopup;


    public ChatActionView(final Context context, final ChatActionData chatActionData, final ColorManager colorManager, final ActionListener actionListener) {
        super(context, null);
        this.chatActionData = chatActionData;
        this.colorManager = colorManager;
        this.actionListener = actionListener;
        this.actionEnabled = true;
        final int padding = getResources().getDimensionPixelSize(DimenRes.chatContentPadding);
        setOrientation(LinearLayout.VERTICAL);
        // A null isEnabled counts as disabled.
        this.actionEnabled = chatActionData.isEnabled() != null ? chatActionData.isEnabled() : false;
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        final List<String> qaTags = chatActionData.getTags();
        if (qaTags != null) {
            ViewUtilsKt.setTags(this, qaTags);
        }
        setPadding(padding, padding, padding, padding);

        // With no action there is no click listener at all, so neither the listener path nor the
        // tooltip path can run.
        if (chatActionData.getAction() != null) {
            this.setOnClickListener(v-> onActionClick(ChatActionView.this, context, v));
        }

        // Order matters: createActionTextView checks icon to choose single-line mode, so the icon
        // has to exist first.
        this.icon = createIcon();
        this.titleTextView = createTitleTextView();
        this.actionTextView = createActionTextView();
        ViewGroup linearLayout = createIconRow();
        linearLayout.addView(this.actionTextView);
        // Null when the data has no usable icon name; the row then holds only the action text.
        final ImageView icon = this.icon;
        if (icon != null) {
            linearLayout.addView(icon);
        }
        addView(this.titleTextView);
        addView(linearLayout);
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        ViewCompat.setAccessibilityDelegate(this, new ChatItemAccessibilityDelegate(this));

    }

    /**
     * When enabled, passes the data to the listener if one was given. When disabled, shows the
     * tooltip text, but only if tooltip data with non-null text exists and no tooltip has been
     * created yet.
     */
    private static void onActionClick(ChatActionView actionView, Context context, View clicked) {
        if (actionView.actionEnabled) {
            final ActionListener listener = actionView.actionListener;
            if (listener != null) {
                listener.onAction(actionView.chatActionData);
            }
        } else {
            final TooltipData tooltipData = actionView.chatActionData.getTooltipData();
            if (tooltipData != null) {

                final String content = tooltipData.getText();
                if (content != null && actionView.tooltipPopup == null) {
                    final Tooltip tooltipPopup = new Tooltip(context, null, 2, null);
                    Tooltip.showWithDefaults(tooltipPopup, actionView, content, true, false, 8, null);
                    actionView.tooltipPopup = tooltipPopup;
                }
            }
        }
    }

    private final ImageView createIcon() {
        final String icon = this.chatActionData.getIconResourceName();
        if (icon != null) {
            // A name that isPresent rejects gives no icon, the same as a null name.
            final String it = ((icon != null ? FieldFormatterKt.isPresent(icon) : false) ? icon : null);
            return it != null ? createIconView(it) : null;
        }
        return null;
    }

    private final LinearLayout createIconRow() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        return layout;
    }

    private final TextView createActionTextView() {
        // The action text is single-line with an end ellipsis only when an icon shares the row;
        // without an icon it can wrap.
        TextView textView = createTextView(this.chatActionData.getActionText(), resolveActionColor(this.actionEnabled), this.icon != null);
        // Weight 1 lets the text take whatever row space the fixed-size icon leaves.
        textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
        return textView;
    }

    private final ImageView createIconView(final String iconResourceName) {
        final ImageView imageView = new ImageView(getContext());
        final Context context = imageView.getContext();
        final int iconSize = DimenUtils.getPixelOffset(context, DimenRes.chatActionIconSize);
        final int iconMargin = DimenUtils.getPixelOffset(imageView.getContext(), DimenRes.chatActionIconMargin);
        final LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(iconSize,
                iconSize);
        ll.setMarginStart(iconMargin);
        imageView.setLayoutParams(ll);
        // The drawable is looked up by its resource name at runtime.
        imageView.setImageResource(ContextResourcesKt.getDrawableIdByName(imageView.getContext(), iconResourceName));

        // Tinted for the current enabled state, which the constructor sets before createIcon runs.
        tintIcon(imageView, this.actionEnabled);
        return imageView;
    }

    private final TextView createTextView(final String text, final int color, final boolean singleLine) {
        final TextView textView = new TextView(getContext());
        textView.setSingleLine(singleLine);
        if (singleLine) {
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }

        // The text is trimmed for display. A null or empty string hides the view with GONE, so it
        // takes no space.
        textView.setText(text != null ? StringsKt.trim(text).toString() : null);
        textView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        textView.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_FULL);

        textView.setTextColor(color);
        FontStyle.setFont(textView, FontStyles.regularFont());

        return textView;
    }

    private final TextView createTitleTextView() {
        // The title always uses the plain text color and stays single-line, whatever the enabled
        // state.
        TextView textView = createTextView(this.chatActionData.getText(), this.colorManager.getColor(ColorRole.TEXT), true);
        final LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // A 4 dp gap between the title and the action row, converted to pixels.
        ll.bottomMargin = DensityUtils.dpToPx(4);
        textView.setLayoutParams(ll);
        return textView;
    }

    private final int resolveActionColor(final boolean enabled) {
        // Enabled picks ACTION_TEXT and disabled picks ACTION_DISABLE_TEXT; ActionColorSet maps
        // both to its own colors when no remote color is found.
        final ColorRole colorRole = (enabled ? ColorRole.ACTION_TEXT : ColorRole.ACTION_DISABLE_TEXT);
        return this.colorManager.getColor(colorRole);
    }


    @Override
    public boolean handlesProperty(final FieldProperty property) {
        // Only IS_ENABLED is handled; every other property type returns false.
        switch (property.getType()) {
            case IS_ENABLED:
                // parseBoolean returns true only for "true" in any letter case, so "1", "yes" or
                // null all disable the action.
                setActionEnabled(Boolean.parseBoolean(property.getValue()));
                return true;
            default:
                return false;
        }
    }

    /**
     * Recolors the text and icon without rebuilding any views; visibility and any tooltip already
     * shown stay as they are.
     */
    public final void setActionEnabled(final boolean isEnabled) {
        this.actionEnabled = isEnabled;
        this.actionTextView.setTextColor(resolveActionColor(isEnabled));
        final ImageView icon = this.icon;
        if (icon != null) {
            tintIcon(icon, isEnabled);
        }
    }

    private void tintIcon(final ImageView imageView, final boolean enable) {
        imageView.setColorFilter(resolveActionColor(enable));
    }

    public final TextView getActionTextView() {
        return actionTextView;
    }

    public final ChatActionData getChatActionData() {
        return chatActionData;
    }

    public final ImageView getIcon() {
        return icon;
    }

    public final TextView getTitleTextView() {
        return titleTextView;
    }

    public final boolean isActionEnabled() {
        return actionEnabled;
    }

    public interface ActionListener {
        void onAction(ChatActionData data);
    }

    /**
     * A color set for action views. It prefers a remote color, then its own constructor colors for
     * the three action-related roles, then the base set for all other roles.
     */
    public static final class ActionColorSet extends ColorSetBase {

        private final Integer actionTextColor;
        private final Integer actionDisabledTextColor;
        private final Integer textColor;

        public ActionColorSet(final Context context, final ColorSet colorSet,
                final Integer actionTextColor, final Integer actionDisabledTextColor, final Integer textColor) {
            super(colorSet, context);
            this.actionTextColor = actionTextColor;
            this.actionDisabledTextColor = actionDisabledTextColor;
            this.textColor = textColor;
        }

        @Override
        public int getColor(final ColorRole colorName) {
            // A remote color from the resolver always wins over the local fields.
            final Integer remote = ColorManager.RESOLVER.resolveColor(getColorSet(), colorName,
                    getContext());
            if (remote != null) {
                return remote;
            }
            final Integer local = switch (colorName) {
                case ACTION_TEXT :
                    yield this.actionTextColor;
                case ACTION_DISABLE_TEXT :
                    yield this.actionDisabledTextColor;
                case TEXT :
                    yield this.textColor;
                default :
                    yield super.getColor(colorName);
            };
            // Example: ACTION_TEXT with no remote color and a null actionTextColor gives the
            // resolver's default color.
            return local != null ? local : ColorManager.RESOLVER.defaultColor();
        }
    }

}
