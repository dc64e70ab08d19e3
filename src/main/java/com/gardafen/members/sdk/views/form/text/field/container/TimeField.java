/*
 * Builds a form field view for a time value typed into an editable input. It has a left icon and a
 * status container holding a clock icon, a progress spinner and the lock icon. The constructor
 * must assign host and create the spinner before createTextInput, since the input reads the host's
 * title view. Field params control behavior: a locked option marks the input locked and skips all
 * listeners, a time-picker option makes the clock icon visible on edit, and an async-validation
 * option runs validateAsync on deactivation. setLoading swaps the clock icon for the spinner, and
 * the deactivation listener lives on the input itself rather than in a field.
 */
package com.gardafen.members.sdk.views.form.text.field.container;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.FormController;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.FormFieldView;
import com.gardafen.members.sdk.views.spinner.ProgressSpinner;

import field.AccessibilityHelper;
import field.ViewFactory;

import com.gardafen.members.sdk.views.FormEditText;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import tracing.ClickTracer;

public final class TimeField extends BaseTextField implements TimeFieldView {
   @Nullable
   private EditTextListeners.EditTextActionListener editTextActionListener;
   @Nullable
   private DropDownField.ItemChangedListener itemChangedListener;
   @Nullable
   private View closeButton;
   @NotNull
   private final FormFieldView host;
   @NotNull
   private final ViewGroup statusContainer;
   @NotNull
   private final FormEditText textInputView;
   @NotNull
   private final ImageView timeIcon;
   @NotNull
   private final ProgressSpinner spinner;
   @NotNull
   private final ImageView leftIcon;

   public TimeField(@NotNull ActivityBase mainAct, @NotNull FormFieldView host, @Nullable FormController controller, @NotNull FormField tdField) {
      super(tdField, mainAct, controller);
      this.host = host;
      ViewFactory factory = ViewFactory.instance;
      Context context = this.getContext();
      Resources resources = this.getResources();
      this.statusContainer = factory.createStatusContainer(context, resources);
      context = this.getContext();
      // The spinner is built before the input and icons, so getSpinner is usable as soon as
      // createTextInput runs.
      this.spinner = factory.createSpinner(context);
      this.textInputView = this.createTextInput();
      this.timeIcon = this.createTimeIcon();
      context = this.getContext();
      this.leftIcon = factory.createLeftIcon(context);
      this.addView(this.getTextInputView());
      this.addView(this.getLeftIcon());
      // Inside the status container the order is clock icon, spinner, then lock icon.
      this.getStatusContainer().addView(this.timeIcon);
      this.getStatusContainer().addView(this.getSpinner());
      this.getStatusContainer().addView(this.getLockedIcon());
      this.attachStatusContainer(this.getStatusContainer());
      this.addView(this.getStatusContainer());
      this.initLayout();
      this.initListeners();
      // Labelling runs only when this SDK flag is on; the description is the fixed tag, the title,
      // '|' and the helper's label.
      if (SdkCore.isPushEnabled) {
         AccessibilityHelper.applyAccessibility(this, tdField);
         FormEditText textInput = this.getTextInputView();
         CharSequence description = (new StringBuilder()).append("_TimeTextInput_").append(tdField.title).append('|').append(AccessibilityHelper.accessibilityLabel(tdField)).toString();
         textInput.setContentDescription(description);
      }

   }

   private final FormEditText createTextInput() {
      ActivityBase mainAct = this.getMainAct();
      FormController controller = this.getController();
      FormFieldView host = this.host;
      // A null tdField or null params counts as unlocked.
      boolean locked;
      checkLocked: {
         FormField currentField = this.getTdField();
         if (currentField != null) {
            ArrayList params = currentField.params;
            if (params != null && params.contains("TDFieldOptionLocked")) {
               locked = true;
               break checkLocked;
            }
         }

         locked = false;
      }

      FormField tdField = this.getTdField();
      // The locked flag is fixed at creation; later param changes do not affect it.
      FormEditText textInput = new app.field.FieldEditText(mainAct, controller, host, locked, tdField);
      View titleView = this.host.getTitleView();
      if (titleView != null) {
         // The title and this container are kept
         // out of accessibility so the input is the announced element.
         titleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
      }

      // Runs whether or not the host has a title view.
      this.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
      boolean lockedField;
      checkLockedAgain: {
         FormField currentField = this.getTdField();
         if (currentField != null) {
            ArrayList params = currentField.params;
            if (params != null && params.contains("TDFieldOptionLocked")) {
               lockedField = true;
               break checkLockedAgain;
            }
         }

         lockedField = false;
      }

      // locked fields get no input listeners
      if (!lockedField) {
         this.setUpTextInputListeners(textInput);
         textInput.setOnDeactivatedListener(new EditTextListeners.OnDeactivatedListener() {
            @Override
            public final void onDeactivated() {
               // Status resets before validation, so validateAsync sees an unfocused field.
               TimeField.this.setStatus(FieldContainer.FieldStatus.DEFAULT);
               FormField currentField = TimeField.this.getTdField();
               boolean asyncValidation = false;
               if (currentField != null) {
                  ArrayList params = currentField.params;
                  if (params != null) {
                     asyncValidation = params.contains("TDFieldOptionAsyncValidation");
                  }
               }

               if (asyncValidation) {
                  TimeField.this.validateAsync();
               }

            }
         });
         // Taps on the container outside the input also focus the field.
         this.setOnClickListener(view -> focusOnClick(this, view));
      }

      return textInput;
   }

   private static final void focusOnClick(TimeField field, View view) {
      // The finally block guarantees the trace ends even if setStatus throws.
      ClickTracer.start(view);

      try {
         field.setStatus(FieldContainer.FieldStatus.FOCUSED);
      } finally {
         ClickTracer.end();
      }

   }

   private final ImageView createTimeIcon() {
      ViewFactory factory = ViewFactory.instance;
      Context context = this.getContext();
      ImageView timeIcon = factory.createClockIcon(context);
      timeIcon.setOnTouchListener((view, event) -> focusOnIconTouch(this, view, event));
      return timeIcon;
   }

   private static final boolean focusOnIconTouch(TimeField field, View view, MotionEvent event) {
      // Fires on every touch event the icon receives, so the status may be set to focused several
      // times per gesture.
      field.setStatus(FieldContainer.FieldStatus.FOCUSED);
      // let the touch continue to the icon
      return false;
   }

   private final void hideTimeIcon() {
      // A gone icon takes no layout space.
      this.timeIcon.setVisibility(View.GONE);
   }

   private final void showTimeIcon() {
      this.timeIcon.setVisibility(View.VISIBLE);
   }

   /**
    * Only shows the icon; it never hides it, so an icon already visible stays visible when the
    * option is absent.
    */
   public void showTimeIconIfNeeded() {
      boolean timePicker = false;
      FormField currentField = this.getTdField();
      if (currentField != null) {
         ArrayList params = currentField.params;
         if (params != null) {
            timePicker = params.contains("TDFieldOptionTimePicker");
         }
      }

      if (timePicker) {
         this.timeIcon.setVisibility(View.VISIBLE);
      }

   }

   @Override
   public void setContainerEnabled(boolean enabled) {
      super.setContainerEnabled(enabled);
      this.getTextInputView().setEnabled(enabled);
   }

   @Override
   public void setLoading(boolean isLoading) {
      // Loading and non-loading are exclusive. true shows and spins the spinner and hides the
      // clock icon. false hides and stops the spinner and shows the clock icon.
      int visibility = isLoading ? View.VISIBLE : View.GONE;
      this.getSpinner().setVisibility(visibility);
      this.getSpinner().setSpinning(isLoading);
      // the spinner takes the icon's place while loading
      if (isLoading) {
         this.hideTimeIcon();
      } else {
         // The icon is shown regardless of the time-picker option, so ending a load can reveal it
         // on fields without that option.
         this.showTimeIcon();
      }

   }

   @Override
   public void setOnDeactivatedListener(@Nullable EditTextListeners.OnDeactivatedListener listener) {
      // The listener is handed to the input, so getOnDeactivatedListener reads it back from there.
      this.getTextInputView().setOnDeactivatedListener(listener);
      DropDownField.ItemChangedListener itemListener = this.getItemChangedListener();
      // Setting a deactivation listener also fires the item-changed callback once, if one is
      // present.
      if (itemListener != null) {
         itemListener.onItemChanged();
      }

   }

   @Override
   public void setText(@NotNull String value) {
      this.getTextInputView().setText(value);
      // Unlike CalendarField, this path refreshes state through updateState instead of firing the
      // item-changed listener.
      this.updateState();
   }

   @Override
   protected void onEditAction() {
      TextView titleView = this.host.getTitleView();
      if (titleView != null) {
         titleView.setTextColor(-11118761);
      }

      // These two host calls run on every edit action, before any option is checked.
      this.host.beginContentTransition();
      this.host.hideErrorMessage();
      boolean calendarPicker;
      checkCalendarPicker: {
         FormField currentField = this.getTdField();
         if (currentField != null) {
            ArrayList params = currentField.params;
            if (params != null && params.contains("TDFieldOptionCalendarPicker")) {
               calendarPicker = true;
               break checkCalendarPicker;
            }
         }

         calendarPicker = false;
      }

      // With the calendar option, the picker path runs, but showTimeIconIfNeeded does nothing
      // unless the time option is also present. With the time option, the clock icon is shown.
      // With neither, the plain-text path runs.
      if (!calendarPicker) {
         boolean timePicker;
         checkTimePicker: {
            FormField currentField = this.getTdField();
            if (currentField != null) {
               ArrayList params = currentField.params;
               if (params != null && params.contains("TDFieldOptionTimePicker")) {
                  timePicker = true;
                  break checkTimePicker;
               }
            }

            timePicker = false;
         }

         // plain text field: no picker to show
         if (!timePicker) {
            EditTextListeners.EditTextActionListener listener = this.getEditTextActionListener();
            if (listener != null) {
               listener.onEditTextAction();
            }

            // Only the plain-text path sets this flag before refreshing.
            this.getMainAct().suppressed = true;
            this.getMainAct().refresh();
            return;
         }
      }

      this.showTimeIconIfNeeded();
      if (this.getEditTextActionListener() != null) {
         EditTextListeners.EditTextActionListener listener = this.getEditTextActionListener();
         listener.onEditTextAction();
      }

      this.getMainAct().refresh();
   }

   @Override
   @NotNull
   public ImageView getLeftIcon() {
      return this.leftIcon;
   }

   @Override
   @NotNull
   public FormEditText getTextInputView() {
      return this.textInputView;
   }

   @Override
   @Nullable
   public View getCloseButton() {
      return this.closeButton;
   }

   @Override
   @Nullable
   public EditTextListeners.EditTextActionListener getEditTextActionListener() {
      return this.editTextActionListener;
   }

   @Override
   @Nullable
   public DropDownField.ItemChangedListener getItemChangedListener() {
      return this.itemChangedListener;
   }

   @Override
   @Nullable
   public EditTextListeners.OnDeactivatedListener getOnDeactivatedListener() {
      // Reads the input's current listener, which is the one createTextInput installed unless a
      // caller has set another.
      return this.getTextInputView().getOnDeactivatedListener();
   }

   @Override
   @NotNull
   public ProgressSpinner getSpinner() {
      return this.spinner;
   }

   @Override
   @NotNull
   public ViewGroup getStatusContainer() {
      return this.statusContainer;
   }

   @Override
   @NotNull
   public String getText() {
      // A null text becomes the string "null" through String.valueOf.
      return String.valueOf(this.getTextInputView().getText());
   }

   @Override
   protected void applyValue(@Nullable String value) {
      // A null value leaves the text unchanged and triggers no state update.
      if (value != null) {
         this.setText(value);
      }

   }

   @Override
   public void setContainerFocusable(boolean enabled) {
      this.getTextInputView().setFocusable(enabled);
   }

   @Override
   public void setContainerFocusableInTouchMode(boolean enabled) {
      this.getTextInputView().setFocusableInTouchMode(enabled);
   }

   @Override
   public void setEditTextActionListener(@Nullable EditTextListeners.EditTextActionListener listener) {
      this.editTextActionListener = listener;
   }

   @Override
   public void setItemChangedListener(@Nullable DropDownField.ItemChangedListener listener) {
      this.itemChangedListener = listener;
   }
}
