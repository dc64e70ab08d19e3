/*
 * Wraps a LiveAgentChatScreen as a no-argument function reference. Invoking it calls the static
 * onLiveAgentStatusChanged on that screen and returns Unit, which makes the screen restart or stop
 * its websocket refresh.
 */
package ui.liveagent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class LiveAgentStatusListener extends FunctionReferenceImpl implements Function0 {
    LiveAgentStatusListener(Object receiver) {
        super(0, receiver, LiveAgentChatScreen.class, "onLiveAgentStatusChanged", "onLiveAgentStatusChanged()V", 0);
    }

    public final void invokeStatusChanged() {
        LiveAgentChatScreen.onLiveAgentStatusChanged((LiveAgentChatScreen) receiver);
    }

    @Override
    public Object invoke() {
        invokeStatusChanged();
        return Unit.INSTANCE;
    }
}
