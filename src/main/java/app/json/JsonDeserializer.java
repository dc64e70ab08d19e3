package app.json;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A JSON factory for model type T (the Factory companions of the models implement it). Only
 * fromJson(JSONObject) is required; the list and null-safe forms follow from it.
 */
public interface JsonDeserializer<T> extends JsonDeserializer2<T> {

    @Override
    T fromJson(JSONObject json);

    @Override
    @SuppressWarnings("unchecked")
    default List<T> fromJson(JSONArray list) {
        return (List<T>) Helpers.parseList(this, list);
    }

    @Override
    @SuppressWarnings("unchecked")
    default T fromJsonOrNull(JSONObject json) {
        return (T) Helpers.parseObjectOrNull(this, json);
    }

    @Override
    @SuppressWarnings("unchecked")
    default List<T> fromJsonOrNull(JSONArray list) {
        return (List<T>) Helpers.parseArrayOrNull(this, list);
    }
}
