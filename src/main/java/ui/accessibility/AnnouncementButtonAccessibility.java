/*
 * Accessibility delegate for a view that is presented as a button, whose spoken subtitle is a
 * single announcement string. The announcement sits in an observable property, and each write
 * calls announce() on the base class, which speaks the text. Node info built for the view carries
 * the same text, with Button as its class name. The create factory builds the delegate, marks the
 * view important for accessibility and installs it on the view.
 */
package ui.accessibility;

import android.view.View;
import android.widget.Button;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.MutablePropertyReference1Impl;

import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;

import resources.StringResource;

import kotlin.reflect.KProperty;

public final class AnnouncementButtonAccessibility extends AccessibilityAnnouncer {
    /**
     * Property reference passed to the delegate's getValue and setValue; the observer receives it
     * in afterChange and only checks it for null.
     */
    static final KProperty[] $$delegatedProperties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(AnnouncementButtonAccessibility.class, "unlocalizedAnnouncement", "getUnlocalizedAnnouncement()Ljava/lang/String;", 0))};

    public static final AnnouncementButtonAccessibility.Companion Companion = new AnnouncementButtonAccessibility.Companion(null);

    /**
     * Holds the current announcement; every read and write goes through it, so every write
     * triggers an announcement.
     */
    private final ReadWriteProperty announcementProperty;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Installs the delegate directly on the view, replacing any delegate the view had; the
         * returned instance is the handle for later setAnnouncement calls.
         */
        public final AnnouncementButtonAccessibility create(View view, StringResource stringResource, String unlocalizedAnnouncement, Function0<Boolean> isTalkBackActivated) {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(stringResource, "stringResource");
            Intrinsics.checkNotNullParameter(isTalkBackActivated, "isTalkBackActivated");
            AnnouncementButtonAccessibility instance = new AnnouncementButtonAccessibility(view, unlocalizedAnnouncement, stringResource, isTalkBackActivated);
            ViewCompat.setAccessibilityDelegate(view, instance);
            return instance;
        }
    }

    public AnnouncementButtonAccessibility(View view, String unlocalizedAnnouncement, StringResource stringResource, Function0<Boolean> isTalkBackActivated) {
        super(view, stringResource, isTalkBackActivated);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(stringResource, "stringResource");
        Intrinsics.checkNotNullParameter(isTalkBackActivated, "isTalkBackActivated");
        final Delegates delegates = Delegates.INSTANCE;
        // Changing the announcement re-announces the button.
        this.announcementProperty = new AnnouncementObserver(unlocalizedAnnouncement, this);
        // Marks the view as important, so accessibility services include it and request its node
        // info.
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    public static final AnnouncementButtonAccessibility create(View view, StringResource stringResource, String unlocalizedAnnouncement, Function0<Boolean> isTalkBackActivated) {
        return AnnouncementButtonAccessibility.Companion.create(view, stringResource, unlocalizedAnnouncement, isTalkBackActivated);
    }

    @Override
    protected String formatString(String $this$formatString, Object... params) {
        Intrinsics.checkNotNullParameter($this$formatString, "<this>");
        Intrinsics.checkNotNullParameter(params, "params");
        return getStringResource().format($this$formatString);
    }

    @Override
    public void dispatchNodeInfoToListeners(View host, AccessibilityNodeInfoCompat info) {
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(info, "info");
        // Listeners run first, then the class name is set to Button's qualified name, so a class
        // name set by a listener is replaced.
        super.dispatchNodeInfoToListeners(host, info);
        info.setClassName(Reflection.getOrCreateKotlinClass(Button.class).getQualifiedName());
    }

    public final String getAnnouncement() {
        return (String)this.announcementProperty.getValue(this, $$delegatedProperties[0]);
    }

    /**
     * Each call, even with an unchanged value, triggers announce() through the observer; a null
     * announcement leaves no subtitle.
     */
    public final void setAnnouncement(String announcement) {
        this.announcementProperty.setValue(this, $$delegatedProperties[0], announcement);
    }

    @Override
    protected String getSubtitle() {
        String announcement = this.getAnnouncement();
        // No title name is set here, so the label stays null and the spoken text is the
        // announcement alone, e.g. 'Saved' is spoken as 'Saved.'
        return announcement != null ? formatString(announcement, new Object[0]) : null;
    }
}
