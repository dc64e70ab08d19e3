/*
 * Speaks a chip's title as its label and "button" as its state. The hint prefers the chip's main
 * action, worded as change or activate depending on whether the view is selected. It falls back to
 * a remove hint when only a dismiss action exists, and a chip with neither gets no hint.
 */
package accessibility;

import android.view.View;
import app.ui.StringResources;
import com.gardafen.members.sdk.data.ChipData;
import kotlin.jvm.internal.Intrinsics;
import ui.accessibility.AccessibilityAnnouncer;

public final class ChipAccessibility extends AccessibilityAnnouncer {
    private final ChipData chipData;

    public ChipAccessibility(View view, ChipData chipData) {
        super(view, StringResources.defaultStringResource(), ChipActionableCheck.INSTANCE);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(chipData, "chipData");
        this.chipData = chipData;
    }

    @Override
    protected String getHint() {
        String formatString;
        ChipData chip = this.chipData;
        if (chip.getAction() != null) {
            if (getAccessibleView().isSelected()) {
                formatString = formatString("Double tap to change selection.");
            } else {
                formatString = formatString("Double tap to activate.");
            }
            // A null localized result falls through to the dismiss check instead of being
            // returned.
            if (formatString != null) {
                return formatString;
            }
        }
        if (chip.getDismissAction() != null) {
            return formatString("Double tap to remove.");
        }
        return null;
    }

    @Override
    protected String getStateDescription() {
        return formatString("button");
    }

    @Override
    protected String getLabel() {
        return this.chipData.getTitle();
    }
}
