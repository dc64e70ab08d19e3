/*
 * Supplies the fixed endpoint and single sign-on launch addresses the app opens, choosing each one
 * by the environment name held in the EnvironmentConfig singleton. Most getters compare that name
 * with "PROD_CEM", ignoring case, and return one of two fixed strings. Others append a path to the
 * configured web base URL or join caller arguments into a relative path. Two private helpers add a
 * second switch, on a flag from AppUtil, that only affects the production branch. Nothing is
 * stored here, so every call reads the singleton again.
 */
package app.config;

import com.zalderen.bsca.cem.util.AppUtil;

/**
 * Declared abstract with only static members, so it acts as a namespace and keeps no state of its
 * own.
 */
public abstract class ApiUrls {

    /**
     * This method returns the payment Post URL
     * associated with the current environment.
     */
    public static String getPaymentPostUrl() {
        // Hands the choice to selectByEnvironment, which returns the first argument only when the
        // environment name equals PROD_CEM in any letter case.
        return selectByEnvironment(
                "https://webpayments.billmatrix.com/HCOConsumer/Payment/PostData",
                "https://odweb.clienttestmatrix.com/HCOConsumer/Payment/PostData"
        );
    }

    /**
     * This method returns the appropriate Ping SSO URL
     * for the current environment.
     */
    public static String getPingSsoUrl() {
        return selectByEnvironment(
                "https://ping-ext.healthco.example/idp/startSSO.ping?PartnerSpId=PridaliaOD4HealthCo",
                "https://npe-ext.healthco.example/idp/startSSO.ping?PartnerSpId=saml2-btat2.fiservapps.com:Pridalia"
        );
    }

    /**
     * This method returns the CVS ping url
     * based on the current app environment.
     */
    public static String getCvsPingUrl() {
        // This repeats the selectByEnvironment test inline. Because
        // EnvironmentConfig.loadEnvironment always sets the name to PROD_CEM, this getter and the
        // others like it return their first string.
        return "PROD_CEM".equalsIgnoreCase(EnvironmentConfig.getInstance().getEnvName())
                ? "https://ping-ext.healthco.example/idp/startSSO.ping?PartnerSpId=SP_CVS_HCOPROD"
                : "https://npe-ext.healthco.example/idp/startSSO.ping?PartnerSpId=SP_CVS_HCO";
    }

    public static String getCvsAssertionUrl() {
        return "PROD_CEM".equalsIgnoreCase(EnvironmentConfig.getInstance().getEnvName())
                ? "https://federationw.cvshealth.com/affwebservices/public/saml2assertionconsumer"
                : "https://federationwuat.cvshealth.com/affwebservices/public/saml2assertionconsumer";
    }

    /**
     * Joins the arguments with no encoding or checks, and a null argument is written as the text
     * null. For example, claimId "A1" and dateOfService "D" give "/claimdetails/medical/A1/D".
     */
    public static String buildClaimDetailsUrl(String claimId, String dateOfService) {
        return "/claimdetails/medical/" + claimId + "/" + dateOfService;
    }

    /**
     * Unlike the claim path, this result has no leading slash: postfix "x" yields
     * "connect/appeals-and-grievances/x".
     */
    public static String buildAppealsUrl(String postfix) {
        return "connect/appeals-and-grievances/" + postfix;
    }

    /**
     * Only reached from the production branch of the public base-URL getter below. It starts from
     * the default host and swaps to the other one when AppUtil reports the new SSO flag as
     * enabled.
     */
    private static String getHealthSparqUrl() {
        String baseUrl="https://web.healthsparq.com/healthsparq/";
        if(AppUtil.isNewHealthsparqSsoEnabled()){
            baseUrl="https://hco.healthsparq.example/healthsparq/";
        }
        return baseUrl;
    }

    /**
     * Same flag as the helper above, here choosing the SSO launch string. The flag is queried on
     * every call rather than once.
     */
    private static String getHealthSparqPingUrl() {
        String pingBaseUrl="https://ping-ext.healthco.example/idp/startSSO.ping?PartnerSpId=sp_healthco_mobile";
        if(AppUtil.isNewHealthsparqSsoEnabled()){
            pingBaseUrl="https://ping-ext.healthco.example/idp/startSSO.ping?PartnerSpId=https://hco.healthsparq.example/auth/realms/HCO";
        }
        return pingBaseUrl;
    }

    public static String getSolutranAcsUrl() {
        return "PROD_CEM".equalsIgnoreCase(EnvironmentConfig.getInstance().getEnvName())
                ? "https://healthysavings.com/Saml2/Acs"
                : "https://healthysavingsstaging.solutran.com/Saml2/Acs";
    }

    public static String getSolutranPingUrl() {
        return "PROD_CEM".equalsIgnoreCase(EnvironmentConfig.getInstance().getEnvName())
                ? "https://ping-ext.healthco.example/idp/startSSO.ping?PartnerSpId=https://healthysavings.com/Saml2"
                : "https://npe-ext.healthco.example/idp/startSSO.ping?PartnerSpId=https://healthysavingsstaging.solutran.com/Saml2";
    }

    public static String getSeldeNexLoginUrl() {
        // No separator is added, so the configured base URL must end with a slash for the path to
        // join correctly.
        return getBaseUrl() + "hco/hco/mpo/MP_AlphaThemeDynamic/seldenex/login";
    }

    public static String getGrievanceUrl() {
        return getBaseUrl() + "member/claims/claim-details/grievance";
    }

    public static String getPingOneUrl() {
        return "PROD_CEM".equalsIgnoreCase(EnvironmentConfig.getInstance().getEnvName())
                ? "https://pingone.com/1.0/PROD_ENVIRONMENT_ID"
                : "https://pingone.com/1.0/TEST_ENVIRONMENT_ID";
    }

    public static String getPingConnectUrl() {
        return "PROD_CEM".equalsIgnoreCase(EnvironmentConfig.getInstance().getEnvName())
                ? "https://ping-ext.healthco.example/idp/startSSO.ping?PartnerSpId=PingConnect"
                : "https://npe-ext.healthco.example/idp/startSSO.ping?PartnerSpId=PingConnect";
    }

    public static String getSeldeNexPingUrl() {
        return "PROD_CEM".equalsIgnoreCase(EnvironmentConfig.getInstance().getEnvName())
                ? "https://ping-ext.healthco.example:443/idp/startSSO.ping?PartnerSpId=my.seldenex.com"
                : "https://npe-ext.healthco.example:443/idp/startSSO.ping?PartnerSpId=pi.seldenex.com";
    }

    /**
     * Passes through the SSO URL that buildConfiguration read from string resources, with no
     * branch on the environment name.
     */
    public static String getEnvSsoUrl() {
        return EnvironmentConfig.getInstance().getSsoUrl();
    }

    /**
     * Shared two-way switch behind the first two getters; the remaining getters repeat the same
     * comparison inline.
     */
    private static String selectByEnvironment(String prodUrl, String nonProdUrl) {
        return "PROD_CEM".equalsIgnoreCase(EnvironmentConfig.getInstance().getEnvName())
                ? prodUrl
                : nonProdUrl;
    }

    public static String getMemberConnectUrl() {
        return getBaseUrl() + "memberwebapp/connect";
    }

    public static String getHealthSparqBaseUrl() {

        // In production the result comes from the flag-driven helper above, so it has two possible
        // values there. Every other environment gets one fixed test host.
        return "PROD_CEM".equalsIgnoreCase(EnvironmentConfig.getInstance().getEnvName())
                ? getHealthSparqUrl()
                : "https://hcotest.healthsparq.example/healthsparq/";
    }

    public static String getHealthSparqRealmUrl() {
        // Mirrors the base-URL getter above: production defers to the flag-driven SSO helper, and
        // other environments get a fixed launch string.
        return "PROD_CEM".equalsIgnoreCase(EnvironmentConfig.getInstance().getEnvName())
                ? getHealthSparqPingUrl()
                : "https://npe-ext.healthco.example/idp/startSSO.ping?PartnerSpId=https://hcotest.healthsparq.example/auth/realms/HCO";
    }

    public static String getMiriVexPingUrl() {
        String miriVexUrl;
        if ("PROD_CEM".equalsIgnoreCase(EnvironmentConfig.getInstance().getEnvName())) {
            miriVexUrl = "https://ping-ext.healthco.example/idp/startSSO.ping?PartnerSpId=MIRIVEX_IT";
        } else {
            miriVexUrl = "https://npe-ext.healthco.example/idp/startSSO.ping?PartnerSpId=MIRIVEX_ITEST";
        }
        return miriVexUrl;
    }

    public static String getVspPingfedUrl() {
        String vspPingFedUrl;
        if ("PROD_CEM".equalsIgnoreCase(EnvironmentConfig.getInstance().getEnvName())) {
            vspPingFedUrl = "https://pingfed.vsp.com";
        } else {
            vspPingFedUrl = "https://pingfed-acpt.vsp.com";
        }
        return vspPingFedUrl;
    }

    public static String getVspPingUrl() {
        String vspPingFedUrl;
        if ("PROD_CEM".equalsIgnoreCase(EnvironmentConfig.getInstance().getEnvName())) {
            vspPingFedUrl = "https://ping-ext.healthco.example:443/idp/startSSO.ping?PartnerSpId=VSPPROD";
        } else {
            vspPingFedUrl = "https://npe-ext.healthco.example:443/idp/startSSO.ping?PartnerSpId=VSPACPT";
        }
        return vspPingFedUrl;
    }

    private static String getBaseUrl() {
        // getWebBaseUrl returns the configuration's SSO base URL, which buildConfiguration loaded
        // from the WebBaseUrl string resource.
        return EnvironmentConfig.getInstance().getWebBaseUrl();

    }

    public static String getWellvolutionSsoUrl() {
        return "PROD_CEM".equalsIgnoreCase(EnvironmentConfig.getInstance().getEnvName())
                ? "https://app.wellvolution.com/sso-launch"
                : "https://hco-int.gosolera.example/sso-launch";
    }
}
