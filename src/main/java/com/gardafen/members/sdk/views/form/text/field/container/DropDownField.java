/*
 * Declares the contract for a drop-down form field: selection control, option loading, access to
 * the arrow and list views, and listeners for selection and spinner events. Its nested
 * ItemChangedListener is also the change callback that the calendar and time fields invoke.
 */
package com.gardafen.members.sdk.views.form.text.field.container;

import android.view.View;

import com.gardafen.members.sdk.views.DropDownSelectedListener;
import com.gardafen.members.sdk.views.FieldDropDownView;

import app.field2.FieldProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DropDownField extends FieldContainer, TimeFieldView {
   void resetSelection();

   void setDropDownOptions(@NotNull FieldProperty options);

   @Nullable
   View getDownArrow();

   @Nullable
   View getDropDown();

   void setDropDownSelectedListener(@NotNull DropDownSelectedListener listener);

   void setDropdownSelection(int position);

   void setSpinnerEventListener(@NotNull FieldDropDownView.SpinnerEventsListener listener);

   /**
    * Invoked by CalendarField.setText and by TimeField.setOnDeactivatedListener.
    */
   public interface ItemChangedListener {
      void onItemChanged();
   }
}
