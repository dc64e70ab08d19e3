package app.screen.request;

import android.view.View;

import api.ActionEvent;
import api.RequestParams;

import app.base.FormController;
import app.base.ScreenStackController;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.data.Screen;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * What a screen's helpers (request builder, validator, pre-navigation and response handlers) read
 * of the screen they work for.
 */
public interface VcDataProvider {

    /** The parameters carried into the screen. */
    RequestParams getSessionStore();

    FormController getCurrentScreen();

    FormController getBaseController();

    FormController getFormController();

    ScreenStackController getNavigator();

    MainActivity getActivity();

    MainActivity getMainActivity();

    /** The screen's field views by field name. */
    LinkedHashMap<String, View> getFields();

    Screen getScreenData();

    /** Values of the item chosen on the screen, sent with its next request. */
    HashMap<String, Object> getSelectedData();

    RequestParams getCachedRequest();

    void setCachedRequest(RequestParams request);

    /** The answer that opened the screen; its data goes into the screen's requests. */
    ActionEvent getRequestExtras();
}
