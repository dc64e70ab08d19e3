/*
 * Accessibility delegate for a view that is presented as a button with a title and an optional
 * description. Both values live in observable properties whose writes call announce(). The title
 * becomes the label, the description becomes the subtitle, and a fixed activation text becomes the
 * hint, which the base class joins into its texts. The factories build the delegate, mark the view
 * important for accessibility and install it directly on the view.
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

public final class TitledButtonAccessibility extends AccessibilityAnnouncer {
    /**
     * References for the title (index 0) and the description (index 1) passed to each delegate's
     * getValue and setValue; these indexes must match the getters and setters below.
     */
    static final KProperty[] $$delegatedProperties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(TitledButtonAccessibility.class, "unlocalizedTitle", "getUnlocalizedTitle()Ljava/lang/String;", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(TitledButtonAccessibility.class, "unlocalizedDescription", "getUnlocalizedDescription()Ljava/lang/String;", 0))};

    public static final TitledButtonAccessibility.Companion Companion = new TitledButtonAccessibility.Companion(null);

    /**
     * Each observer holds one value and announces after every write to it.
     */
    private final ReadWriteProperty descriptionProperty;

    private final ReadWriteProperty titleProperty;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Applies defaults by bitmask, where bit 4 clears the title and bit 8 clears the
         * description, e.g. mask 8 keeps the given title and sets the description to null.
         */
        public static TitledButtonAccessibility createWithTitle$default(TitledButtonAccessibility.Companion companion, View view, StringResource stringResource, String unlocalizedTitle, String unlocalizedDescription, Function0 isTalkBackActivated, int mask, Object object) {
            if ((mask & 4) != 0) {
                unlocalizedTitle = null;
            }
            if ((mask & 8) != 0) {
                unlocalizedDescription = null;
            }
            return companion.create(view, stringResource, unlocalizedTitle, unlocalizedDescription, isTalkBackActivated);
        }

        public final TitledButtonAccessibility create(View view, StringResource stringResource, String unlocalizedTitle, String unlocalizedDescription, Function0<Boolean> isTalkBackActivated) {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(stringResource, "stringResource");
            Intrinsics.checkNotNullParameter(isTalkBackActivated, "isTalkBackActivated");
            TitledButtonAccessibility instance = new TitledButtonAccessibility(view, unlocalizedTitle, unlocalizedDescription, stringResource, isTalkBackActivated);
            // Replaces any existing delegate on the view; getButtonAccessibility does not find a
            // delegate installed this way, since it only looks inside a
            // WrappingAccessibilityDelegate.
            ViewCompat.setAccessibilityDelegate(view, instance);
            return instance;
        }

        public final TitledButtonAccessibility createWithTitle(View view, StringResource stringResource, String unlocalizedTitle, Function0<Boolean> isTalkBackActivated) {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(stringResource, "stringResource");
            Intrinsics.checkNotNullParameter(isTalkBackActivated, "isTalkBackActivated");
            // Mask 8 drops the description, so the button starts with only a title.
            return TitledButtonAccessibility.Companion.createWithTitle$default(this, view, stringResource, unlocalizedTitle, null, isTalkBackActivated, 8, null);
        }
    }

    public TitledButtonAccessibility(View view, String unlocalizedTitle, String unlocalizedDescription, StringResource stringResource, Function0<Boolean> isTalkBackActivated) {
        super(view, stringResource, isTalkBackActivated);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(stringResource, "stringResource");
        Intrinsics.checkNotNullParameter(isTalkBackActivated, "isTalkBackActivated");
        final Delegates delegates = Delegates.INSTANCE;
        // Changing the title or description re-announces the button.
        this.titleProperty = new TitleObserver(unlocalizedTitle, this);
        this.descriptionProperty = new DescriptionObserver(unlocalizedDescription, this);
        // Marks the view as important, so accessibility services include it and request its node
        // info.
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    public static final TitledButtonAccessibility createWithTitleAndDescription(View view, StringResource stringResource, String unlocalizedTitle, String unlocalizedDescription, Function0<Boolean> isTalkBackActivated) {
        return TitledButtonAccessibility.Companion.create(view, stringResource, unlocalizedTitle, unlocalizedDescription, isTalkBackActivated);
    }

    public static final TitledButtonAccessibility createWithTitle(View view, StringResource stringResource, String unlocalizedTitle, Function0<Boolean> isTalkBackActivated) {
        return TitledButtonAccessibility.Companion.createWithTitle(view, stringResource, unlocalizedTitle, isTalkBackActivated);
    }

    @Override
    protected String formatString(String $this$formatString, Object... params) {
        Intrinsics.checkNotNullParameter($this$formatString, "<this>");
        Intrinsics.checkNotNullParameter(params, "params");
        return getStringResource().format($this$formatString);
    }

    @Override
    protected String getHint() {
        // Built on every call, so the description text ends with this hint whenever formatting
        // gives non-null text, e.g. title 'Play' is spoken as 'Play. Double tap to activate.'
        return formatString("Double tap to activate", new Object[0]);
    }

    /**
     * Replaces the base class's title-name and qualifier scheme: only the title is formatted, and
     * a null title leaves no label.
     */
    @Override
    protected String getLabel() {
        String title = this.getTitle();
        return title != null ? formatString(title, new Object[0]) : null;
    }

    @Override
    protected String getSubtitle() {
        String description = this.getDescription();
        return description != null ? formatString(description, new Object[0]) : null;
    }

    @Override
    public void dispatchNodeInfoToListeners(View host, AccessibilityNodeInfoCompat info) {
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(info, "info");
        super.dispatchNodeInfoToListeners(host, info);
        // Listeners run first, then the class name is set to Button's qualified name, so a class
        // name set by a listener is replaced.
        info.setClassName(Reflection.getOrCreateKotlinClass(Button.class).getQualifiedName());
    }

    public final String getDescription() {
        return (String)this.descriptionProperty.getValue(this, $$delegatedProperties[1]);
    }

    public final String getTitle() {
        return (String)this.titleProperty.getValue(this, $$delegatedProperties[0]);
    }

    /**
     * Every write, including one with an unchanged value, triggers announce() through the
     * observer.
     */
    public final void setDescription(String value) {
        this.descriptionProperty.setValue(this, $$delegatedProperties[1], value);
    }

    public final void setTitle(String value) {
        this.titleProperty.setValue(this, $$delegatedProperties[0], value);
    }
}
