package app.session2;

import android.media.session.MediaSessionManager;

/**
 * Factory for constructing {@link MediaSessionManager.RemoteUserInfo}.
 */
public abstract class RemoteUserInfoFactory {

  /**
   * Constructs remote user info.
   *
   * @param packageName Remote package name.
   * @param pid Remote process id.
   * @param uid Remote user id.
   * @return Remote user information.
   */
  public static MediaSessionManager.RemoteUserInfo create(
      String packageName,
      int pid,
      int uid
  ) {
    // Builds a new platform object on every call; nothing is cached or shared between callers.
    return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
  }
}
