package app.screens;

import app.base.FormController;
import app.ui.FieldRow;

import api.ApiClient;
import api.ServerConfig;

import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.FormFieldView;

/**
 * Controller that lets the user switch the server environment
 * depending on the locally-selected server environment type.
 */
public final class ServerSelectionScreen extends FormController {

  private void applyServerSelection() {
    Object fieldView = fieldViews.get("environment");
    // Nothing is saved and the modal stays open if the environment field is missing or has the
    // wrong type.
    if (!(fieldView instanceof FieldRow)) {
      return;
    }
    String newServer = ((FieldRow)fieldView).getFieldValue().toString();
    // The custom choices build a URL from an extra field. If that field has the wrong type, the
    // literal choice name is saved as the URL.
    if (newServer.equals("Other")) {
      fieldView = fieldViews.get("other_server");
      if (fieldView instanceof FormFieldView) {
        newServer = ((FormFieldView) fieldView).getFieldValue();
      }
    } else if (newServer.equals("Other-Cervalis")) {
      fieldView = fieldViews.get("other_cervalis_server");
      if (fieldView instanceof FormFieldView) {
        // build the server URL
        newServer = "https://mobile-api-" + ((FormFieldView) fieldView).getFieldValue() + ".provider.example/";
      }
    } else if (newServer.equals("Other-Cervalis-VPN")) {
      fieldView = fieldViews.get("other_cervalis_vpn_server");
      if (fieldView instanceof FormFieldView) {
        // build the server URL
        newServer = "https://" + ((FormFieldView) fieldView).getFieldValue() + "-mobile-api.dev.us3.provider.example/";
      }
    } else if (newServer.equals("AWS")) {
      // get the aws server name
      String serverName, serverCluster;
      Object nameObj = fieldViews.get("aws_server_name");
      Object clusterObj = fieldViews.get("aws_server_cluster");
      if (nameObj instanceof FormFieldView && clusterObj instanceof FormFieldView) {
        serverName = ((FormFieldView) nameObj).getFieldValue();
        serverCluster = ((FormFieldView) clusterObj).getFieldValue();
        // The AWS URL is built only when both name and cluster are non-empty. Otherwise "AWS"
        // itself is saved.
        if (serverName != null && !serverName.isEmpty() && serverCluster != null && !serverCluster.isEmpty()) {
          if (serverCluster.equals("other")) {
            fieldView = fieldViews.get("other_aws_server_cluster");
            if (fieldView instanceof FormFieldView) {
              serverCluster = ((FormFieldView) fieldView).getFieldValue();
            }
          }
          // build the server URL
          newServer = "https://mobile-api." + serverName + "." + serverCluster + ".provider-cloud.example/";
        }
      }
    }

    // A null here can only come from a custom field's value.
    if (newServer != null) {
      ServerConfig.saveServerUrl(activityBase, newServer);
    }

    // hide the modal now
    screenStack.getParentController().hideModalNow();
  }


  /**
   * Replaces a field's title with additional information about its use.
   * @param screen the server-supplied screen from the API
   */
  @Override
  public void prepareFields(Screen screen) {
    FormField f = FormField.getFieldByName(screen.fields, "currentServer");
    if (f != null) {
      // This shows the base URL in use when the screen is prepared, not the newly selected one.
      f.title = "Current Server:\n" + ApiClient.baseUrl;
    }

    super.prepareFields(screen);
  }

  /**
   * Handles the "switchServer" action; other actions get the standard handling.
   * @param event the action name
   */
  @Override
  public void onAction(String event) {
    if (event.equals("switchServer")) {
      applyServerSelection();
    } else {
      super.onAction(event);
    }
  }
}
