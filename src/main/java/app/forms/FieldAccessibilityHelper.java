/*
 * Supplies the spoken accessibility text for a form field that holds inner fields, overriding the
 * label, hint, state and subtitle of FormFieldLabelAccessibility. Each override first checks
 * whether the container's field has a non-blank accessibilityLabel. When it does, that label is
 * read out, the base class supplies the hint and state, and no subtitle is built. When it does
 * not, the view is announced as a container, the hint tells the user to swipe into the inner
 * views, and the subtitle joins the labels of the first layout's inner fields.
 */
package app.forms;

import android.view.View;

import com.gardafen.members.sdk.data.FieldLayout;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.form.text.label.FormTextLabelTextView;

import java.util.List;

import accessibility.FormFieldLabelAccessibility;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FieldAccessibilityHelper extends FormFieldLabelAccessibility {
	private final LayoutContainer container;

	public FieldAccessibilityHelper(View targetView, FormField item, FormTextLabelTextView labelView, LayoutContainer container) {
		super(targetView, item, labelView);
		Intrinsics.checkNotNullParameter(targetView, "view");
		Intrinsics.checkNotNullParameter(container, "container");
		this.container = container;
	}

	/**
	 * True only when accessibilityLabel is present and not blank, so a label made only of spaces
	 * counts as absent.
	 */
	private final boolean hasAccessibilityLabel() {
		String label = this.container.getField().accessibilityLabel;
		return !(label == null || StringsKt.isBlank(label));
	}

	@Override // accessibility.FormFieldLabelAccessibility
	protected String getHint() {
		if (!hasAccessibilityLabel()) {
			FormField field = this.container.getField();
			// When the params contain TDFieldOptionFocusForWrapperOnly, the swipe text is skipped
			// and the base hint is returned unchanged.
			boolean focusWrapperOnly = field != null && field.params != null && field.params.contains("TDFieldOptionFocusForWrapperOnly");
			if (!focusWrapperOnly) {
				String hint = "";
				// For a disabled view the hint part stays empty, so only the swipe text and its
				// separator remain. An enabled view appends the base hint, or nothing if the base
				// hint is null.
				if (getAccessibleView().isEnabled()) {
					String superHint = super.getHint();
					if (superHint != null) {
						hint = superHint;
					}
				}
				return formatString("%s. %s", new Object[] {"Swipe right to navigate inner views", hint});
			}
		}
		return super.getHint();
	}

	@Override // accessibility.FormFieldLabelAccessibility
	protected String getLabel() {
		if (hasAccessibilityLabel()) {
			return this.container.getField().accessibilityLabel;
		}
		return null;
	}

	@Override // accessibility.FormFieldLabelAccessibility
	protected String getStateDescription() {
		if (hasAccessibilityLabel()) {
			return super.getStateDescription();
		}
		// Without a custom label, the state reads as ". " followed by the formatted "Container"
		// text.
		return ". " + formatString("Container");
	}

	@Override // accessibility.FormFieldLabelAccessibility
	protected String getSubtitle() {
		int i;
		// A null fieldLayouts list counts as size 0, which leads to a null subtitle below.
		List<FieldLayout> list = this.container.getField().fieldLayouts;
		if (list != null) {
			i = list.size();
		} else {
			i = 0;
		}
		// Either a custom label or an empty layout list gives no subtitle. Otherwise only the
		// first layout is read.
		if (hasAccessibilityLabel() || i <= 0) {
			return null;
		}
		FieldLayout fieldLayout = list.get(0);
		String joined = "";
		if (fieldLayout != null && fieldLayout.containerFields != null) {
			// FieldLabelSelector picks each inner field's text, and the entries are separated by
			// ". " with no prefix or postfix. A limit of -1 means no truncation, so "..." is never
			// appended.
			joined = CollectionsKt.joinToString(fieldLayout.containerFields, ". ", "", "", -1, "...", FieldLabelSelector.INSTANCE);
		}
		// If the first layout has no container fields, joined stays empty and adds no text.
		return joined + (getAccessibleView().isEnabled() ? "" : formatString("Disabled"));
	}
}
