/*
 * Turns the field_data JSON object held in a panel's data map into a BorderedPanelData tree. That
 * tree holds panel-level border, corner and color settings, then a list of items, each with an
 * optional icon, title, subtitle and details. parseField drives the work and calls parseItem for
 * each entry of the items array. parseItem calls parseLinks for each text part, so links are built
 * by ScreenLoader.parseLinks.
 */
package app.ui;

import app.format.JsonUtils;
import com.gardafen.members.sdk.data.BorderedPanelData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.collections.CollectionsKt;

/**
 * Parses the "field_data" JSON of a bordered panel into {@link BorderedPanelData}.
 */
public final class FormFieldParser {

    /**
     * Shared instance; the constructor is private, so every call goes through this object, which
     * has no other fields.
     */
    public static final FormFieldParser INSTANCE = new FormFieldParser();

    private FormFieldParser() {
    }

    public final BorderedPanelData parseField(HashMap data) {
        Intrinsics.checkNotNullParameter(data, "data");
        List list = null;
        // Every property starts from its default. The result is never null, even without field_data.
        BorderedPanelData result = new BorderedPanelData();
        // If the key is missing, or its value is not a JSONObject (a raw string, for example), all
        // parsing is skipped and a default panel is returned.
        Object fieldData = data.get("field_data");
        if (fieldData instanceof JSONObject) {
            // parse the values for each field element
            JSONObject json = (JSONObject) fieldData;
            // has() guards each read so an absent key keeps the default; a present key is coerced
            // by optInt, e.g. borderWidth "2" becomes 2 and a non-numeric value becomes 0.
            if (json.has("borderWidth")) {
                result.setBorderWidth(json.optInt("borderWidth"));
            }
            if (json.has("borderColor")) {
                result.setBorderColor(json.optString("borderColor"));
            }
            if (json.has("cornerRadius")) {
                result.setCornerRadius(json.optInt("cornerRadius"));
            }
            if (json.has("color")) {
                result.setColor(json.optString("color"));
            }

            // iterate over collection and read parsed items data
            if (json.has("items")) {
                // When items exists but is not an array, list stays null and setItems receives
                // null in place of the default.
                JSONArray items = json.optJSONArray("items");
                if (items != null) {
                    // Each entry is treated as a JSONObject; the list is presized to the
                    // collection's size, or to 10 when the iterable is not a Collection.
                    Iterable<JSONObject> array = (Iterable<JSONObject>) JsonUtils.toObjectList(items);
                    list = new ArrayList(CollectionsKt.collectionSizeOrDefault(array, 10));
                    for (JSONObject item : array) {
                        list.add(INSTANCE.parseItem(item));
                    }
                }
                result.setItems(list);
            }
        }
        return result;
    }

    /**
     * type, height and padding are read for every item, but the remaining parts only for items
     * whose type matches ItemType.ITEM, so other types keep just those three.
     */
    private final BorderedPanelData.BorderedPanelItemData parseItem(JSONObject linksJson) {
        // Every property starts from its default.
        BorderedPanelData.BorderedPanelItemData data = new BorderedPanelData.BorderedPanelItemData();
        if (linksJson.has("type")) {
            data.setType(linksJson.optString("type"));
        }
        // extract and set height from model
        if (linksJson.has("height")) {
            data.setHeight(linksJson.optInt("height"));
        }
        // extract and set padding from model
        if (linksJson.has("padding")) {
            data.setPadding(linksJson.optString("padding"));
        }

        if (Intrinsics.areEqual(data.getType(), BorderedPanelData.ItemType.ITEM.getValue())) {
            if (linksJson.has("isHeader")) {
                // parse and set isHeader flag
                data.setHeader(linksJson.optBoolean("isHeader"));
            }

            if (linksJson.has("width")) {
                // parse and set the width
                data.setWidth(linksJson.optInt("width"));
            }

            JSONObject icon = linksJson.optJSONObject("icon");
            if (icon != null) {
                // The icon's width is read as a string, unlike the item width, which is an int.
                data.setIcon(new BorderedPanelData.BorderedPanelItemData.Icon(icon.optString("iconName"), icon.optString("color"), icon.optString("width")));
            }
            JSONObject title = linksJson.optJSONObject("title");
            // A title, subtitle or details object is skipped when its text is absent or JSON null;
            // params and the other strings become empty strings via optString when missing.
            if (title != null && !title.isNull("text")) {
                String text = title.optString("text");
                String params = title.optString("params");
                data.setTitle(new BorderedPanelData.BorderedPanelItemData.Title(text, params, INSTANCE.parseLinks(title)));
            }
            JSONObject subtitle = linksJson.optJSONObject("subtitle");
            if (subtitle != null && !subtitle.isNull("text")) {
                String text = subtitle.optString("text");
                String params = subtitle.optString("params");
                String textAlignemnt = subtitle.optString("textAlignemnt");
                String textColor = subtitle.optString("textColor");
                // optDouble gives NaN when widthRelativeToScreen is missing or not numeric.
                data.setSubtitle(new BorderedPanelData.BorderedPanelItemData.Subtitle(text, params, textAlignemnt, textColor, subtitle.optDouble("widthRelativeToScreen"), INSTANCE.parseLinks(subtitle)));
            }
            JSONObject details = linksJson.optJSONObject("details");
            if (details != null && !details.isNull("text")) {
                String text = details.optString("text");
                String params = details.optString("params");
                String textAlignemnt = details.optString("textAlignemnt");
                String textColor = details.optString("textColor");
                data.setDetails(new BorderedPanelData.BorderedPanelItemData.Details(text, params, textAlignemnt, textColor, INSTANCE.parseLinks(details)));
            }
        }
        return data;
    }

    /**
     * Retrieve the list of links from the source data, or null when it has none.
     */
    private final List parseLinks(JSONObject linkSet) {
        JSONArray linksJson = linkSet.optJSONArray("links");
        // The two null arguments are passed to ScreenLoader.parseLinks as given.
        return linksJson != null ? ScreenLoader.parseLinks(JsonUtils.toObjectList(linksJson), null, null) : null;
    }
}
