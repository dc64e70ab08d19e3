/*
 * Stores the signed-in member as an ActiveAndroid row and manages login and logout state in
 * SdkCore. createUserWithData turns login JSON into a User and makes it SdkCore.currentUser.
 * logOutBackgroundTasks clears that user along with credentials, tracking and cached preferences.
 * The name and ID getters prefer values held in SdkCore.userDataStore and fall back to the row's
 * columns, while the Direct getters read only the columns.
 */
package com.gardafen.members.sdk.data;

import java.util.List;

import org.json.JSONObject;

import app.ui.SdkHelpers;

import com.activeandroid.Model;
import com.activeandroid.query.Select;
import com.gardafen.members.sdk.AppPreferences;
import com.gardafen.members.sdk.SdkCore;

import api.ApiClient;

import threading.BackgroundRunner;

import com.activeandroid.annotation.Column;

public final class User extends Model {
  @Column(name = "hasTouchIdEnabled")
  boolean hasBiometricsEnabled;
  @Column(name = "data")
  public String data;
  @Column(name = "trackingData")
  public String trackingData;
  @Column(name = "firstName")
  private String firstName;
  @Column(name = "userID")
  public int userID;
  @Column(name = "lastName")
  private String lastName;
  @Column(name = "memberID")
  private String memberID;
  @Column(name = "username")
  private String username;

  /**
   * Returns null for null JSON. The user is matched on person_id, or on -1 when that key is
   * absent. An existing row is returned unchanged, and the JSON fields are read only for a new
   * user. Either way the result becomes the current user before the login callback fires.
   */
  public static User createUserWithData(JSONObject json) {
    if (json == null)
      return null;
    User user = null;
    int i = json.optInt("person_id", -1);
    // without stored-user support, all earlier users are removed first
    if (!SdkHelpers.keepsStoredUsers()) {
      List<User> list = new Select().from(User.class).execute();
      if (list != null) {
        for (User storedUser : list)
          storedUser.delete();
      }
    }
    user = new Select().from(User.class).where("userID = ?", Integer.valueOf(i)).executeSingle();
    User result = user;
    if (user == null) {
      result = new User();
      result.userID = i;
      result.firstName = json.optString("first_nm");
      result.lastName = json.optString("last_nm");
      result.username = json.optString("user_nm");
      // domain_id wins, and member_id is the fallback when domain_id is absent.
      result.memberID = json.optString("domain_id", null);
      if (result.memberID == null)
        result.memberID = json.optString("member_id", null);
      // Child objects are kept as JSON text; a missing or non-object value leaves the column null.
      JSONObject child = json.optJSONObject("user_data");
      result.data = (child == null) ? null : child.toString();
      child = json.optJSONObject("tracking_data");
      result.trackingData = (child == null) ? null : child.toString();
    }
    SdkCore.currentUser = result;
    if (SdkCore.appCallbacks != null)
      SdkCore.appCallbacks.onLoginChanged(Boolean.valueOf(false));
    return result;
  }

  /**
   * Clears the in-memory user first, then starts a thread for the server logout and the credential
   * reset. The remaining steps run on the calling thread without waiting for it, so
   * onLogoutFinished and onSdkStarted can fire before the thread finishes.
   */
  public static void logOutBackgroundTasks() {
    SdkCore.currentUser = null;
    SdkCore.userDataStore.dataInMemory = false;
    if (SdkCore.appCallbacks != null)
      SdkCore.appCallbacks.onMessageReceived(null);
    SdkCore.trackingHelper.onLogoutStarted();
    BackgroundRunner.Companion.newThread(new Runnable() {
          @Override
          public void run() {
            // The logout request is made before the client's tokens are cleared, so they are still
            // set when it is sent.
            SdkCore.apiClient.makeApiCall(ApiClient.HttpMethod.DELETE, "authentication/logout", null, false);
            SdkCore.trackingHelper.resetUser();
            SdkCore.trackingHelper.resetEvents();
            SdkCore.trackingHelper.resetProperties();
            ApiClient apiClient = SdkCore.apiClient;
            apiClient.basicAuthHeader = null;
            apiClient.accessToken = null;
            apiClient.refreshToken = null;
            apiClient.ssoAuthentication = null;
            apiClient.authenticationData = null;
            apiClient.jwtAuth = null;
          }
        }, "User_logOutBackgroundTasks").start();
    SdkCore.trackingHelper.onLogoutFinished();
    AppPreferences appPreferences = AppPreferences.Companion.getInstance();
    appPreferences.setLastScreensRetrieval(-1L);
    appPreferences.setLastScreensLoggedInRetrieval(-1L);
    appPreferences.setLastSessionInfo(null);
    appPreferences.setDeferredActionAlertText(null);
    SdkCore.userDataStore = MemberDataManager.getInstance();
    System.gc();
    if (SdkCore.appCallbacks != null)
      SdkCore.appCallbacks.onSdkStarted();
  }

  public String getFirstName() {
    return (SdkCore.userDataStore.firstName != null) ? SdkCore.userDataStore.firstName : this.firstName;
  }

  public String getLastName() {
    return (SdkCore.userDataStore.lastName != null) ? SdkCore.userDataStore.lastName : this.lastName;
  }

  /**
   * Unlike the other getters, this one checks dataInMemory rather than null, so an in-memory store
   * returns its memberID even when that ID is null.
   */
  public String getMemberID() {
    return SdkCore.userDataStore.dataInMemory ? SdkCore.userDataStore.memberID : this.memberID;
  }

  public String getUsername() {
    return (SdkCore.userDataStore.username != null) ? SdkCore.userDataStore.username : this.username;
  }

  public String getFirstNameDirect() {
    return this.firstName;
  }

  public String getLastNameDirect() {
    return this.lastName;
  }

  public String getMemberIDDirect() {
    return this.memberID;
  }

  public String getUsernameDirect() {
    return this.username;
  }

  public boolean hasBiometricsEnabled() {
    return this.hasBiometricsEnabled;
  }

  /**
   * When enabling, moves the user data store to the database asynchronously; when disabling, moves
   * it back to memory. It then saves the flag on this row.
   */
  public void setBiometricsEnabled(boolean hasBiometricsEnabled) {
    if (hasBiometricsEnabled) {
      SdkCore.userDataStore.migrateToDbAsync(null);
    } else {
      SdkCore.userDataStore.migrateToMemory();
    }
    this.hasBiometricsEnabled = hasBiometricsEnabled;
    save();
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  /**
   * Also reports the new ID through onMessageReceived, the same callback logout uses to send null.
   */
  public void setMemberID(String memberID) {
    this.memberID = memberID;
    if (SdkCore.appCallbacks != null)
      SdkCore.appCallbacks.onMessageReceived(memberID);
  }

  public void setUsername(String username) {
    this.username = username;
  }
}
