package app.view.delegates;

import android.view.View;

import ji.Function1;

import ki.m_2;

import ni.d_2;

import ri.i_2;

final class ObservableViewProperty implements d_2 {
   private Object value;
   private final Function1 onChange;

   public ObservableViewProperty(Object initialValue, Function1 onChange) {
      this.value = initialValue;
      this.onChange = onChange;
      // The listener sees the starting value once at construction, without any set.
      if (onChange != null) {
         onChange.invoke(initialValue);
      }

   }

   public Object getValue(View thisRef, i_2 property) {
      m_2.h(thisRef, "thisRef");
      m_2.h(property, "property");
      return this.value;
   }

   public void setValue(View thisRef, i_2 property, Object value) {
      m_2.h(thisRef, "thisRef");
      m_2.h(property, "property");
      // Every set notifies, even for an equal value, then invalidates the owning view so it
      // redraws.
      this.value = value;
      Function1 onChange = this.onChange;
      if (onChange != null) {
         onChange.invoke(value);
      }

      thisRef.invalidate();
   }

   // Delegate entry points; the owner is always a View
   @Override
   public void a(Object thisRef, i_2 property, Object value) {
      setValue((View) thisRef, property, value);
   }

   @Override
   public Object b(Object thisRef, i_2 property) {
      return getValue((View) thisRef, property);
   }
}
