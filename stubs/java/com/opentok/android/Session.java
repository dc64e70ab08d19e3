/*
 * Stand-in for the OpenTok (Vonage Video) Android SDK (its engine can't be had; see OpentokError):
 * a video session. connect() joins it as one client, publish() and subscribe() attach publishers
 * and subscribers, and the listeners hear of it on the main thread as they would from the
 * service. No service is reached, so no other client's stream ever arrives.
 */
package com.opentok.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Session {

    private static final int NOT_CONNECTED = 1010;

    private final String sessionId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<PublisherKit> publishers = new ArrayList<>();
    private SessionListener sessionListener;
    private ReconnectionListener reconnectionListener;
    private ArchiveListener archiveListener;
    private ConnectionListener connectionListener;
    private Connection connection;

    Session(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionListener(SessionListener listener) {
        this.sessionListener = listener;
    }

    public void setReconnectionListener(ReconnectionListener listener) {
        this.reconnectionListener = listener;
    }

    public void setArchiveListener(ArchiveListener listener) {
        this.archiveListener = listener;
    }

    public void setConnectionListener(ConnectionListener listener) {
        this.connectionListener = listener;
    }

    public void connect(String token) {
        connection = new Connection(UUID.randomUUID().toString(), "");
        handler.post(() -> {
            SessionListener listener = sessionListener;
            if (listener != null) {
                listener.onConnected(this);
            }
        });
    }

    public void disconnect() {
        if (connection == null) {
            return;
        }
        for (PublisherKit publisher : new ArrayList<>(publishers)) {
            unpublish(publisher);
        }
        connection = null;
        handler.post(() -> {
            SessionListener listener = sessionListener;
            if (listener != null) {
                listener.onDisconnected(this);
            }
        });
    }

    public void publish(PublisherKit publisher) {
        if (connection == null) {
            handler.post(() -> {
                PublisherKit.PublisherListener listener = publisher.publisherListener;
                if (listener != null) {
                    listener.onError(publisher, new OpentokError(NOT_CONNECTED, "The session is not connected"));
                }
            });
            return;
        }
        publishers.add(publisher);
        Stream stream = publisher.startPublishing(connection);
        handler.post(() -> {
            PublisherKit.PublisherListener listener = publisher.publisherListener;
            if (listener != null) {
                listener.onStreamCreated(publisher, stream);
            }
        });
    }

    public void unpublish(PublisherKit publisher) {
        if (publisher == null || !publishers.remove(publisher)) {
            return;
        }
        Stream stream = publisher.stopPublishing();
        handler.post(() -> {
            PublisherKit.PublisherListener listener = publisher.publisherListener;
            if (listener != null) {
                listener.onStreamDestroyed(publisher, stream);
            }
        });
    }

    public void subscribe(SubscriberKit subscriber) {
        subscriber.session = this;
        handler.post(() -> {
            SubscriberKit.SubscriberListener listener = subscriber.subscriberListener;
            if (listener != null) {
                listener.onConnected(subscriber);
            }
        });
    }

    public void unsubscribe(SubscriberKit subscriber) {
        handler.post(() -> {
            SubscriberKit.SubscriberListener listener = subscriber.subscriberListener;
            if (listener != null) {
                listener.onDisconnected(subscriber);
            }
        });
        subscriber.session = null;
    }

    /** Pauses the cameras of this session's publishers while the app is in the background. */
    public void onPause() {
        for (PublisherKit publisher : publishers) {
            if (publisher.capturer != null) {
                publisher.capturer.onPause();
            }
        }
    }

    public void onResume() {
        for (PublisherKit publisher : publishers) {
            if (publisher.capturer != null) {
                publisher.capturer.onResume();
            }
        }
    }

    public interface SessionListener {
        void onConnected(Session session);

        void onDisconnected(Session session);

        void onStreamReceived(Session session, Stream stream);

        void onStreamDropped(Session session, Stream stream);

        void onError(Session session, OpentokError error);
    }

    public interface ReconnectionListener {
        void onReconnecting(Session session);

        void onReconnected(Session session);
    }

    public interface ArchiveListener {
        void onArchiveStarted(Session session, String archiveId, String archiveName);

        void onArchiveStopped(Session session, String archiveId);
    }

    public interface ConnectionListener {
        void onConnectionCreated(Session session, Connection connection);

        void onConnectionDestroyed(Session session, Connection connection);
    }

    public static class Builder {
        private final String sessionId;

        public Builder(Context context, String apiKey, String sessionId) {
            this.sessionId = sessionId;
        }

        public Session build() {
            return new Session(sessionId);
        }
    }
}
