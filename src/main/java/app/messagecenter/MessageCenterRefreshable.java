package app.messagecenter;

/**
 * Callback contract for screens that can reload their message list on request.
 */
public interface MessageCenterRefreshable {
    void onRefresh();
}
