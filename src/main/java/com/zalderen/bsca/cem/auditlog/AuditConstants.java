/*
 * Defines the numeric audit event codes as short constants in three groups: biometric login,
 * forgot password and preference. AuditEventEnum turns them into the strings that its parse method
 * matches, so a value here takes effect only once an enum entry uses it.
 */
package com.zalderen.bsca.cem.auditlog;

public class AuditConstants {
	
	//Biometric login audit codes
	public static final short FP_LOGIN_ENABLED = 9000;
	/**
	 * Keep every value distinct across all groups, because parse returns the first enum entry
	 * whose code string matches.
	 */
	public static final short FP_LOGIN_TERMS_AGREED = 9001;
	public static final short FP_LOGIN_TERMS_DISAGREED = 9002;
	public static final short FP_LOGIN_DISABLED = 9003;
	public static final short FP_LOGIN_SUCCESS = 9004;
	public static final short FP_LOGIN_NOT_RECOGNIZED = 9005;
	public static final short FP_LOGIN_COVERAGE_NOT_AVAILABLE = 9006;
	public static final short FP_LOGIN_COVERAGE_EXPIRED = 9007;
	public static final short FP_LOGIN_FACETS_ERROR = 9008;
	public static final short FP_LOGIN_FAILED_ATTEMPTS = 9009;

	//Forgot password audit codes
	public static final short FORGOT_PASSWORD_INIT = 110;
	public static final short FORGOT_PASSWORD_RESET_SUCCESS = 248;
	public static final short FORGOT_PASSWORD_RESET_FAILED = 602;
	public static final short FORGOT_PASSWORD_SECURITY_ANS_FAILED = 257;
	public static final short FORGOT_PASSWORD_SECURITY_ANS_SECCESS = 603;
	public static final short FORGOT_PASSWORD_USERNAME_ASSISTANCE = 249;

	//Preference audit codes
	public static final short AUDIT_DELIVERY_PREFERENCE_EVNT_TYP_CD = 7052;
	public static final short AUDIT_EOB_DELIVERY_PREFERENCE_EVNT_TYP_CD = 7051;
	public static final short AUDIT_EMAIL_SUBSCRIPTION_EVNT_TYP_CD = 7054;
}
