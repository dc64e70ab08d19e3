/*
 * Backs PrefStore with one app-private SharedPreferences file. getCipher turns the integer cipher
 * type into a fresh TextCipher for each call. Writes go through putString, and every write method
 * takes its own editor and commits it at once. Recent searches are stored as a Gson-encoded JSON
 * string array, read back by getStringList and written by saveStringList.
 */
package app.analytics.props;

import android.content.Context;
import android.content.SharedPreferences;

import app.crypto.AesGcmCipher;
import app.crypto.Base64Codec;
import app.crypto.TextCipher;
import app.logging.LoggerProvider;

import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.SessionManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class PrefStoreImpl implements PrefStore, LoggerProvider {
  private final SharedPreferences prefs;

  PrefStoreImpl(final Context ctx, final String prefName) {
    prefs = ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE);
  }

  /**
   * Type 0 and any unknown type give AesGcmCipher, and 2 gives Base64Codec. Type 1 gives null:
   * putWithCipher then stores nothing and returns false, getDecrypted and getDecryptedWithKey
   * return the stored string unchanged, and putEncrypted commits an empty edit.
   */
  private TextCipher getCipher(int cipherType) {
    TextCipher cipher = null;
    switch (cipherType) {
      case 0: {
        cipher = new AesGcmCipher();
        break;
      }
      case 1: {
        // no cipher for this type
        break;
      }
      case 2: {
        cipher = new Base64Codec();
        break;
      }
      default:
        cipher = new AesGcmCipher();
        break;
    }
    return cipher;
  }

  @Override
  public void addRecentSearch(String key, String recentSearch) {

    List<String> recentSearches;
    String userId = SessionManager.getInstance().getTransientValue("KEY_USERID");
    if (null != userId) {
      // The storage key joins the trimmed, upper-cased user id and the recentSearch argument. For
      // example, user " ab12 " and recentSearch "doc" give "AB12_DOC_FAP_RECENT_SEARCHES". The key
      // argument is the entry added to the list.
      userId = userId.toUpperCase().trim() + '_' + recentSearch.toUpperCase().trim();
      recentSearches = getStringList(userId + "_FAP_RECENT_SEARCHES");
    } else {
      recentSearches = getStringList("FAP_RECENT_SEARCHES");
    }

    if (null == recentSearches) {
      recentSearches = new ArrayList<>();
    }

    // A repeated entry is moved to the end rather than duplicated, so the newest entry is always
    // last.
    if (recentSearches.contains(key)) {
      recentSearches.remove(key);
      recentSearches.add(key);
    } else {
      recentSearches.add(key);
    }

    // At most one entry is dropped per call, which keeps the list at five. For example,
    // [a,b,c,d,e] plus f becomes [b,c,d,e,f], while adding an existing c gives [a,b,d,e,c] with
    // nothing dropped.
    if (recentSearches.size() > 5) {
      recentSearches.remove(0);
    }

    // userId already holds the combined value from above, so the list is written back under the
    // same key it was read from.
    if (null != userId) {
      saveStringList(userId + "_FAP_RECENT_SEARCHES", recentSearches);
    } else {
      saveStringList("FAP_RECENT_SEARCHES", recentSearches);
    }
  }

  @Override
  public boolean putWithCipher(String key, Object keyValue, int cipherType) {
    boolean isSaved = false;
    if (AppUtil.isNull(key)) {
      return false;
    }
    TextCipher cipher = getCipher(cipherType);
    if (null != cipher) {
      // String.valueOf turns a null value into the text "null", and getBytes uses the platform
      // default charset.
      final String encValue = cipher.encode(String.valueOf(keyValue).getBytes());
      isSaved = getEditor().putString(key, encValue).commit();
    }
    return isSaved;
  }

  @Override
  public Object getDecrypted(String key, int cipherType) {
    TextCipher cipher = getCipher(cipherType);
    // A missing key returns null whatever the cipher type.
    String decValue = prefs.getString(key, null);
    if ((null != decValue) && (null != cipher)) {
      byte[] bytes = cipher.decode(decValue);
      decValue = new String(bytes);
    }
    return decValue;
  }

  @Override
  public ArrayList getStringList (String key){
    ArrayList<String> list = null;
    // A stored value that is not a JSON string array makes Gson throw. A missing key yields an
    // empty list, never null.
    if (prefs.contains(key)){
      String jsonString = prefs.getString(key,null);
      list = new ArrayList<>(
              Arrays.asList(new Gson().fromJson(jsonString, String[].class)));
    }else{
      list=new ArrayList<>();
    }

    return list;
  }


  @Override
  public Object getDecryptedWithKey(String key, int cipherType, final String hmacKey) {
    TextCipher cipher = getCipher(cipherType);
    String decValue = prefs.getString(key, null);
    if ((null != decValue) && (null != cipher)) {
      // decrypt with the given key
      try {
        // Any exception, including one from a wrong key, returns null, which callers cannot tell
        // apart from a missing key.
        byte[] bytes = cipher.decrypt(decValue, hmacKey);
        decValue = new String(bytes, "UTF-8");
      } catch (Exception e) {
        return null;
      }
    }
    return decValue;
  }

  @Override
  public boolean putPlain(String key, Object keyValue) {
    boolean isSaved;
    if (AppUtil.isNull(key)) {
      return false;
    }
    // Every value is stored as text, so get returns the String form, not the original object.
    isSaved = getEditor().putString(key, String.valueOf(keyValue)).commit();
    return isSaved;
  }

  @Override
  public Object get(String key) {
    return prefs.getString(key, null);
  }

  @Override
  public boolean putEncrypted(String key, Object keyValue, int cipherType, String hmacKey) {
    boolean isSaved = false;
    if (AppUtil.isNull(key)) {
      return false;
    }
    try {
      TextCipher cipher = getCipher(cipherType);
      final SharedPreferences.Editor editor = getEditor();
      if (null != cipher) {
        // Any failure while encrypting or committing is caught and reported as false.
        final String encValue = cipher.encrypt(String.valueOf(keyValue).getBytes("UTF8"), hmacKey);
        editor.putString(key, encValue);
      }
      // The commit runs even when no cipher was chosen, so the result can be true with nothing
      // stored.
      isSaved = editor.commit();
    } catch (Exception error) {
      return false;
    }
    return isSaved;
  }

  @Override
  public boolean removeAll(String... keys) {
    // All removals share one editor and one commit, so they are applied together. An empty key
    // list commits no change.
    final SharedPreferences.Editor editor = getEditor();
    for (String key : keys) {
      editor.remove(key);
    }
    return editor.commit();
  }

  public void saveStringList(String key, List<String> values) {
    SharedPreferences.Editor editor = getEditor();
    String jsonString = new Gson().toJson(values);
    editor.putString(key, jsonString);
    // The commit result is dropped, so a failed save is silent.
    editor.commit();
  }

  /**
   * Each call returns a new editor, so callers must chain their edits on the same editor before
   * calling commit.
   */
  private SharedPreferences.Editor getEditor() {
    return prefs.edit();
  }

  @Override
  public boolean remove(String key) {
    return getEditor().remove(key).commit();
  }
}
