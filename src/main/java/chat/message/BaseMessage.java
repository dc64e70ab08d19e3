/*
 * Wraps a message's raw JSON together with an id, a viewed flag and an update timestamp, which
 * subclasses fill in while parsing. Equality and hashing both use only the id, so two messages
 * with the same id count as equal whatever their other data.
 */
package chat.message;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public class BaseMessage {

    public static final int $stable = 8;
    private final JSONObject rawData;
    private String id;
    private boolean viewed;
    private String updatedAt;

    public BaseMessage(JSONObject rawData) {
        Intrinsics.checkNotNullParameter(rawData, "rawData");
        this.rawData = rawData;
        // The id starts as an empty string so equals and hashCode never see null. Until a subclass
        // sets an id, every such message compares equal to the others.
        this.id = "";
    }

    @Override
    public boolean equals(Object obj) {
        // Any object that is not a BaseMessage falls back to Object's identity check.
        return obj instanceof BaseMessage ? Intrinsics.areEqual(this.id, ((BaseMessage) obj).id) : super.equals(obj);
    }

    public final void setId(String id) {
        Intrinsics.checkNotNullParameter(id, "<set-?>");
        this.id = id;
    }

    public final String getId() {
        return this.id;
    }

    public JSONObject getRawData() {
        return this.rawData;
    }

    public String getUpdatedAt() {
        return this.updatedAt;
    }

    public final boolean getViewed() {
        return this.viewed;
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public final void setViewed(boolean viewed) {
        this.viewed = viewed;
    }
}
