package api;

import com.gardafen.members.sdk.data.FormField;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import app.base.FormController;
import app.ui.FieldHelpersKt;
import app.ui.FieldRow;

/**
 * The parameters a screen sends with its next request: values carried over from earlier screens
 * and the values of its own form fields. params, values and parameters are one map.
 */
public final class RequestParams {

    public final HashMap<String, Object> params;

    public final HashMap<String, Object> values;

    public final HashMap<String, Object> parameters;

    public RequestParams() {
        this(new HashMap<String, Object>());
    }

    private RequestParams(HashMap<String, Object> map) {
        this.params = map;
        this.values = map;
        this.parameters = map;
    }

    public void put(String key, Object value) {
        params.put(key, value);
    }

    public Object get(String key) {
        return params.get(key);
    }

    public boolean containsKey(String key) {
        return params.containsKey(key);
    }

    /**
     * Adds every key of the object (a selected search result, for example) to the parameters.
     */
    public void addObject(JSONObject object) {
        if (object == null) {
            return;
        }
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            params.put(key, object.opt(key));
        }
    }

    /**
     * A copy whose map can change without changing this one.
     */
    public RequestParams duplicate() {
        return new RequestParams(new HashMap<String, Object>(params));
    }

    /**
     * Reads the screen's form into the parameters: the screen's filterField adds each field view's
     * value under the field's request key (its name when it has none); each hidden field gives its
     * text.
     */
    public void applyForm(FormController controller) {
        if (controller == null || controller.screen == null) {
            return;
        }
        controller.formTarget = this;
        try {
            addFields(controller, controller.screen.fields);
            addFields(controller, controller.screen.footerFields);
        } finally {
            controller.formTarget = null;
        }
        for (FormField hidden : controller.screen.hiddenFields) {
            if (hidden.name != null && !params.containsKey(hidden.name)) {
                params.put(hidden.name, hidden.text);
            }
        }
    }

    private static void addFields(FormController controller, List<FormField> fields) {
        if (fields == null) {
            return;
        }
        for (Object item : FieldHelpersKt.collectFieldsFromList(fields)) {
            FormField field = (FormField) item;
            if (field.params.contains("TDFieldOptionIgnore") || !(field.view instanceof FieldRow)) {
                continue;
            }
            controller.filterField(field);
        }
    }

    @Override
    public String toString() {
        return "RequestParams" + params;
    }
}
