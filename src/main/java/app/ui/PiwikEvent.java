/*
 * Holds an analytics event made of category, action, event name, a clear-dimensions flag and a
 * list of numbered dimensions. It also holds the parsers that build both from JSON.
 * PiwikEventParser reads the event fields, builds an event with an empty dimension list, and then
 * appends each element of the optional "dimensions" array as parsed by PiwikDimensionParser. Both
 * classes define value-based equals and hashCode over all of their fields, so two parses of the
 * same JSON compare equal.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.json.JsonDeserializer2;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Analytics event with its custom dimensions, parsed from JSON.
 */
public final class PiwikEvent {
    /**
     * Shared parser instance, used as PiwikEvent.Companion.fromJson(json).
     */
    public static final PiwikEventParser Companion = new PiwikEventParser(null);

    public static final int MAX_DIMENSIONS = 8;

    private final String category;

    public final String getCategory() {
        return this.category;
    }


    private final String action;

    public final String getAction() {
        return this.action;
    }


    private final String event;

    public final String getEvent() {
        return this.event;
    }


    /**
     * When parsed from JSON, it defaults to true if the key is absent.
     */
    private final boolean clearDimensions;

    public final boolean isClearDimensions() {
        return this.clearDimensions;
    }


    /**
     * The parser fills this mutable list after construction, and the getter hands out the same
     * list.
     */
    private final ArrayList<PiwikDimension> dimensions;

    public final ArrayList<PiwikDimension> getDimensions() {
        return this.dimensions;
    }

    /**
     * Each object argument is checked for null, and a null one throws before any field is set.
     */
    public PiwikEvent(String category, String action, String event, boolean clearDimensions, ArrayList<PiwikDimension> dimensions) {
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(dimensions, "dimensions");
        this.category = category;
        this.action = action;
        this.event = event;
        this.clearDimensions = clearDimensions;
        this.dimensions = dimensions;
    }

    /**
     * Bit 8 of mask forces clearDimensions to true, and bit 0x10 replaces the dimensions argument
     * with a new empty list. The parser passes 16 with null, so it gets an empty list and keeps
     * its parsed flag.
     */
    public PiwikEvent(String category, String action, String event, boolean clearDimensions, ArrayList<PiwikDimension> dimensions, int mask, DefaultConstructorMarker marker) {
        this(category, action, event, (mask & 8) != 0 ? true : clearDimensions, (mask & 0x10) != 0 ? new ArrayList<>() : dimensions);
    }

    @Override
    public String toString() {
        return "PiwikEvent(category=" + this.category + ", action=" + this.action + ", event=" + this.event + ", clearDimensions=" + this.clearDimensions + ", dimensions=" + this.dimensions + ')';
    }

    /**
     * Combines the fields with the usual multiply-by-31 pattern; the flag adds 1 or 0. It uses the
     * same fields as equals, as the hashCode contract requires.
     */
    @Override
    public int hashCode() {
        int result = this.category.hashCode();
        result = result * 31 + this.action.hashCode();
        result = result * 31 + this.event.hashCode();
        int clearHash = this.clearDimensions ? 1 : 0;
        result = result * 31 + (clearHash != 0 ? 1 : 0);
        result = result * 31 + this.dimensions.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PiwikEvent)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.category, ((PiwikEvent) other).category)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.action, ((PiwikEvent) other).action)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.event, ((PiwikEvent) other).event)) {
            return false;
        }
        if (this.clearDimensions != ((PiwikEvent) other).clearDimensions) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dimensions, ((PiwikEvent) other).dimensions)) {
            return false;
        }
        return true;
    }


    public static final class PiwikEventParser implements JsonDeserializer2<PiwikEvent> {
        public PiwikEventParser(DefaultConstructorMarker marker) {
            this();
        }

        private PiwikEventParser() {
        }

        /**
         * "action" is required: getString throws a JSONException when it is missing, and that
         * exception is rethrown wrapped in IllegalStateException. Missing category or event become
         * "". A non-object element in "dimensions" fails the same way, so one bad element rejects
         * the whole event.
         */
        @Override
        public PiwikEvent fromJson(JSONObject rawData) {
            try {
            Intrinsics.checkNotNullParameter(rawData, "rawData");
            String category = rawData.optString("category");
            Intrinsics.checkNotNullExpressionValue(category, "rawData.optString(KEY_CATEGORY)");
            String action = rawData.getString("action");
            Intrinsics.checkNotNullExpressionValue(action, "rawData.getString(KEY_ACION)");
            String event = rawData.optString("event");
            Intrinsics.checkNotNullExpressionValue(event, "rawData.optString(KEY_EVENT)");
            boolean clearDimensions = rawData.optBoolean("clearDimensions", true);
            PiwikEvent piwikEvent = new PiwikEvent(category, action, event, clearDimensions, null, 16, null);
            JSONArray dimensionsArray = rawData.optJSONArray("dimensions");
            if (dimensionsArray != null) {
                Intrinsics.checkNotNullExpressionValue(dimensionsArray, "optJSONArray(KEY_DIMENSIONS)");
                // Appends to the event's own list, which the mask 16 constructor created empty.
                ArrayList<PiwikDimension> arrayList = piwikEvent.getDimensions();
                // Walks indices 0 up to length minus 1 of the array.
                Iterator iterator = RangesKt.until(0, dimensionsArray.length()).iterator();
                while (iterator.hasNext()) {
                    int index = ((IntIterator) iterator).nextInt();
                    JSONObject it = dimensionsArray.getJSONObject(index);
                    if (it != null) {
                        PiwikDimension dimension = PiwikDimension.Companion.fromJson(it);
                        arrayList.add(dimension);
                    }
                }
            }
            return piwikEvent;
            } catch (org.json.JSONException e) { throw new IllegalStateException(e); }
        }

        /**
         * Delegates to the shared default in JsonDeserializer2.
         */
        @Override
        public PiwikEvent fromJsonOrNull(JSONObject rawData) {
            return JsonDeserializer2.DefaultImpls.fromJsonOrNull(this, rawData);
        }

        @Override
        public List<PiwikEvent> fromJson(JSONArray rawData) {
            return JsonDeserializer2.DefaultImpls.fromJson(this, rawData);
        }

        @Override
        public List<PiwikEvent> fromJsonOrNull(JSONArray rawData) {
            return JsonDeserializer2.DefaultImpls.fromJsonOrNull(this, rawData);
        }
    }

    /**
     * One numbered dimension: an id, a value and the name of the field it belongs to.
     */
    public static final class PiwikDimension {
        /**
         * Shared parser instance, used by the event parser for each array element.
         */
        public static final PiwikDimensionParser Companion = new PiwikDimensionParser(null);
        private final int id;

        public final int getId() {
            return this.id;
        }


        private final String value;

        public final String getValue() {
            return this.value;
        }

        private final String fieldName;

        public final String getFieldName() {
            return this.fieldName;
        }

        public PiwikDimension(int id, String value, String fieldName) {
            Intrinsics.checkNotNullParameter(value, "value");
            Intrinsics.checkNotNullParameter(fieldName, "fieldName");
            this.id = id;
            this.value = value;
            this.fieldName = fieldName;
        }

        @Override
        public String toString() {
            return "PiwikDimension(id=" + this.id + ", value=" + this.value + ", fieldName=" + this.fieldName + ')';
        }

        /**
         * Same 31-based combination as the event, over id, value and fieldName.
         */
        @Override
        public int hashCode() {
            int idHash = Integer.hashCode(this.id);
            int result = idHash;
            result = result * 31 + this.value.hashCode();
            result = result * 31 + this.fieldName.hashCode();
            return result;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PiwikDimension)) {
                return false;
            }
            if (this.id != ((PiwikDimension) other).id) {
                return false;
            }
            if (!Intrinsics.areEqual(this.value, ((PiwikDimension) other).value)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.fieldName, ((PiwikDimension) other).fieldName)) {
                return false;
            }
            return true;
        }


        public static final class PiwikDimensionParser implements JsonDeserializer2<PiwikDimension> {
            public PiwikDimensionParser(DefaultConstructorMarker marker) {
                this();
            }

            private PiwikDimensionParser() {
            }

            /**
             * Never fails on missing keys: a missing id becomes 0, and a missing value or
             * fieldName becomes "".
             */
            @Override
            public PiwikDimension fromJson(JSONObject rawData) {
                Intrinsics.checkNotNullParameter(rawData, "rawData");
                int id = rawData.optInt("id");
                String value = rawData.optString("value");
                Intrinsics.checkNotNullExpressionValue(value, "rawData.optString(\"value\")");
                String fieldName = rawData.optString("fieldName");
                Intrinsics.checkNotNullExpressionValue(fieldName, "rawData.optString(\"fieldName\")");
                return new PiwikDimension(id, value, fieldName);
            }

            @Override
            public PiwikDimension fromJsonOrNull(JSONObject rawData) {
                return JsonDeserializer2.DefaultImpls.fromJsonOrNull(this, rawData);
            }

            @Override
            public List<PiwikDimension> fromJson(JSONArray rawData) {
                return JsonDeserializer2.DefaultImpls.fromJson(this, rawData);
            }

            @Override
            public List<PiwikDimension> fromJsonOrNull(JSONArray rawData) {
                return JsonDeserializer2.DefaultImpls.fromJsonOrNull(this, rawData);
            }
        }
    }
}
