/*
 * Maps each audit event code string to a description and an AuditEventCategory. AuditLogService
 * calls parse with the incoming code to find the entry, then uses the entry's category to choose
 * the AuditContext class. Each code is compared as a string, so the entries and the callers must
 * agree on its exact text.
 */
package com.zalderen.bsca.cem.auditlog;

public enum AuditEventEnum {

    //Login audit codes
    WRONG_INVALID_PASSWORD("408", "Login Failed - wrong/invalid password", AuditEventCategory.LOGIN_EVENT),
    WRONG_INVALID_USERNAME("407", "Login Failed - wrong/invalid username", AuditEventCategory.LOGIN_EVENT),
    USER_LOGGED_IN("102", "User logged in", AuditEventCategory.LOGIN_EVENT),
    LOCKED_GROUP("251", "Failed to login due to locked group", AuditEventCategory.LOGIN_EVENT),
    FACETS_SERVICE_ERROR_EXCEPTION("410", "Login Failed - FacetsServiceErrorException", AuditEventCategory.LOGIN_EVENT),
    MEMBER_COVERAGE_EXPIRED_OR_NOT_AVAILABLE("403", "Member coverage expired/Member Coverage Information not available", AuditEventCategory.LOGIN_EVENT),
    USERNAME_PASSWORD_SAME_EXCEPTION("409", "Login Failed - UsernamePasswordSameException", AuditEventCategory.LOGIN_EVENT),
    LOGIN_FAILED("507", "Login failed" , AuditEventCategory.LOGIN_EVENT),
    /**
     * Concatenating with "" turns the short into its decimal string. For example, FP_LOGIN_ENABLED
     * 9000 becomes "9000", which is the form parse compares against.
     */
    FP_LOGIN_ENABLED(AuditConstants.FP_LOGIN_ENABLED+"","Biometric login enabled", AuditEventCategory.LOGIN_EVENT),
    FP_LOGIN_TERMS_AGREED(AuditConstants.FP_LOGIN_TERMS_AGREED+"", "Biometric login terms agreed", AuditEventCategory.LOGIN_EVENT),
    FP_LOGIN_TERMS_DISAGREED(AuditConstants.FP_LOGIN_TERMS_DISAGREED+"", "Biometric login terms disagreed", AuditEventCategory.LOGIN_EVENT),
    FP_LOGIN_DISABLED(AuditConstants.FP_LOGIN_DISABLED+"", "Biometric login disabled", AuditEventCategory.LOGIN_EVENT),
    FP_LOGIN_SUCCESS(AuditConstants.FP_LOGIN_SUCCESS+"", "Biometric login successful", AuditEventCategory.LOGIN_EVENT),
    FP_LOGIN_NOT_RECOGNIZED(AuditConstants.FP_LOGIN_NOT_RECOGNIZED+"", "Biometric login failed - not recognized", AuditEventCategory.LOGIN_EVENT),
    FP_LOGIN_COVERAGE_NOT_AVAILABLE(AuditConstants.FP_LOGIN_COVERAGE_NOT_AVAILABLE+"","Biometric login failed - coverage not available", AuditEventCategory.LOGIN_EVENT),
    FP_LOGIN_COVERAGE_EXPIRED(AuditConstants.FP_LOGIN_COVERAGE_EXPIRED+"", "Biometric login failed - coverage expired", AuditEventCategory.LOGIN_EVENT),
    FP_LOGIN_FACETS_ERROR(AuditConstants.FP_LOGIN_FACETS_ERROR+"","Biometric login failed - Facets error", AuditEventCategory.LOGIN_EVENT),
    FP_LOGIN_FAILED_ATTEMPTS(AuditConstants.FP_LOGIN_FAILED_ATTEMPTS+"", "Too many biometric login attempts", AuditEventCategory.LOGIN_EVENT),
    
    //Forgot password audit codes
    FORGOT_PASSWORD_INIT(AuditConstants.FORGOT_PASSWORD_INIT + "" , "User Initiated reset forgotten password", AuditEventCategory.FORGOT_PASSWORD_EVENT),
    /**
     * These entries belong to FORGOT_PASSWORD_EVENT, so their events go to a
     * ForgotPasswordAuditContext.
     */
    FORGOT_PASSWORD_RESET_SUCCESS(AuditConstants.FORGOT_PASSWORD_RESET_SUCCESS + "", "Password reset complete", AuditEventCategory.FORGOT_PASSWORD_EVENT),
    FORGOT_PASSWORD_RESET_FAILED(AuditConstants.FORGOT_PASSWORD_RESET_FAILED + "", "Password change failed", AuditEventCategory.FORGOT_PASSWORD_EVENT),
    FORGOT_PASSWORD_SECURITY_ANS_FAILED(AuditConstants.FORGOT_PASSWORD_SECURITY_ANS_FAILED + "", "Security answer failed", AuditEventCategory.FORGOT_PASSWORD_EVENT),
    FORGOT_PASSWORD_SECURITY_ANS_SECCESS(AuditConstants.FORGOT_PASSWORD_SECURITY_ANS_SECCESS + "", "Security answer success", AuditEventCategory.FORGOT_PASSWORD_EVENT),
    FORGOT_PASSWORD_USERNAME_ASSISTANCE(AuditConstants.FORGOT_PASSWORD_USERNAME_ASSISTANCE + "", "Username assistance complete", AuditEventCategory.FORGOT_PASSWORD_EVENT),
    
    //EOB Preference Settings audit code
    AUDIT_EOB_DELIVERY_PREFERENCE_EVNT_TYP_CD(AuditConstants.AUDIT_EOB_DELIVERY_PREFERENCE_EVNT_TYP_CD + "", "EOB Delivery Preference Update Success with StatusCode 0", AuditEventCategory.PREFERENCE_EVENT);
    

    /**
     * Matched with equals, so "0110" or " 110" will not match FORGOT_PASSWORD_INIT's "110".
     */
    private String eventCode;

    private String eventDescription;

    private AuditEventCategory eventCategory;

    private AuditEventEnum(String eventCode, String eventDescription, AuditEventCategory eventCategory) {
        this.eventCode = eventCode;
        this.eventDescription = eventDescription;
        this.eventCategory = eventCategory;
    }

    /**
     * Scans values() in declaration order, 25 entries, and returns the first entry whose code
     * equals statusCode. Each stored code is the receiver of equals, so a null statusCode just
     * fails every comparison.
     */
    public static AuditEventEnum parse(String statusCode) {
        for (AuditEventEnum aee : AuditEventEnum.values()) {
            if (aee.getEventCode().equals(statusCode)) {
                return aee;
            }
        }
        // The caller must handle null here; AuditLogService treats null as having no context and
        // submits nothing.
        return null;
    }

    public AuditEventCategory getEventCategory() {
        return eventCategory;
    }

    public String getEventCode() {
        return eventCode;
    }

    public String getEventDescription() {
        return eventDescription;
    }
}
