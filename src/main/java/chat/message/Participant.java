package chat.message;

import org.json.JSONObject;

import app.json.JsonDeserializer;

/**
 * A member of a message room: who sent a message, how the name is shown, and the avatar (an
 * image, or initials in the given colours).
 */
public final class Participant {
    public static final ParticipantFactory Factory = new ParticipantFactory();

    private final String id;
    private final String type;
    private final String name;
    private final String formattedName;
    private final String avatarUrl;
    private final String avatarColor;
    private final String avatarTextColor;

    public Participant(String id, String type, String name, String formattedName, String avatarUrl, String avatarColor, String avatarTextColor) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.formattedName = formattedName;
        this.avatarUrl = avatarUrl;
        this.avatarColor = avatarColor;
        this.avatarTextColor = avatarTextColor;
    }

    public String getId() {
        return this.id;
    }

    public String getType() {
        return this.type;
    }

    public String getName() {
        return this.name;
    }

    public String getFormattedName() {
        return this.formattedName;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public String getAvatarColor() {
        return this.avatarColor;
    }

    public String getAvatarTextColor() {
        return this.avatarTextColor;
    }

    public static final class ParticipantFactory implements JsonDeserializer<Participant> {
        /** The sender of automatic replies when the room lists no system user. */
        public final Participant AUTO_RESPONSE_PARTICIPANT = new Participant(null, "SystemUser", "Auto Response", "Auto Response", null, null, null);

        private ParticipantFactory() {
        }

        /** A missing formatted name is the plain name. */
        @Override
        public Participant fromJson(JSONObject json) {
            String name = optStringOrNull(json, "name");
            String formattedName = optStringOrNull(json, "formattedName");
            return new Participant(
                    optStringOrNull(json, "participantId"),
                    optStringOrNull(json, "type"),
                    name,
                    formattedName != null ? formattedName : name,
                    optStringOrNull(json, "avatarUrl"),
                    optStringOrNull(json, "avatarColor"),
                    optStringOrNull(json, "avatarTextColor"));
        }

        private static String optStringOrNull(JSONObject json, String key) {
            return json.has(key) && !json.isNull(key) ? json.optString(key) : null;
        }
    }
}
