/*
 * Observable holder for an AnnouncementButtonAccessibility's announcement that makes the button
 * speak after each write. The value given to the constructor is stored without announcing; only
 * later setValue calls reach afterChange.
 */
package ui.accessibility;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

import kotlin.properties.ObservableProperty;

public final class AnnouncementObserver extends ObservableProperty {
    final AnnouncementButtonAccessibility this$0;

    public AnnouncementObserver(Object initialValue, AnnouncementButtonAccessibility announcementButtonAccessibility) {
        super(initialValue);
        this.this$0 = announcementButtonAccessibility;
    }

    @Override
    protected void afterChange(KProperty property, Object oldValue, Object newValue) {
        Intrinsics.checkNotNullParameter(property, "property");
        String newAnnouncement = (String) newValue;
        String oldAnnouncement = (String) oldValue;
        this.this$0.announce();
    }
}
