/*
 * Picks the spoken text for one inner field when FieldAccessibilityHelper joins them. A non-blank
 * title wins. Otherwise the field's text is used, unless its params contain TDFieldOptionSkipText,
 * which yields an empty string.
 */
package app.forms;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import com.gardafen.members.sdk.data.FormField;

final class FieldLabelSelector extends Lambda<CharSequence> implements Function1<FormField, CharSequence> {
	public static final FieldLabelSelector INSTANCE = new FieldLabelSelector();

	public final CharSequence selectLabel(FormField it) {
		if (!(it.title == null || StringsKt.isBlank(it.title))) {
			return it.title;
		}
		ArrayList<String> params = it.params;
		return !(params != null && params.contains("TDFieldOptionSkipText")) ? it.text : "";
	}

	FieldLabelSelector() {
		// The argument 1 gives the Kotlin lambda its arity of one parameter, the FormField passed
		// to invoke.
		super(1);
	}

	@Override
	public CharSequence invoke(FormField it) {
		return selectLabel(it);
	}
}
