package app.ui;

import java.util.List;

import yh.s_2;

public final class Permissions
{
  private Permissions() {}
  
  public static final Permissions INSTANCE = new Permissions();
  /**
   * Permissions requested together with REQUEST_CODE.
   */
  public static final List permissions = s_2.l(new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"});
  /**
   * Matched against the code given to permission result callbacks.
   */
  public static final int REQUEST_CODE = 8;
}
