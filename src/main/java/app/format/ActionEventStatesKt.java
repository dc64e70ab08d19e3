/*
 * Parses per-field action event states and tags from JSON, and keeps the parsed states in a memory
 * object cached in the field's data map. The clear, set and get accessors, and through get also
 * hasOnClickEvent, go through getOrCreateStatesMemory. That method creates the memory on first
 * use, with a loader that reads the "actionEventStates" array from the field's data.
 * setActionEventStates replaces the held states with ones parsed from a caller's array. Tags are
 * read from the field data on each call and are not cached.
 */
package app.format;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONObject;

import app.field2.FieldActionEvent;
import app.field2.FieldActionEventState;
import app.field2.FieldState;
import app.json.JsonDeserializer2;
import app.state.ActionEventStatesMemory;
import app.state.LazyActionEventStatesMemory;
import app.ui.FieldHelpersKt;
import com.gardafen.members.sdk.data.FormField;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public abstract class ActionEventStatesKt {
    /**
     * Returns null when the object is null or has no "existingFieldsStates" array. Otherwise it
     * returns only the entries that are JSON objects and that FieldState.Factory can deserialize,
     * skipping the rest, so an array with no usable entries gives an empty list rather than null.
     */
    @org.jetbrains.annotations.Nullable
    public static final List parseExistingFieldsStates(@org.jetbrains.annotations.Nullable JSONObject jSONObject) {
        JSONArray optJSONArray;
        FieldState fieldState;
        ArrayList result = null;
        if (!(jSONObject == null || (optJSONArray = jSONObject.optJSONArray("existingFieldsStates")) == null)) {
            // Walks the indices 0 until length, e.g. length 3 visits 0, 1 and 2.
            Iterable until = RangesKt.until(0, optJSONArray.length());
            ArrayList states = new ArrayList();
            Iterator iterator = until.iterator();
            while (iterator.hasNext()) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(((IntIterator) iterator).nextInt());
                if (optJSONObject != null) {
                    fieldState = (FieldState) ((JsonDeserializer2) FieldState.Factory).fromJsonOrNull(optJSONObject);
                } else {
                    fieldState = null;
                }
                if (fieldState != null) {
                    states.add(fieldState);
                }
            }
            result = states;
        }
        return result;
    }

    /**
     * optJSONObject gives null for non-object entries, and that null goes to fromJsonOrNull as is;
     * only non-null results are kept.
     */
    @org.jetbrains.annotations.Nullable
    public static final List<FieldActionEventState> parseActionEventStates(@org.jetbrains.annotations.Nullable JSONArray jSONArray) {
        List result = null;
        if (jSONArray != null) {
            FieldActionEventState.Factory parser = FieldActionEventState.Factory;
            Iterable until = RangesKt.until(0, jSONArray.length());
            ArrayList states = new ArrayList();
            Iterator iterator = until.iterator();
            while (iterator.hasNext()) {
                FieldActionEventState state = (FieldActionEventState) ((JsonDeserializer2) parser).fromJsonOrNull(jSONArray.optJSONObject(((IntIterator) iterator).nextInt()));
                if (state != null) {
                    states.add(state);
                }
            }
            // Unlike parseExistingFieldsStates, an all-unusable or empty array collapses to null,
            // so callers never get an empty list here.
            if (!states.isEmpty()) {
                result = states;
            }
        }
        return result;
    }

    /**
     * Splits on "|" with no limit and returns a mutable copy, e.g. "a|b|c" gives [a, b, c] and
     * "a||b" gives [a, "", b]. split always yields at least one element, so null comes back only
     * for a null input.
     */
    @org.jetbrains.annotations.Nullable
    public static final List splitTags(@org.jetbrains.annotations.Nullable String tags) {
        List list;
        List split$default;
        if (tags == null || (split$default = StringsKt.split(tags, new String[]{"|"}, false, 0)) == null || (list = CollectionsKt.toMutableList((Iterable) split$default)) == null || list.isEmpty()) {
            list = null;
        }
        return list;
    }

    /**
     * The loader captures the field and parses that field's own "actionEventStates" array.
     */
    private static final ActionEventStatesMemory createActionEventStatesMemory(final FormField formField) {
        // Parses the states from the field's data when they are first needed
        final class StatesLoader extends Lambda implements Function0 {
            StatesLoader() {
                super(0);
            }

            @Override
            @org.jetbrains.annotations.Nullable
            public final List invoke() {
                JSONObject fieldData = FieldHelpersKt.getFieldData(formField);
                return ActionEventStatesKt.parseActionEventStates(fieldData != null ? fieldData.optJSONArray("actionEventStates") : null);
            }
        }
        return new LazyActionEventStatesMemory(new StatesLoader());
    }

    /**
     * Anything under "ActionEventStatesMemory" that is not an ActionEventStatesMemory, or nothing
     * at all, is replaced by a new memory. Later calls on the same field then share that one
     * instance and its state.
     */
    private static final ActionEventStatesMemory getOrCreateStatesMemory(FormField formField) {
        Object stored = formField.data.get("ActionEventStatesMemory");
        if (!(stored instanceof ActionEventStatesMemory)) {
            stored = null;
        }
        ActionEventStatesMemory actionEventStatesMemory = (ActionEventStatesMemory) stored;
        if (actionEventStatesMemory == null) {
            actionEventStatesMemory = createActionEventStatesMemory(formField);
            Map map = formField.data;
            Intrinsics.checkNotNullExpressionValue(map, "data");
            map.put("ActionEventStatesMemory", actionEventStatesMemory);
        }
        return actionEventStatesMemory;
    }

    public static final void clearActionEventStates(FormField formField) {
        Intrinsics.checkNotNullParameter(formField, "<this>");
        getOrCreateStatesMemory(formField).clear();
    }

    /**
     * A null or empty array, or one with no parsable entry, parses to null, and that null is what
     * set receives.
     */
    public static final void setActionEventStates(FormField formField, JSONArray jSONArray) {
        Intrinsics.checkNotNullParameter(formField, "<this>");
        List states = parseActionEventStates(jSONArray);
        getOrCreateStatesMemory(formField).set(states);
    }

    public static final List<FieldActionEventState> getActionEventStates(FormField formField) {
        Intrinsics.checkNotNullParameter(formField, "<this>");
        return (List) getOrCreateStatesMemory(formField).get();
    }

    /**
     * True when any held state's event equals ON_CLICK_EVENT; false when there are no states or
     * none match.
     */
    public static final boolean hasOnClickEvent(FormField formField) {
        Object state = null;
        Intrinsics.checkNotNullParameter(formField, "<this>");
        List actionEventStates = getActionEventStates(formField);
        if (actionEventStates != null) {
            Iterator iterator = actionEventStates.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    // Resetting here keeps a list with no match from leaving its last element in
                    // state.
                    state = null;
                    break;
                }
                state = iterator.next();
                if (Intrinsics.areEqual(((FieldActionEventState) state).getEvent(), FieldActionEvent.ON_CLICK_EVENT)) {
                    break;
                }
            }
        }
        return state != null;
    }

    /**
     * A missing data object passes null to splitTags and so returns null. A missing key passes
     * optString's fallback instead, so it does not yield null.
     */
    @org.jetbrains.annotations.Nullable
    public static final List getActionEventStatesTags(FormField formField) {
        Intrinsics.checkNotNullParameter(formField, "<this>");
        JSONObject fieldData = FieldHelpersKt.getFieldData(formField);
        return splitTags(fieldData != null ? fieldData.optString("actionEventStatesTags") : null);
    }
}
