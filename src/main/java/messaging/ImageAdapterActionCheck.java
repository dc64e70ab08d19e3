/*
 * Function with no arguments that is true only when the voice assistant is enabled and
 * SdkCore.isPushEnabled is false; a single INSTANCE is shared.
 */
package messaging;

import com.gardafen.members.sdk.SdkCore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class ImageAdapterActionCheck extends Lambda implements Function0 {
    public static final ImageAdapterActionCheck INSTANCE = new ImageAdapterActionCheck();

    ImageAdapterActionCheck() {
        super(0);
    }

    @Override // functions.Function0
    public final Boolean invoke() {
        return Boolean.valueOf(SdkCore.isVoiceAssistantEnabled() && !SdkCore.isPushEnabled);
    }
}
