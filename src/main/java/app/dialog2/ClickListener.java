/*
 * Holds the dialog, input field, its key, two check boxes, context and source string that
 * DialogManager needs, and on each click passes them together with the clicked view to
 * DialogManager.handlePhoneSaveTextChanged. All fields are final and set once in the constructor,
 * so the listener carries the values it was created with for every click.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

public final class ClickListener implements View.OnClickListener {

    public final DialogManager owner;
    public final EditText inputField;
    public final String inputKey;
    public final CheckBox optionCheckBox;
    public final CheckBox secondCheckBox;
    public final Context context;
    public final String source;

    public ClickListener(DialogManager owner, EditText inputField, String inputKey, CheckBox optionCheckBox, CheckBox secondCheckBox, Context context, String source) {
        this.owner = owner;
        this.inputField = inputField;
        this.inputKey = inputKey;
        this.optionCheckBox = optionCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.context = context;
        this.source = source;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is passed last, after the values captured at construction.
        DialogManager.handlePhoneSaveTextChanged(owner, inputField, inputKey, optionCheckBox, secondCheckBox, context, source, view);
    }
}
