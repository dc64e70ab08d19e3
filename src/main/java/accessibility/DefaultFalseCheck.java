/*
 * Zero-argument check that always answers false; FieldAccessibility uses it when no actionable
 * check is supplied.
 */
package accessibility;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DefaultFalseCheck extends Lambda implements Function0 {
    public static final DefaultFalseCheck INSTANCE = new DefaultFalseCheck();

    DefaultFalseCheck() {
        super(0);
    }

    @Override
    public final Boolean invoke() {
        return Boolean.FALSE;
    }
}
