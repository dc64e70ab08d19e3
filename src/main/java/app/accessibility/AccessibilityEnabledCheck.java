/*
 * Supplies one shared zero-argument lambda that returns true only when SdkCore reports the voice
 * assistant enabled and its isPushEnabled flag is false, read fresh at each call.
 */
package app.accessibility;

import com.gardafen.members.sdk.SdkCore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class AccessibilityEnabledCheck extends Lambda implements Function0 {
    public static final AccessibilityEnabledCheck INSTANCE = new AccessibilityEnabledCheck();

    AccessibilityEnabledCheck() {
        super(0);
    }

    @Override
    public final Boolean invoke() {
        return SdkCore.isVoiceAssistantEnabled() && !SdkCore.isPushEnabled;
    }
}
