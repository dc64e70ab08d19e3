/*
 * Singleton that returns the package name of a given Android Context.
 */
package app.ui;

import android.content.Context;

public final class PackageNameProvider
{
  private PackageNameProvider() {}
  
  public static final PackageNameProvider INSTANCE = new PackageNameProvider();
  
  public final String packageNameOf(Context context) {
    return context.getPackageName();
  }
}
