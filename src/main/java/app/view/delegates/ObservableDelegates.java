/*
 * Builds ObservableViewProperty delegates from an initial value and an optional change callback,
 * with a variant that fills in defaults from a bitmask.
 */
package app.view.delegates;

import kotlin.jvm.functions.Function1;

import kotlin.properties.ReadWriteProperty;

public abstract class ObservableDelegates {
   public static final ReadWriteProperty observable(Object initialValue, Function1 onChange) {
      return new ObservableViewProperty(initialValue, onChange);
   }

   public static ReadWriteProperty observable$default(Object initialValue, Function1 onChange, int mask, Object marker) {
      // Bit value 2 means the caller omitted onChange, so it becomes null; the marker argument is
      // never read.
      if ((mask & 2) != 0) {
         onChange = null;
      }

      return observable(initialValue, onChange);
   }
}
