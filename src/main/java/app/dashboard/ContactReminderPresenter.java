/*
 * Computes dashboard content from the MemberInfo singleton and the cache and session stores: the
 * coverage line, a time-of-day greeting, a phone lookup, and yes/no answers for the edit-phone
 * prompt, the multiple-plan dialog, a dismissed reminder banner and SMS consent. Strings come from
 * the host fragment's context, so those calls need the fragment attached. The presenter passes
 * itself to MelriLiaBannerHandler.createBanner in registerEventListener and to dismissBanner in
 * unregisterEventListener. showMelriLiaBanner turns a banner response into a title and link for
 * the host, and refresh asks a visible host to restore the banner.
 */
package app.dashboard;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.updatePreferences.MemberConsent;
import com.zalderen.bsca.cem.data.model.response.ContactPoint;
import com.zalderen.bsca.cem.data.model.response.globalprofileresponse.GlobalProfileResponse;
import com.zalderen.bsca.cem.data.model.response.healthreminderbanner.AIPMelriLiaBannerResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.SessionManager;
import com.gardafen.members.sdk.MembersSdk;

import app.analytics.props.PrefStoreProvider;
import app.config.EnvironmentConfig;
import app.config2.MemberFeatureFlags;
import app.melrilia.MelriLiaBannerHandler;
import app.logging.LoggerProvider;

public class ContactReminderPresenter implements LoggerProvider {
	private final DashboardFragment host;
	/**
	 * Tag for the single info log written when the phone-update thresholds fail to parse.
	 */
	private static final String logTag = "m";

	/**
	 * Represents whether the difference between a date and today is greater than the given number of days
	 *
	 * @param date Date to compare
	 * @param days Difference in days
	 * @return true if date is older than days, false otherwise
	 */
	private boolean isDateOlderThan(final String date, final int days) {
		// The stored date is compact yyyyMMdd; it is rewritten into the yyyy-MM-dd HH:mm:ss
		// pattern before the elapsed time is measured.
		final String reformattedDate = AppUtil.reformatDate(date, "yyyyMMdd", "yyyy-MM-dd HH:mm:ss");
		final long time = AppUtil.getElapsedMillisSince(reformattedDate);
		// Integer division by 86,400,000 ms truncates to whole days, and the test is strict: with
		// days 180, an age of 180 days and 23 hours counts as 180 and gives false, while 181 full
		// days gives true.
		return time / (1000L * 60 * 60 * 24) > days;
	}

	public ContactReminderPresenter(final DashboardFragment host) {
		super();
		this.host = host;
	}

	public void registerEventListener() {
		// Registration happens only for ACTIVE coverage, case ignored; unregisterEventListener
		// dismisses without this check.
		if ("ACTIVE".equalsIgnoreCase(MemberInfo.getInstance().getCoverageStatus())) {
			MelriLiaBannerHandler.getInstance().createBanner(this);
		}
	}

	String getCoverageText() {
		final StringBuilder sb = new StringBuilder();

		// The prefix is chosen in order: ACTIVE status first, then future-effective coverage,
		// otherwise the inactive text.
		if ("ACTIVE".equalsIgnoreCase(MemberInfo.getInstance().getCoverageStatus())) {
			sb.append(this.host.requireContext().getString(R.string.my_plan_covered_since));
		} else if (AppUtil.isFutureEffective()) {
			sb.append(this.host.requireContext().getString(R.string.effective));
		} else {
			// Inactive coverage returns only the resource text, with no date appended.
			return this.host.requireContext().getString(R.string.inactive);
		}

		// The compact eligibility date is parsed, padded into month-day-year form and joined to
		// the prefix by one space.
		sb.append(" ").append(AppUtil.formatMonthDayYearPadded(AppUtil.parseCompactDateLong(MemberInfo.getInstance().getEligibilityEffectiveDate())));

		return sb.toString();
	}

	/**
	 * Returns the formatted number of the first Phone contact point whose designation matches arg,
	 * ignoring case, and whose formatted number is not blank; null entries are skipped, and a
	 * missing list or no match gives the empty string. arg must be non-null once a Phone entry is
	 * reached, since it is dereferenced there.
	 */
	public String getPhoneNumber(final String arg) {
		if (null != MemberInfo.getInstance().getContactPoints() && null != MemberInfo.getInstance().getContactPoints().getContactPoints()) {
			for (final ContactPoint contactPoint : MemberInfo.getInstance().getContactPoints().getContactPoints()) {
				if (null != contactPoint) {
					if ("Phone".equalsIgnoreCase(contactPoint.getType()) && arg.equalsIgnoreCase(contactPoint.getDesignation())) {
						if (!AppUtil.isBlank(AppUtil.formatPhoneNumber(contactPoint.getPhoneNumber()))) {
							return AppUtil.formatPhoneNumber(contactPoint.getPhoneNumber());
						}
					}
				}
			}
		}
		return "";
	}

	String getGreeting() {
		// Minutes since midnight: below 720 is morning, 720 to 1079 afternoon, 1080 onward
		// evening; 11:59 gives 719 and morning, 18:00 gives 1080 and evening.
		final int time = AppUtil.getMinutesOfDay();

		if (time < 12 * 60) {
			return this.host.requireContext().getString(R.string.greeting_good_morning);
		} else if (time < 18 * 60) {
			return this.host.requireContext().getString(R.string.greeting_good_afternoon);
		} else {
			return this.host.requireContext().getString(R.string.greeting_good_evening);
		}
	}

	public boolean isReminderBannerDismissed() {
		// The cache key is the prefix followed by the subscriber identifier, so dismissal is kept
		// per subscriber; a blank identifier skips the lookup and leaves null.
		final String hasBannerPreviouslyDismissed = !AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier()) ? (String) CacheManager.getInstance().getValue("HEALTH_REMINDER_BANNER_DISMISSED".concat(MemberInfo.getInstance().getSubscriberIdentifier())) : null;
		if (hasBannerPreviouslyDismissed == null) {
			return false;
		}
		// Only a cached "true", in any case, counts; any other string means not dismissed.
		return "true".equalsIgnoreCase(hasBannerPreviouslyDismissed);
	}

	public boolean shouldShowEditPhoneDialog() {
		boolean hasPhone = false;
		boolean hasMobile = false;
		int mobileDiff = 0;
		int landlineDiff = 0;
		String mobileUpdateDate = "";
		String landLineUpdateDate = "";

		// Session flag keyed by member identifier; a value of "Y" suppresses the dialog.
		final String isDialogDismissed = AppController.getInstance().getSessionStore().getValue("EditPhoneNumberDialogViewed" + MemberInfo.getInstance().getMemberIdentifier());

		try {
			// Day thresholds come from tooltip config, defaulting to 180 for mobile and 45 for
			// landline. If the mobile parse throws, both stay 0 because the landline line is never
			// reached; a threshold of 0 makes any date over one full day old count as older.
			mobileDiff = Integer.parseInt(AppUtil.getToolTipOrDefault("mobileLastUpdateDateDifference", "180"));
			landlineDiff = Integer.parseInt(AppUtil.getToolTipOrDefault("landlineLastUpdateDateDifference", "45"));
		} catch (final Exception exception) {
			LoggerProvider.logger.i(logTag, exception.getMessage());
		}

		if (null != MemberInfo.getInstance().getContactPoints() && null != MemberInfo.getInstance().getContactPoints().getContactPoints()) {
			// Each Phone entry sets flags by designation; a later entry with the same designation
			// overwrites the earlier flag and date.
			for (final ContactPoint contactPoint : MemberInfo.getInstance().getContactPoints().getContactPoints()) {
				if (null != contactPoint && "Phone".equalsIgnoreCase(contactPoint.getType())) {
					if ("Mobile".equalsIgnoreCase(contactPoint.getDesignation())) {
						hasMobile = !AppUtil.isBlank(contactPoint.getPhoneNumber());
						mobileUpdateDate = contactPoint.getLastUpdateDate();
					}
					if ("Home".equalsIgnoreCase(contactPoint.getDesignation())) {
						hasPhone = !AppUtil.isBlank(contactPoint.getPhoneNumber());
						landLineUpdateDate = contactPoint.getLastUpdateDate();
					}


				}
			}
		}
		// Checked before any date test, so a dismissed dialog never shows whatever the dates are.
		if ("Y".equalsIgnoreCase(isDialogDismissed)) {
			return false;
		}
		// Mobile wins: with a number and a date, its result is returned and the landline is not
		// checked.
		if (hasMobile && !AppUtil.isBlank(mobileUpdateDate)) {
			return this.isDateOlderThan(mobileUpdateDate, mobileDiff);
		}
		if (hasPhone && !AppUtil.isBlank(landLineUpdateDate)) {
			return this.isDateOlderThan(landLineUpdateDate, landlineDiff);
		}
		// Reached when no usable date exists: true only when neither number is present. A mobile
		// number with a blank date and no home number gives false; no phone entries at all give
		// true.
		return !hasPhone && !hasMobile;
	}

	boolean shouldShowMultiplePlanDialog() {
		// Shown only with more than one plan member and unless the preference stored under the key
		// plus the transient fingerprint username equals "YES" in any case.
		return this.hasMultiplePlanMembers() && !"YES".equalsIgnoreCase((String) PrefStoreProvider.getInstance().getStore().get("MULTIPLE_PLAN_DIALOG_VISIBILITY" + SessionManager.getInstance().getTransientValue("fingerprintUsername")));
	}

	boolean hasMultiplePlanMembers() {
		final GlobalProfileResponse response = (GlobalProfileResponse) CacheManager.getInstance().getStoredObject("GLOBAL_PROFILE_RESP");
		// Each link of the chain is null-checked; a plan member array of length 2 or more gives
		// true, length 0 or 1 false.
		return null != response && null != response.getResponseBody() && null != response.getResponseBody().getProfilePlanMembers() && null != response.getResponseBody().getProfilePlanMembers().getPlanMember() && response.getResponseBody().getProfilePlanMembers().getPlanMember().length > 1;
	}

	public boolean hasSmsConsent() {
		final MemberConsent[] consents = MemberInfo.getInstance().getConsents();
		if (consents != null) {
			for (final MemberConsent consent : consents) {
				// The first consent matching Mobile and SMS decides the result and later matches
				// are ignored; no match or a null array gives false.
				if (null != consent && "Mobile".equalsIgnoreCase(consent.getPhoneType()) && "SMS".equalsIgnoreCase(consent.getChannelType())) {
					return "Consented".equalsIgnoreCase(consent.getConsentStatus());
				}
			}
		}
		return false;
	}

	public void refresh() {
		if (host.isVisible()) {
			host.restoreMelriLiaBanner();
		}
	}

	public void showMelriLiaBanner(final AIPMelriLiaBannerResponse response) {
		// The banner is built only when the feature flags accept the response's dismiss flag as a
		// no-option value; title and link come from the p and a tags of the WCM content and both
		// must be non-blank.
		if (MemberFeatureFlags.getInstance().isNoOption(response.getResponseBody().getDismissFlag())) {
			String title = AppUtil.extractHtmlTagContent(response.getResponseBody().getWcmContent(), "p");
			final String url = AppUtil.extractHtmlTagContent(response.getResponseBody().getWcmContent(), "a");
			if (!AppUtil.isBlank(title) && !AppUtil.isBlank(url)) {
				// Drops everything up to and including the first closing anchor tag, then prefixes
				// the link content. If there is no closing anchor, the whole title is kept.
				if (title.contains("</a>")) {
					title = title.substring(title.indexOf("</a>") + "</a>".length());
				}
				// The anchor content goes in front: a remainder " now" with link text "Go" becomes
				// "Go now", and the same anchor content is passed as the link.
				title = url + title;
				host.showMelriLiaBanner(title, url);
			}
		}
	}

	public void unregisterEventListener() {
		MelriLiaBannerHandler.getInstance().dismissBanner(this);
	}

	void launchGardafenSession() {
		// Points the members SDK, obtained with the host's context, at the key read from the
		// environment config; the host must be attached.
		MembersSdk.getInstance(this.host.requireContext()).setServer(EnvironmentConfig.getInstance().getGardafenAPIKey());
	}
}
