/*
 * Actionable check given to ChipAccessibility's base constructor: true when SdkCore has the voice
 * assistant enabled and push disabled.
 */
package accessibility;

import com.gardafen.members.sdk.SdkCore;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ChipActionableCheck extends Lambda implements Function0 {
    public static final ChipActionableCheck INSTANCE = new ChipActionableCheck();

    ChipActionableCheck() {
        super(0);
    }

    @Override
    public final Boolean invoke() {
        return Boolean.valueOf(SdkCore.isVoiceAssistantEnabled() && !SdkCore.isPushEnabled);
    }
}
