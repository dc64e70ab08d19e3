package accessibility;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.views.rows.TableRow;

import app.ui.StringResources;
import messageinbox.TableRowData;
import ui.accessibility.AccessibilityAnnouncer;

/**
 * Accessibility of a list row: its name and sub label are read as one text, as a row that a
 * double tap opens.
 */
public final class RowAccessibilityDelegate extends AccessibilityAnnouncer {
    private final TableRowData rowData;

    public RowAccessibilityDelegate(TableRow row, TableRowData rowData) {
        super(row, StringResources.defaultStringResource(), () -> SdkCore.isVoiceAssistantEnabled() && !SdkCore.isPushEnabled);
        this.rowData = rowData;
    }

    @Override
    protected String getSubtitle() {
        if (this.rowData.subLabel == null || this.rowData.subLabel.length() == 0) {
            return this.rowData.nameLabel;
        }
        return this.rowData.nameLabel + ". " + this.rowData.subLabel;
    }

    @Override
    protected String getStateDescription() {
        return formatString("row");
    }

    @Override
    protected String getHint() {
        return this.rowData.hasAction ? formatString("Double tap to open") : null;
    }
}
