/*
 * Receives PubNub subscribe events, writes most of them to the debug log, and routes chat messages
 * to subclasses on the Android main thread. Each callback first null-checks its arguments. Only
 * message does more than log: it logs the channel, publisher and content, then posts
 * deliverMessage to a Handler bound to the main looper. deliverMessage turns the payload into text
 * and calls the abstract onMessage. Every log line goes through the single static Companion
 * instance, so all listeners share one logging helper.
 */
package app.pubnub;

import android.os.Handler;
import android.os.Looper;

import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.objects_api.channel.PNChannelMetadataResult;
import com.pubnub.api.models.consumer.objects_api.membership.PNMembershipResult;
import com.pubnub.api.models.consumer.objects_api.uuid.PNUUIDMetadataResult;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;
import com.pubnub.api.models.consumer.pubsub.PNSignalResult;
import com.pubnub.api.models.consumer.pubsub.files.PNFileEventResult;
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import static app.logging.LoggerProvider.Logger;

/**
 * Subclasses must supply onMessage and may override the logging callbacks. message is final, so
 * every message reaches a subclass only through the main-thread hop.
 */
public abstract class BasePubNubListener extends SubscribeCallback {
    public static final Companion companion = new Companion(null);
    public static final int DEFAULT_LIMIT = 8;
    /**
     * Bound to the main looper at construction, so work posted from whichever thread delivers a
     * callback runs on the UI thread, no matter which thread built the listener.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Called on the main thread with the message body as text, once per message event.
     */
    public abstract void onMessage(String message);

    @Override
    public void channel(PubNub pubnub, PNChannelMetadataResult pnChannelMetadataResult) {
        Intrinsics.checkNotNullParameter(pubnub, "pubnub");
        Intrinsics.checkNotNullParameter(pnChannelMetadataResult, "pnChannelMetadataResult");
        companion.logStatus("UUid callback: " + pnChannelMetadataResult);
    }

    @Override
    public void file(PubNub pubnub, PNFileEventResult pnFileEventResult) {
        Intrinsics.checkNotNullParameter(pubnub, "pubnub");
        Intrinsics.checkNotNullParameter(pnFileEventResult, "pnFileEventResult");
        companion.logStatus("File callback: " + pnFileEventResult);
    }

    @Override
    public void membership(PubNub pubnub, PNMembershipResult pnMembershipResult) {
        Intrinsics.checkNotNullParameter(pubnub, "pubnub");
        Intrinsics.checkNotNullParameter(pnMembershipResult, "pnMembershipResult");
        companion.logStatus("Membership callback: " + pnMembershipResult);
    }

    @Override
    public final void message(PubNub pubnub, PNMessageResult pnMessageResult) {
        Intrinsics.checkNotNullParameter(pubnub, "pubnub");
        Intrinsics.checkNotNullParameter(pnMessageResult, "pnMessageResult");
        // Channel, publisher and content each go out as a separate debug line, before delivery is
        // scheduled.
        companion.logStatus("Message channel: " + pnMessageResult.getChannel());
        companion.logStatus("Message publisher: " + pnMessageResult.getPublisher());
        companion.logStatus("Message content: " + pnMessageResult.getMessage());
        Handler handler = this.mainHandler;
        // The lambda captures this listener and the result. deliverMessage runs later from the
        // main queue, after message has returned, so onMessage never runs inside the PubNub
        // callback itself.
        handler.post(() -> deliverMessage(this, pnMessageResult));
    }

    // Runs on the main thread and hands the message payload to the subclass.
    private static final void deliverMessage(BasePubNubListener basePubNubListener, PNMessageResult pNMessageResult) {
        Intrinsics.checkNotNullParameter(basePubNubListener, "this$0");
        Intrinsics.checkNotNullParameter(pNMessageResult, "$pnMessageResult");
        // getAsString turns the message element into text. A null result is rejected by the check
        // below, so onMessage never sees null.
        String asString = pNMessageResult.getMessage().getAsString();
        Intrinsics.checkNotNullExpressionValue(asString, "pnMessageResult.message.asString");
        basePubNubListener.onMessage(asString);
    }

    @Override
    public void messageAction(PubNub pubnub, PNMessageActionResult pnMessageActionResult) {
        Intrinsics.checkNotNullParameter(pubnub, "pubnub");
        Intrinsics.checkNotNullParameter(pnMessageActionResult, "pnMessageActionResult");
        companion.logStatus("Message action callback: " + pnMessageActionResult);
    }

    @Override
    public void presence(PubNub pubnub, PNPresenceEventResult pnPresenceEventResult) {
        Intrinsics.checkNotNullParameter(pubnub, "pubnub");
        Intrinsics.checkNotNullParameter(pnPresenceEventResult, "pnPresenceEventResult");
        // Presence events are logged as three separate fields rather than as the whole result
        // object.
        companion.logStatus("Presence channel: " + pnPresenceEventResult.getChannel());
        companion.logStatus("Presence event: " + pnPresenceEventResult.getEvent());
        companion.logStatus("Presence uuid: " + pnPresenceEventResult.getUuid());
    }

    @Override
    public void signal(PubNub pubnub, PNSignalResult pnSignalResult) {
        Intrinsics.checkNotNullParameter(pubnub, "pubnub");
        Intrinsics.checkNotNullParameter(pnSignalResult, "pnSignalResult");
        companion.logStatus("Signal callback: " + pnSignalResult);
    }

    @Override
    public void status(PubNub pubnub, PNStatus pnStatus) {
        Intrinsics.checkNotNullParameter(pubnub, "pubnub");
        Intrinsics.checkNotNullParameter(pnStatus, "pnStatus");
        companion.logStatus("Status callback: " + pnStatus);
    }

    @Override
    public void uuid(PubNub pubnub, PNUUIDMetadataResult pnUUIDMetadataResult) {
        Intrinsics.checkNotNullParameter(pubnub, "pubnub");
        Intrinsics.checkNotNullParameter(pnUUIDMetadataResult, "pnUUIDMetadataResult");
        companion.logStatus("uuid callback: " + pnUUIDMetadataResult);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Private, but the outer class can call it because Java lets an enclosing class use a
         * nested class's private members. Each message gets a fixed prefix and goes to the debug
         * logger, with the Companion as the source.
         */
        private final void logStatus(String msg) {
            Logger.logDebug(this, "Status callback: " + msg);
        }
    }
}
