/*
 * Field screen that removes the "selectedData" entry from the request parameters its superclass
 * builds, and hides the keyboard and clears focus when resumed or destroyed. Error responses go to
 * handleError. Successful ones go to the superclass and then refresh the screen stack's tabs.
 */
package app.screens;

import api.ActionEvent;
import api.RequestParams;

import app.base.FieldController;

import app.ui.SdkHelpers;

/**
 * Field screen that leaves the selected data out of its requests.
 */
public final class SelectableListScreen extends FieldController
{

    @Override
    public void onResponse(ActionEvent event)
    {
        if (event.hasError()) {
            handleError(event);
        } else {
            super.onResponse(event);
            activity.screenStack.refreshTabs();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        SdkHelpers.hideKeyboardAndClearFocus(activity);
    }

    @Override
    public RequestParams buildRequestParams()
    {
        RequestParams params = super.buildRequestParams();
        // Only that one key is dropped. All other parameters are sent unchanged.
        if (params.params.containsKey("selectedData"))
            params.params.remove("selectedData");
        return params;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SdkHelpers.hideKeyboardAndClearFocus(activity);
    }
}
