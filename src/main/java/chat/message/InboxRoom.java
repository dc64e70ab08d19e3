package chat.message;

import org.json.JSONObject;

/**
 * A message room of the inbox: its title, the line shown under it, the sender's avatar and
 * whether it was read. Its id is the room id, so two copies of one room are equal; an entry
 * without a room id stands for the empty inbox.
 */
public final class InboxRoom extends BaseMessage {
    private final int messageRoomId;
    private final String title;
    private final String subtitle;
    private final String avatarUrl;
    private final String providerName;

    public InboxRoom(JSONObject rawData) {
        super(rawData);
        this.messageRoomId = rawData.optInt("message_room_id", -1);
        this.title = rawData.optString("title");
        this.subtitle = rawData.optString("subtitle");
        this.avatarUrl = rawData.optString("avatar_url");
        this.providerName = rawData.optString("provider_name");
        setUpdatedAt(rawData.optString("updated_at"));
        // A room is unread only when the server (or a websocket update) says so.
        setViewed(rawData.optBoolean("read", true));
        if (this.messageRoomId != -1) {
            setId(String.valueOf(this.messageRoomId));
        }
    }

    public int getMessageRoomId() {
        return this.messageRoomId;
    }

    public String getTitle() {
        return this.title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public String getProviderName() {
        return this.providerName;
    }

    public boolean isEmpty() {
        return this.messageRoomId == -1;
    }

    @Override
    public String toString() {
        return "TdMessage2{rawData=" + getRawData() + ", title='" + this.title + "'}";
    }
}
