package vellelia;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.json.JsonDeserializer;
import model.TemplatedFields;

/**
 * The "list_data" of a templated list screen: its data sets, field templates and mappings, where
 * the built fields go among the screen's own fields ("position"), and the sample shown while the
 * list is loading ("sample").
 */
public final class TemplatedList extends TemplatedFields {
    public static final Parser Factory = new Parser();

    private final Position position;
    private final SampleBody sample;

    public TemplatedList(JSONObject json) {
        super(json);
        JSONObject position = json.optJSONObject("position");
        this.position = position != null ? Position.fromJson(position) : null;
        JSONObject sample = json.optJSONObject("sample");
        this.sample = sample != null ? SampleBody.Factory.fromJson(sample) : null;
    }

    /** Null when the built fields simply follow the screen's fields. */
    public final Position getPosition() {
        return this.position;
    }

    public final SampleBody getSample() {
        return this.sample;
    }

    public static final class Parser implements JsonDeserializer<TemplatedList> {
        private Parser() {
        }

        @Override
        public TemplatedList fromJson(JSONObject json) {
            return new TemplatedList(json);
        }
    }

    /**
     * The screen field the built fields are placed at: in its place (ABOVE) or after it (BELOW).
     */
    public static final class Position {
        private final String fieldName;
        private final Alignment alignment;

        public Position(String fieldName, Alignment alignment) {
            this.fieldName = fieldName;
            this.alignment = alignment;
        }

        static Position fromJson(JSONObject json) {
            Alignment alignment = "below".equalsIgnoreCase(json.optString("alignment")) ? Alignment.BELOW : Alignment.ABOVE;
            return new Position(json.optString("field_name"), alignment);
        }

        public final String getFieldName() {
            return this.fieldName;
        }

        public final Alignment getAlignment() {
            return this.alignment;
        }

        public enum Alignment {
            ABOVE,
            BELOW
        }
    }

    /**
     * The placeholder items shown while the list data is loading.
     */
    public static final class SampleBody {
        public static final BodyParser Factory = new BodyParser();

        private final List<SampleItem> items;

        public SampleBody(List<SampleItem> items) {
            this.items = items;
        }

        public final List<SampleItem> getItems() {
            return this.items;
        }

        public static final class BodyParser implements JsonDeserializer<SampleBody> {
            private BodyParser() {
            }

            @Override
            public SampleBody fromJson(JSONObject json) {
                List<SampleItem> items = new ArrayList<>();
                JSONArray array = json.optJSONArray("items");
                if (array != null) {
                    items.addAll(SampleItem.Factory.fromJson(array));
                }
                return new SampleBody(items);
            }
        }

        /** One placeholder item: the data a template is filled with. */
        public static final class SampleItem {
            public static final ItemParser Factory = new ItemParser();

            private final JSONObject data;

            public SampleItem(JSONObject data) {
                this.data = data;
            }

            public final JSONObject getData() {
                return this.data;
            }

            public static final class ItemParser implements JsonDeserializer<SampleItem> {
                private ItemParser() {
                }

                @Override
                public SampleItem fromJson(JSONObject json) {
                    return new SampleItem(json);
                }
            }
        }
    }
}
