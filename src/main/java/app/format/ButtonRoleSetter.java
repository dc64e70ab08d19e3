/*
 * Accessibility node-info callback that reports its view as an android Button, so services
 * announce it with a button role. setButtonRole registers the single shared INSTANCE as a
 * node-info listener.
 */
package app.format;

import android.view.View;
import android.widget.Button;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class ButtonRoleSetter extends Lambda implements Function2 {
    public static final ButtonRoleSetter INSTANCE = new ButtonRoleSetter();

    ButtonRoleSetter() {
        super(2);
    }

    public final void applyButtonRole(View view, AccessibilityNodeInfoCompat info) {
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(info, "info");
        // The qualified name of Button's Kotlin class is used as the class name; the view argument
        // is ignored.
        info.setClassName(Reflection.getOrCreateKotlinClass(Button.class).getQualifiedName());
    }

    @Override
    public Object invoke(Object view, Object info) {
        applyButtonRole((View) view, (AccessibilityNodeInfoCompat) info);
        return Unit.INSTANCE;
    }
}
