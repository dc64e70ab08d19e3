/*
 * Turns org.json objects and arrays into typed values. An implementation supplies only the
 * single-object fromJson, and the default methods send the list and null-tolerant forms through
 * the static Helpers. The array form parses element by element, and the OrNull forms turn any
 * failure into null. The OrEmpty form builds on the array OrNull form, so overriding
 * fromJson(JSONArray) changes all three. DefaultImpls offers the same routines as static calls
 * that take the deserializer as an argument.
 */
package app.json;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.ranges.RangesKt;

import kotlin.Result;
import kotlin.ResultKt;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;

public interface JsonDeserializer2<T> {
    T fromJson(JSONObject json);

    @SuppressWarnings("unchecked")
    default List<T> fromJson(JSONArray list) {
        return (List<T>) Helpers.parseList(this, list);
    }

    @SuppressWarnings("unchecked")
    default T fromJsonOrNull(JSONObject json) {
        return (T) Helpers.parseObjectOrNull(this, json);
    }

    @SuppressWarnings("unchecked")
    default List<T> fromJsonOrNull(JSONArray list) {
        return (List<T>) Helpers.parseArrayOrNull(this, list);
    }

    @SuppressWarnings("unchecked")
    default List<T> fromJsonOrEmpty(JSONArray list) {
        return (List<T>) Helpers.parseArrayOrEmpty(this, list);
    }

    public static abstract class Helpers {
        /**
         * Walks indices 0 to length minus one. optJSONObject gives null for elements that are not
         * objects, and those are dropped, like elements the deserializer maps to null. For [{...},
         * 5, {...}] with both objects parsing, the list has two items. Exceptions from fromJson
         * are not caught here.
         */
        public static List parseList(JsonDeserializer2 jsonDeserializer, JSONArray rawData) {
            // A null array is rejected with an exception rather than treated as empty.
            Intrinsics.checkNotNullParameter(rawData, "rawData");
            Iterable iterable = RangesKt.until(0, rawData.length());
            ArrayList list = new ArrayList<>();
            Iterator iterator = iterable.iterator();
            while (iterator.hasNext()) {
                JSONObject optJSONObject = rawData.optJSONObject(((IntIterator) iterator).nextInt());
                Object value = optJSONObject != null ? jsonDeserializer.fromJson(optJSONObject) : null;
                if (value != null) {
                    list.add(value);
                }
            }
            return list;
        }

        public static Object parseObjectOrNull(JsonDeserializer2 jsonDeserializer, JSONObject json) {
            Object wrapped;
            Object result = null;
            if (json == null) {
                return null;
            }
            // Any Throwable from fromJson is captured as a Result failure and becomes a null
            // return, so callers cannot tell a failed parse from a null result.
            try {
                Result.Companion companion = Result.Companion;
                wrapped = jsonDeserializer.fromJson(json);
            } catch (Throwable e) {
                Result.Companion companion = Result.Companion;
                wrapped = ResultKt.createFailure(e);
            }
            if (!(wrapped instanceof Result.Failure)) {
                result = wrapped;
            }
            return result;
        }

        public static List parseArrayOrNull(JsonDeserializer2 jsonDeserializer, JSONArray list) {
            Object wrapped;

            List result = null;
            if (list == null) {
                return null;
            }
            try {
                Result.Companion companion = Result.Companion;
                // Calls the interface's array overload, so one element that throws makes the whole
                // list null rather than just skipping that element.
                wrapped = jsonDeserializer.fromJson(list);
            } catch (Throwable e) {
                Result.Companion companion = Result.Companion;
                wrapped = ResultKt.createFailure(e);
            }
            if (!(wrapped instanceof Result.Failure)) {
                result = (List) wrapped;
            }
            return result;
        }

        public static List parseArrayOrEmpty(JsonDeserializer2 jsonDeserializer, JSONArray list) {
            // Goes through the interface method, so an overridden fromJsonOrNull is honoured. A
            // null array or any failure yields an empty list.
            List fromJsonOrNull = jsonDeserializer.fromJsonOrNull(list);
            return fromJsonOrNull == null ? CollectionsKt.emptyList() : fromJsonOrNull;
        }
    }

    /**
     * The default forms for implementations that write the list and null-safe methods themselves.
     */
    public static final class DefaultImpls {
        private DefaultImpls() {
        }

        @SuppressWarnings("unchecked")
        public static <T> List<T> fromJson(JsonDeserializer2<T> jsonDeserializer, JSONArray list) {
            return (List<T>) Helpers.parseList(jsonDeserializer, list);
        }

        @SuppressWarnings("unchecked")
        public static <T> T fromJsonOrNull(JsonDeserializer2<T> jsonDeserializer, JSONObject json) {
            return (T) Helpers.parseObjectOrNull(jsonDeserializer, json);
        }

        @SuppressWarnings("unchecked")
        public static <T> List<T> fromJsonOrNull(JsonDeserializer2<T> jsonDeserializer, JSONArray list) {
            return (List<T>) Helpers.parseArrayOrNull(jsonDeserializer, list);
        }

        @SuppressWarnings("unchecked")
        public static <T> List<T> fromJsonOrEmpty(JsonDeserializer2<T> jsonDeserializer, JSONArray list) {
            return (List<T>) Helpers.parseArrayOrEmpty(jsonDeserializer, list);
        }
    }
}
