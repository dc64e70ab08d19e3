package app.view.delegates;

import ji.Function1;

import ni.d_2;

public abstract class ObservableDelegates {
   public static final d_2 observable(Object initialValue, Function1 onChange) {
      return new ObservableViewProperty(initialValue, onChange);
   }

   public static d_2 observable$default(Object initialValue, Function1 onChange, int mask, Object marker) {
      // Bit 2 in mask means onChange was omitted, so no listener is attached; marker is ignored.
      if ((mask & 2) != 0) {
         onChange = null;
      }

      return observable(initialValue, onChange);
   }
}
