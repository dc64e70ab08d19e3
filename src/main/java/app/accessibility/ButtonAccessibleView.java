/*
 * Accessibility announcer for a subtitle cell that reports itself as a Button. Its title joins the
 * inherited title, the item text and optional extra text, and its hint can be turned off. Both
 * setters change fields that the getters read on every call, so later announcements use the new
 * values.
 */
package app.accessibility;

import android.widget.Button;
import android.widget.TextView;

import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.SubtitleCellView;

import kotlin.jvm.internal.Reflection;

import kotlin.reflect.KClass;

import kotlin.text.StringsKt;

public final class ButtonAccessibleView extends AccessibleItemView {
    private String extraText;
    private final FormField item;
    /**
     * When false, getHint returns null, so no double-tap hint is offered.
     */
    private boolean showHint;
    private final KClass<?> viewClass;

    public ButtonAccessibleView(SubtitleCellView view, FormField item, TextView label, boolean showHint) {
        super(view, item, label);
        this.item = item;
        this.showHint = showHint;
        this.viewClass = Reflection.getOrCreateKotlinClass(Button.class);
    }

    @Override
    protected String getHint() {
        if (showHint) {
            return super.getHint();
        } else {
            return null;
        }
    }

    @Override
    protected String getTitleName() {
        FormField item = this.item;
        String name;
        if (item != null) {
            name = item.text;
            String accessibilityLabel = item.accessibilityLabel;
            // The item text is only read out when an accessibility label is set
            if (accessibilityLabel == null || StringsKt.isBlank(accessibilityLabel)) {
                name = null;
            }
            if (name == null) {
                name = "";
            }
        } else {
            name = "";
        }
        String extraText = this.extraText;
        // With an accessibility label "Pay", item text "Now" and no extra text, the result is "Pay
        // Now\n". Without a label, the item text is dropped, so a view text "Pay" gives "Pay \n".
        return super.getTitleName() + " " + name + "\n" + (extraText != null ? extraText : "");
    }

    @Override
    protected KClass<?> viewClass() {
        return viewClass;
    }

    public final void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public final void setShowHint(boolean showHint) {
        this.showHint = showHint;
    }
}
