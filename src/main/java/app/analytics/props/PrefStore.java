package app.analytics.props;

import java.util.ArrayList;

 /**
  * Key/value store for app preferences, with optional per-value encoding selected by an integer
  * cipher type.
  */
 public interface PrefStore {
  boolean putWithCipher(String key, Object keyValue, int cipherType);

  void addRecentSearch(String key, String recentSearch);

  Object getDecrypted(String key, int cipherType);

   boolean putPlain(String key, Object keyValue);

   Object get(String key);

   boolean putEncrypted(String key, Object keyValue, int cipherType, String hmacKey);

   Object getDecryptedWithKey(String key, int cipherType, String hmacKey);

   boolean removeAll(String... keys);

   boolean remove(String key);
  /**
   * Returns the JSON string array stored under the key as a mutable list.
   */
  ArrayList getStringList(String key);
}
