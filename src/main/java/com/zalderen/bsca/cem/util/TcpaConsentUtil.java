package com.zalderen.bsca.cem.util;

import app.logging.LoggerProvider;

import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.updatePreferences.MemberConsent;
import com.zalderen.bsca.cem.data.model.response.ContactPoint;
import com.zalderen.bsca.cem.data.model.response.ContactPoints;
import com.zalderen.bsca.cem.data.model.response.PreferredChannel;

/**
 * Static helpers for TCPA consent checks and for building the TCPA key from member data.
 */
public abstract class TcpaConsentUtil implements LoggerProvider {

    /**
     * Returns "" for a blank id or one that is not a valid int, so the key is then built without a
     * suffix.
     */
    private static String getMemberSuffix(MemberInfo info) {

        //get the suffic
        try {
            if (!AppUtil.isBlank(info.getPersonIdNum())) {
                //convert the string to an int to trim off leading zeroes
                return String.valueOf(Integer.parseInt(info.getPersonIdNum()));
            }

        } catch (NumberFormatException ex) {
            logger.d("TCPAUtil", "getMemberSuffix NumberFormatException::" + ex.getMessage());
        }

        return "";
    }

    /**
     * Check the list of preferredChannel objects to see if health and wellness alerts consent was set to Y (consented)
     */
    private static boolean isHealthWellnessConsented(PreferredChannel[] preferredChannels) {

        boolean isHealthWellnessConsented = false;

        // Only the first "Health and Wellness" entry decides; later duplicates are ignored. A null
        // array throws.
        for (PreferredChannel preferredChannel : preferredChannels) {
            logger.d("TCPAUtil", "preferredChannel::" + preferredChannel);
            if (preferredChannel != null) {
                if ("Health and Wellness".equalsIgnoreCase(preferredChannel.getType())) {
                    isHealthWellnessConsented = "Y".equalsIgnoreCase(preferredChannel.getValue());
                    break;
                }
            }
        }//end for

        return isHealthWellnessConsented;
    }

    /**
     * Return true is the member record contains a mobile SMS consent where the status is Consented
     */
    public static boolean hasMobileSmsConsent() {

        boolean hasMobileSmsConsent = false;

        // A null consents array, or no matching entry, gives false.
        MemberConsent[] consents = MemberInfo.getInstance().getConsents();
        if (consents != null) {
            for (MemberConsent memberConsent : consents) {
                if (memberConsent != null
                        && "Mobile".equalsIgnoreCase(memberConsent.getPhoneType())
                        && "SMS".equalsIgnoreCase(memberConsent.getChannelType())
                        && "Consented".equalsIgnoreCase(memberConsent.getConsentStatus())) {
                    hasMobileSmsConsent = true;
                    break;
                }
            }
        }

        return hasMobileSmsConsent;
    }

    /**
     * return true if the member has a primary phone opt in TCPA consent
     */
    public static boolean hasPrimaryPhoneOptIn(ContactPoints contactPoints) {

        // contactPoints itself must not be null.
        ContactPoint[] memberContactPoints = contactPoints.getContactPoints();
        if (memberContactPoints != null) {
            for (ContactPoint contactPoint : memberContactPoints) {
                logger.d("TCPAUtil", "ContactPoint::" + contactPoint);
                if (contactPoint != null) {
                    if ("true".equalsIgnoreCase(contactPoint.getIsPrimary())
                            && "Phone".equalsIgnoreCase(contactPoint.getType())) {
                        //check if phone alerts are opted in
                        if (contactPoint.getPreferences() != null) {
                            // Returns on the first primary phone that has preferences; a primary
                            // phone without preferences is skipped.
                            return isHealthWellnessConsented(contactPoint.getPreferences());
                        }
                    }
                }
            }//end for
        }

        return false;
    }

    /**
     * Concatenation order is fixed: subscriber id, group, "FACETS", suffix, "042". Null parts
     * become the text "null".
     */
    public static String buildTcpaKey(MemberInfo memberInfo) {

        //build the TCPA key
        String tcpaKey = memberInfo.getSubscriberIdentifier();
        tcpaKey += memberInfo.getGroupNumber();
        tcpaKey += "FACETS";
        tcpaKey += getMemberSuffix(memberInfo);
        tcpaKey += "042";

        return tcpaKey;
    }
}
