/*
 * Keeps the confirm button disabled until a category is picked, then on confirm hands the picked
 * category name to a MessageRoomScreen before the base form controller handles the action.
 * Attaching disables the button and installs a ConfirmEnabler on the "categories" radio field, so
 * the button's state follows the selection. On confirm, the receiving screen is looked up among
 * the parent stack's controllers, or among the activity's screen manager controllers when there is
 * none.
 */
package app.screens;

import app.base.FormController;
import app.base.ScreenStackController;

import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.CtaButtonView;
import com.gardafen.members.sdk.views.RadioFieldView;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class CategoryScreen extends FormController
{
	public static final Companion Companion = new Companion(null);

	/**
	 * Disables the form confirm button until a category radio
	 * button has been selected.
	 */
	@Override
	public void onScreenAttached(Screen screen)
	{
		// The base attach runs before the field lookups below, which read fieldViews.
		super.onScreenAttached(screen);

		Object confirmButton = fieldViews.get("confirm_button");
		CtaButtonView confirmButtonView = confirmButton instanceof CtaButtonView ? (CtaButtonView) confirmButton : null;
		// If either view is missing or has another type, the method returns early and the button
		// keeps whatever state the base attach left it in.
		if (confirmButtonView == null)
		{
			return;
		}

		Object radioButtons = fieldViews.get("categories");
		RadioFieldView radioButtonsView = radioButtons instanceof RadioFieldView ? (RadioFieldView) radioButtons : null;
		if (radioButtonsView == null)
		{
			return;
		}

		// ConfirmEnabler re-enables the button whenever the radio field reports a non-null
		// selected name.
		confirmButtonView.setEnabled(false);
		radioButtonsView.setSelectionChangeListener(new ConfirmEnabler(confirmButtonView, radioButtonsView));
	}

	/**
	 * If the confirm button has been clicked, looks up the selected category radio button
	 * and passes its name to a MessageRoomScreen found among the stack's controllers.
	 */
	@Override
	public void handleAction(Action action, FormField formField)
	{
		// Only the confirm button gets the category handling; any other field, or a null
		// formField, goes straight to super.handleAction.
		if (Intrinsics.areEqual(formField == null ? null : formField.name, "confirm_button"))
		{
			boolean needsValidation = action == null ? false : action.needsValidation;
			// A failed validation returns before super.handleAction, so the confirm action goes no
			// further.
			if (needsValidation && validateFields(formField) == false)
			{
				return;
			}

			Object radioButtons = fieldViews.get("categories");
			RadioFieldView radioButtonsView = radioButtons instanceof RadioFieldView ? (RadioFieldView) radioButtons : null;
			if (radioButtonsView == null)
			{
				return;
			}

			String categoryName = radioButtonsView.getSelectedFieldName();
			// With no selection the method returns without calling super, so the confirm action is
			// dropped.
			if (categoryName == null)
			{
				return;
			}

			Iterable controllers = null;
			ScreenStackController stackController = stack.getParentController();
			if (stackController != null)
			{
				controllers = stackController.controllers;
			}

			// The activity's screen manager list is the fallback when there is no parent stack
			// controller or its list is null.
			if (controllers == null)
			{
				controllers = activity.screenManager.controllers;
			}

			ArrayList messageRooms = new ArrayList();
			for (Object screen : controllers)
			{
				if (screen instanceof MessageRoomScreen)
				{
					messageRooms.add(screen);
				}
			}

			MessageRoomScreen screen = null;
			// Only the first MessageRoomScreen in list order receives the category; if none is
			// found, super still runs.
			screen = (MessageRoomScreen) CollectionsKt.firstOrNull(messageRooms);
			if (screen != null)
			{
				screen.setRequestedMessageCategory(categoryName);
			}
		}

		super.handleAction(action, formField);
	}

	/**
	 * Companion object of CategoryScreen.
	 */
	public static final class Companion
	{
		private Companion()
		{
		}

		public Companion(DefaultConstructorMarker marker)
		{
			this();
		}
	}
}
