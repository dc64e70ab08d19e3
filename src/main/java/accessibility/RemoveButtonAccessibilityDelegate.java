package accessibility;

import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.FormFieldView;

import app.format.ObjectStringsKt;

import forms.fields.ActionButton;

/**
 * Button that removes a field's value. It is titled by the given text and qualified by the
 * container's title, so several remove buttons can be told apart.
 */
public final class RemoveButtonAccessibilityDelegate extends FieldAccessibility {
    private final FormFieldView container;
    private final String removeButtonTitle;

    public RemoveButtonAccessibilityDelegate(ActionButton actionButton, FormFieldView container, String removeButtonTitle, FormField formField) {
        // Default-argument constructor: the actionable check keeps its default
        super(actionButton, formField, null, 4, null);
        this.container = container;
        this.removeButtonTitle = removeButtonTitle;
    }

    @Override
    protected String getSubtitle() {
        // The subtitle is the container's current value, so the user hears exactly what would be
        // removed. A password value is masked as its text field masks it: only its length is read.
        FormField field = this.container.getField();
        if (field != null && field.params != null && field.params.contains("TDFieldOptionPassword")) {
            return formatString("Text masked") + ". " + formatString("Value: %s characters", Integer.valueOf(ObjectStringsKt.toStringOrEmpty(this.container.getText()).length()));
        }
        return formatString("Value %s", this.container.getText());
    }

    @Override
    protected String getHint() {
        return formatString("Double tap to activate");
    }

    @Override
    protected String getStateDescription() {
        return formatString("button");
    }

    @Override
    protected String getTitleName() {
        return this.removeButtonTitle;
    }

    @Override
    protected String getTitleQualifier() {
        return this.container.getTitle();
    }
}
