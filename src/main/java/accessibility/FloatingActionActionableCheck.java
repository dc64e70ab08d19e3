/*
 * Zero-argument check given to FloatingActionButtonAccessibility's base class; it returns true
 * only when SdkCore reports the voice assistant on and push off.
 */
package accessibility;

import com.gardafen.members.sdk.SdkCore;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FloatingActionActionableCheck extends Lambda implements Function0 {
    public static final FloatingActionActionableCheck INSTANCE = new FloatingActionActionableCheck();

    FloatingActionActionableCheck() {
        super(0);
    }

    @Override
    public final Boolean invoke() {
        return Boolean.valueOf(SdkCore.isVoiceAssistantEnabled() && !SdkCore.isPushEnabled);
    }
}
