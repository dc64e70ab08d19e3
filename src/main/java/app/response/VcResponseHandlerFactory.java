/*
 * Picks the handler for an action event and passes the same data provider to every handler it
 * builds. Successful responses get a ResponseAction. Failures get a CloseModalAction only when the
 * response JSON is recognized as coming from the message room, and otherwise return null, so the
 * event gets no handler.
 */
package app.response;

import org.json.JSONObject;

import api.ActionEvent;

import app.screen.request.VcDataProvider;

import response.Action;
import response.CloseModalAction;
import response.ResponseAction;

import app.screens.MessageRoomScreen;

public final class VcResponseHandlerFactory implements ResponseHandlerFactory {
    private final VcDataProvider vcDataProvider;

    public VcResponseHandlerFactory(VcDataProvider vcDataProvider) {
        this.vcDataProvider = vcDataProvider;
    }

    @Override
    public Action createHandler(ActionEvent response) {
        if (response.isSuccessful()) {
            return new ResponseAction(response, vcDataProvider);
        } else {
            JSONObject responseJson = response.responseJSON;
            if (MessageRoomScreen.Companion.isFromMessageRoom(responseJson)) {
                return new CloseModalAction(response.responseJSON, vcDataProvider);
            } else {
                return null;
            }
        }
    }
}
