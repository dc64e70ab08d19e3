/*
 * Builds spoken text for a view from overridable parts, and either announces that text or writes
 * it into the node info given to accessibility services. Subclasses supply a label (by default
 * built from getTitleName and getTitleQualifier), a subtitle, a state description and a hint. The
 * label and subtitle form the label text, the state and hint form the description text, and
 * announce() speaks both joined. Every part is read fresh on each call, so a changed value takes
 * effect at the next announcement or node refresh.
 */
package ui.accessibility;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.Arrays;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import resources.StringResource;

import kotlin.text.StringsKt;

public abstract class AccessibilityAnnouncer extends ListeningAccessibilityDelegate {
    public static final AccessibilityAnnouncer.Companion Companion = new AccessibilityAnnouncer.Companion(null);

    private final View accessibleView;

    /**
     * Queried each time node info is built; announce() does not consult it.
     */
    private final Function0<Boolean> isTalkBackActivated;

    /**
     * Used by formatString to turn each text part into its final string.
     */
    private final StringResource stringResource;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    public AccessibilityAnnouncer(View accessibleView, StringResource stringResource, Function0<Boolean> isTalkBackActivated) {
        super();
        Intrinsics.checkNotNullParameter(accessibleView, "accessibleView");
        Intrinsics.checkNotNullParameter(stringResource, "stringResource");
        Intrinsics.checkNotNullParameter(isTalkBackActivated, "isTalkBackActivated");
        this.accessibleView = accessibleView;
        this.stringResource = stringResource;
        this.isTalkBackActivated = isTalkBackActivated;
    }

    // Label text followed by description text; null when nothing but whitespace remains.
    private final CharSequence buildAnnouncementText() {
        StringBuilder stringBuilder = new StringBuilder();
        CharSequence labelText = buildLabelText();
        if (labelText != null) {
            stringBuilder.append(labelText);
            // The space separates the label's trailing period from the description, e.g. label
            // text 'Play. Now playing.' and description 'Double tap to activate.' join as 'Play.
            // Now playing. Double tap to activate.'
            stringBuilder.append(' ');
        }
        CharSequence descriptionText = buildDescriptionText();
        if (descriptionText != null) {
            stringBuilder.append(descriptionText);
        }
        CharSequence trim = StringsKt.trim(stringBuilder);
        if (StringsKt.isBlank(trim)) {
            trim = null;
        }
        return trim;
    }

    /**
     * Each present part gets '. ' appended and the builder is trimmed, e.g. state 'On' and hint
     * 'Double tap to activate' give 'On. Double tap to activate.'; with both null the empty
     * builder is blank and null is returned.
     */
    private final CharSequence buildDescriptionText() {
        StringBuilder stringBuilder = new StringBuilder();
        String stateDescription = getStateDescription();
        if (stateDescription != null) {
            stringBuilder.append(stateDescription);
            stringBuilder.append(". ");
        }
        String hint = getHint();
        if (hint != null) {
            stringBuilder.append(hint);
            stringBuilder.append(". ");
        }
        CharSequence trim = StringsKt.trim(stringBuilder);
        if (StringsKt.isBlank(trim)) {
            trim = null;
        }
        return trim;
    }

    /**
     * Same scheme over label and subtitle; the result is also used alone as the node's content
     * description.
     */
    private final CharSequence buildLabelText() {
        StringBuilder stringBuilder = new StringBuilder();
        String label = getLabel();
        if (label != null) {
            stringBuilder.append(label);
            stringBuilder.append(". ");
        }
        String subtitle = getSubtitle();
        if (subtitle != null) {
            stringBuilder.append(subtitle);
            stringBuilder.append(". ");
        }
        CharSequence trim = StringsKt.trim(stringBuilder);
        if (StringsKt.isBlank(trim)) {
            trim = null;
        }
        return trim;
    }

    // Returns whether there was any text to announce.
    protected final boolean announce() {
        // Built fresh on every call; when it is null nothing is sent to the view, so an announcer
        // with no parts stays silent.
        CharSequence announcement = buildAnnouncementText();
        if (announcement != null) {
            this.accessibleView.announceForAccessibility(announcement);
        }
        return announcement != null;
    }

    protected final View getAccessibleView() {
        return this.accessibleView;
    }

    protected String getHint() {
        return null;
    }

    /**
     * Without a title name there is no label, even if a qualifier is set.
     */
    protected String getLabel() {
        final String name = getTitleName();
        if (name == null) {
            return null;
        }
        String qualifier = getTitleQualifier();
        if (qualifier == null) {
            return formatString(name, new Object[0]);
        }
        // The name fills the '%s' slot of a pattern ending in the qualifier, e.g. qualifier
        // 'selected' gives the pattern '%s, selected'; a null result falls back to the formatted
        // name alone.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("%s, ");
        stringBuilder.append(qualifier);
        String formatted = formatString(stringBuilder.toString(), name);
        return formatted != null ? formatted : formatString(name, new Object[0]);
    }

    public final StringResource getStringResource() {
        return this.stringResource;
    }

    protected String getStateDescription() {
        return null;
    }

    protected String getSubtitle() {
        return null;
    }

    protected String getTitleName() {
        return null;
    }

    protected String getTitleQualifier() {
        return null;
    }

    /**
     * Both the text and its arguments go to the string resource; the params array is copied before
     * it is passed on.
     */
    protected String formatString(String $this$formatString, Object... params) {
        Intrinsics.checkNotNullParameter($this$formatString, "<this>");
        Intrinsics.checkNotNullParameter(params, "params");
        return this.stringResource.format($this$formatString, Arrays.copyOf(params, params.length));
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(info, "info");
        // The super call runs the registered node-info listeners first, so the descriptions set
        // below replace any content or role description a listener wrote.
        super.onInitializeAccessibilityNodeInfo(host, info);
        // Node text is rewritten only while the TalkBack check returns true and shouldAnnounce
        // allows this view; otherwise the node keeps what the super call and listeners produced.
        if (this.isTalkBackActivated.invoke().booleanValue()) {
            if (shouldAnnounce(this.accessibleView)) {
                info.setContentDescription(buildLabelText());
                info.setRoleDescription(buildDescriptionText());
                setDefaultNodeInfo(host, info);
            }
        }
    }

    /**
     * Marks the node as neither clickable nor long-clickable and removes both actions; subclasses
     * may override this to keep them.
     */
    protected void setDefaultNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(info, "info");
        info.setClickable(false);
        info.setLongClickable(false);
        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK);
    }

    /**
     * Hook to suppress node text per view; the default allows every view.
     */
    protected boolean shouldAnnounce(View $this$shouldAnnounce) {
        Intrinsics.checkNotNullParameter($this$shouldAnnounce, "<this>");
        return true;
    }
}
