package app.session2;

import android.media.session.MediaSessionManager;

/**
 * Remote user identity that also holds the platform {@code RemoteUserInfo}.
 * <p>
 * {@code equals} and {@code hashCode} are inherited from {@link UserKey}.
 * When created from (packageName, pid, uid), the platform object is built via
 * {@link RemoteUserInfoFactory}.
 */
final class RemoteUser extends UserKey {

  /** Platform remote user info. */
  final MediaSessionManager.RemoteUserInfo remoteUserInfo;

  /**
   * Creates a {@link RemoteUser} from raw remote attributes.
   *
   * @param packageName Remote package.
   * @param pid Remote process id.
   * @param uid Remote user id.
   */
  RemoteUser(String packageName, int pid, int uid) {
    // The key fields are set before the platform check, so equality works from the raw values even
    // when the platform object is built afterward.
    super(packageName, pid, uid);

    // Platform API check before building the RemoteUserInfo
    RemoteUserInfoSupport.check();
    // Built from the same three values passed to the superclass, so the platform object and the
    // inherited key describe the same caller.
    remoteUserInfo =
        RemoteUserInfoFactory.create(packageName, pid, uid);
  }

  /**
   * Creates a {@link RemoteUser} from an existing {@link MediaSessionManager.RemoteUserInfo}.
   *
   * @param remoteUserInfo Remote user info.
   */
  RemoteUser(MediaSessionManager.RemoteUserInfo remoteUserInfo) {
    // Key fields are copied from the given info, so two RemoteUser objects built by either
    // constructor compare equal when package, pid and uid agree.
    super(remoteUserInfo.getPackageName(), remoteUserInfo.getPid(), remoteUserInfo.getUid());

    // The given instance is kept as is rather than rebuilt through the factory.
    this.remoteUserInfo = remoteUserInfo;
  }

  /**
   * Returns the remote package name.
   *
   * @param remoteUserInfo Remote user info.
   * @return Package name.
   */
  static String packageNameOf(MediaSessionManager.RemoteUserInfo remoteUserInfo) {
    return remoteUserInfo.getPackageName();
  }
}
