/*
 * Holds the camera and audio-recording permission names in one list, together with request code 8,
 * for use with a runtime permission request.
 */
package app.ui;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class Permissions
{
  private Permissions() {}
  
  public static final Permissions INSTANCE = new Permissions();
  public static final List<String> permissions = CollectionsKt.listOf(new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"});
  public static final int REQUEST_CODE = 8;
}
