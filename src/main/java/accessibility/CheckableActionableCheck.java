package accessibility;

import com.gardafen.members.sdk.SdkCore;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument check handed to the base announcer by CheckableAccessibility; it is true only with
 * the voice assistant on and push off.
 */
final class CheckableActionableCheck extends Lambda implements Function0 {
    public static final CheckableActionableCheck INSTANCE = new CheckableActionableCheck();

    CheckableActionableCheck() {
        super(0);
    }

    @Override
    public final Boolean invoke() {
        return Boolean.valueOf(SdkCore.isVoiceAssistantEnabled() && !SdkCore.isPushEnabled);
    }
}
