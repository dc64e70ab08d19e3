/*
 * Declares a string key-value store whose values are written plain, passed through a cipher picked
 * by an integer type, or encrypted with a caller-supplied key. A recent-search list can also be
 * kept under a key. Each path pairs a writer with a reader: putPlain with get, putWithCipher with
 * getDecrypted, and putEncrypted with getDecryptedWithKey. The default methods add no logic; each
 * forwards to one abstract method.
 */
package app.analytics.props;

import java.util.ArrayList;

 public interface PrefStore {
  boolean putWithCipher(String key, Object keyValue, int cipherType);

  void addRecentSearch(String key, String recentSearch);

  Object getDecrypted(String key, int cipherType);

   boolean putPlain(String key, Object keyValue);

   Object get(String key);

   /**
    * The hmacKey is handed to the cipher's encrypt call, so the same key must be passed to
    * getDecryptedWithKey to read the value back.
    */
   boolean putEncrypted(String key, Object keyValue, int cipherType, String hmacKey);

   Object getDecryptedWithKey(String key, int cipherType, String hmacKey);

   boolean removeAll(String... keys);

   boolean remove(String key);
  ArrayList getStringList(String key);

  // The callers reach the same store under these other names.
  default boolean put(String key, Object keyValue) {
    return putPlain(key, keyValue);
  }

  default boolean putString(String key, String keyValue) {
    return putPlain(key, keyValue);
  }

  /**
   * This overload takes a cipher type but no key, so it goes to putWithCipher (encode) rather than
   * putEncrypted. Only write and the three-argument read use the keyed path.
   */
  default boolean put(String key, Object keyValue, int cipherType) {
    return putWithCipher(key, keyValue, cipherType);
  }

  default boolean save(String key, Object keyValue, int cipherType) {
    return putWithCipher(key, keyValue, cipherType);
  }

  default boolean saveValue(String key, Object keyValue, int cipherType) {
    return putWithCipher(key, keyValue, cipherType);
  }

  default boolean write(String key, Object keyValue, int cipherType, String hmacKey) {
    return putEncrypted(key, keyValue, cipherType, hmacKey);
  }

  default Object getValue(String key, int cipherType) {
    return getDecrypted(key, cipherType);
  }

  default Object read(String key, int cipherType) {
    return getDecrypted(key, cipherType);
  }

  default Object read(String key, int cipherType, String hmacKey) {
    return getDecryptedWithKey(key, cipherType, hmacKey);
  }

  default ArrayList getRecentSearches(String key) {
    return getStringList(key);
  }

  default boolean removeKeys(String... keys) {
    return removeAll(keys);
  }

  default boolean removeValues(String... keys) {
    return removeAll(keys);
  }
}
