/*
 * Keeps one value for a property delegated on an Android View. An optional callback receives the
 * initial value at construction and each new value on assignment. Every assignment also
 * invalidates the owning view. The Object-typed entry points cast the owner to View and forward to
 * the View overloads.
 */
package app.view.delegates;

import android.view.View;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.properties.ReadWriteProperty;

import kotlin.reflect.KProperty;

final class ObservableViewProperty implements ReadWriteProperty {
   private Object value;
   private final Function1 onChange;

   public ObservableViewProperty(Object initialValue, Function1 onChange) {
      this.value = initialValue;
      this.onChange = onChange;
      // The callback fires right away with the initial value, so observers see the starting state
      // before any set.
      if (onChange != null) {
         onChange.invoke(initialValue);
      }

   }

   public Object getValue(View thisRef, KProperty property) {
      Intrinsics.checkNotNullParameter(thisRef, "thisRef");
      Intrinsics.checkNotNullParameter(property, "property");
      return this.value;
   }

   public void setValue(View thisRef, KProperty property, Object value) {
      Intrinsics.checkNotNullParameter(thisRef, "thisRef");
      Intrinsics.checkNotNullParameter(property, "property");
      this.value = value;
      Function1 onChange = this.onChange;
      if (onChange != null) {
         onChange.invoke(value);
      }

      // Invalidation runs after the callback, so any state the callback changes is already in
      // place when the view is asked to redraw.
      thisRef.invalidate();
   }

   // Delegate entry points; the owner is always a View
   @Override
   public void setValue(Object thisRef, KProperty property, Object value) {
      // An owner that is not a View makes this cast throw ClassCastException.
      setValue((View) thisRef, property, value);
   }

   @Override
   public Object getValue(Object thisRef, KProperty property) {
      return getValue((View) thisRef, property);
   }
}
