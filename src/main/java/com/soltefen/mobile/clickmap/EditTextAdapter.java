/*
 * Hands EditText views to a text input handler when interaction events arrive. A touch event is
 * checked against the touched view's class, while an activity event adapts whichever view
 * currently holds focus. The focused-view path is skipped when the "sdkType" property equals
 * "ReactNative", a check made once in the constructor. evaluate returns Processed for every
 * category, so callers cannot tell whether anything was adapted.
 */
package com.soltefen.mobile.clickmap;

import android.view.View;
import android.widget.EditText;

import com.soltefen.mobile.errors.DefaultRuntimeException;
import com.soltefen.mobile.events.EventCategories;
import com.soltefen.mobile.events.InteractionEvent;
import com.soltefen.mobile.input.TextInputHandler;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.settings.PropertyStore;
import com.soltefen.mobile.view2.ViewInfo;
import com.soltefen.mobile.viewelement.ActivityTracker;
import com.soltefen.mobile.viewelement.ServiceLocator;

public class EditTextAdapter extends  EventProcessor {

    public static final Logger LOG2 = LogFactory.getLogger(EditTextAdapter.class);

    public static final String TAG = EditTextAdapter.class.getSimpleName();

    /**
     * True unless the "sdkType" property is exactly "ReactNative"; a null property also gives
     * true, because equals is called on the literal.
     */
    public final boolean notReactNative;

    public ActivityTracker agent;
    public TextInputHandler inputAdapter;

    public EditTextAdapter(ServiceLocator serviceLocator, ActivityTracker agent) {
        super(serviceLocator);
        this.agent = agent;
        // The handler is resolved by key 8 and the property store by key 3; if the locator returns
        // other types, these casts throw ClassCastException.
        this.inputAdapter = (TextInputHandler) serviceLocator.resolve(8);
        PropertyStore ps = (PropertyStore) serviceLocator.resolve(3);
        notReactNative = !"ReactNative".equals(ps.getProperty("sdkType"));
    }

    @Override
    public ProcessResult evaluate(InteractionEvent event, EventCategories.EventCategoryKind category) {
        // Only Touch and Activity do any work; every other category falls through to the default.
        switch (category) {
            case Touch:
                handleTouch(event);
                break;
            case Activity:
                if (notReactNative) {
                    adaptFocusedView();
                } else {
                    LOG2.log('d', "Avoid adapting focused view due to startup condition");
                }
                break;
            default:
                break;
        }
        return ProcessResult.Processed;
    }

    public final void handleTouch(InteractionEvent event) {
        ViewInfo viewInfo = event.getViewInfo();
        // A touch without view info is treated as a broken state: it is logged and thrown as
        // DefaultRuntimeException, which propagates out of evaluate.
        if (viewInfo == null) {
            LOG2.log('e', "Event trigger is touch and view info is null, unexpected state...");
            throw new DefaultRuntimeException("View info for trigger method Touch is null");
        } else if (EditText.class.isAssignableFrom(viewInfo.getViewClass())) {
            // the event trigger is touch,
            // and the target native view is an edit text so we can adapt it
            LOG2.log('d', "The touch action was preformed on an EditText View!");
            // isAssignableFrom lets subclasses of EditText match too. The view handed to adapt
            // comes from event.getView(), not from viewInfo, and adapt's boolean only decides
            // whether to log.
            if (inputAdapter.adapt(event.getView())){
                LOG2.log('d', "successfully adapted edit text");
            }
        }
    }

    public final void adaptFocusedView() {
        // instanceof is false for null, so when no view has focus nothing happens.
        View view = agent.getScreenState().getFocusedView();
        if (view instanceof EditText) {
            if (inputAdapter.adapt(view)) {
                LOG2.log('d', "successfully adapted edit text");
            }
        }
    }

    @Override
    public String toString() {
        return TAG;
    }
}
