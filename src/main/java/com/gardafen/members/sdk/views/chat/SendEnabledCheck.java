package com.gardafen.members.sdk.views.chat;

import com.gardafen.members.sdk.SdkCore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Condition passed to the accessibility delegate of a {@link SendButton}.
 *
 * @see SdkCore#isVoiceAssistantEnabled()
 * @see SdkCore#isPushEnabled
 */
final class SendEnabledCheck extends Lambda implements Function0 {

    /**
     * Shared stateless instance; the check reads SdkCore state on each call, so reuse is fine.
     */
    public static final SendEnabledCheck INSTANCE = new SendEnabledCheck();

    SendEnabledCheck() {
        // Arity zero, matching Function0.
        super(0);
    }

    @Override
    public final Boolean invoke() {
        // True only when the voice assistant is enabled and push is not; read fresh on every call.
        return SdkCore.isVoiceAssistantEnabled() && !SdkCore.isPushEnabled;
    }
}
