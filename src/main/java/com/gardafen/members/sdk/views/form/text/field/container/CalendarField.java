/*
 * Builds a form field view that shows a date as text in an editable input, with a left icon and a
 * status container holding a calendar-picker icon and the lock icon. The constructor must assign
 * host before createTextInput runs, because the input and its accessibility settings read the
 * host's title view. Options in the FormField params drive behavior. A locked option marks the
 * input locked and skips every input listener, and a calendar-picker option makes the picker icon
 * visible on refresh and on edit. An async-validation option runs validateAsync when the input
 * deactivates. The selected date is stored apart from the text and formatted only on request,
 * while setText writes the input and notifies the item-changed listener.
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
import com.gardafen.members.sdk.views.FormEditText;
import com.gardafen.members.sdk.views.FormFieldView;

import field.AccessibilityHelper;
import field.ViewFactory;

import com.gardafen.members.sdk.views.FormEditText;

import java.util.ArrayList;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joda.time.format.DateTimeFormat;

import tracing.ClickTracer;

public final class CalendarField extends BaseTextField implements CalendarFieldView {
   @Nullable
   private EditTextListeners.OnDeactivatedListener onDeactivatedListener;
   @Nullable
   private DropDownField.ItemChangedListener itemChangedListener;
   @Nullable
   private View closeButton;
   @Nullable
   private Date selectedDate;
   @Nullable
   private EditTextListeners.EditTextActionListener editTextActionListener;
   @NotNull
   private final FormFieldView host;
   @NotNull
   private final ViewGroup statusContainer;
   @NotNull
   private final FormEditText textInputView;
   @NotNull
   private final ImageView pickerIcon;
   @NotNull
   private final ImageView leftIcon;

   public CalendarField(@NotNull ActivityBase mainAct, @NotNull FormFieldView host, @Nullable FormController controller, @NotNull FormField tdField) {
      super(tdField, mainAct, controller);
      this.host = host;
      // Views are created first and attached afterwards, so the child order is text input, left
      // icon, then status container.
      ViewFactory factory = ViewFactory.instance;
      Resources resources = this.getResources();
      this.statusContainer = factory.createStatusContainer(mainAct, resources);
      this.textInputView = this.createTextInput();
      this.pickerIcon = this.createPickerIcon();
      Context context = this.getContext();
      this.leftIcon = factory.createLeftIcon(context);
      this.addView(this.getTextInputView());
      this.addView(this.getLeftIcon());
      // Inside the status container the picker icon precedes the lock icon.
      this.getStatusContainer().addView(this.pickerIcon);
      this.getStatusContainer().addView(this.getLockedIcon());
      this.attachStatusContainer(this.getStatusContainer());
      this.addView(this.getStatusContainer());
      // Layout and listener setup run only after every child view has been added.
      this.initLayout();
      this.initListeners();
      // Accessibility labelling happens only when this SDK flag is on; otherwise the input keeps
      // no content description from here.
      if (SdkCore.isPushEnabled) {
         AccessibilityHelper.applyAccessibility(this, tdField);
         // Joins the fixed tag, the field title, a '|' separator and the helper's label into one
         // description string.
         CharSequence description = (new StringBuilder()).append("_CalendarInput_").append(tdField.title).append('|').append(AccessibilityHelper.accessibilityLabel(tdField)).toString();
         this.getTextInputView().setContentDescription(description);
      }

   }

   private final ImageView createPickerIcon() {
      ViewFactory factory = ViewFactory.instance;
      Context context = this.getContext();
      ImageView pickerIcon = factory.createIcon(context);
      // An OnTouchListener receives every touch event, not just the first, so the status is set to
      // focused on down, move and up alike.
      pickerIcon.setOnTouchListener((view, event) -> focusOnIconTouch(this, view, event));
      // the container itself is labelled by the icon
      this.setLabelFor(pickerIcon.getId());
      return pickerIcon;
   }

   private static final boolean focusOnIconTouch(CalendarField field, View view, MotionEvent event) {
      field.setStatus(FieldContainer.FieldStatus.FOCUSED);
      // let the touch continue to the icon
      return false;
   }

   private final FormEditText createTextInput() {
      // A null tdField or null params counts as unlocked.
      ActivityBase mainAct = this.getMainAct();
      FormController controller = this.getController();
      FormFieldView host = this.host;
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
      // The locked flag is baked into the input at creation, so later changes to the params do not
      // relock or unlock it.
      FormEditText textInput = new app.field.FieldEditText(mainAct, controller, host, locked, tdField);
      View titleView = this.host.getTitleView();
      if (titleView != null) {
         // This hides both the title and this
         // container from accessibility so the input alone is announced.
         titleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
      }

      // This runs even when the host has no title view.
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
               // Returning to the default status happens before validation, so validateAsync sees
               // the field already unfocused.
               CalendarField.this.setStatus(FieldContainer.FieldStatus.DEFAULT);
               FormField currentField = CalendarField.this.getTdField();
               boolean asyncValidation = false;
               if (currentField != null) {
                  ArrayList params = currentField.params;
                  if (params != null) {
                     asyncValidation = params.contains("TDFieldOptionAsyncValidation");
                  }
               }

               if (asyncValidation) {
                  CalendarField.this.validateAsync();
               }

            }
         });
         // Taps on the container area outside the input still move the field into the focused
         // status.
         this.setOnClickListener(view -> focusOnClick(this, view));
      }

      return textInput;
   }

   private static final void focusOnClick(CalendarField field, View view) {
      // end is placed in finally so the tracer is closed even if setStatus throws.
      ClickTracer.start(view);

      try {
         field.setStatus(FieldContainer.FieldStatus.FOCUSED);
      } finally {
         ClickTracer.end();
      }

   }

   /**
    * Only ever makes the icon visible; when the option is absent it leaves the current visibility
    * untouched rather than hiding it.
    */
   private final void showPickerIconIfNeeded() {
      boolean calendarPicker = false;
      FormField currentField = this.getTdField();
      if (currentField != null) {
         ArrayList params = currentField.params;
         if (params != null) {
            calendarPicker = params.contains("TDFieldOptionCalendarPicker");
         }
      }

      if (calendarPicker) {
         this.pickerIcon.setVisibility(View.VISIBLE);
      }

   }

   @Override
   @Nullable
   protected String formatSelectedDate() {
      // Returns null when no date has been selected.
      Date date = this.getSelectedDate();
      String ret = null;
      if (date != null) {
         long time = date.getTime();
         // Joda prints with the default locale and time zone; the result is the short weekday
         // name, one space, then the medium-style date.
         String dayOfWeek = (new StringBuilder()).append(DateTimeFormat.forPattern("EEE").print(time)).append(" ").toString();
         ret = dayOfWeek + DateTimeFormat.mediumDate().print(time);
      }

      return ret;
   }

   @Override
   public void setContainerEnabled(boolean enabled) {
      super.setContainerEnabled(enabled);
      // The inner input is toggled too, since disabling the container alone would leave it
      // editable.
      this.getTextInputView().setEnabled(enabled);
   }

   @Override
   public void setText(@NotNull String value) {
      this.getTextInputView().setText(value);
      DropDownField.ItemChangedListener listener = this.getItemChangedListener();
      if (listener != null) {
         // Every setText, including one from applyValue, fires the item-changed callback, even if
         // the value did not change.
         listener.onItemChanged();
      }

   }

   @Override
   protected void onRefreshed() {
      super.onRefreshed();
      // Picker visibility is reapplied after the base refresh so the option's state is kept.
      this.showPickerIconIfNeeded();
   }

   @Override
   protected void onEditAction() {
      TextView titleView = this.host.getTitleView();
      if (titleView != null) {
         titleView.setTextColor(-11118761);
      }

      // Transition and error hiding run before the option checks, so they happen on every edit
      // action.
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

      // Three outcomes follow. The calendar option goes straight to the picker path. The time
      // option alone also takes the picker path, but showPickerIconIfNeeded then does nothing.
      // Neither option takes the plain-text path below.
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

            // Only the plain-text path sets this flag before refreshing; the picker path refreshes
            // without it.
            this.getMainAct().suppressed = true;
            this.getMainAct().refresh();
            return;
         }
      }

      this.showPickerIconIfNeeded();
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
      return this.onDeactivatedListener;
   }

   @Nullable
   public Date getSelectedDate() {
      return this.selectedDate;
   }

   @Override
   @NotNull
   public ViewGroup getStatusContainer() {
      return this.statusContainer;
   }

   @Override
   @NotNull
   public String getText() {
      // String.valueOf turns a null text into the string "null" rather than returning null.
      return String.valueOf(this.getTextInputView().getText());
   }

   @Override
   protected void applyValue(@Nullable String value) {
      // A null value leaves the current text and the listeners untouched.
      if (value != null) {
         this.setText(value);
      }

   }

   @Override
   protected void clearInputFocus() {
      this.getTextInputView().clearFocus();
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

   @Override
   public void setOnDeactivatedListener(@Nullable EditTextListeners.OnDeactivatedListener listener) {
      this.onDeactivatedListener = listener;
   }

   @Override
   public void setSelectedDate(@Nullable Date date) {
      this.selectedDate = date;
   }
}
