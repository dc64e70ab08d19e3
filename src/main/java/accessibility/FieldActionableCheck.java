/*
 * Actionable check that FieldAccessibility always passes to its base class, true only when the
 * voice assistant is enabled and push is not.
 */
package accessibility;

import com.gardafen.members.sdk.SdkCore;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FieldActionableCheck extends Lambda implements Function0 {
    public static final FieldActionableCheck INSTANCE = new FieldActionableCheck();

    FieldActionableCheck() {
        super(0);
    }

    @Override
    public final Boolean invoke() {
        return Boolean.valueOf(SdkCore.isVoiceAssistantEnabled() && !SdkCore.isPushEnabled);
    }
}
