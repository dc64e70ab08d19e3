package app.session2;

import android.os.Build;

/**
 * Checks that the platform has {@code MediaSessionManager.RemoteUserInfo}, which came with API 28.
 */
final class RemoteUserInfoSupport {

  private RemoteUserInfoSupport() {
  }

  /**
   * @throws UnsupportedOperationException below API 28.
   */
  static void check() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
      throw new UnsupportedOperationException(
          "MediaSessionManager.RemoteUserInfo needs API 28, this is API " + Build.VERSION.SDK_INT);
    }
  }
}
