/*
 * Observable holder for a TitledButtonAccessibility's description that makes the button speak
 * after each write. The value given to the constructor is stored without announcing; only later
 * setValue calls reach afterChange.
 */
package ui.accessibility;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

import kotlin.properties.ObservableProperty;

public final class DescriptionObserver extends ObservableProperty {
    final TitledButtonAccessibility this$0;

    public DescriptionObserver(Object initialValue, TitledButtonAccessibility titledButtonAccessibility) {
        super(initialValue);
        this.this$0 = titledButtonAccessibility;
    }

    @Override
    protected void afterChange(KProperty property, Object oldValue, Object newValue) {
        Intrinsics.checkNotNullParameter(property, "property");
        String newDescription = (String) newValue;
        String oldDescription = (String) oldValue;
        this.this$0.announce();
    }
}
