/*
 * Accessibility announcer for a switch field. Its subtitle follows the switch's checked state and
 * its state description reads "switch".
 */
package app.accessibility;

import android.widget.Button;
import android.widget.TextView;

import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.SwitchFieldView;
import com.gardafen.members.sdk.views.TDSwitch;

import kotlin.jvm.internal.Reflection;

import kotlin.reflect.KClass;

public final class SwitchAccessibleView extends AccessibleItemView {
    private final TDSwitch tdSwitch;
    private final KClass<?> viewClass;

    public SwitchAccessibleView(SwitchFieldView view, FormField item, TextView label, TDSwitch tdSwitch) {
        super(view, item, label);
        this.tdSwitch = tdSwitch;
        // The node reports the Button class name, not a switch class, while the state description
        // still says "switch".
        this.viewClass = Reflection.getOrCreateKotlinClass(Button.class);
    }

    @Override
    protected String getSubtitle() {
        // Read at each call, so the subtitle follows toggles without rebinding this announcer.
        if (tdSwitch.isChecked()) {
            return formatString("selected");
        } else {
            return formatString("not selected");
        }
    }

    @Override
    protected String getStateDescription() {
        return formatString("switch");
    }

    @Override
    protected KClass<?> viewClass() {
        return viewClass;
    }
}
