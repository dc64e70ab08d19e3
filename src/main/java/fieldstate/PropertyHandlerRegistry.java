/*
 * Maps field properties to the appliers that put them on views. The registry holds an ordered list
 * of PropertyApplier objects and answers getHandler by returning the first one whose type equals
 * the property's type. The companion's createDefault builds the standard registry with one handler
 * for each supported property kind. StateViewUpdater uses this through the PropertyHandlerProvider
 * interface for every property a view does not handle itself.
 */
package fieldstate;

import app.field2.FieldProperty;

import app.ui.properties.AccessibilityVisibilityHandler;
import app.ui.properties.AddHiddenFieldsHandler;
import app.ui.properties.ClearInputHandler;
import app.ui.properties.EnabledHandler;
import app.ui.properties.ErrorStatusHandler;
import app.ui.properties.FocusAccessibilityHandler;
import app.ui.properties.ResetActionEventStatesHandler;
import app.ui.properties.ResetLayoutHandler;
import app.ui.properties.TextColorHandler;
import app.ui.properties.TextHandler;
import app.ui.properties.UpdateAccessibilityHandler;
import app.ui.properties.UpdateActionEventStatesHandler;
import app.ui.properties.UpdateActionHandler;
import app.ui.properties.UpdateLayoutHandler;
import app.ui.properties.VisibilityHandler;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.collections.CollectionsKt;

public final class PropertyHandlerRegistry implements PropertyHandlerProvider {
    public static final Companion companion = new Companion(null);
    public static final int MAX_HANDLERS = 8;
    private final List<PropertyApplier> handlers;

    public PropertyHandlerRegistry(List<PropertyApplier> handlers) {
        // The list is kept as passed, and its order decides priority whenever two appliers report
        // the same type.
        this.handlers = handlers;
    }

    // first handler whose type matches the property's type, or null
    @Override
    public PropertyApplier getHandler(FieldProperty property) {
        Object firstOrNull = null;
        Iterator it = this.handlers.iterator();
        while (true) {
            if (it.hasNext()) {
                PropertyApplier handler = (PropertyApplier) it.next();
                // Types are compared with ==, and the search stops at the first match. If no
                // applier has the property's type, the method returns null and the caller must
                // handle that.
                if (handler.getType() == property.getType()) {
                    firstOrNull = handler;
                    break;
                }
            } else {
                break;
            }
        }
        return (PropertyApplier) firstOrNull;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker kDefaultConstructorMarker) {
            this();
        }

        /**
         * Every call returns a new registry over a new list. Adding a property kind means adding
         * its applier to this array, or lookups for it return null.
         */
        public final PropertyHandlerProvider createDefault() {
            return new PropertyHandlerRegistry(CollectionsKt.listOf(new PropertyApplier[]{new EnabledHandler(), new AddHiddenFieldsHandler(), new VisibilityHandler(), new TextHandler(), new TextColorHandler(), new AccessibilityVisibilityHandler(), new FocusAccessibilityHandler(), new ErrorStatusHandler(), new UpdateAccessibilityHandler(), new UpdateActionHandler(), new UpdateActionEventStatesHandler(), new ResetActionEventStatesHandler(), new UpdateLayoutHandler(), new ResetLayoutHandler(), new ClearInputHandler()}));
        }
    }
}
