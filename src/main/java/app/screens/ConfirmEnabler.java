package app.screens;

import com.gardafen.members.sdk.views.CtaButtonView;
import com.gardafen.members.sdk.views.RadioFieldView;
import com.gardafen.members.sdk.views.SelectionChangeListener;

/**
 * Implements a selection listener that enables a CtaButtonView
 * while a category radio button is selected.
 */
final class ConfirmEnabler implements SelectionChangeListener
{
	final CtaButtonView button;
	final RadioFieldView radioButtons;

	ConfirmEnabler(CtaButtonView button, RadioFieldView radioButtons)
	{
		this.button = button;
		this.radioButtons = radioButtons;
	}

	@Override
	public final void onSelectionChanged()
	{
		// Enables the button exactly when some radio option is selected.
		button.setEnabled((radioButtons.getSelectedFieldName() == null) == false);
	}
}
