/*
 * Runs an ordered list of startup checks against the property store and the device. Each check
 * throws RecordingErrorException with a message and a numeric code, and the first failure ends
 * validation. Once every check passes, the CUID is joined onto the configured url. The checks are
 * anonymous Validators built once in the constructor, and the sampling check also writes
 * monitorSession into the store as a side effect. The five-argument constructor takes the
 * permission checker and asset reader; the three-argument one builds both from the context.
 */
package com.soltefen.mobile.session;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.soltefen.mobile.StartupSettings;
import com.soltefen.mobile.errors.RecordingErrorException;
import com.soltefen.mobile.exceptions.GlassboxRecordingException;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.support.AssetReader;
import com.soltefen.mobile.support.ConfigParser;
import com.soltefen.mobile.support.ConfigStore;
import com.soltefen.mobile.support.Converter;
import com.soltefen.mobile.support.StringUtils;
import com.soltefen.mobile.settings.PropertyStore;
import com.soltefen.mobile.viewelement.PermissionChecker;
import com.soltefen.mobile.viewelement.PermissionCheckers;
import com.soltefen.mobile.w.GlassboxConfig;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;

/**
 * This class will be used for validating previously set startup properties.
 */
public class StartupValidator {

    public static final String MIN_SDK_MESSAGE = "Insufficient sdk level, Veltrona Agent requires SDK level 16 to run";
    public static final String PERMISSION_REQUIRED_FORMAT = "%s permission"+" is required.";
    public static final String OPTED_OUT_MESSAGE = "User has opted out from Session monitoring";
    public static final String INVALID_CUID_FORMAT = "Session didn't start, CUID:%s format is invalid,CUID must be 8 characters long!";
    /**
     * Only the length of a CUID is checked, not which characters it holds.
     */
    public static final int CUID_LENGTH = 8;
    /**
     * The pattern is anchored at both ends and applied case-insensitively, so hex groups of
     * 8-4-4-4-12 characters in upper or lower case match, while extra text before or after does
     * not.
     */
    public static final String UUID_PATTERN = "^[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}$";
    /**
     * Both formats take the property key twice, once for the settings name and once for the
     * manifest meta-data key.
     */
    public static final String MISSING_CONFIG_FORMAT = "SDK StartupSettings or Nimbreljob service not configured properly, no %s is configured in your StartupSettings or no meta-data for key %s\n in Nimbreljob service in your application manifest ";
    public static final String INVALID_CONFIG_FORMAT = "SDK StartupSettings or Nimbreljob service not configured properly, invalid %s was provided \n in StartupSettings or in meta-data for key %s\n in Nimbreljob service in your application manifest ";

    /**
     * A check returns normally to pass and signals failure only by throwing.
     */
    public interface Validator {
        void check() throws RecordingErrorException;
    }

    public static final Logger LOG = LogFactory.getLogger(StartupValidator.class);
    /**
     * The range is inclusive at both ends: with these limits, SDK_INT 33 passes and 34 fails with
     * code 1.
     */
    public static final Integer MAX_SDK_LEVEL = 33;
    /**
     * JELLY_BEAN is API level 16; lower levels fail with code 0.
     */
    public static final Integer MIN_SDK_LEVEL = Build.VERSION_CODES.JELLY_BEAN;

    public static Integer getMinSdkLevel() {
        return MIN_SDK_LEVEL;
    }

    public static Integer getMaxSdkLevel() {
        return MAX_SDK_LEVEL;
    }

    public static Logger getLogger() {
        return LOG;
    }

    public final Collection<Validator> validators;
    public final PropertyStore startupSettings;

    /**
     * Delegates to the full constructor, supplying a permission checker and an asset reader built
     * from the same context.
     */
    public StartupValidator(final Context context,StartupSettings settings, final PropertyStore propertyStore) {
        this(context, settings, propertyStore, PermissionCheckers.createPermissionChecker(context), new AssetReader(context));
    }

    /**
     * Resolves the application from the given context.
     * @throws GlassboxRecordingException if no application can be obtained from the context.
     */
    public static Application extractApplication(Context context) throws GlassboxRecordingException {
        // Accepts the context itself when it is an Application, or else its application context;
        // any exception on the way, including one from a null context, is logged and turned into
        // the same thrown message as a non-Application result.
        Application application;
        try {
            if (context instanceof Application) {
                application = (Application) context;
            }
            else if (context.getApplicationContext() instanceof Application) {
                application = (Application) context.getApplicationContext();
            }
            else {
                application = null;
            }
        } catch (Exception e) {
            LOG.log('e', "Failed extracting application context %s", e.getMessage());
            application = null;
        }
        if (application == null) {
            throw new GlassboxRecordingException("Provided context is not application context or context was not provided, please provide an application context via nimbrel startup settings");
        }
        return application;
    }

    public StartupValidator(final Context context,StartupSettings settings, final PropertyStore propertyStore, final PermissionChecker permissionChecker, final AssetReader assetReader) {

        this.startupSettings =  propertyStore;


        // Arrays.asList fixes the list's size and order, and that order is the order validate runs
        // the checks, so the first failing check decides which code is reported.
        this.validators = Arrays.asList(new Validator() {
            @Override
            public void check() throws RecordingErrorException {
                if (Build.VERSION.SDK_INT < getMinSdkLevel()) {
                    throw new RecordingErrorException(MIN_SDK_MESSAGE, 0);
                }
            }
        }, new Validator() {
            @Override
            public void check() throws RecordingErrorException {
                if (Build.VERSION.SDK_INT > getMaxSdkLevel()) {
                    throw new RecordingErrorException(String.format("SDK level unsupported. latest supported SDK is %s", getMaxSdkLevel()), 1);
                }
            }
        }, new Validator() {
            @Override
            public void check() throws RecordingErrorException {
                final String propertyKey = "url";
                String url = (String) propertyStore.get(propertyKey);
                // The null check comes first because the value is read as a raw store entry; a
                // missing or malformed url fails with code 3.
                if (url == null || !URLUtil.isValidUrl(url)) {
                    throw new RecordingErrorException(String.format("Service not configured properly, no meta-data for key %s\n please add a meta-data field" +
                            " with this key to Veltrona service in your application manifest ", propertyKey), 3);
                }
            }
        }, new Validator() {
            @Override
            public void check() throws RecordingErrorException {
                String propertyKey = "appid";
                // A missing appid and a malformed one share code 3 but use different messages; the
                // pattern is compiled again on every call.
                String uuid = (String) propertyStore.get(propertyKey);
                if (uuid == null) {
                    throw new RecordingErrorException(String.format(MISSING_CONFIG_FORMAT, propertyKey, propertyKey), 3);
                }
                else if (!Pattern.compile(UUID_PATTERN, Pattern.CASE_INSENSITIVE).matcher(uuid).find()) {
                    throw new RecordingErrorException(String.format(INVALID_CONFIG_FORMAT, propertyKey, propertyKey), 3);
                }
            }
        }, new Validator() {
            @Override
            public void check() throws RecordingErrorException {
                final String propertyKey = "CUID";
                String cuid = (String) propertyStore.get(propertyKey);
                // CUID is optional: null passes, while "abc" (length 3) fails with code 3 and the
                // bad value in the message.
                if (cuid != null && cuid.length() != CUID_LENGTH) {
                    throw new RecordingErrorException(String.format(INVALID_CUID_FORMAT, cuid), 3);

                }
            }
        }, new Validator() {
            @Override
            public void check() throws RecordingErrorException {
                // The opt-out flag is read from a new ConfigStore each run, so a change since the
                // last run is seen; true fails with code 8.
                ConfigStore settingsStore = new ConfigStore(context);
                if (settingsStore.getBoolean("optOut")) {
                    throw new RecordingErrorException(OPTED_OUT_MESSAGE, 8);
                }
            }
        }, new Validator() {
            @Override
            public void check() throws RecordingErrorException {
                // Update the session sampling after all of the 6 previous checks.
                String deviceMonitorSessionRatioKey = "deviceMonitorSessionRation";
                String monitorSessionRationKey = "monitorSessionRatio";
                // Either ratio may be null and is passed on as is to the sampling update.
                Integer monitorSessionRatio = propertyStore.get(monitorSessionRationKey, null);
                Integer deviceMonitorSessionRatio = propertyStore.get(deviceMonitorSessionRatioKey, null);
                try {
                    GlassboxConfig.updateSessionSampling(context, deviceMonitorSessionRatio, monitorSessionRatio, new Converter<Boolean, Void>() {
                        @Override
                        public Void apply(Boolean monitor) throws RecordingErrorException {
                            // The decision is stored before the check can fail, so a sampled-out
                            // device still leaves monitorSession false in the store.
                            propertyStore.put("monitorSession", monitor);
                            if (!monitor) {
                                // When it arrives here directly, means that the device is sampled out !
                                throw new RecordingErrorException(SessionConfigHandler.NOT_MONITORED_MESSAGE, 8);
                            }
                            return null;
                        }
                    });
                } catch (RecordingErrorException recordingError) {
                    // Rethrowing keeps the sampled-out code 8 as the result of validation; any
                    // other exception is only logged, and the check then passes.
                    throw recordingError;
                } catch (Exception ex) {
                    // this exception shouldn't happen but log it if it does
                    LOG.log('e', "this exception shouldn't happen.. ", ex);
                }
            }
        }, new Validator() {
            @Override
            public void check() throws RecordingErrorException {
                final String propertyKey = "configPath";
                final String hardeningKey = "sensitiveDataHardeningConfiguration";
                // With configPath set, the asset must be non-empty (code 6) and must parse as JSON
                // (code 7); without a path, a true hardening flag fails with code 9.
                String filePath = propertyStore.get(propertyKey, null);
                boolean sensitiveDataHardeningConfig = propertyStore.get(hardeningKey, Boolean.FALSE);
                if (!TextUtils.isEmpty(filePath)) {
                    String localSessionConfigString = assetReader.readAsset(filePath);
                    if (TextUtils.isEmpty(localSessionConfigString)) {
                        throw new RecordingErrorException(String.format("Can't load configuration file from assets folder in path %s", filePath), 6);
                    }
                    try {
                        ConfigParser.parse(localSessionConfigString);
                    }  catch (JSONException e) {
                        // The message embeds the whole file content rather than the JSONException
                        // text.
                        throw new RecordingErrorException(String.format("invalid json %s", localSessionConfigString), 7);
                    }
                }
                else if (sensitiveDataHardeningConfig) {
                    throw new RecordingErrorException("Sensitive data hardening configuration setting is not applicable without the local config setting. " +
                            "Did you forget to add local config path to start up settings?", 9);
                }
            }
        }, new Validator() {
            @Override
            public void check() throws RecordingErrorException {
                final String propertyKey = Manifest.permission.INTERNET;
                // Fails with code 5 when the INTERNET permission is not granted.
                if (!permissionChecker.isPermissionGranted(propertyKey)) {
                    throw new RecordingErrorException(String.format(PERMISSION_REQUIRED_FORMAT, propertyKey), 5);
                }
            }
        }, new Validator() {
            @Override
            public void check() throws RecordingErrorException {
                // The process check runs only when the store enables it, and it passes early when
                // there is no ActivityManager or fewer than two running processes are listed.
                if (propertyStore.isCheckEnabled()) {
                    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    if (am == null) {
                        return;
                    }
                    int processId = android.os.Process.myPid();
                    List<ActivityManager.RunningAppProcessInfo> procInfo = am.getRunningAppProcesses();
                    if (procInfo == null || procInfo.size() < 2) {
                        return;
                    }
                    for (ActivityManager.RunningAppProcessInfo appProcess : procInfo) {
                        String processPrefixToCheck = propertyStore.getProcessName();
                        // Only the entry for this process's pid is tested; it fails with code 4 if
                        // its name equals the store's process name or its importance is anything
                        // other than foreground.
                        if (appProcess.pid == processId && (appProcess.processName.equals(processPrefixToCheck) || ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND != appProcess.importance)) {
                            LOG.log('e', "detected what most likely is an invocation from a remote service running on a separated process. process name %s", processPrefixToCheck);
                            throw new RecordingErrorException("Detected Recursive invocation, Are you calling Nimbrel sdk from An App onCreate method", 4);
                        }
                    }
                }
            }
        } );
    }

    /**
     * Rewrites url in place by joining the stored url with the CUID.
     */
    public final void applyCuidToUrl() {
        String url = startupSettings.get("url", null);
        String customUserId = startupSettings.get("CUID", null);
        startupSettings.put("url",StringUtils.joinPath(url,customUserId));
    }

    /**
     * A failing check throws out of the loop, so applyCuidToUrl runs only after every check,
     * including the url check, has passed.
     */
    public void validate() throws RecordingErrorException {
        for (Validator validator : validators) {
            validator.check();
        }
        applyCuidToUrl();
    }
}
