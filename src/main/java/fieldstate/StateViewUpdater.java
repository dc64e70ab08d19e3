/*
 * Applies field states to the views that carry matching tags. consume drops empty states and, if
 * any remain, asks viewsProvider once for the current views. It then runs applyFilteredProperties
 * for each state, in order. For each view that has one of the state's tags, a FieldPropertyAware
 * view keeps the properties it handles itself, and the rest go to applyDefaultHandlers. There,
 * each property is passed to the PropertyApplier that handlerProvider returns for it, or a warning
 * is logged when none exists.
 */
package fieldstate;

import android.view.View;

import app.field2.FieldProperty;
import app.field2.FieldState;
import app.format.ViewUtilsKt;
import app.ui.ErrorHandler;
import app.ui.SdkLogger;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function0;

public class StateViewUpdater implements StateConsumer {
    private final PropertyHandlerProvider handlerProvider;
    /**
     * This is called once per consume call, and only when at least one non-empty state exists. The
     * same set is shared by all states in that call.
     */
    private final Function0<Set<View>> viewsProvider;

    public StateViewUpdater(Function0<Set<View>> getViews, PropertyHandlerProvider propertyDefaultHandlersProvider) {
        this.viewsProvider = getViews;
        this.handlerProvider = propertyDefaultHandlersProvider;
    }

    private final void applyFilteredProperties(Set<View> views, FieldState state) {
        if (!state.isNotEmpty()) {
            return;
        }
        
        SdkLogger.logDebug(this, "Filtering views by Property aware Tag.");
        List<View> filteredViews = new java.util.ArrayList<>();
        java.util.Iterator<View> it = views.iterator();
        while (it.hasNext()) {
            View view = it.next();
            boolean hasAnyTag = ViewUtilsKt.hasAnyTag(view, state.getTags());
            // An error-handling view is left out when the state asks to skip it unless an error is
            // showing, and the view is highlighted but shows no error. A view that shows its error
            // still receives the state.
            boolean shouldSkipError = view instanceof ErrorHandler 
                && state.getSkipIfNotErrorStatus() 
                && ViewUtilsKt.isHighlighted(view) 
                && !((ErrorHandler) view).isErrorShown();
            
            if (hasAnyTag && !shouldSkipError) {
                filteredViews.add(view);
            }
        }

        List<View> propertyViews = filteredViews;
        for (View view : propertyViews) {
            // A FieldPropertyAware view gets default handling only for properties it reports it
            // does not handle. Any other view sends every property of the state to the default
            // handlers.
            if (view instanceof FieldPropertyAware) {
                SdkLogger.logDebug(this, "Applying properties to IFieldPropertyAware view.");
                List<FieldProperty> unhandledProperties = new java.util.ArrayList<>();
                Iterator<FieldProperty> properties = state.getProperties().iterator();
                while (properties.hasNext()) {
                    FieldProperty property = properties.next();
                    if (!((FieldPropertyAware) view).handlesProperty(property)) {
                        unhandledProperties.add(property);
                    }
                }
                applyDefaultHandlers(view, unhandledProperties);
            } else {
                applyDefaultHandlers(view, state.getProperties());
            }
        }
    }

    /**
     * This method is protected, so subclasses can change how properties reach views. Properties
     * are applied in list order, and a property without a registered handler is skipped after a
     * warning.
     */
    protected void applyDefaultHandlers(View view, List<FieldProperty> properties) {
        if (!properties.isEmpty()) {
            SdkLogger.logDebug(this, "Applying properties with default handlers.");
            Iterator<FieldProperty> it = properties.iterator();
            while (it.hasNext()) {
                FieldProperty property = it.next();
                PropertyApplier handler = this.handlerProvider.getHandler(property);
                if (handler != null) {
                    handler.apply(view, property.getValue(), property.getData());
                }
                if (handler == null) {
                    SdkLogger.logWarning(this, "Unable to find handler for property");
                }
            }
        }
    }

    @Override
    public void consume(List<FieldState> states) {
        SdkLogger.logDebug(this, "Filtering non empty states. States list size " + states.size() + '.');
        List nonEmptyStates = new java.util.ArrayList<>();
        java.util.Iterator<FieldState> it = states.iterator();
        while (it.hasNext()) {
            FieldState state = it.next();
            if (state.isNotEmpty()) {
                nonEmptyStates.add(state);
            }
        }
        // An empty filtered list is set to null so that the check below returns before the views
        // are fetched.
        if (!((nonEmptyStates != null) ? Boolean.valueOf(!nonEmptyStates.isEmpty()) : null).booleanValue()) {
            nonEmptyStates = null;
        }
        if (nonEmptyStates == null) {
            return;
        }
        Set views = (Set) this.viewsProvider.invoke();
        SdkLogger.logDebug(this, "Handling states. States list size: " + states.size() + ", views list size: " + views.size() + '.');
        Iterator<FieldState> stateIterator = nonEmptyStates.iterator();
        while (stateIterator.hasNext()) {
            FieldState state = stateIterator.next();
            applyFilteredProperties(views, state);
        }
    }

    /**
     * This constructor takes the same two arguments in the opposite order and delegates to the
     * main one.
     */
    public StateViewUpdater(PropertyHandlerProvider provider, Function0<Set<View>> getViews) {
        this(getViews, provider);
    }
}
