/*
 * Turns a JSON field template into one form field per entry of a named data list held by a
 * TemplatedFields object. getTemplatedField and getTemplatedFields look up the data list and the
 * template by key, gather the matching mapping rules, and pass each item to createIndexedField.
 * That method deep-copies the template, copies item values into named subfields, and suffixes the
 * root name with the item index. It then rewrites tag strings throughout the field tree, attaches
 * metadata and converts the result to a FormField. Tag rewriting walks container children through
 * fieldLayouts and containerFields, and recurses through action event state properties, turning
 * scope tags into index-numbered names. This code only reads the TemplatedFields input, and every
 * edit lands on the per-item copy.
 */
package app.template;

import com.gardafen.members.sdk.data.FormField;

import app.field2.FieldProperty;

import app.format.ActionEventStatesKt;
import app.format.JsonUtils;
import app.format.MiscUtilsKt;

import kotlin.jvm.functions.Function4;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.reflect.KClass;
import kotlin.text.StringsKt;

import app.ui.SdkLogger;

import vellelia.VelleLia;
import model.TemplatedFields;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lombok.SneakyThrows;

/**
 * Holds only static functions. Each public one takes its receiver as the first parameter and
 * checks it for null under the name "<this>".
 */
public abstract class TemplateFieldsKt {

    /**
     * Builds one field for one data item. The steps work on a deep copy so the shared template is
     * never changed between items. Mapping rules run before the name is suffixed, so a rule can
     * name the root field, like the nested fields, by its template name.
     */
    @SneakyThrows(JSONException.class)
    private static final FormField createIndexedField(int index, int count, JSONObject dataModel, JSONObject templateField, String fieldType, List<TemplatedFields.Mapping.Rule> mappingRules, Function4 callback) {
        JSONObject deepCopy = JsonUtils.deepCopy(templateField);
        applyMappingRules(deepCopy, dataModel, mappingRules);
        // optString yields an empty string when the template has no name, so such a field becomes
        // "_2" for index 2, while a name "email" becomes "email_2". Only the root name gets the
        // suffix; nested fields keep their template names.
        deepCopy.put("name", Intrinsics.stringPlus(deepCopy.optString("name"), "_" + index));
        // count is the size of the whole data list, even when the caller asked for a range, so
        // scope tags expand to one name per item in the full list.
        updateTemplatedData(deepCopy, index, count);
        // Runs after the tag rewrite, so the metadata it places under data is never scanned for
        // tags.
        setTemplateMetadata(deepCopy, fieldType, dataModel);
        // The callback receives the item, the finished JSON copy, the index and the count.
        // Conversion happens afterwards, so any edit the callback makes to the copy is carried
        // into the FormField.
        if (callback != null) {
            callback.invoke(dataModel, deepCopy, index, count);
        }
        return JsonUtils.toFormField$default(deepCopy, null, false, null, null, 15, null);
    }

    /**
     * Returns null when the data list, the template or the item at index is missing. getOrNull
     * also yields null for a negative index or one past the end, so index 5 on a three-item list
     * gives null rather than an exception. The keys come in field-then-data order here but in
     * data-then-field order in getTemplatedFields.
     */
    public static final FormField getTemplatedField(TemplatedFields templatedFields, int index, String fieldKey, String dataKey, Function4 callback) {
        Intrinsics.checkNotNullParameter(templatedFields, "<this>");
        Intrinsics.checkNotNullParameter(fieldKey, "fieldKey");
        Intrinsics.checkNotNullParameter(dataKey, "dataKey");
        // The unchecked cast relies on the data map holding a list of JSONObject under each key.
        List<JSONObject> dataItems = (List) templatedFields.getData().get(dataKey);
        if (dataItems == null) {
            return null;
        }
        JSONObject templateField = templatedFields.getFields().get(fieldKey);
        if (templateField == null) {
            return null;
        }
        // Rules are gathered before the item lookup, so they are built even when the index then
        // turns out to be out of range.
        List<TemplatedFields.Mapping.Rule> mappingRules = collectMappingRules(templatedFields.getMappings(), dataKey, fieldKey);
        JSONObject dataModel = CollectionsKt.getOrNull(dataItems, index);
        if (dataModel == null) {
            return null;
        }
        // The full list size is passed as count, so OTHER_TAGS and ALL_TAGS expansion covers every
        // sibling item.
        return createIndexedField(index, dataItems.size(), dataModel, templateField, fieldKey, mappingRules, callback);
    }

    /**
     * Kotlin default-argument bridge: each set bit in mask replaces one argument with its default,
     * bit 2 for fieldKey, bit 4 for dataKey and bit 8 for callback. For example, mask 12 keeps the
     * given fieldKey, uses "default" for dataKey and drops the callback. index has no default, and
     * obj is not read.
     */
    public static FormField getTemplatedField$default(TemplatedFields templatedFields, int index, String fieldKey, String dataKey, Function4 callback, int mask, Object obj) {
        if ((mask & 2) != 0) {
            fieldKey = "default";
        }
        if ((mask & 4) != 0) {
            dataKey = "default";
        }
        if ((mask & 8) != 0) {
            callback = null;
        }
        return getTemplatedField(templatedFields, index, fieldKey, dataKey, callback);
    }

    /**
     * Returns an empty list rather than null when either key is unknown. Otherwise it returns one
     * field per item of the possibly ranged list, in list order.
     */
    public static final List<FormField> getTemplatedFields(TemplatedFields templatedFields, String dataKey, String fieldKey, IntRange range, Function4 callback) {
        Intrinsics.checkNotNullParameter(templatedFields, "<this>");
        Intrinsics.checkNotNullParameter(dataKey, "dataKey");
        Intrinsics.checkNotNullParameter(fieldKey, "fieldKey");
        List<JSONObject> dataItems = (List) templatedFields.getData().get(dataKey);
        if (dataItems == null) {
            return CollectionsKt.emptyList();
        }
        JSONObject templateField = templatedFields.getFields().get(fieldKey);
        if (templateField == null) {
            return CollectionsKt.emptyList();
        }
        List<TemplatedFields.Mapping.Rule> mappingRules = collectMappingRules(templatedFields.getMappings(), dataKey, fieldKey);
        // When range is null or falls outside the list, the same list object comes back, and the
        // identity check below then leaves offset at 0. For a three-item list and range 1..5, all
        // three items are built and numbered 0, 1 and 2.
        List rangedItems = applyRange(dataItems, range);
        int i = 0;
        // Items are numbered from the range start when the range was applied, so the names and
        // tags match their positions in the full list. For example, range 2..4 yields indices 2, 3
        // and 4, giving names "x_2", "x_3" and "x_4".
        int offset = range != null && rangedItems != dataItems ? range.getFirst() : 0;
        Iterable iterable = (Iterable) rangedItems;
        // Sized up front to the item count, or 10 if the iterable is not a Collection.
        ArrayList fields = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Object item : iterable) {
            int next = i + 1;
            // Stops the running position from silently wrapping to a negative value after
            // Integer.MAX_VALUE items.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            JSONObject dataModel = (JSONObject) item;
            // Every item shares the same template, rules and callback; only the index and the data
            // item change between calls.
            fields.add(createIndexedField(i + offset, dataItems.size(), dataModel, templateField, fieldKey, mappingRules, callback));
            i = next;
        }
        return fields;
    }

    // Expands a "$scope:prefix" tag into indexed tag names; any other tag is returned alone.
    public static final List expandTags(String tag, int index, int count) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        // Both a leading '$' and a ':' anywhere are required, so "$row" or "row:x" pass through
        // unchanged as single-element lists.
        if (!(StringsKt.startsWith((CharSequence) tag, '$', false) && StringsKt.contains((CharSequence) tag, ':', false))) {
            return CollectionsKt.listOf(tag);
        }
        // After the '$' is dropped, the tag is split on every ':'. Part 1 is the prefix and any
        // further parts are ignored, so "$s:row:extra" uses the prefix "row".
        List parts = StringsKt.split((CharSequence) StringsKt.removePrefix(tag, (CharSequence) "$"), new char[]{':'}, false, 0);
        String scopeName = (String) parts.get(0);
        String prefix = (String) parts.get(1);
        // An unknown scope name yields an empty list, so the tag is dropped from the caller's
        // result rather than kept as written.
        VelleLia scope = (VelleLia) VelleLia.Factory.fromStringOrNull(scopeName);
        if (scope == null) {
            return CollectionsKt.emptyList();
        }
        ArrayList tags = new ArrayList();
        // With prefix "row", count 3 and index 1, ALL_TAGS gives row_0, row_1 and row_2,
        // OTHER_TAGS gives row_0 and row_2, and CURRENT_TAG gives row_1. A count of 0 leaves the
        // first two empty. CURRENT_TAG does not check index against count, and any other scope
        // value gives an empty list.
        switch (scope) {
            case ALL_TAGS:
                for (int i = 0; i < count; i++) {
                    tags.add(prefix + "_" + i);
                }
                break;
            case OTHER_TAGS:
                for (int i = 0; i < count; i++) {
                    if (i != index) {
                        tags.add(prefix + "_" + i);
                    }
                }
                break;
            case CURRENT_TAG:
                tags.add(prefix + "_" + index);
                break;
            default:
                break;
        }
        return tags;
    }

    /**
     * Depth-first, pre-order search: the node itself is tested first, then container children in
     * layout order, and the first match wins. Duplicate names therefore resolve to the earliest
     * field in that walk. An empty name matches nothing, which keeps a rule with a blank template
     * name from hitting fields that lack a name, since optString returns "" for those.
     */
    @SneakyThrows(JSONException.class)
    private static final JSONObject findFieldByName(JSONObject jsonObject, String name) {
        if (name.length() == 0) {
            return null;
        }
        if (Intrinsics.areEqual(name, jsonObject.optString("name"))) {
            return jsonObject;
        }
        // Only nodes whose type is "container" are descended into; objects nested in other field
        // types are not searched.
        if (Intrinsics.areEqual(jsonObject.optString("type"), "container")) {
            JSONArray fieldLayouts = jsonObject.optJSONArray("fieldLayouts");
            if (fieldLayouts != null) {
                for (IntIterator it = RangesKt.until(0, fieldLayouts.length()).iterator(); it.hasNext(); ) {
                    JSONObject layout = fieldLayouts.getJSONObject(it.nextInt());
                    if (layout != null) {
                        JSONArray containerFields = layout.optJSONArray("containerFields");
                        if (containerFields != null) {
                            IntIterator containerIndices = RangesKt.until(0, containerFields.length()).iterator();
                            while (containerIndices.hasNext()) {
                                JSONObject containerField = containerFields.getJSONObject(containerIndices.nextInt());
                                JSONObject found;
                                if (containerField != null) {
                                    // The recursive result is returned as soon as it is non-null,
                                    // so later children and layouts are not visited.
                                    found = findFieldByName(containerField, name);
                                } else {
                                    found = null;
                                }
                                if (found != null) {
                                    return found;
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Keeps the mappings whose data key and field key both equal the requested ones, then
     * concatenates their rules in mapping order, keeping duplicates. When nothing matches, the
     * result is empty and applyMappingRules writes nothing.
     */
    private static final List collectMappingRules(List mappings, String dataKey, String fieldKey) {
        ArrayList matchingMappings = new ArrayList();
        for (Object entry : (Iterable) mappings) {
            TemplatedFields.Mapping mapping = (TemplatedFields.Mapping) entry;
            if (Intrinsics.areEqual(mapping.getDataKey(), dataKey) && Intrinsics.areEqual(mapping.getFieldKey(), fieldKey)) {
                matchingMappings.add(entry);
            }
        }
        ArrayList rules = new ArrayList();
        Iterator it = matchingMappings.iterator();
        while (it.hasNext()) {
            CollectionsKt.addAll(rules, (Iterable) ((TemplatedFields.Mapping) it.next()).getRules());
        }
        return rules;
    }

    // Slices the items to the range only when the range lies within their indices.
    private static final List applyRange(List items, IntRange range) {
        // For five items, range 1..3 gives items 1, 2 and 3, while range 3..7 fails the sub-range
        // test and all five items are returned.
        return range != null && MiscUtilsKt.isSubRange(CollectionsKt.getIndices((Collection) items), range) ? CollectionsKt.slice(items, range) : items;
    }

    /**
     * Walks actionEventStates, then each entry's states, then each state's properties. In every
     * state it rewrites the "tags" string through expandTagsInField. For a property whose type
     * matches UPDATE_ACTION_EVENT_STATES, it recurses into that property's data object, so nested
     * updates get the same index and count. A missing, null or unreadable key at any level counts
     * as absent: the read error is logged and that branch is skipped.
     */
    @SneakyThrows(JSONException.class)
    public static final void updateActionEventStates(JSONObject json, int index, int count) {
        Intrinsics.checkNotNullParameter(json, "<this>");
        JSONArray actionEventStates;
        if (json.has("actionEventStates") && !json.isNull("actionEventStates")) {
            try {
                // The requested type is fixed to JSONArray, so the chain resolves to getJSONArray.
                // That call throws when the value is not an array, and the catch logs the message
                // and treats the key as absent.
                KClass type = Reflection.getOrCreateKotlinClass(JSONArray.class);
                if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(boolean.class))) {
                    Object value = Boolean.valueOf(json.getBoolean("actionEventStates"));
                    if (!(value instanceof JSONArray)) {
                        value = null;
                    }
                    actionEventStates = (JSONArray) value;
                } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(double.class))) {
                    Object value = Double.valueOf(json.getDouble("actionEventStates"));
                    if (!(value instanceof JSONArray)) {
                        value = null;
                    }
                    actionEventStates = (JSONArray) value;
                } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(int.class))) {
                    Object value = Integer.valueOf(json.getInt("actionEventStates"));
                    if (!(value instanceof JSONArray)) {
                        value = null;
                    }
                    actionEventStates = (JSONArray) value;
                } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(long.class))) {
                    Object value = Long.valueOf(json.getLong("actionEventStates"));
                    if (!(value instanceof JSONArray)) {
                        value = null;
                    }
                    actionEventStates = (JSONArray) value;
                } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(String.class))) {
                    Object value = json.getString("actionEventStates");
                    if (!(value instanceof JSONArray)) {
                        value = null;
                    }
                    actionEventStates = (JSONArray) value;
                } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(JSONObject.class))) {
                    Object value = json.getJSONObject("actionEventStates");
                    if (!(value instanceof JSONArray)) {
                        value = null;
                    }
                    actionEventStates = (JSONArray) value;
                } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(JSONArray.class))) {
                    actionEventStates = json.getJSONArray("actionEventStates");
                    if (!(actionEventStates instanceof JSONArray)) {
                        actionEventStates = null;
                    }
                } else {
                    SdkLogger.logError(json, "Unsupported JSON type [" + Reflection.getOrCreateKotlinClass(JSONArray.class).getSimpleName() + "]");
                    actionEventStates = null;
                }
            } catch (Exception e) {
                SdkLogger.logError(json, e.getMessage());
                actionEventStates = null;
            }
        } else {
            actionEventStates = null;
        }
        // With no array there is nothing to rewrite, and json is left unchanged.
        if (actionEventStates == null) {
            return;
        }
        for (IntIterator it = RangesKt.until(0, actionEventStates.length()).iterator(); it.hasNext(); ) {
            JSONObject actionEventState = actionEventStates.getJSONObject(it.nextInt());
            JSONArray states;
            if (actionEventState != null && actionEventState.has("states") && !actionEventState.isNull("states")) {
                try {
                    KClass type2 = Reflection.getOrCreateKotlinClass(JSONArray.class);
                    if (Intrinsics.areEqual(type2, Reflection.getOrCreateKotlinClass(boolean.class))) {
                        Object value = Boolean.valueOf(actionEventState.getBoolean("states"));
                        if (!(value instanceof JSONArray)) {
                            value = null;
                        }
                        states = (JSONArray) value;
                    } else if (Intrinsics.areEqual(type2, Reflection.getOrCreateKotlinClass(double.class))) {
                        Object value = Double.valueOf(actionEventState.getDouble("states"));
                        if (!(value instanceof JSONArray)) {
                            value = null;
                        }
                        states = (JSONArray) value;
                    } else if (Intrinsics.areEqual(type2, Reflection.getOrCreateKotlinClass(int.class))) {
                        Object value = Integer.valueOf(actionEventState.getInt("states"));
                        if (!(value instanceof JSONArray)) {
                            value = null;
                        }
                        states = (JSONArray) value;
                    } else if (Intrinsics.areEqual(type2, Reflection.getOrCreateKotlinClass(long.class))) {
                        Object value = Long.valueOf(actionEventState.getLong("states"));
                        if (!(value instanceof JSONArray)) {
                            value = null;
                        }
                        states = (JSONArray) value;
                    } else if (Intrinsics.areEqual(type2, Reflection.getOrCreateKotlinClass(String.class))) {
                        Object value = actionEventState.getString("states");
                        if (!(value instanceof JSONArray)) {
                            value = null;
                        }
                        states = (JSONArray) value;
                    } else if (Intrinsics.areEqual(type2, Reflection.getOrCreateKotlinClass(JSONObject.class))) {
                        Object value = actionEventState.getJSONObject("states");
                        if (!(value instanceof JSONArray)) {
                            value = null;
                        }
                        states = (JSONArray) value;
                    } else if (Intrinsics.areEqual(type2, Reflection.getOrCreateKotlinClass(JSONArray.class))) {
                        states = actionEventState.getJSONArray("states");
                        if (!(states instanceof JSONArray)) {
                            states = null;
                        }
                    } else {
                        SdkLogger.logError(actionEventState, "Unsupported JSON type [" + Reflection.getOrCreateKotlinClass(JSONArray.class).getSimpleName() + "]");
                        states = null;
                    }
                } catch (Exception e2) {
                    SdkLogger.logError(actionEventState, e2.getMessage());
                    states = null;
                }
            } else {
                states = null;
            }
            if (states != null) {
                for (IntIterator stateIndices = RangesKt.until(0, states.length()).iterator(); stateIndices.hasNext(); ) {
                    JSONObject state = states.getJSONObject(stateIndices.nextInt());
                    if (state != null) {
                        // Tags are rewritten for every state object before its properties are
                        // read, whether or not it has any properties.
                        expandTagsInField(state, "tags", index, count);
                    }
                    JSONArray properties;
                    if (state != null && state.has("properties") && !state.isNull("properties")) {
                        try {
                            KClass type3 = Reflection.getOrCreateKotlinClass(JSONArray.class);
                            if (Intrinsics.areEqual(type3, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                Object value = Boolean.valueOf(state.getBoolean("properties"));
                                if (!(value instanceof JSONArray)) {
                                    value = null;
                                }
                                properties = (JSONArray) value;
                            } else if (Intrinsics.areEqual(type3, Reflection.getOrCreateKotlinClass(double.class))) {
                                Object value = Double.valueOf(state.getDouble("properties"));
                                if (!(value instanceof JSONArray)) {
                                    value = null;
                                }
                                properties = (JSONArray) value;
                            } else if (Intrinsics.areEqual(type3, Reflection.getOrCreateKotlinClass(int.class))) {
                                Object value = Integer.valueOf(state.getInt("properties"));
                                if (!(value instanceof JSONArray)) {
                                    value = null;
                                }
                                properties = (JSONArray) value;
                            } else if (Intrinsics.areEqual(type3, Reflection.getOrCreateKotlinClass(long.class))) {
                                Object value = Long.valueOf(state.getLong("properties"));
                                if (!(value instanceof JSONArray)) {
                                    value = null;
                                }
                                properties = (JSONArray) value;
                            } else if (Intrinsics.areEqual(type3, Reflection.getOrCreateKotlinClass(String.class))) {
                                Object value = state.getString("properties");
                                if (!(value instanceof JSONArray)) {
                                    value = null;
                                }
                                properties = (JSONArray) value;
                            } else if (Intrinsics.areEqual(type3, Reflection.getOrCreateKotlinClass(JSONObject.class))) {
                                Object value = state.getJSONObject("properties");
                                if (!(value instanceof JSONArray)) {
                                    value = null;
                                }
                                properties = (JSONArray) value;
                            } else if (Intrinsics.areEqual(type3, Reflection.getOrCreateKotlinClass(JSONArray.class))) {
                                properties = state.getJSONArray("properties");
                                if (!(properties instanceof JSONArray)) {
                                    properties = null;
                                }
                            } else {
                                SdkLogger.logError(state, "Unsupported JSON type [" + Reflection.getOrCreateKotlinClass(JSONArray.class).getSimpleName() + "]");
                                properties = null;
                            }
                        } catch (Exception e3) {
                            SdkLogger.logError(state, e3.getMessage());
                            properties = null;
                        }
                    } else {
                        properties = null;
                    }
                    if (properties != null) {
                        for (IntIterator propertyIndices = RangesKt.until(0, properties.length()).iterator(); propertyIndices.hasNext(); ) {
                            JSONObject property = properties.getJSONObject(propertyIndices.nextInt());
                            String propertyType;
                            if (property != null && property.has("type") && !property.isNull("type")) {
                                try {
                                    KClass type4 = Reflection.getOrCreateKotlinClass(String.class);
                                    if (Intrinsics.areEqual(type4, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                        Object value = Boolean.valueOf(property.getBoolean("type"));
                                        if (!(value instanceof String)) {
                                            value = null;
                                        }
                                        propertyType = (String) value;
                                    } else if (Intrinsics.areEqual(type4, Reflection.getOrCreateKotlinClass(double.class))) {
                                        Object value = Double.valueOf(property.getDouble("type"));
                                        if (!(value instanceof String)) {
                                            value = null;
                                        }
                                        propertyType = (String) value;
                                    } else if (Intrinsics.areEqual(type4, Reflection.getOrCreateKotlinClass(int.class))) {
                                        Object value = Integer.valueOf(property.getInt("type"));
                                        if (!(value instanceof String)) {
                                            value = null;
                                        }
                                        propertyType = (String) value;
                                    } else if (Intrinsics.areEqual(type4, Reflection.getOrCreateKotlinClass(long.class))) {
                                        Object value = Long.valueOf(property.getLong("type"));
                                        if (!(value instanceof String)) {
                                            value = null;
                                        }
                                        propertyType = (String) value;
                                    } else if (Intrinsics.areEqual(type4, Reflection.getOrCreateKotlinClass(String.class))) {
                                        propertyType = property.getString("type");
                                        if (!(propertyType instanceof String)) {
                                            propertyType = null;
                                        }
                                    } else if (Intrinsics.areEqual(type4, Reflection.getOrCreateKotlinClass(JSONObject.class))) {
                                        Object value = property.getJSONObject("type");
                                        if (!(value instanceof String)) {
                                            value = null;
                                        }
                                        propertyType = (String) value;
                                    } else if (Intrinsics.areEqual(type4, Reflection.getOrCreateKotlinClass(JSONArray.class))) {
                                        Object value = property.getJSONArray("type");
                                        if (!(value instanceof String)) {
                                            value = null;
                                        }
                                        propertyType = (String) value;
                                    } else {
                                        SdkLogger.logError(property, "Unsupported JSON type [" + Reflection.getOrCreateKotlinClass(String.class).getSimpleName() + "]");
                                        propertyType = null;
                                    }
                                } catch (Exception e4) {
                                    SdkLogger.logError(property, e4.getMessage());
                                    propertyType = null;
                                }
                            } else {
                                propertyType = null;
                            }
                            // A null property yields a null type, so this comparison is false and
                            // the has check below never runs on null.
                            if (Intrinsics.areEqual(propertyType, FieldProperty.PropertyType.UPDATE_ACTION_EVENT_STATES.getString())) {
                                JSONObject propertyData;
                                if (property.has("data") && !property.isNull("data")) {
                                    try {
                                        KClass type5 = Reflection.getOrCreateKotlinClass(JSONObject.class);
                                        if (Intrinsics.areEqual(type5, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                            Object value = Boolean.valueOf(property.getBoolean("data"));
                                            if (!(value instanceof JSONObject)) {
                                                value = null;
                                            }
                                            propertyData = (JSONObject) value;
                                        } else if (Intrinsics.areEqual(type5, Reflection.getOrCreateKotlinClass(double.class))) {
                                            Object value = Double.valueOf(property.getDouble("data"));
                                            if (!(value instanceof JSONObject)) {
                                                value = null;
                                            }
                                            propertyData = (JSONObject) value;
                                        } else if (Intrinsics.areEqual(type5, Reflection.getOrCreateKotlinClass(int.class))) {
                                            Object value = Integer.valueOf(property.getInt("data"));
                                            if (!(value instanceof JSONObject)) {
                                                value = null;
                                            }
                                            propertyData = (JSONObject) value;
                                        } else if (Intrinsics.areEqual(type5, Reflection.getOrCreateKotlinClass(long.class))) {
                                            Object value = Long.valueOf(property.getLong("data"));
                                            if (!(value instanceof JSONObject)) {
                                                value = null;
                                            }
                                            propertyData = (JSONObject) value;
                                        } else if (Intrinsics.areEqual(type5, Reflection.getOrCreateKotlinClass(String.class))) {
                                            Object value = property.getString("data");
                                            if (!(value instanceof JSONObject)) {
                                                value = null;
                                            }
                                            propertyData = (JSONObject) value;
                                        } else if (Intrinsics.areEqual(type5, Reflection.getOrCreateKotlinClass(JSONObject.class))) {
                                            propertyData = property.getJSONObject("data");
                                            if (!(propertyData instanceof JSONObject)) {
                                                propertyData = null;
                                            }
                                        } else if (Intrinsics.areEqual(type5, Reflection.getOrCreateKotlinClass(JSONArray.class))) {
                                            Object value = property.getJSONArray("data");
                                            if (!(value instanceof JSONObject)) {
                                                value = null;
                                            }
                                            propertyData = (JSONObject) value;
                                        } else {
                                            SdkLogger.logError(property, "Unsupported JSON type [" + Reflection.getOrCreateKotlinClass(JSONObject.class).getSimpleName() + "]");
                                            propertyData = null;
                                        }
                                    } catch (Exception e5) {
                                        SdkLogger.logError(property, e5.getMessage());
                                        propertyData = null;
                                    }
                                } else {
                                    propertyData = null;
                                }
                                if (propertyData != null) {
                                    // The recursion has no depth limit; it ends at a data object
                                    // with no nested update property.
                                    updateActionEventStates(propertyData, index, count);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Rewrites the actionEventStatesTags string of a data object, next to the per-state "tags"
     * handled inside updateActionEventStates.
     */
    private static final void updateActionEventStatesTags(JSONObject json, int index, int count) {
        expandTagsInField(json, "actionEventStatesTags", index, count);
    }

    /**
     * For each rule, copies the item's value under getDataItemKey into the property
     * getFieldPropertyKey of the field named getTemplateFieldName, searching the whole tree under
     * rootField. Rules run in list order, so a later rule that writes the same property of the
     * same field overwrites an earlier one. For example, a rule naming field "email", item key
     * "mail" and property "value" sets email.value to the item's mail entry.
     */
    @SneakyThrows(JSONException.class)
    public static final void applyMappingRules(JSONObject rootField, JSONObject dataModel, List<TemplatedFields.Mapping.Rule> mappingRules) {
        Intrinsics.checkNotNullParameter(rootField, "<this>");
        Intrinsics.checkNotNullParameter(dataModel, "dataModel");
        Intrinsics.checkNotNullParameter(mappingRules, "mappingRules");
        for (TemplatedFields.Mapping.Rule rule : mappingRules) {
            JSONObject targetField = findFieldByName(rootField, rule.getTemplateFieldName());
            Object opt = dataModel.opt(rule.getDataItemKey());
            // A missing key only logs a warning. putOpt then skips the write because the value is
            // null, so the template's existing value stays.
            if (opt == null) {
                SdkLogger.logWarning(rootField, "Data model does not contain the [" + rule.getDataItemKey() + "] key. Available keys = [" + dataModel.keys() + ']');
            }
            // A rule whose template name matches no field is skipped without any log message.
            if (targetField != null) {
                targetField.putOpt(rule.getFieldPropertyKey(), opt);
            }
        }
    }

    /**
     * Expands tags only in fields that have a "data" object. Children of a container are visited
     * whether or not the container itself has data.
     */
    @SneakyThrows(JSONException.class)
    private static final void updateTemplatedData(JSONObject json, int index, int count) {
        // Starts as null, so a failed read of data, logged in the catch, falls through to the
        // container walk.
        JSONObject data = null;
        if (json.has("data") && !json.isNull("data")) {
            try {
                KClass type = Reflection.getOrCreateKotlinClass(JSONObject.class);
                if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(boolean.class))) {
                    Object value = Boolean.valueOf(json.getBoolean("data"));
                    if (!(value instanceof JSONObject)) {
                        value = null;
                    }
                    data = (JSONObject) value;
                } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(double.class))) {
                    Object value = Double.valueOf(json.getDouble("data"));
                    if (!(value instanceof JSONObject)) {
                        value = null;
                    }
                    data = (JSONObject) value;
                } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(int.class))) {
                    Object value = Integer.valueOf(json.getInt("data"));
                    if (!(value instanceof JSONObject)) {
                        value = null;
                    }
                    data = (JSONObject) value;
                } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(long.class))) {
                    Object value = Long.valueOf(json.getLong("data"));
                    if (!(value instanceof JSONObject)) {
                        value = null;
                    }
                    data = (JSONObject) value;
                } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(String.class))) {
                    Object value = json.getString("data");
                    if (!(value instanceof JSONObject)) {
                        value = null;
                    }
                    data = (JSONObject) value;
                } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(JSONObject.class))) {
                    data = json.getJSONObject("data");
                    if (!(data instanceof JSONObject)) {
                        data = null;
                    }
                } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(JSONArray.class))) {
                    Object value = json.getJSONArray("data");
                    if (!(value instanceof JSONObject)) {
                        value = null;
                    }
                    data = (JSONObject) value;
                } else {
                    // Unreachable while the type is JSONObject. On this path data stays null and
                    // only the container children are visited.
                    SdkLogger.logError(json, "Unsupported JSON type [" + Reflection.getOrCreateKotlinClass(JSONObject.class).getSimpleName() + "]");
                }
            } catch (Exception e) {
                SdkLogger.logError(json, e.getMessage());
            }
        }
        // Action event states are expanded before actionEventStatesTags; the two steps touch
        // different keys of the same data object.
        if (data != null) {
            updateActionEventStates(data, index, count);
            updateActionEventStatesTags(data, index, count);
        }
        // Follows the same fieldLayouts and containerFields path as findFieldByName, so every
        // field a mapping rule can reach also gets its tags rewritten.
        if (Intrinsics.areEqual(json.optString("type"), "container")) {
            JSONArray fieldLayouts = json.optJSONArray("fieldLayouts");
            if (fieldLayouts != null) {
                for (IntIterator it = RangesKt.until(0, fieldLayouts.length()).iterator(); it.hasNext(); ) {
                    JSONObject layout = fieldLayouts.getJSONObject(it.nextInt());
                    if (layout != null) {
                        JSONArray containerFields = layout.optJSONArray("containerFields");
                        if (containerFields != null) {
                            for (IntIterator containerIndices = RangesKt.until(0, containerFields.length()).iterator(); containerIndices.hasNext(); ) {
                                JSONObject containerField = containerFields.getJSONObject(containerIndices.nextInt());
                                if (containerField != null) {
                                    updateTemplatedData(containerField, index, count);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the string under tagsKey, which is empty when the key is absent, splits it with
     * splitTags, expands each tag with expandTags and writes the result back joined by "|". The
     * key is always written: when splitTags returns null the value becomes an empty string, so a
     * field that lacked the key gains it. With prefix "row", ALL_TAGS and count 2, a scope tag
     * next to a plain tag "a" becomes "a|row_0|row_1".
     */
    @SneakyThrows(JSONException.class)
    public static final void expandTagsInField(JSONObject json, String tagsKey, int index, int count) {
        Intrinsics.checkNotNullParameter(json, "<this>");
        Intrinsics.checkNotNullParameter(tagsKey, "tagsKey");
        List splitTags = ActionEventStatesKt.splitTags(json.optString(tagsKey));
        String joined;
        if (splitTags != null) {
            ArrayList expandedTags = new ArrayList();
            for (String tag : (Iterable<String>) splitTags) {
                CollectionsKt.addAll(expandedTags, (Iterable) expandTags(tag, index, count));
            }
            // A limit of -1 disables truncation, so the "..." marker is never added.
            joined = CollectionsKt.joinToString(expandedTags, "|", "", "", -1, "...", null);
        } else {
            joined = null;
        }
        json.put(tagsKey, joined == null ? "" : joined);
    }

    /**
     * Writes the template key under templated_field_type and the data item object itself, not a
     * key string, under templated_field_data_model_key.
     */
    @SneakyThrows(JSONException.class)
    private static final void setTemplateMetadata(JSONObject field, String fieldType, JSONObject dataModel) {
        JsonUtils.putDefault(field, "data", new JSONObject());
        // getJSONObject throws when data exists but holds something other than an object.
        // SneakyThrows lets that JSONException leave createIndexedField without being declared.
        JSONObject data = field.getJSONObject("data");
        data.put("templated_field_type", fieldType);
        data.put("templated_field_data_model_key", dataModel);
    }
}
