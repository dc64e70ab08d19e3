/*
 * Plain holder for per-environment settings: service and sign-in URLs, a client id, an API key,
 * several report email addresses and environment names. Every field is a String that starts null
 * and changes only through its setter, so a caller must fill the object before reading any value.
 * Unlike the other classes here it does not implement Parcelable, so it cannot be put in a Parcel
 * as it stands.
 */
package com.zalderen.bsca.cem.data.model.response;

public class ConfigurationEnv {

    /**
     * Several field names start with a capital letter. Their setters assign without this because
     * the lowercase parameter is a different identifier from the field.
     */
    private String IdentityProviderAdapterName;
    private String pingAPIUrl;
    private String pfClientId;
    private String GardafenAPIKey;
    private String FaPReportIncorrectEmail;
    private String FaPReportInCorrectDentalEmailOne;
    private String FaPReportInCorrectDentalEmailTwo;
    private String FaPReportIncorrectVisionEmailOne;
    private String FaPReportIncorrectVisionEmailTwo;
    private String domainUrl;
    private String ssoUrl;
    /**
     * The accessors for this field are named VerifyServiceUrl rather than after the field, so
     * searching for the field name alone will not find its getter or setter.
     */
    private String verificationServiceUrl;
    private String aemBaseUrl;
    private String ssoBaseUrl;
    private String secureServiceUrl;
    private String envName;
    private String displayName;
    /**
     * env, envName and displayName are independent values, and nothing here keeps them consistent
     * with one another or with the URLs.
     */
    private String env;

    public String getAemBaseUrl() {
        return aemBaseUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDomainUrl() {
        return domainUrl;
    }

    public String getEnv() {
        return env;
    }

    public String getEnvName() {
        return envName;
    }

    public String getFaPReportInCorrectDentalEmailOne() {
        return FaPReportInCorrectDentalEmailOne;
    }

    public String getFaPReportInCorrectDentalEmailTwo() {
        return FaPReportInCorrectDentalEmailTwo;
    }

    public String getFaPReportIncorrectEmail() {
        return FaPReportIncorrectEmail;
    }

    public String getFaPReportIncorrectVisionEmailOne() {
        return FaPReportIncorrectVisionEmailOne;
    }

    public String getFaPReportIncorrectVisionEmailTwo() {
        return FaPReportIncorrectVisionEmailTwo;
    }

    public String getIdentityProviderAdapterName() {
        return IdentityProviderAdapterName;
    }

    public String getPfClientId() {
        return pfClientId;
    }

    public String getPingAPIUrl() {
        return pingAPIUrl;
    }

    public String getSecureServiceUrl() {
        return secureServiceUrl;
    }

    public String getSsoBaseUrl() {
        return ssoBaseUrl;
    }

    public String getSsoUrl() {
        return ssoUrl;
    }

    /**
     * Returns the key exactly as stored, with no decoding or validation.
     */
    public String getGardafenAPIKey() {
        return GardafenAPIKey;
    }

    /**
     * Returns verificationServiceUrl, which holds the value last passed to setVerifyServiceUrl, or
     * null if it was never set.
     */
    public String getVerifyServiceUrl() {
        return verificationServiceUrl;
    }

    public void setAemBaseUrl(String aemBaseUrl) {
        this.aemBaseUrl = aemBaseUrl;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDomainUrl(String domainUrl) {
        this.domainUrl = domainUrl;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public void setEnvName(String envName) {
        this.envName = envName;
    }

    public void setFaPReportInCorrectDentalEmailOne(String faPReportInCorrectDentalEmailOne) {
        // Assigns the capitalised field directly. If the parameter were renamed to match the field
        // exactly, this line would need this., or it would only reassign the parameter.
        FaPReportInCorrectDentalEmailOne = faPReportInCorrectDentalEmailOne;
    }

    public void setFaPReportInCorrectDentalEmailTwo(String faPReportInCorrectDentalEmailTwo) {
        FaPReportInCorrectDentalEmailTwo = faPReportInCorrectDentalEmailTwo;
    }

    public void setFaPReportIncorrectEmail(String faPReportIncorrectEmail) {
        FaPReportIncorrectEmail = faPReportIncorrectEmail;
    }

    public void setFaPReportIncorrectVisionEmailOne(String faPReportIncorrectVisionEmailOne) {
        FaPReportIncorrectVisionEmailOne = faPReportIncorrectVisionEmailOne;
    }

    public void setFaPReportIncorrectVisionEmailTwo(String faPReportIncorrectVisionEmailTwo) {
        FaPReportIncorrectVisionEmailTwo = faPReportIncorrectVisionEmailTwo;
    }

    public void setIdentityProviderAdapterName(String identityProviderAdapterName) {
        IdentityProviderAdapterName = identityProviderAdapterName;
    }

    public void setPfClientId(String pfClientId) {
        this.pfClientId = pfClientId;
    }

    public void setPingAPIUrl(String pingAPIUrl) {
        this.pingAPIUrl = pingAPIUrl;
    }

    public void setSecureServiceUrl(String secureServiceUrl) {
        this.secureServiceUrl = secureServiceUrl;
    }

    public void setSsoBaseUrl(String ssoBaseUrl) {
        this.ssoBaseUrl = ssoBaseUrl;
    }

    public void setSsoUrl(String ssoUrl) {
        this.ssoUrl = ssoUrl;
    }

    public void setGardafenAPIKey(String gardafenAPIKey) {
        GardafenAPIKey = gardafenAPIKey;
    }

    /**
     * Writes the verificationServiceUrl field even though the setter carries a different name.
     */
    public void setVerifyServiceUrl(String verifyServiceUrl) {
        this.verificationServiceUrl = verifyServiceUrl;
    }
}
