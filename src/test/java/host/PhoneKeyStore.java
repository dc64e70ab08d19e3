package host;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Test stand-in for the phone's key store (the "AndroidKeyStore" security provider), which the JVM
 * under Robolectric lacks. Its AES key generator makes a key from a SecureRandom and keeps it under
 * the alias of the KeyGenParameterSpec it is given; its key store hands that key back. The AES work
 * itself is the JVM's own ciphers'. Only what the app calls is here; the host installs it at each
 * start, with no keys, as on a fresh install.
 */
public final class PhoneKeyStore extends Provider {
    private static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

    private PhoneKeyStore() {
        super("AndroidKeyStore", "1.0", "the phone's key store, on the host");
        put("KeyGenerator.AES", Generator.class.getName());
        put("KeyStore.AndroidKeyStore", Store.class.getName());
    }

    public static void install() {
        Security.removeProvider("AndroidKeyStore");
        KEYS.clear();
        Security.addProvider(new PhoneKeyStore());
    }

    private static UnsupportedOperationException notUsed() {
        return new UnsupportedOperationException("the app doesn't call this on the phone's key store");
    }

    public static final class Generator extends KeyGeneratorSpi {
        private KeyGenParameterSpec spec;
        private SecureRandom random;

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("the phone's key store takes a KeyGenParameterSpec");
            }
            this.spec = (KeyGenParameterSpec) params;
            this.random = random;
        }

        @Override
        protected void engineInit(SecureRandom random) {
            throw notUsed();
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            throw notUsed();
        }

        @Override
        protected SecretKey engineGenerateKey() {
            // The phone's AES keys are 128 bits unless the spec asks for another size.
            byte[] bytes = new byte[(spec.getKeySize() > 0 ? spec.getKeySize() : 128) / 8];
            random.nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            KEYS.put(spec.getKeystoreAlias(), key);
            return key;
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public void engineLoad(InputStream stream, char[] password) {
            // The keys live in the provider: nothing to read.
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            return KEYS.get(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            throw notUsed();
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            throw notUsed();
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            throw notUsed();
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw notUsed();
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw notUsed();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw notUsed();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            throw notUsed();
        }

        @Override
        public Enumeration<String> engineAliases() {
            throw notUsed();
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            throw notUsed();
        }

        @Override
        public int engineSize() {
            throw notUsed();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            throw notUsed();
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            throw notUsed();
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            throw notUsed();
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw notUsed();
        }
    }
}
