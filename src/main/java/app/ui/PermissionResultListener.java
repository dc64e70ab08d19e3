package app.ui;

/**
 * Receives the result of a permission request.
 */
public interface PermissionResultListener
{
  /**
   * Called with the result of a permission request.
   * @param requestCode The request code passed with the permission request.
   * @param permissions The names of the requested permissions.
   * @param grantResults Grant results for the corresponding permissions.
   */
  void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
