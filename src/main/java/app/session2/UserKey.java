package app.session2;

import android.text.TextUtils;

import androidx.core.util.ObjectsCompat;

/**
 * Base user identity for set membership and equality.
 * Compares by packageName and uid; if both pids are non-negative, also
 * compares pid.
 */
class UserKey implements UserMarker {

  /**
   * These fields are only assigned in the constructor; equals and hashCode depend on them staying
   * fixed while a key sits in a set or map.
   */
  private String packageName;
  private int pid;
  private int uid;

  /**
   * Creates a key for the given package, pid, and uid.
   *
   * @param packageName Caller package name.
   * @param pid Caller process ID.
   * @param uid Caller user ID.
   */
  UserKey(String packageName, int pid, int uid) {
    this.packageName = packageName;
    this.pid = pid;
    this.uid = uid;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof UserKey)) return false;

    UserKey userKey = (UserKey) o;

    // A negative pid on either side drops pid from the comparison, so a key with pid -1 matches
    // any pid for the same package and uid.
    if (pid >= 0 && userKey.pid >= 0) {
      return TextUtils.equals(packageName, userKey.packageName)
          && pid == userKey.pid
          && uid == userKey.uid;
    }

    return TextUtils.equals(packageName, userKey.packageName)
        && uid == userKey.uid;
  }

  @Override
  public int hashCode() {
    // Pid is left out of the hash because equals can ignore it; keys equal under the negative-pid
    // rule must still land in the same bucket.
    return ObjectsCompat.hash(packageName, uid);
  }
}
