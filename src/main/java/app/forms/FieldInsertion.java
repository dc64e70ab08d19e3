/*
 * Declares a check for placing a form field into a view group at an optional index, plus a reset.
 */
package app.forms;

import android.view.ViewGroup;

import com.gardafen.members.sdk.data.FormField;

public interface FieldInsertion {
    boolean canInsertField(ViewGroup viewGroup, Integer selectedIndex, FormField formField);

    void reset();
}
