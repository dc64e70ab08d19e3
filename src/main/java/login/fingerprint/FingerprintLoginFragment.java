/*
 * Gates saving and reusing login credentials behind the biometric prompt. onCreate builds a
 * BiometricPrompt whose success callback either decrypts the saved password and logs in (after
 * setLoggedOut(true)) or encrypts the session's transient password and saves it. Saved data is
 * three preference keys (username, Base64 ciphertext, Base64 IV) plus an AES/CBC/PKCS7 key in the
 * Android keystore that needs recent user authentication. showBiometricPrompt picks an encrypt
 * cipher when any of the three keys is missing and a decrypt cipher otherwise. A first-time enable
 * shows a terms dialog whose agree and disagree handlers finish setup or remove what was saved.
 */
package login.fingerprint;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.security.keystore.UserNotAuthenticatedException;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.SessionManager;

import app.analytics.AnalyticsTracker;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.concurrent.Executor;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import app.request.ToolbarFragment;

import app.logging.LoggerProvider;

import app.dialog2.DialogManager;

import app.login2.LoginPresenter;

import app.analytics.props.PrefStoreProvider;

public class FingerprintLoginFragment extends ToolbarFragment {

	/**
	 * Tag passed to every log call in this class.
	 */
	private final String logTag = FingerprintLoginFragment.class.getSimpleName();
	protected BiometricManager biometricManager;
	private BiometricPrompt biometricPrompt;
	protected KeyguardManager keyguardManager;

	private BiometricPrompt.PromptInfo promptInfo;
	/**
	 * authCipher is the cipher handed to the prompt. encryptCipher is rebuilt by initEncryptCipher
	 * and stays null when key or cipher creation fails; callers test for that null before
	 * encrypting.
	 */
	protected Cipher authCipher,encryptCipher;
	/**
	 * Optional. When it is null, no navigation happens and analytics use the "More" category
	 * instead of "Log In".
	 */
	private LoginPresenter loginCallback;
	public SwitchCompat biometricSwitch;
	/**
	 * Selects the success path: true decrypts and logs in, false encrypts and saves. It changes
	 * only through setLoggedOut.
	 */
	private boolean loggedOut=false;
	/**
	 * Set to true just before this class unchecks biometricSwitch itself, and back to false when
	 * the terms are agreed. It is public, so outside code can read it.
	 */
	public  boolean switchTurnedOff=false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentActivity activity=getActivity();
		keyguardManager=(KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);
		// The main-thread executor makes the prompt callbacks run on the UI thread, where touching
		// the switch and showing dialogs is allowed.
		Executor executor = androidx.core.content.ContextCompat.getMainExecutor(getActivity());
		biometricPrompt = new BiometricPrompt(activity, executor, new BiometricPrompt.AuthenticationCallback() {
			@Override
			public void onAuthenticationError(int errorCode, CharSequence errString) {
				super.onAuthenticationError(errorCode, errString);
				// Temporary and permanent lockout are handled the same way: the saved username,
				// ciphertext and IV are removed and FP_DISABLED is set to "YES". The switch and
				// dialog are updated only when a switch is attached. Other error codes, such as a
				// user cancel, do nothing beyond the superclass call.
				if(errorCode==BiometricPrompt.ERROR_LOCKOUT ||
						errorCode==BiometricPrompt.ERROR_LOCKOUT_PERMANENT){
					PrefStoreProvider.getInstance().getStore().removeKeys("fingerprintUsername", "fingerprintPassword","encryptionIv");
					PrefStoreProvider.getInstance().getStore().putString("FP_DISABLED","YES");
					if(biometricSwitch!=null){
						switchTurnedOff=true;
						biometricSwitch.setChecked(false);
						showBiometricLockedDialog();
					}
				}
			}

			@Override
			public void onAuthenticationFailed() {
				super.onAuthenticationFailed();
				// One unrecognized attempt only records analytics; the prompt itself stays open
				// for another try.
				AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance().getAppContext(),"Log In", "Biometric Login", "Biometric not recognized");
			}

			@Override
			public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
				super.onAuthenticationSucceeded(result);
				// When logged out, the stored password is decrypted and used to log in. Otherwise
				// biometric login is being turned on, and the password held in SessionManager is
				// encrypted and saved.
				if(loggedOut){
					loginWithFingerprint();
				}else{
					enableFingerprintLogin();
				}
				// track the biometric login event
				if(loginCallback != null){
					// The presenter's presence picks the analytics category. The same "Enabled"
					// label is sent on both the login and the enable path.
					AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance().getAppContext(),"Log In", "Biometric Login", "Biometric Login Enabled");
				} else {
					AnalyticsTracker.getInstance().trackExternalLink(getContext(),"More", "Biometric Login", "Biometric Login Enabled");

				}

			}
		});
		// Confirmation is required only when the session value "userLoggedOut" equals "Yes",
		// ignoring case. The value is read once here, so later changes do not affect this prompt
		// info.
		promptInfo = new BiometricPrompt.PromptInfo.Builder()
				.setTitle("Example Health Biometrics")
				.setSubtitle("Sign in with Fingerprint or Trusted Face")
				.setNegativeButtonText("Cancel")
				.setConfirmationRequired("Yes".equalsIgnoreCase(SessionManager.getInstance().getValue("userLoggedOut")))
				.build();
	}

	public void showToast(String message){
		// Inflates the custom toast layout with a null parent, so getContext() must be non-null
		// when this runs.
		View layout = LayoutInflater.from(getContext()).inflate(R.layout.layout_toast_message,null);
		CustomFontTextView textView = (CustomFontTextView) layout.findViewById(R.id.custom_toast_msg);
		Toast toast = new Toast(getContext());
		toast.setView(layout);
		textView.setText(message);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * By the time this dialog is shown, enableFingerprintLogin has already called saveCredentials.
	 * Disagreeing therefore has to remove those values and the remember-me keys, then uncheck the
	 * switch.
	 */
	private void onTermsDisagreed(View view){
		AnalyticsTracker.getInstance().trackExternalLink(getContext(),"Alert", "Alert: I disagree", "Alert: Biometric login terms and conditions");
		DialogManager.getInstance().dismissIfActive(getActivity());
		clearStoredCredentials();
		if(biometricSwitch!=null){
			switchTurnedOff=true;
			biometricSwitch.setChecked(false);
		}

	}


	/**
	 * With a presenter, this navigates and copies the transient username into the remember-me
	 * preferences. Without one, it calls saveCredentials again using the same encryptCipher and
	 * then shows the enabled toast.
	 */
	private void onTermsAgreed(String username,String password,View view){
		AnalyticsTracker.getInstance().trackExternalLink(getContext(),"Alert", "Alert: I agree", "Alert: Biometric login terms and conditions");
		DialogManager.getInstance().dismissIfActive(getActivity());
		switchTurnedOff=false;
		// Clears FP_SET_NO so that flag no longer applies once the terms are accepted.
		PrefStoreProvider.getInstance().getStore().remove("FP_SET_NO");
		if(loginCallback != null) {
			loginCallback.navigateToGreeting(username, password);
			String REMEMBER_USER_NAME =  SessionManager.getInstance().getTransientValue("fingerprintUsername");
			SessionManager.getInstance().putValue("FP_DATA_SAVED", "YES");
			PrefStoreProvider.getInstance().getStore().saveValue("REMEMBER_USER_NAME", REMEMBER_USER_NAME, 0);
			PrefStoreProvider.getInstance().getStore().putString("REM_USR_ON_OFF", "ON");
			SessionManager.getInstance().putValue("FP_LOGIN_TERMS_AGREED", "Yes");
			SessionManager.getInstance().putValue("FP_IS_LOGIN", "Yes");
		}else {
			saveCredentials();
			showToast(getString(R.string.fp_enabled_toast_msg));
		}
	}

	private void dismissTermsDialog(View view){
		DialogManager.getInstance().dismissIfActive(getActivity());
	}

	/**
	 * The dialog's button goes through trackDismissClick, which only dismisses the active dialog.
	 */
	private void showBiometricLockedDialog() {
		DialogManager.getInstance().showFingerprintOkDialog(getActivity(), "Biometrics has been disabled for this app.",
				"Due to too many attempts your Biometrics has been locked. Please come back later or lock and unlock your device to try again.",
				v -> trackDismissClick(this, v));
	}

	/**
	 * True when the device has biometric hardware, even if it is busy or has nothing enrolled. For
	 * example, with no fingerprints enrolled, canAuthenticate returns NONE_ENROLLED, so this
	 * returns true while isBiometricReady returns false. canAuthenticate may be called up to three
	 * times, and any exception gives false.
	 */
	protected boolean isBiometricSupported(){
		boolean canAuthenticate=false;
		try{
			biometricManager=BiometricManager.from(getContext());
			if((biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS) ||
					(biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE) ||
					(biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) ){
				canAuthenticate= true;
			}
		}catch(Exception e){
			canAuthenticate=false;
		}
		return canAuthenticate;
	}

	/**
	 * Stricter than isBiometricSupported: only BIOMETRIC_SUCCESS, meaning hardware is present and
	 * enrolled, gives true.
	 */
	protected boolean isBiometricReady(){
		boolean canAuthenticate=false;
		try{
			biometricManager=BiometricManager.from(getContext());
			if(biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS) {
				canAuthenticate=true;
			}
		}catch(Exception e){
			canAuthenticate=false;
		}
		return canAuthenticate;
	}

	/**
	 * All three values must be non-empty. If a value is stored but the IV is missing, the
	 * credentials count as absent, which matches the test in showBiometricPrompt.
	 */
	public boolean hasStoredCredentials(){
		boolean result=false;
		String username = (String) PrefStoreProvider.getInstance().getStore().get("fingerprintUsername");
		String password = (String) PrefStoreProvider.getInstance().getStore().get("fingerprintPassword");
		String encrytionIv = (String) PrefStoreProvider.getInstance().getStore().get("encryptionIv");
		if(AppUtil.isNullOrEmpty(username) || AppUtil.isNullOrEmpty(password)
				|| AppUtil.isNullOrEmpty(encrytionIv)){

		}else{
			result=true;
		}
		return result;
	}

	/**
	 * Generates a key under the fixed alias, replacing any key already stored there. Ciphertext
	 * made with the old key can then no longer be decrypted, so every call must be followed by
	 * re-encrypting and storing the password.
	 */
	protected SecretKey createKeyStoreKey() {
		try {
			KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
			// The key can encrypt and decrypt only with CBC and PKCS7. It is usable only within 30
			// seconds of the user authenticating; after that, cipher init or use throws
			// UserNotAuthenticatedException.
			KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder("BSCA_FINGERPRINT_KEY",
					KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
					.setBlockModes(KeyProperties.BLOCK_MODE_CBC)
					.setUserAuthenticationRequired(true)
					.setUserAuthenticationValidityDurationSeconds(30)
					.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
					.build();
			keyGenerator.init(keyGenParameterSpec);
			return keyGenerator.generateKey();
		} catch (NoSuchAlgorithmException |
				NoSuchProviderException | InvalidAlgorithmParameterException e) {
			LoggerProvider.logger.errorTagged(logTag, "Exception::1" + e.getMessage());
			// initEncryptCipher catches this exception, so encryptCipher is left null.
			throw new RuntimeException("Failed to create a symmetric key", e);
		}
	}

	/**
	 * Clearing encryptCipher first means any failure below leaves null rather than the previous
	 * cipher. Init in ENCRYPT_MODE is given no IV, so the provider generates a fresh one, which
	 * the save methods later read with getIV().
	 */
	protected void initEncryptCipher(){
		try{
			encryptCipher=null;
			SecretKey key=createKeyStoreKey();
			encryptCipher=Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
			encryptCipher.init(Cipher.ENCRYPT_MODE, key);
		}catch(UserNotAuthenticatedException e){
			LoggerProvider.logger.errorTagged(logTag, "Exception::" + e.getMessage());
		} catch (NoSuchAlgorithmException |
				NoSuchPaddingException |
				InvalidKeyException e) {
			LoggerProvider.logger.errorTagged(logTag, "Exception::" + e.getMessage());
		}catch(Exception e){
			LoggerProvider.logger.errorTagged(logTag, "Exception::" + e.getMessage());
		}

	}

	/**
	 * Rebuilds a decrypt cipher from the stored IV and the keystore key. Any failure, such as a
	 * missing IV or key, is logged and null is returned, and showBiometricPrompt then passes that
	 * null on as authCipher.
	 */
	public Cipher createDecryptCipher() {
		Cipher cipher = null;
		try {
			byte[] ivBytes=Base64.decode((String)PrefStoreProvider.getInstance().getStore().get("encryptionIv"),Base64.DEFAULT);
			KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
			keyStore.load(null);
			SecretKey keyStoreKey = (SecretKey) keyStore.getKey("BSCA_FINGERPRINT_KEY", null);
			cipher  = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
					+ KeyProperties.BLOCK_MODE_CBC + "/"
					+ KeyProperties.ENCRYPTION_PADDING_PKCS7);
			cipher.init(Cipher.DECRYPT_MODE, keyStoreKey, new IvParameterSpec(ivBytes));
		} catch (NoSuchAlgorithmException | NoSuchPaddingException
				 e) {
			LoggerProvider.logger.errorTagged(logTag, "Exception::" + e.getMessage());
		} catch (Exception e) {
			LoggerProvider.logger.errorTagged(logTag, "Exception::" + e.getMessage());
		}
		return cipher;
	}

	/**
	 * Runs after a successful prompt. It decrypts the stored password with its own cipher, relying
	 * on the key's 30-second validity window rather than the prompt's CryptoObject. It then calls
	 * initEncryptCipher, which replaces the key, and re-stores the ciphertext so the saved data
	 * matches the new key. That order is required: re-keying before decrypting would make the
	 * stored password unreadable.
	 */
	public void loginWithFingerprint(){

		try {
			String username = (String) PrefStoreProvider.getInstance().getStore().get("fingerprintUsername");
			String password = (String) PrefStoreProvider.getInstance().getStore().get("fingerprintPassword");
			byte[] initializationVector = Base64.decode((String) PrefStoreProvider.getInstance().getStore().get("encryptionIv"), Base64.DEFAULT);
			// The ciphertext was written with Base64.DEFAULT, which inserts line breaks; decoding
			// with the same flag accepts them.
			byte[] encryptionText = Base64.decode(password, Base64.DEFAULT);

			KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
			keyStore.load(null);
			SecretKey secretKey = (SecretKey) keyStore.getKey("BSCA_FINGERPRINT_KEY", null);
			Cipher decryptCipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
			decryptCipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(initializationVector));
			byte[] plainText = decryptCipher.doFinal(encryptionText);
			password = new String(plainText, "UTF-8");
			LoggerProvider.logger.debugTagged(logTag, "loginWithFingerprint-->username::" + username);
			initEncryptCipher();
			storeEncryptedCredentials(username, password);
			SessionManager.getInstance().putValue("FP_IS_LOGIN", "Yes");
			SessionManager.getInstance().putValue("FP_FIRST_TIME_LOGIN", "No");
			if (loginCallback != null) {
				loginCallback.navigateToGreeting(username, password);
			}
		}catch(UserNotAuthenticatedException e){
			LoggerProvider.logger.errorTagged(logTag, "UserNotAuthenticatedException::" + e.getMessage());
			showToast("Biometric login failed. Please log in with your password.");
		}catch (NoSuchAlgorithmException | NoSuchPaddingException |
				 IllegalBlockSizeException | InvalidKeyException | BadPaddingException |
				InvalidAlgorithmParameterException | UnrecoverableKeyException |
				KeyStoreException | CertificateException | IOException e) {
			LoggerProvider.logger.errorTagged(logTag, "Exception1::" + e.getMessage());
			showToast("Biometric login failed. Please log in with your password.");
			e.printStackTrace();

		} catch (Exception e) {
			LoggerProvider.logger.errorTagged(logTag, "Exception::" + e.getMessage());
			e.printStackTrace();
			showToast("Biometric login failed. Please log in with your password.");
		}
	}

	/**
	 * Does nothing when encryptCipher is null. It writes the same three keys as saveCredentials
	 * but sets none of the session or remember-me flags.
	 */
	protected void storeEncryptedCredentials(String currentUser,String password){
		try{
			if(encryptCipher==null)
				return;
			byte[] initializationVector=encryptCipher.getIV();
			byte[] passwordBytes=encryptCipher.doFinal(password.getBytes("UTF-8"));
			String passwordString=Base64.encodeToString(passwordBytes,Base64.DEFAULT);
			PrefStoreProvider.getInstance().getStore().putString("fingerprintUsername", currentUser);
			PrefStoreProvider.getInstance().getStore().putString("fingerprintPassword", passwordString);
			PrefStoreProvider.getInstance().getStore().putString("encryptionIv", Base64.encodeToString(initializationVector,Base64.DEFAULT));
			LoggerProvider.logger.debugTagged(logTag, "saveCredentialsAndLogin-->encryptedPassword::" + passwordString);
			LoggerProvider.logger.debugTagged(logTag, "saveCredentialsAndLogin-->encryptionIv::" + Base64.encodeToString(initializationVector,Base64.DEFAULT));
		}catch(Exception e){
			LoggerProvider.logger.errorTagged(logTag, "Exception::" + e.getMessage());
		}
	}

	/**
	 * If no encrypt cipher can be made, the switch is unchecked and the presenter still navigates,
	 * using the plaintext transient credentials.
	 */
	public void enableFingerprintLogin(){
		initEncryptCipher();
		if(encryptCipher==null){
			if(biometricSwitch!=null){
				switchTurnedOff=true;
				biometricSwitch.setChecked(false);
			}
			if (loginCallback != null) {
				loginCallback.navigateToGreeting(SessionManager.getInstance().getTransientValue("fingerprintUsername"),
						SessionManager.getInstance().getTransientValue("fingerprintPassword"));
			}
			return;
		}
		// Must be computed before saveCredentials, which writes the three keys. Checking
		// afterwards would always find credentials and never show the terms.
		boolean fingerPrintSet = !hasStoredCredentials();
		saveCredentials();
		String username = SessionManager.getInstance().getTransientValue("fingerprintUsername");
		String password = SessionManager.getInstance().getTransientValue("fingerprintPassword");

		// show terms model if fingerprint set for first time.
		if(fingerPrintSet){
			String fpTitle = getString(R.string.fp_terms_heading);
			String fpTerms = getString(R.string.fp_conditions);
			// track alert load of terms and conditions.
			AnalyticsTracker.getInstance().trackExternalLink(getContext(),"Alert","Alert: Load","Alert: Biometric login terms and conditions");
			DialogManager.getInstance().showFingerprintAgreeDialog(getActivity(),fpTitle,"" + fpTerms,v -> trackDisagreeClick(this, v),
					v -> trackAgreeClick(this, username, password, v));
		}else{
			if (loginCallback != null) {
				loginCallback.navigateToGreeting(username, password);
			}
			// Overrides the "YES" that saveCredentials just wrote for FP_FIRST_TIME_LOGIN, so only
			// a first-time enable leaves it as "YES".
			SessionManager.getInstance().putValue("FP_FIRST_TIME_LOGIN","No");
			SessionManager.getInstance().putValue("FP_IS_LOGIN", "Yes");
		}

	}


	/**
	 * Each static wrapper brackets a dialog handler with ClickTracer enter and exit. The finally
	 * block runs exit even when the handler throws.
	 */
	private static void trackDisagreeClick(FingerprintLoginFragment controller, View v) {
		tracing.ClickTracer.enter(v);
		try {
			controller.onTermsDisagreed(v);
		} finally {
			tracing.ClickTracer.exit();
		}
	}

	private static void trackDismissClick(FingerprintLoginFragment controller, View v) {
		tracing.ClickTracer.enter(v);
		try {
			controller.dismissTermsDialog(v);
		} finally {
			tracing.ClickTracer.exit();
		}
	}

	private static void trackAgreeClick(FingerprintLoginFragment controller, String username, String password, View v) {
		tracing.ClickTracer.enter(v);
		try {
			controller.onTermsAgreed(username, password, v);
		} finally {
			tracing.ClickTracer.exit();
		}
	}

	/**
	 * Missing credentials mean an enable flow, so a fresh encrypt cipher is used; otherwise the
	 * stored IV drives a decrypt cipher. Either cipher may be null on failure, and
	 * startBiometricAuth then authenticates without crypto.
	 */
	protected void showBiometricPrompt(){
		String currentUser=(String) PrefStoreProvider.getInstance().getStore().get("fingerprintUsername");
		String passwordString=(String) PrefStoreProvider.getInstance().getStore().get("fingerprintPassword");
		String encryptionIv=(String) PrefStoreProvider.getInstance().getStore().get("encryptionIv");
		if((AppUtil.isNullOrEmpty(currentUser)) ||
				(AppUtil.isNullOrEmpty(passwordString)) || (AppUtil.isNullOrEmpty(encryptionIv))){
			initEncryptCipher();
			authCipher=encryptCipher;
		}else {
			authCipher=createDecryptCipher();
		}
		BiometricPrompt.CryptoObject cryptoObject=new BiometricPrompt.CryptoObject(authCipher);
		// The no-argument Handler binds to the calling thread's looper, so this must be called on
		// a looper thread. Posting defers authenticate until the current message finishes.
		Handler handler=new Handler();
		handler.post(()->startBiometricAuth(cryptoObject));
	}

	/**
	 * Any exception from authenticate clears the stored credentials and remember-me keys, so the
	 * next prompt starts an enable flow instead of retrying decryption.
	 */
	private void startBiometricAuth(BiometricPrompt.CryptoObject crypto){
		try {
			if (authCipher==null) {
				biometricPrompt.authenticate(promptInfo);
			} else {
				biometricPrompt.authenticate(promptInfo, crypto);
			}
		} catch (Exception e) {
			LoggerProvider.logger.debugWithThrowable(logTag,e);
			clearStoredCredentials();
		}
	}

	/**
	 * Does nothing before onCreate has built the prompt; exceptions from cancelling are logged and
	 * swallowed.
	 */
	protected void cancelAuthentication(){
		if(biometricPrompt!=null) {
			try {
				biometricPrompt.cancelAuthentication();
			} catch (Exception e) {
				LoggerProvider.logger.errorWithThrowable(logTag, e);
			}
		}
	}

	/**
	 * Reads the username and password from SessionManager transient values, not from preferences. If
	 * encryptCipher is null, it returns before anything is written.
	 */
	protected void saveCredentials(){
		try{
			String currentUser=SessionManager.getInstance().getTransientValue("fingerprintUsername");
			String passwordUpdated = SessionManager.getInstance().getTransientValue("fingerprintPassword");
			LoggerProvider.logger.debugTagged(logTag, "saveCredentialsAndLogin-->mSecureCipher::" + encryptCipher);

			// Returning here leaves the preferences and flags unchanged. A null transient password
			// throws at doFinal and is caught below, so nothing is written either.
			if(encryptCipher==null)
				return;
			byte[] initializationVector=encryptCipher.getIV();
			byte[] passwordBytes=encryptCipher.doFinal(passwordUpdated.getBytes("UTF-8"));
			String passwordString=Base64.encodeToString(passwordBytes,Base64.DEFAULT);
			PrefStoreProvider.getInstance().getStore().putString("fingerprintUsername", currentUser);
			PrefStoreProvider.getInstance().getStore().putString("fingerprintPassword", passwordString);
			PrefStoreProvider.getInstance().getStore().putString("encryptionIv", Base64.encodeToString(initializationVector,Base64.DEFAULT));
			LoggerProvider.logger.debugTagged(logTag, "saveCredentialsAndLogin-->encryptedPassword::" + passwordString);
			LoggerProvider.logger.debugTagged(logTag, "saveCredentialsAndLogin-->encryptionIv::" + Base64.encodeToString(initializationVector,Base64.DEFAULT));
			// Removes the FP_DISABLED flag that the lockout handler sets, so a successful
			// re-enable clears the lockout state.
			PrefStoreProvider.getInstance().getStore().remove("FP_DISABLED");
			String REMEMBER_USER_NAME =  SessionManager.getInstance().getTransientValue("fingerprintUsername");
			PrefStoreProvider.getInstance().getStore().saveValue("REMEMBER_USER_NAME", REMEMBER_USER_NAME, 0);
			PrefStoreProvider.getInstance().getStore().putString("REM_USR_ON_OFF", "ON");
			SessionManager.getInstance().putValue("FP_LOGIN_TERMS_AGREED", "Yes");
			SessionManager.getInstance().putValue("FP_IS_LOGIN", "Yes");
			// FP_FIRST_TIME_LOGIN is set to "YES" here; enableFingerprintLogin changes it to "No"
			// on the non-first path.
			SessionManager.getInstance().putValue("FP_FIRST_TIME_LOGIN","YES");
		}catch(Exception e){
			LoggerProvider.logger.errorTagged(logTag, "Exception::" + e.getMessage());
		}
	}

	/**
	 * Removes the saved credentials and remember-me keys. It leaves FP_DISABLED and the keystore
	 * key in place.
	 */
	public void clearStoredCredentials(){
		PrefStoreProvider.getInstance().getStore().removeKeys("fingerprintUsername",
				"fingerprintPassword","encryptionIv",
				"REMEMBER_USER_NAME", "REM_USR_ON_OFF");

	}

	protected void setLoginCallback(LoginPresenter callback){
		loginCallback = callback;
	}

	/**
	 * Must be set before the prompt succeeds, because the callback reads it to choose between
	 * logging in and enabling.
	 */
	public void setLoggedOut(boolean loggedOut){
		this.loggedOut=loggedOut;
	}
}
