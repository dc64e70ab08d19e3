/*
 * A single shared, stateless predicate that MessageItemView passes to its announcer as the swipe
 * check.
 */
package messaging;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import com.gardafen.members.sdk.SdkCore;

final class SwipeEnabledCheck extends Lambda<Boolean> implements Function0<Boolean> {
    public static final SwipeEnabledCheck INSTANCE = new SwipeEnabledCheck();

    SwipeEnabledCheck() {
        super(0);
    }

    @Override
    public final Boolean invoke() {
        // XOR with true negates the flag, so this is true only when voice assistance is on and
        // push is off.
        return SdkCore.isVoiceAssistantEnabled()
                && (true ^ SdkCore.isPushEnabled);
    }
}
