/*
 * Contract for building the Action that handles a given ActionEvent.
 */
package app.response;

import api.ActionEvent;

import response.Action;

public interface ResponseHandlerFactory {
    Action createHandler(ActionEvent response);
}
