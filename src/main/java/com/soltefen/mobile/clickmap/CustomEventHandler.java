/*
 * Validates the parameters of a custom user event and, when every value is acceptable, attaches
 * the name and parameters to the event as CustomEventData. Validation recurses through collections
 * and map values, so one unsupported value anywhere discards the whole event.
 */
package com.soltefen.mobile.clickmap;

import com.soltefen.mobile.events.EventCategories.EventCategoryKind;
import com.soltefen.mobile.events.InteractionEvent;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.payload.CustomEventData;

import java.util.Collection;
import java.util.Map;

public class CustomEventHandler extends EventProcessor {

    public static final Logger logger = LogFactory.getLogger(CustomEventHandler.class);

    @Override
    public ProcessResult evaluate(InteractionEvent event, EventCategoryKind category) {
        logger.log('d', "On User Custom event : [name : %s; parameters : %s]", event.getName(),
                event.getParameters());
        Map<String, Object> customParams = event.getParameters();
        // Events without parameters are accepted and still get their custom data.
        if (customParams != null) {
            if (!areMapValuesSupported(customParams)) {
                return ProcessResult.Discard;
            }
        }
        event.addCustomData(new CustomEventData(event.getName(), customParams));
        return ProcessResult.Processed;
    }

    /**
     * Accepts boxed primitives, String and any class whose package name starts with java., and
     * checks collections and maps element by element. Null is rejected. Any exception raised while
     * inspecting a value is swallowed, and the value is logged and treated as unsupported.
     */
    public final boolean isSupportedParameter(Object param) {
        if (param == null) {
            return false;
        }
        try {
            // Collection
            if (param instanceof Collection) {
                return areCollectionItemsSupported((Collection) param);
            }
            // HashMap
            if (param instanceof Map) {
                return areMapValuesSupported((Map) param);
            }
            // Java Class -> String / Date / Duration / Number
            if (param instanceof Boolean || param instanceof Byte || param instanceof Character
                    || param instanceof Double || param instanceof Float || param instanceof Integer
                    || param instanceof Long || param instanceof Short || param instanceof String ||
                    param.getClass().getPackage().getName().startsWith("java.")) {
                return true;
            }
        } catch (Exception ex) {
            // Ignore
        }
        // Unsupported parameter
        logger.log('e', "Class %s is a custom unsupported class as event parameters",
                param.getClass().getSimpleName());
        return false;
    }

    public final boolean areCollectionItemsSupported(Collection param) {
        for (Object item : param) {
            if (!isSupportedParameter(item)) {
                return false;
            }
        }
        return true;

    }

    /**
     * Only the values are checked, not the map keys. An empty map or collection passes.
     */
    public final boolean areMapValuesSupported(Map param) {
        for (Object value : param.values()) {
            if (!isSupportedParameter(value)) {
                return false;
            }
        }
        return true;
    }

}
