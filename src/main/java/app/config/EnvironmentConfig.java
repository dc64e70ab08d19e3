/*
 * Holds one lazily created configuration object, filled from the app's string resources, and
 * reports the environment name that ApiUrls compares with PROD_CEM. The first getInstance call
 * runs the private constructor, which calls loadEnvironment. That sets the name field and builds
 * config through buildProdConfig and buildConfiguration. The delegate getters all read config,
 * which is non-null once construction finishes. getEnvName returns the field set in
 * loadEnvironment, not the env value copied from the EnvName resource.
 */
package app.config;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.response.ConfigurationEnv;

import java.util.LinkedHashMap;
import java.util.Map;

import app.logging.LoggerProvider;

public class EnvironmentConfig implements LoggerProvider {

    /**
     * Created on the first getInstance call and then reused; nothing here clears it.
     */
    private static EnvironmentConfig instance;
    private final Map extras = new LinkedHashMap();
    /**
     * Replaced on every loadEnvironment call; the delegate getters depend on the constructor
     * having filled it.
     */
    private ConfigurationEnv config = null;
    private String envName = "";

    private EnvironmentConfig() {
        // Building the instance is what reads the resources, so they must be reachable when the
        // first getInstance call runs.
        loadEnvironment("RELTEST_CEM");
    }


    /**
     * Copies each string resource into a new ConfigurationEnv through the application context held
     * by AppController, which must already be available. WebBaseUrl goes into the SSO base URL
     * setter, which is why getSsoBaseUrl and getWebBaseUrl return the same value.
     */
    private ConfigurationEnv buildConfiguration() {
        ConfigurationEnv configurationEnv = new ConfigurationEnv();
        configurationEnv.setSecureServiceUrl(AppController.getInstance().getApplicationContext().getString(R.string.SecureServiceUrl));
        configurationEnv.setVerifyServiceUrl(AppController.getInstance().getApplicationContext().getString(R.string.VerificationServiceUrl));
        configurationEnv.setPingAPIUrl(AppController.getInstance().getApplicationContext().getString(R.string.PingAPIUrl));
        configurationEnv.setAemBaseUrl(AppController.getInstance().getApplicationContext().getString(R.string.AemBaseUrl));
        configurationEnv.setSsoBaseUrl(AppController.getInstance().getApplicationContext().getString(R.string.WebBaseUrl));
        configurationEnv.setSsoUrl(AppController.getInstance().getApplicationContext().getString(R.string.SSOUrl));
        configurationEnv.setPfClientId(AppController.getInstance().getApplicationContext().getString(R.string.PFClientId));
        configurationEnv.setDomainUrl(AppController.getInstance().getApplicationContext().getString(R.string.DomainUrl));
        configurationEnv.setEnv(AppController.getInstance().getApplicationContext().getString(R.string.EnvName));
        configurationEnv.setIdentityProviderAdapterName(AppController.getInstance().getApplicationContext().getString(R.string.IdentityProviderAdapterName));
        configurationEnv.setFaPReportInCorrectDentalEmailOne(AppController.getInstance().getApplicationContext().getString(R.string.FaPReportInCorrectDentalEmail1));
        configurationEnv.setFaPReportInCorrectDentalEmailTwo(AppController.getInstance().getApplicationContext().getString(R.string.FaPReportInCorrectDentalEmail2));
        configurationEnv.setFaPReportIncorrectVisionEmailOne(AppController.getInstance().getApplicationContext().getString(R.string.FaPReportIncorrectVisionEmail1));
        configurationEnv.setFaPReportIncorrectVisionEmailTwo(AppController.getInstance().getApplicationContext().getString(R.string.FaPReportIncorrectVisionEmail2));
        configurationEnv.setFaPReportIncorrectEmail(AppController.getInstance().getApplicationContext().getString(R.string.FaPReportIncorrectEmail));
        configurationEnv.setGardafenAPIKey(AppController.getInstance().getApplicationContext().getString(R.string.GardafenAPIKey));

        return configurationEnv;
    }/*end of method buildConfiguration*/


    public static EnvironmentConfig getInstance() {
        // Only the first call builds the configuration; every later call returns the same object.
        if (instance == null) {
            instance = new EnvironmentConfig();
        }

        return instance;
    }/*end of method getInstance*/

    private ConfigurationEnv buildProdConfig() {
        // Stamps the name on the ConfigurationEnv itself. That value is separate from the envName
        // field that getEnvName returns.
        ConfigurationEnv configurationEnv = buildConfiguration();
        // mark the configuration as production
        configurationEnv.setEnvName("PROD_CEM");

        return configurationEnv;
    }

    // the requested environment is ignored; production is always loaded
    public void loadEnvironment(String envName) {
        // Setting the field to PROD_CEM makes every environment test in ApiUrls take its
        // production branch.
        this.envName = "PROD_CEM";
        // Rebuilds from resources on each call, so a repeat call re-reads the strings but always
        // yields the same environment.
        config = buildProdConfig();
    }

    public String getAemBaseUrl() {
        return this.config.getAemBaseUrl();
    }

    public String getSsoBaseUrl() {
        return this.config.getSsoBaseUrl();
    }

    public String getEnvName() {
        // Returns the field rather than config's own env value, so it reads PROD_CEM after any
        // load.
        return envName;
    }

    public String getDomainUrl() {
        return config.getDomainUrl();
    }

    public String getFaPReportInCorrectDentalEmailOne() {
        return config.getFaPReportInCorrectDentalEmailOne();
    }

    public String getFaPReportInCorrectDentalEmailTwo() {
        return config.getFaPReportInCorrectDentalEmailTwo();
    }

    public String getFaPReportIncorrectEmail() {
        return config.getFaPReportIncorrectEmail();
    }

    public String getFaPReportIncorrectVisionEmailOne() {
        return config.getFaPReportIncorrectVisionEmailOne();
    }

    public String getFaPReportIncorrectVisionEmailTwo() {
        return config.getFaPReportIncorrectVisionEmailTwo();
    }

    public String getIdentityProviderAdapterName() {
        return config.getIdentityProviderAdapterName();
    }

    public String getPfClientId() {
        return config.getPfClientId();
    }

    public String getPingAPIUrl() {
        return config.getPingAPIUrl();
    }

    public String getSecureServiceUrl() {
        return config.getSecureServiceUrl();
    }

    public String getSsoUrl() {
        return config.getSsoUrl();
    }

    public String getGardafenAPIKey() {
        return config.getGardafenAPIKey();
    }

    public String getVerifyServiceUrl() {
        return config.getVerifyServiceUrl();
    }

    public String getWebBaseUrl(){
        // Reads the SSO base URL property, which was filled from the WebBaseUrl resource.
        return config.getSsoBaseUrl();
    }
}
