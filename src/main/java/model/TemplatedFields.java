package model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The template part of a templated list: the data sets ("data", each a list of items under a
 * key), the field templates ("fields", one field JSON under a key) and the mappings that copy
 * item values into the fields built from a template ("mappings").
 */
public class TemplatedFields {
    private final Map<String, List<JSONObject>> data;
    private final Map<String, JSONObject> fields;
    private final List<Mapping> mappings;

    public TemplatedFields(Map<String, List<JSONObject>> data, Map<String, JSONObject> fields, List<Mapping> mappings) {
        this.data = data;
        this.fields = fields;
        this.mappings = mappings;
    }

    /** Reads the "data", "fields" and "mappings" of the JSON; a missing part is empty. */
    public TemplatedFields(JSONObject json) {
        this(parseData(json.optJSONObject("data")), parseFields(json.optJSONObject("fields")), parseMappings(json.optJSONArray("mappings")));
    }

    public final Map<String, List<JSONObject>> getData() {
        return this.data;
    }

    public final Map<String, JSONObject> getFields() {
        return this.fields;
    }

    public final List<Mapping> getMappings() {
        return this.mappings;
    }

    private static Map<String, List<JSONObject>> parseData(JSONObject json) {
        Map<String, List<JSONObject>> data = new LinkedHashMap<>();
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                List<JSONObject> items = new ArrayList<>();
                JSONArray array = json.optJSONArray(key);
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.optJSONObject(i);
                        if (item != null) {
                            items.add(item);
                        }
                    }
                }
                data.put(key, items);
            }
        }
        return data;
    }

    private static Map<String, JSONObject> parseFields(JSONObject json) {
        Map<String, JSONObject> fields = new LinkedHashMap<>();
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject field = json.optJSONObject(key);
                if (field != null) {
                    fields.put(key, field);
                }
            }
        }
        return fields;
    }

    private static List<Mapping> parseMappings(JSONArray json) {
        if (json == null) {
            return Collections.emptyList();
        }
        List<Mapping> mappings = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            JSONObject mapping = json.optJSONObject(i);
            if (mapping != null) {
                mappings.add(Mapping.fromJson(mapping));
            }
        }
        return mappings;
    }

    /**
     * The rules that apply to the fields built from the template fieldKey for the items of the
     * data set dataKey.
     */
    public static final class Mapping {
        private final String dataKey;
        private final String fieldKey;
        private final List<Rule> rules;

        public Mapping(String dataKey, String fieldKey, List<Rule> rules) {
            this.dataKey = dataKey;
            this.fieldKey = fieldKey;
            this.rules = rules;
        }

        public static Mapping fromJson(JSONObject json) {
            List<Rule> rules = new ArrayList<>();
            JSONArray array = json.optJSONArray("rules");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject rule = array.optJSONObject(i);
                    if (rule != null) {
                        rules.add(new Rule(rule.optString("template_field_name"), rule.optString("data_item_key"), rule.optString("field_property_key")));
                    }
                }
            }
            return new Mapping(json.optString("data_key"), json.optString("field_key"), rules);
        }

        public final String getDataKey() {
            return this.dataKey;
        }

        public final String getFieldKey() {
            return this.fieldKey;
        }

        public final List<Rule> getRules() {
            return this.rules;
        }

        /**
         * Copies the item's value under dataItemKey into the property fieldPropertyKey of the
         * template field named templateFieldName.
         */
        public static final class Rule {
            private final String templateFieldName;
            private final String dataItemKey;
            private final String fieldPropertyKey;

            public Rule(String templateFieldName, String dataItemKey, String fieldPropertyKey) {
                this.templateFieldName = templateFieldName;
                this.dataItemKey = dataItemKey;
                this.fieldPropertyKey = fieldPropertyKey;
            }

            public final String getTemplateFieldName() {
                return this.templateFieldName;
            }

            public final String getDataItemKey() {
                return this.dataItemKey;
            }

            public final String getFieldPropertyKey() {
                return this.fieldPropertyKey;
            }
        }
    }
}
