/*
 * Sends a member's edited communication preferences to the profile-update service as one POST and,
 * only after the server reports status "0", writes the same choices into the cached MemberInfo
 * objects. A caller first passes the preferences screen to setCallback, which records the baseline
 * opt-in state, then calls updatePreferences with a map of string keys to selected values. The
 * request body is built from copies of the cached channels, contact points and notification
 * preferences, so a failed save leaves those cached arrays as they were. Volley listeners route
 * the reply to handleUpdateResponse or handleErrorResponse, which close the current dialog and
 * show a result or an error banner.
 */
package app.preferences;

import android.content.Context;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.updatePreferences.MemberConsent;
import com.zalderen.bsca.cem.data.model.request.updatePreferences.UpdateProfile;
import com.zalderen.bsca.cem.data.model.request.updatePreferences.UpdateProfileBody;
import com.zalderen.bsca.cem.data.model.response.AIPRespMessages;
import com.zalderen.bsca.cem.data.model.response.BillingCustomer;
import com.zalderen.bsca.cem.data.model.response.BillingInfoResponseContainer;
import com.zalderen.bsca.cem.data.model.response.BillingResponse;
import com.zalderen.bsca.cem.data.model.response.BillingResponseBody;
import com.zalderen.bsca.cem.data.model.response.ContactPoint;
import com.zalderen.bsca.cem.data.model.response.ContactPoints;
import com.zalderen.bsca.cem.data.model.response.NotificationPreference;
import com.zalderen.bsca.cem.data.model.response.PreferredChannel;
import com.zalderen.bsca.cem.data.model.response.UpdateProfileResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.MemberPlanRules;
import com.zalderen.bsca.cem.util.TcpaConsentUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.preferences2.PreferencesFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.logging.LoggerProvider;

import app.dialog2.DialogManager;

import app.request.RequestFactory;
import app.network.request.GsonObjectRequest;
import app.network.RequestManager;
import app.analytics.AnalyticsTracker;
import tracing.ClickTracer;
import contactpoint.ContactPointPromptTask;

/**
 * Reached through getInstance as one shared object, so context, callback and wasOptedIn persist
 * between saves and each new save overwrites them.
 */
public class CommunicationPreferencesDialog extends RequestFactory implements LoggerProvider {

	private final String formName = "comments";
	private final String logTag = CommunicationPreferencesDialog.class.getSimpleName();
	/**
	 * Replaced on every updatePreferences call and used later, when the reply arrives, to show the
	 * confirm dialog and to read the data error string; it always belongs to the most recent save.
	 */
	private Context context;
	/**
	 * The preferences screen that receives error banners, refresh requests, opt-in changes and the
	 * contact-point prompt. When it is null, failures fall through to the confirm dialog and no
	 * contact-point prompt starts.
	 */
	private PreferencesFragment callback;
	/**
	 * Opt-in state read from the callback in setCallback. Both the request builder and the success
	 * path compare the new choice against it to decide whether the notification preference gets a
	 * new date and the member's name.
	 */
	private boolean wasOptedIn;

	/**
	 * The holder class is only initialized when getInstance first reads it, so the single instance
	 * is created lazily, and class initialization guarantees that creation happens once.
	 */
	private static class InstanceHolder {
		private static CommunicationPreferencesDialog instance = new CommunicationPreferencesDialog();
	}

	/**
	 * Returns a new array one longer than the input, holding copies of every old entry followed by
	 * a copy of the new one; the input array itself is not modified. For two existing channels the
	 * result has three, with the new entry at index 2, and a null or empty input yields a
	 * one-element array. Null slots in the input become empty PreferredChannel objects rather than
	 * staying null.
	 */
	private PreferredChannel[] appendPreferredChannel(PreferredChannel[] preferredChannels, PreferredChannel preferredChannel) {
		if ((preferredChannels != null) && (preferredChannels.length > 0)) {
			PreferredChannel[] copiedPreferredChannels = new PreferredChannel[preferredChannels.length + 1];
			for (int i = 0; i < preferredChannels.length; i++) {
				PreferredChannel existingChannel = preferredChannels[i];
				copiedPreferredChannels[i] = new PreferredChannel();
				if (existingChannel != null) {
					copiedPreferredChannels[i].setValue(existingChannel.getValue());
					copiedPreferredChannels[i].setPrefChannelVal(existingChannel.getPrefChannelVal());
					copiedPreferredChannels[i].setType(existingChannel.getType());
				}
			}
			copiedPreferredChannels[preferredChannels.length] = new PreferredChannel();
			copiedPreferredChannels[preferredChannels.length].setValue(preferredChannel.getValue());
			copiedPreferredChannels[preferredChannels.length].setPrefChannelVal(preferredChannel.getPrefChannelVal());
			copiedPreferredChannels[preferredChannels.length].setType(preferredChannel.getType());
			return copiedPreferredChannels;
		} else {
			PreferredChannel[] copiedPreferredChannels = new PreferredChannel[1];
			copiedPreferredChannels[0] = new PreferredChannel();
			copiedPreferredChannels[0].setValue(preferredChannel.getValue());
			copiedPreferredChannels[0].setPrefChannelVal(preferredChannel.getPrefChannelVal());
			copiedPreferredChannels[0].setType(preferredChannel.getType());
			return copiedPreferredChannels;
		}

	}

	/**
	 * Starts the contact-point prompt only when SMS consent exists, the member has contact points,
	 * the primary phone is not opted in and a screen is attached. It is reached only from the
	 * confirm dialog's button, after that dialog closes.
	 */
	private void promptForContactPoints() {
		ContactPoints contactPoints = MemberInfo.getInstance().getContactPoints();
		if (TcpaConsentUtil.hasMobileSmsConsent() && contactPoints != null && !TcpaConsentUtil.hasPrimaryPhoneOptIn(contactPoints) && callback != null) {
			new ContactPointPromptTask(callback).start();
		}
	}

	/**
	 * Builds a field-by-field copy so the request builder can overwrite preference values without
	 * reaching the cached MemberInfo contact points. A null slot becomes an empty ContactPoint,
	 * and a null or empty input returns a zero-length array rather than null.
	 */
	private ContactPoint[] copyContactPoints(ContactPoint[] contactPoints) {
		ContactPoint[] copiedContactPoints;
		if ((contactPoints != null) && (contactPoints.length > 0)) {
			copiedContactPoints = new ContactPoint[contactPoints.length];

			for (int i = 0; i < contactPoints.length; i++) {
				ContactPoint contactPoint = contactPoints[i];
				copiedContactPoints[i] = new ContactPoint();

				if (contactPoint != null) {
					copiedContactPoints[i].setCity(contactPoint.getCity());
					copiedContactPoints[i].setCounty(contactPoint.getCounty());
					copiedContactPoints[i].setCountry(contactPoint.getCountry());
					copiedContactPoints[i].setDesignation(contactPoint.getDesignation());
					copiedContactPoints[i].setEmail(contactPoint.getEmail());
					copiedContactPoints[i].setFormattedValue(contactPoint.getFormattedValue());
					copiedContactPoints[i].setIsPrimary(contactPoint.getIsPrimary());
					copiedContactPoints[i].setPhoneCountyCode(contactPoint.getPhoneCountyCode());
					copiedContactPoints[i].setPhoneNumber(contactPoint.getPhoneNumber());
					copiedContactPoints[i].setPostalCode(contactPoint.getPostalCode());
					copiedContactPoints[i].setPostalCodeExtension(contactPoint.getPostalCodeExtension());
					copiedContactPoints[i].setState(contactPoint.getState());
					copiedContactPoints[i].setStreetAddress1(contactPoint.getStreetAddress1());
					copiedContactPoints[i].setType(contactPoint.getType());
					copiedContactPoints[i].setPhoneType(contactPoint.getPhoneType());

					// Nested preferences get their own copy; without it the request builder's
					// setValue calls would change the channel objects held by MemberInfo.
					if (contactPoint.getPreferences() != null) {
						copiedContactPoints[i].setPreferences(copyPreferredChannels(contactPoint.getPreferences()));
					}
				}
			}
		} else {
			copiedContactPoints = new ContactPoint[0];
		}

		return copiedContactPoints;
	}

	/**
	 * Copies notification preferences for the request body. Unlike the other copy helpers, a null
	 * slot stays null here; a null or empty input gives a zero-length array.
	 */
	private NotificationPreference[] copyNotificationPreferences(NotificationPreference[] notificationPreferences) {
		NotificationPreference[] copiedNotificationPreferences;

		if ((notificationPreferences != null) && (notificationPreferences.length > 0)) {
			copiedNotificationPreferences = new NotificationPreference[notificationPreferences.length];

			for (int i = 0; i < notificationPreferences.length; i++) {
				NotificationPreference notificationPreference = notificationPreferences[i];

				if (notificationPreference != null) {
					copiedNotificationPreferences[i] = new NotificationPreference();
					copiedNotificationPreferences[i].setType(notificationPreference.getType());
					copiedNotificationPreferences[i].setOptedIn(notificationPreference.isOptedIn());
					copiedNotificationPreferences[i].setUpdateDate(notificationPreference.getUpdateDate());
					copiedNotificationPreferences[i].setUpdatedUserType(notificationPreference.getUpdatedUserType());
					copiedNotificationPreferences[i].setUpdatedByFirstName(notificationPreference.getUpdatedByFirstName());
					copiedNotificationPreferences[i].setUpdatedByLastName(notificationPreference.getUpdatedByLastName());
				}
			}
		} else {
			copiedNotificationPreferences = new NotificationPreference[0];
		}

		return copiedNotificationPreferences;
	}

	/**
	 * Copies each channel's value, channel value and type into new objects. Null slots become
	 * empty objects and a null or empty input returns a zero-length array, so callers never
	 * receive null.
	 */
	private PreferredChannel[] copyPreferredChannels(PreferredChannel[] preferredChannels) {
		PreferredChannel[] copiedPreferredChannels;

		if ((preferredChannels != null) && (preferredChannels.length > 0)) {
			copiedPreferredChannels = new PreferredChannel[preferredChannels.length];

			for (int i = 0; i < preferredChannels.length; i++) {
				PreferredChannel preferredChannel = preferredChannels[i];
				copiedPreferredChannels[i] = new PreferredChannel();

				if (preferredChannel != null) {
					copiedPreferredChannels[i].setValue(preferredChannel.getValue());
					copiedPreferredChannels[i].setPrefChannelVal(preferredChannel.getPrefChannelVal());
					copiedPreferredChannels[i].setType(preferredChannel.getType());
				}
			}
		} else {
			copiedPreferredChannels = new PreferredChannel[0];
		}

		return copiedPreferredChannels;
	}

	/**
	 * Default Gson with no custom adapters or naming policy; a new one is made for each request
	 * and passed in with the body and response classes.
	 */
	private Gson buildGson() {
		return new GsonBuilder().create();
	}

	/**
	 * Maps a selection to the status text the service expects: "Y" in any case gives Consented,
	 * while "N", an empty string or null all give Not Consented. The other fields are fixed values
	 * plus the current timestamp and the member's name, so each call records a fresh written
	 * consent by the member.
	 */
	private MemberConsent buildConsent(String value, String phoneType, String channelType) {
		String status = "Y".equalsIgnoreCase(value) ? "Consented" : "Not Consented";

		MemberConsent memberConsent = new MemberConsent();
		memberConsent.setConsentStatus(status);
		memberConsent.setConsentGivenMode("Written");
		memberConsent.setChannelType(channelType);
		memberConsent.setType("TermsofUse");
        memberConsent.setSource("MemberPortal");
		memberConsent.setUserType("Member");
        memberConsent.setTimeStamp(AppUtil.getCurrentTimestamp());
        memberConsent.setUpdatedByFirstName(MemberInfo.getInstance().getMbrFirstName());
		memberConsent.setUpdatedByLastName(MemberInfo.getInstance().getMbrLastName());
		memberConsent.setPhoneType(phoneType);
		return memberConsent;
	}

	/**
	 * Assembles the full request from MemberInfo and the selection map, editing only copies of the
	 * cached arrays. One side effect escapes: when the notification opt-in differs from
	 * wasOptedIn, the new state is pushed to the callback before the request is even queued.
	 */
	private UpdateProfile buildUpdateProfile(HashMap currentPreferences) {
		UpdateProfile updateProfile = new UpdateProfile();
		Consumer consumer = mobileConsumer();
		// Each build gets a new consumer marked as a phone update, and a header carrying the
		// credentials and a fresh transaction id.
		consumer.setBusinessTransactionType("UPDATE_PHONE");
		AIPRequestHeader header = new AIPRequestHeader(consumer, dbpJwtCredentials(), AppUtil.createTransactionId());
		updateProfile.setRequestHeader(header);

		UpdateProfileBody updateProfileBody = new UpdateProfileBody();
		updateProfileBody.setMemberIdentifier(MemberInfo.getInstance().getMbrNum());
		updateProfileBody.setGroupIdentifier(MemberInfo.getInstance().getGroupNumber());
		// The user id comes from the app's stored preferences, while the other identifiers and
		// names come from MemberInfo.
		updateProfileBody.setUserId(AppController.getInstance().getPreferences().getString("userID"));
		updateProfileBody.setUsername(MemberInfo.getInstance().getUserName());
		updateProfileBody.setConstituentSubType("Commercial");

		updateProfileBody.setCurrentEmailAddress(MemberInfo.getInstance().getEmailAddress());
		updateProfileBody.setMbrFirstName(MemberInfo.getInstance().getMbrFirstName());
		updateProfileBody.setMbrLastName(MemberInfo.getInstance().getMbrLastName());
		updateProfileBody.setRelationshipDesc(MemberInfo.getInstance().getRelationshipDesc());

		// Consent entries are included only for TCPA keys present in the map.
		updateProfileBody.setMemberConsent(buildMemberConsents(currentPreferences));

		// =================== PREFERRED CHANNEL UPDATE CODE STARTS ============================
		PreferredChannel[] preferredChannels = copyPreferredChannels(MemberInfo.getInstance().getPreferredChannels());

		// The copy helper never returns null, so this block runs even for a member with no
		// channels. Existing entries of the three document types take the matching radio value,
		// and the flags record which types were already present.
		if (preferredChannels != null) {
			boolean healthPlanFound = false;
			boolean eobFound = false;
			boolean billingFound = false;

			for (PreferredChannel preferredChannel : preferredChannels) {
				if (preferredChannel != null) {
					if ("Health Plan Documents".equalsIgnoreCase(preferredChannel.getType())) {
						preferredChannel.setPrefChannelVal((String) currentPreferences.get("HEALTH_PLAN_RADIO_BUTTON"));
						healthPlanFound = true;
					} else if ("Explanation of Benefits".equalsIgnoreCase(preferredChannel.getType())) {
						preferredChannel.setPrefChannelVal((String) currentPreferences.get("EOB_RADIO_BUTTON"));
						eobFound = true;
					} else if ("Billing Statement".equalsIgnoreCase(preferredChannel.getType())) {
						preferredChannel.setPrefChannelVal((String) currentPreferences.get("BILLING_PAYMENTS_RADIO_BUTTON"));
						billingFound = true;
					}
				}
			}

			// A missing document type is appended unless its radio value is "None"; an absent key
			// is not "None", so it is appended with a null value. Example: the cache holds only
			// Health Plan Documents, EOB is Email and billing is None, so two entries go out: the
			// updated plan entry and an appended EOB entry.
			if (!healthPlanFound && !"None".equalsIgnoreCase((String) currentPreferences.get("HEALTH_PLAN_RADIO_BUTTON"))) {
				PreferredChannel preferredChannel = new PreferredChannel();
				preferredChannel.setType("Health Plan Documents");
				preferredChannel.setPrefChannelVal((String) currentPreferences.get("HEALTH_PLAN_RADIO_BUTTON"));
				preferredChannels = appendPreferredChannel(preferredChannels, preferredChannel);
			}

			if (!eobFound && !"None".equalsIgnoreCase((String) currentPreferences.get("EOB_RADIO_BUTTON"))) {
				PreferredChannel preferredChannel = new PreferredChannel();
				preferredChannel.setType("Explanation of Benefits");
				preferredChannel.setPrefChannelVal((String) currentPreferences.get("EOB_RADIO_BUTTON"));
				preferredChannels = appendPreferredChannel(preferredChannels, preferredChannel);
			}

			if (!billingFound && !"None".equalsIgnoreCase((String) currentPreferences.get("BILLING_PAYMENTS_RADIO_BUTTON"))) {
				PreferredChannel preferredChannel = new PreferredChannel();
				preferredChannel.setType("Billing Statement");
				preferredChannel.setPrefChannelVal((String) currentPreferences.get("BILLING_PAYMENTS_RADIO_BUTTON"));
				preferredChannels = appendPreferredChannel(preferredChannels, preferredChannel);
			}
		}
		// =================== PREFERRED CHANNEL UPDATE CODE ENDS ============================

		// =================== CONTACT POINT UPDATE CODE STARTS ============================
		if (MemberInfo.getInstance().getContactPoints() != null) {
			// Only primary contact points of type Phone or Email are edited. Their awareness and
			// survey channels take the PHONE or EMAIL key values, and every other contact point is
			// sent exactly as copied.
			ContactPoint[] contactPoints = copyContactPoints(MemberInfo.getInstance().getContactPoints().getContactPoints());

			if (contactPoints != null) {
				for (ContactPoint contactPoint : contactPoints) {
					if (contactPoint != null) {
						if ("true".equalsIgnoreCase(contactPoint.getIsPrimary())) {
							if ("Phone".equalsIgnoreCase(contactPoint.getType()) && contactPoint.getPreferences() != null) {
								for (PreferredChannel preferredChanel : contactPoint.getPreferences()) {
									if (preferredChanel != null && "Health Awareness and Benefit Information".equalsIgnoreCase(preferredChanel.getType())) {
										preferredChanel.setValue((String) currentPreferences.get("HEALTH_AWARENESS_PHONE"));
									} else if (preferredChanel != null && "Health Study and Opinion Surveys".equalsIgnoreCase(preferredChanel.getType())) {
										preferredChanel.setValue((String) currentPreferences.get("HEALTH_STUDY_PHONE"));
									}
								}
							} else if ("Email".equalsIgnoreCase(contactPoint.getType()) && contactPoint.getPreferences() != null) {
								for (PreferredChannel preferredChannel : contactPoint.getPreferences()) {
									if (preferredChannel != null && "Health Awareness and Benefit Information".equalsIgnoreCase(preferredChannel.getType())) {
										preferredChannel.setValue((String) currentPreferences.get("HEALTH_AWARENESS_EMAIL"));
									} else if (preferredChannel != null && "Health Study and Opinion Surveys".equalsIgnoreCase(preferredChannel.getType())) {
										preferredChannel.setValue((String) currentPreferences.get("HEALTH_STUDY_EMAIL"));
									}
								}
							}
						}
					}
				}
			}

			// The whole copied list, edited or not, is sent inside a new wrapper.
			ContactPoints contactPointsObj = new ContactPoints();
			contactPointsObj.setContactPoints(contactPoints);
			updateProfileBody.setContactPoints(contactPointsObj);
		}
		// =================== CONTACT POINT UPDATE CODE ENDS ============================

		// ============= NOTIFICATION PREFERENCE CHECK CODE STARTS ============================
		/*
		 *  Preference Notice should not be sent for Medicare (Senior Markets) and SA plan members.
		 */
		if (MemberInfo.getInstance().getNotificationPreferences() != null &&
				!MemberPlanRules.getInstance().isAnyPlanType() &&
				!MemberInfo.getInstance().isSa() && !MemberInfo.getInstance().isSaPlus()) {
			// Reached only when the member's plan is not one flagged by isAnyPlanType and is
			// neither SA nor SA Plus. Only the information-sharing entry is changed, and its
			// opt-in becomes true only when IS_OPTED_IN is Y in any case.
			NotificationPreference[] notificationPreferences = copyNotificationPreferences(MemberInfo.getInstance().getNotificationPreferences());

			if (notificationPreferences != null) {
				for (NotificationPreference notificationPreference : notificationPreferences) {
					if (notificationPreference != null && "Covered California Information Sharing".equalsIgnoreCase(notificationPreference.getType())) {
						notificationPreference.setType(notificationPreference.getType());

						boolean isOptedIn = "Y".equalsIgnoreCase((String) currentPreferences.get("IS_OPTED_IN"));
						notificationPreference.setOptedIn(isOptedIn);

						// When the choice matches the baseline, the existing audit fields are
						// kept. Otherwise they are restamped with the current time (year-to-second
						// digits, a dot, milliseconds and a literal Z), the Member user type and
						// the member's name.
						if (wasOptedIn == isOptedIn) {
							notificationPreference.setUpdateDate(notificationPreference.getUpdateDate());
							notificationPreference.setUpdatedUserType(notificationPreference.getUpdatedUserType());
							notificationPreference.setUpdatedByFirstName(notificationPreference.getUpdatedByFirstName());
							notificationPreference.setUpdatedByLastName(notificationPreference.getUpdatedByLastName());
						} else {
							notificationPreference.setUpdateDate(new SimpleDateFormat("yyyyMMddHHmmss.S'Z'", Locale.US).format(new Date()));
							notificationPreference.setUpdatedUserType("Member");
							notificationPreference.setUpdatedByFirstName(MemberInfo.getInstance().getMbrFirstName());
							notificationPreference.setUpdatedByLastName(MemberInfo.getInstance().getMbrLastName());
							callback.setCoveredCaliforniaOptedIn(isOptedIn);
						}
					}
				}
			}
			updateProfileBody.setNotificationPreferences(notificationPreferences);
		}
		// ============= NOTIFICATION PREFERENCE CHECK CODE ENDS ============================

		updateProfileBody.setPreferredChannel(preferredChannels);
		updateProfile.setRequestBody(updateProfileBody);

		return updateProfile;
	}

	/**
	 * Returns landline voice, mobile voice and mobile text consents in that order, each only when
	 * its TCPA key is present; with none present the result is an empty array. It feeds the
	 * request and, when MemberInfo has no stored consents, becomes the cached consents after
	 * success.
	 */
	private MemberConsent[] buildMemberConsents(HashMap currentPreferences) {
		// ===================================== CONSENT STUFF ===============================
		List<MemberConsent> consentList = new ArrayList<>();

		if (currentPreferences.get("TCPA_LANDLINE_VOICE") != null) {
			consentList.add(buildConsent((String) currentPreferences.get("TCPA_LANDLINE_VOICE"), "Landline", "Phone"));
		}
		if (currentPreferences.get("TCPA_MOBILE_VOICE") != null) {
			consentList.add(buildConsent((String) currentPreferences.get("TCPA_MOBILE_VOICE"), "Mobile", "Phone"));
		}
		if (currentPreferences.get("TCPA_MOBILE_TEXT") != null) {
			consentList.add(buildConsent((String) currentPreferences.get("TCPA_MOBILE_TEXT"), "Mobile", "SMS"));
		}

		return consentList.toArray(new MemberConsent[consentList.size()]);
	}

	/**
	 * Reduces the reply to one code. A header status code of "0" means success; any other status
	 * takes the code of the first remark message, and if no such code exists the value stays
	 * "E000". Example: status "5" with no messages leaves "E000" and takes the failure branch. A
	 * reply without a status code, or any exception here, only records a save error in analytics
	 * and shows no dialog.
	 */
	private void handleUpdateResponse(UpdateProfileResponse updateProfileResponse, HashMap currentPreferences) {
		try {
			String errStatusCode = "E000";
			if (updateProfileResponse != null
					&& updateProfileResponse.getResponseHeader() != null
					&& updateProfileResponse.getResponseHeader()
					.getTransactionNotification() != null
					&& updateProfileResponse.getResponseHeader()
					.getTransactionNotification()
					.getStatusCode() != null) {
				LoggerProvider.logger.info(
						logTag,
						updateProfileResponse.getResponseHeader()
								.getTransactionNotification()
								.getStatusCode());
				LoggerProvider.logger
						.info(logTag,
								updateProfileResponse.getResponseHeader()
										.getTransactionNotification()
										.getStatus());

				if ("0".equals(updateProfileResponse.getResponseHeader()
						.getTransactionNotification().getStatusCode())) {
					errStatusCode = "0"; // success, no error code
				} else {
					if (updateProfileResponse.getResponseHeader()
							.getTransactionNotification().getRemarks() != null) {
						if (updateProfileResponse.getResponseHeader()
								.getTransactionNotification().getRemarks()
								.getMessages() != null) {
							AIPRespMessages[] aipRespMessages = updateProfileResponse
									.getResponseHeader()
									.getTransactionNotification().getRemarks()
									.getMessages();
							if (aipRespMessages != null
									&& aipRespMessages.length > 0) {
								AIPRespMessages aipRespMessage = aipRespMessages[0];
								if (aipRespMessage != null
										&& aipRespMessage.getCode() != null) {
									LoggerProvider.logger.debug(logTag,
											"aipRespMessages::"
													+ aipRespMessages.length);
									LoggerProvider.logger.debug(logTag,
											"aipRespMessages::"
													+ aipRespMessages[0]
													.getCode());
									// Only the first message's code is used; later messages are
									// ignored.
									errStatusCode = aipRespMessages[0]
											.getCode();
								}
							}

						}
					}
				}

				LoggerProvider.logger.debug(logTag, "errStatusCode::"
						+ errStatusCode);
				if (errStatusCode != null) {
					switch (errStatusCode) {
						// Success is the only path that writes the selections into MemberInfo, and
						// it does so before the confirm dialog is shown.
						case "0":
							applyPreferencesToMember(currentPreferences);

							LoggerProvider.logger.debug(logTag, "myHashMap::"
									+ currentPreferences);
							LoggerProvider.logger.info(logTag,
									"UpdateProfileResponse is Saved");
							showResultDialog(true, "Changes Saved", "");
							LoggerProvider.logger.debug(
									logTag,
									"getPreferredChannels::"
											+ MemberInfo.getInstance()
											.getPreferredChannels());
							break;
						// Any non-zero code builds the data error text plus a formatted error
						// reference. With a callback attached, showResultDialog turns this into an
						// error banner and a refresh instead of a dialog.
						default:
							showResultDialog(false, "Something Went Wrong",
									( context.getString(R.string.data_error_message)
											+ "\n" + AppUtil
											.formatErrorReference(AppUtil.getErrorReference())));
							AnalyticsTracker.getInstance().trackExternalLink(
									AppController.getInstance().getAppContext(), "Form Error",
									"Communication Preferences", "Save Error");
							break;

					}
				} else {
					AnalyticsTracker.getInstance().trackExternalLink(
							AppController.getInstance().getAppContext(), "Form Error",
							"Communication Preferences", "Save Error");
				}

			} else {
				AnalyticsTracker.getInstance().trackExternalLink(
						AppController.getInstance().getAppContext(), "Form Error",
						"Communication Preferences", "Save Error");
			}
		} catch (Exception e) {
			LoggerProvider.logger.wtfWithThrowable(logTag, e);
			AnalyticsTracker.getInstance().trackExternalLink(
					AppController.getInstance().getAppContext(), "Form Error",
					"Communication Preferences", "Save Error");
		}

	}

	/**
	 * Handles Volley failures. The title is empty and the message is fixed, but with a callback
	 * attached the user sees the error banner instead of this dialog.
	 */
	private void handleErrorResponse(VolleyError error) {
		LoggerProvider.logger.debug(logTag,
				"onErrorResponse::" + error.getMessage());
		LoggerProvider.logger.wtfWithThrowable(logTag, error);
		showResultDialog(false, "", "Unable to connect");
		AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance().getAppContext(),
				"Form Error", "Communication Preferences", "Save Error");
	}

	/**
	 * Logs the raw reply and a timestamp before delegating. The map is the one captured when the
	 * request was created.
	 */
	private void onUpdateProfileResponse(HashMap currentPreferences, UpdateProfileResponse response) {
		LoggerProvider.logger.debug(logTag, "Response Data of Updated Profile:" + response);
		LoggerProvider.logger.info(logTag, "After Update Profile (Communication preferences) response End-->:" + AppUtil.getCurrentTimestamp());
		handleUpdateResponse(response, currentPreferences);
	}

	/**
	 * The listener closes over the same map that built the request body, so the success path
	 * applies the values that were sent.
	 */
	private Response.Listener createResponseListener(final HashMap currentPreferences) {
		return (Response.Listener<UpdateProfileResponse>) response -> onUpdateProfileResponse(currentPreferences, response);
	}

	private Response.ErrorListener createErrorListener() {
		return this::handleErrorResponse;
	}

	/**
	 * Closes the confirm dialog first and then may start the contact-point prompt, so the prompt
	 * only follows a dialog the user dismissed.
	 */
	private void onDismissClicked(View view) {
		DialogManager.getInstance().getCurrentDialog().dismiss();
		promptForContactPoints();
	}

	/**
	 * First dismisses whatever dialog DialogManager currently holds. A failure with a callback
	 * attached shows the banner, reloads preferences and returns without a dialog. Otherwise a
	 * confirm dialog is shown whose button runs onDismissClicked.
	 */
	private void showResultDialog(boolean isSuccessfull, String title, String message) {
		DialogManager.getInstance().getCurrentDialog().dismiss();

		if (!isSuccessfull && callback != null) {
			callback.showErrorBanner();
			callback.refreshPreferences();
			return;
		}
		CommunicationPreferencesDialog variable = CommunicationPreferencesDialog.this;
		DialogManager.getInstance().showConfirmDialog(context, message, title,
				(view) -> {
					ClickTracer.onClickEnter(view);
					try {
						variable.onDismissClicked(view);
					} finally {
						ClickTracer.onClickExit();
					}
				});
	}

	/**
	 * Logs an analytics event only when the stored consent status differs, ignoring case, from the
	 * status the map value maps to. Example: stored Not Consented and a map value of y maps to
	 * Consented, which is a mismatch, so the event action is the given prefix plus Yes. A null
	 * stored status logs nothing.
	 */
	private void trackConsentChange(MemberConsent consent, String channelType, HashMap currentPreferences, String fieldName, String action) {
		if (consent.getConsentStatus() != null &&
				!consent.getConsentStatus().equalsIgnoreCase("Y".equalsIgnoreCase((String) currentPreferences.get(fieldName)) ? "Consented" : "Not Consented")) {
			String status = "Y".equalsIgnoreCase((String) currentPreferences.get(fieldName)) ? "Yes" : "No";
			AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance().getAppContext(), "Profile", "Communication Preferences: TCPA: " + channelType, action + status);
		}
	}

	/**
	 * When MemberInfo already holds consents, each one matches at most one TCPA key, tried in the
	 * order landline, mobile voice, mobile text. Its change is tracked and then its status is
	 * updated in place. Landline matches by phone type alone, while the mobile keys also need the
	 * exact channel type Phone or SMS. With no stored consents, a new array is built from the map.
	 */
	private void syncConsents(HashMap currentPreferences) {
		MemberConsent[] consents = MemberInfo.getInstance().getConsents();
		// This plan-based label (Promise, Senior Markets or Commercial) is what trackConsentChange
		// receives as its channel label.
		String userType = AppUtil.isPromisePlan() ? "Promise" : (MemberPlanRules.getInstance().isAnyPlanType() ? "Senior Markets" : "Commercial");

		if (consents != null) {
			for (MemberConsent consent : consents) {
				if (consent != null) {
					if (currentPreferences.get("TCPA_LANDLINE_VOICE") != null && "Landline".equalsIgnoreCase(consent.getPhoneType())) {
						trackConsentChange(consent, userType, currentPreferences, "TCPA_LANDLINE_VOICE", "Landline: ");
						consent.setConsentStatus("Y".equalsIgnoreCase((String) currentPreferences.get("TCPA_LANDLINE_VOICE")) ? "Consented" : "Not Consented");
					} else if (currentPreferences.get("TCPA_MOBILE_VOICE") != null && "Mobile".equalsIgnoreCase(consent.getPhoneType()) && "Phone".equals(consent.getChannelType())) {
						trackConsentChange(consent, userType, currentPreferences, "TCPA_MOBILE_VOICE", "Mobile voice: ");
						consent.setConsentStatus("Y".equalsIgnoreCase((String) currentPreferences.get("TCPA_MOBILE_VOICE")) ? "Consented" : "Not Consented");
					} else if (currentPreferences.get("TCPA_MOBILE_TEXT") != null && "Mobile".equalsIgnoreCase(consent.getPhoneType()) && "SMS".equals(consent.getChannelType())) {
						trackConsentChange(consent, userType, currentPreferences, "TCPA_MOBILE_TEXT", "Mobile Text: ");
						consent.setConsentStatus("Y".equalsIgnoreCase((String) currentPreferences.get("TCPA_MOBILE_TEXT")) ? "Consented" : "Not Consented");
					}
				}
			}
		} else {
			MemberInfo.getInstance().setConsents(buildMemberConsents(currentPreferences));
		}
	}

	/**
	 * Runs only after a confirmed save. It changes the cached MemberInfo objects in place and
	 * sends analytics for changed choices along the way. It mirrors the edits that
	 * buildUpdateProfile made to copies, but it does not append missing document types.
	 */
	private void applyPreferencesToMember(HashMap currentPreferences) {
		syncConsents(currentPreferences);

		// =============== ONLY NOTIFICATION CHANGE ===================================================
		NotificationPreference[] notificationPreferences = MemberInfo.getInstance().getNotificationPreferences();

		/*
		 * Preference Notice should not be sent for Medicare (Senior Markets) and SA plan members.
		 */
		if (notificationPreferences != null && !MemberPlanRules.getInstance().isAnyPlanType() &&
				!MemberInfo.getInstance().isSa() && !MemberInfo.getInstance().isSaPlus()) {
			for (NotificationPreference notificationPreference : notificationPreferences) {
				if (notificationPreference != null && !AppUtil.isNullOrEmpty(notificationPreference.getType()) && "Covered California Information Sharing".equalsIgnoreCase(notificationPreference.getType())) {
					boolean isOptedIn = "Y".equalsIgnoreCase((String) currentPreferences.get("IS_OPTED_IN"));
					notificationPreference.setOptedIn(isOptedIn);

					// Same restamping rule as the request builder, so the cached entry matches
					// what was sent; the callback receives the new state a second time here.
					if (wasOptedIn == isOptedIn) {
						notificationPreference.setUpdateDate(notificationPreference.getUpdateDate());
						notificationPreference.setUpdatedUserType(notificationPreference.getUpdatedUserType());
						notificationPreference.setUpdatedByFirstName(notificationPreference.getUpdatedByFirstName());
						notificationPreference.setUpdatedByLastName(notificationPreference.getUpdatedByLastName());
					} else {
						notificationPreference.setUpdateDate(new SimpleDateFormat("yyyyMMddHHmmss.S'Z'", Locale.US).format(new Date()));
						notificationPreference.setUpdatedUserType("Member");
						notificationPreference.setUpdatedByFirstName(MemberInfo.getInstance().getMbrFirstName());
						notificationPreference.setUpdatedByLastName(MemberInfo.getInstance().getMbrLastName());
						callback.setCoveredCaliforniaOptedIn(isOptedIn);
					}
				}
			}
			// The array is written back, although its entries were already changed in place.
			MemberInfo.getInstance().setNotificationPreferences(notificationPreferences);
		}

		// =============== NOTIFICATION CHANGE TILL HERE ===================================================

		PreferredChannel[] preferredChannels = MemberInfo.getInstance().getPreferredChannels();

		if (preferredChannels != null) {
			for (PreferredChannel preferredChannel : preferredChannels) {
				if (preferredChannel != null) {
					// ===== PLAN AND BENEFIT INFO SELECTION PREFERENCES CHANGE STARTS HERE ==============================
					if ("Health Plan Documents".equalsIgnoreCase(preferredChannel.getType())) {
						LoggerProvider.logger.debug(logTag, "HEALTH_PLAN_RADIO_BUTTON::1>>" + preferredChannel.getPrefChannelVal());

						// Plan document analytics fire only when the value changes, and any value
						// other than Email is reported as US Mail.
						if (!preferredChannel.getPrefChannelVal().equalsIgnoreCase((String) currentPreferences.get("HEALTH_PLAN_RADIO_BUTTON"))) {
							String preference = "Email".equalsIgnoreCase((String) currentPreferences.get("HEALTH_PLAN_RADIO_BUTTON")) ? "Email" : "US Mail";
							AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance().getAppContext(), "Profile",
									"Communication Preferences", "Plan and Benefit Info: " + preference);
						}

						preferredChannel.setPrefChannelVal((String) currentPreferences.get("HEALTH_PLAN_RADIO_BUTTON"));
					} else if ("Explanation of Benefits".equalsIgnoreCase(preferredChannel.getType())) {
						// Unlike plan documents, EOB and billing analytics fire on every
						// successful save, whatever the previous value was.
						String preference = "Email".equalsIgnoreCase((String) currentPreferences.get("EOB_RADIO_BUTTON")) ? "Email" : "US Mail";
						AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance().getAppContext(), "Profile",
								"Communication Preferences", "EOB: " + preference);
						preferredChannel.setPrefChannelVal((String) currentPreferences.get("EOB_RADIO_BUTTON"));
					} else if ("Billing Statement".equalsIgnoreCase(preferredChannel.getType())) {
						String preference = "Email".equalsIgnoreCase((String) currentPreferences.get("BILLING_PAYMENTS_RADIO_BUTTON")) ? "Email" : "US Mail";
						AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance().getAppContext(), "Profile",
								"Communication Preferences", "Billing Delivery: " + preference);
						preferredChannel.setPrefChannelVal((String) currentPreferences.get("BILLING_PAYMENTS_RADIO_BUTTON"));
					}
					// ===== PLAN AND BENEFIT INFO SELECTION PREFERENCES CHANGE ENDS HERE ==============================

				}
			}
		}

		// ===== GROUP 2 = Promotions, Surveys PREFERENCES CHANGE STARTS HERE ==============================
		if (MemberInfo.getInstance().getContactPoints() != null) {
			// Edits go straight into the cached channel objects, and the array is set back on the
			// same wrapper afterwards.
			ContactPoints _contactPoints = MemberInfo.getInstance().getContactPoints();
			ContactPoint[] contactPoints = MemberInfo.getInstance().getContactPoints().getContactPoints();

			if (_contactPoints != null) {
				for (ContactPoint contactPoint : contactPoints) {
					if (contactPoint != null) {
						if ("true".equalsIgnoreCase(contactPoint.getIsPrimary())) {
							if ("Phone".equalsIgnoreCase(contactPoint.getType()) && contactPoint.getPreferences() != null) {
								for (PreferredChannel preferredChanel : contactPoint.getPreferences()) {
									if (preferredChanel != null && "Health Awareness and Benefit Information".equalsIgnoreCase(preferredChanel.getType())) {
										// Promotions and survey events fire only when a value
										// changes to Y; opting out changes the value without any
										// analytics.
										if (!preferredChanel.getValue().equalsIgnoreCase((String) currentPreferences.get("HEALTH_AWARENESS_PHONE"))) {

											if ("Y".equalsIgnoreCase((String) currentPreferences.get("HEALTH_AWARENESS_PHONE"))) {
												AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance().getAppContext(), "Profile",
														"Communication Preferences", "Promotions: Phone");
											}
										}

										preferredChanel.setValue((String) currentPreferences.get("HEALTH_AWARENESS_PHONE"));
									} else if (preferredChanel != null && "Health Study and Opinion Surveys".equalsIgnoreCase(preferredChanel.getType())) {
										if (!preferredChanel.getValue().equalsIgnoreCase((String) currentPreferences.get("HEALTH_STUDY_PHONE"))) {

											if ("Y".equalsIgnoreCase((String) currentPreferences.get("HEALTH_STUDY_PHONE"))) {
												AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance().getAppContext(), "Profile",
														"Communication Preferences", "Survey and Research: Phone");
											}
										}

										preferredChanel.setValue((String) currentPreferences.get("HEALTH_STUDY_PHONE"));
									}
								}
							} else if ("Email".equalsIgnoreCase(contactPoint.getType()) && contactPoint.getPreferences() != null) {
								for (PreferredChannel preferredChannel : contactPoint.getPreferences()) {
									if (preferredChannel != null && "Health Awareness and Benefit Information".equalsIgnoreCase(preferredChannel.getType())) {
										if (!preferredChannel.getValue().equalsIgnoreCase((String) currentPreferences.get("HEALTH_AWARENESS_EMAIL"))) {

											if ("Y".equalsIgnoreCase((String) currentPreferences.get("HEALTH_AWARENESS_EMAIL"))) {
												AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance().getAppContext(),
														"Profile", "Communication Preferences", "Promotions: Email");
											}
										}

										preferredChannel.setValue((String) currentPreferences.get("HEALTH_AWARENESS_EMAIL"));
									} else if (preferredChannel != null && "Health Study and Opinion Surveys".equalsIgnoreCase(preferredChannel.getType())) {
										if (!preferredChannel.getValue().equalsIgnoreCase((String) currentPreferences.get("HEALTH_STUDY_EMAIL"))) {

											if ("Y".equalsIgnoreCase((String) currentPreferences.get("HEALTH_STUDY_EMAIL"))) {
												AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance().getAppContext(), "Profile",
														"Communication Preferences", "Survey and Research: Email");
											}
										}

										preferredChannel.setValue((String) currentPreferences.get("HEALTH_STUDY_EMAIL"));
									}
								}
							}
						}
					}
				}
				_contactPoints.setContactPoints(contactPoints);
			}
		}
		// ===== GROUP 2 = Promotions, Surveys  PREFERENCES CHANGE ENDS HERE ===============================
	}

	/**
	 * Reads billing data cached under BILLING_DATA followed by the subscriber identifier. It
	 * returns the first billing customer, or null when the cache entry, any level of the response,
	 * or the customer array is missing or empty.
	 */
	public BillingCustomer getBillingCustomer() {
		LoggerProvider.logger.debug(logTag, "getVillingCustomer called");
		BillingInfoResponseContainer billingInfoResponse =
				(BillingInfoResponseContainer) CacheManager.getInstance().get("BILLING_DATA".concat(MemberInfo.getInstance().getSubscriberIdentifier()));

		BillingCustomer billingCustomer = null;

		if (billingInfoResponse != null) {
			LoggerProvider.logger.debug(logTag, "getting billing data");
			BillingResponse billingResponse = billingInfoResponse.getBillingResponse();

			if (billingResponse != null) {
				BillingResponseBody billingResponseBody = billingResponse.getResponseBody();

				if (billingResponseBody != null) {
					BillingCustomer[] billingCustomers = billingResponseBody.getBillingCustomer();

					if (billingCustomers != null && billingCustomers.length > 0) {
						LoggerProvider.logger.debug(logTag, billingCustomers[0].toString());
						billingCustomer = billingCustomers[0];
					}
				}
			}
		}

		return billingCustomer;
	}

	/**
	 * Must run before updatePreferences: it stores the screen and snapshots its current opt-in
	 * state as the baseline for detecting a change.
	 */
	public void setCallback(PreferencesFragment callback) {
		this.callback = callback;
		wasOptedIn = callback.getCoveredCaliforniaOptedIn();
	}

	/**
	 * Builds the body synchronously, so buildUpdateProfile's side effects happen before the
	 * request is queued, and then posts it. If building or queuing throws, the error is logged,
	 * and a save error is tracked only when WPR_UPDATE is exactly Yes; no dialog is dismissed in
	 * that case.
	 */
	public void updatePreferences(final HashMap currentPreferences, Context context) {
		this.context = context;

		LoggerProvider.logger.debug(logTag, "updatePreferencesAndData calling ");

		try {
			String url = serverUrl("update/userprofile/v2");

			Request request =
					new GsonObjectRequest(
							Request.Method.POST,
							url,
							buildUpdateProfile(currentPreferences),
							UpdateProfile.class,
							UpdateProfileResponse.class,
							jsonHeaders(),
							createResponseListener(currentPreferences),
							createErrorListener(),
							buildGson()
					);

			LoggerProvider.logger.info(logTag, "Before Authenticate service call Start-->:" + AppUtil.getCurrentTimestamp());
			// Turns caching off so the reply to this save is not stored in Volley's cache.
			request.setShouldCache(false);
			LoggerProvider.logger.debug(logTag, "url::" + url);
			RequestManager.getInstance().addToRequestQueue(request);
		} catch (Exception e) {
			if ("Yes".equals(currentPreferences.get("WPR_UPDATE"))) {
				AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance().getAppContext(), "Form Error", "Communication Preferences", "Save Error");
			}
			LoggerProvider.logger.wtfWithThrowable(logTag, e);
		}
	}
	/**
	 * Returns the one shared instance. State from an earlier save stays until the next setCallback
	 * or updatePreferences call overwrites it.
	 */
	public static CommunicationPreferencesDialog getInstance() {
		return InstanceHolder.instance;
	}
}
