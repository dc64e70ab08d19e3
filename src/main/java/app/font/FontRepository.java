/*
 * Loads font files from the app's "fonts" asset folder by name and caches the loaded Typefaces.
 * The singleton's constructor lists that folder once and maps each file name, minus its extension,
 * to the full file name. getTypeface then looks a name up in that map, returns a cached Typeface
 * if it has one, and otherwise creates the Typeface from the asset and caches it.
 */
package app.font;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;

import app.logging.LoggerProvider;

import com.zalderen.bsca.cem.common.AppController;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FontRepository implements LoggerProvider {
  private final String tag = FontRepository.class.getSimpleName();

  private static final Map typefaceCache = new HashMap<>();
  private static final Map fileNames = new HashMap<>();

  private final String separator = File.separator;

  public Typeface getTypeface(final String fontName) {
    final String fileName = (String) fileNames.get(fontName);

    // Names with no matching file return null and are never cached.
    if (fileName == null) {
      return null;
    }
    else if (typefaceCache.containsKey(fontName)) {
      return (Typeface) typefaceCache.get(fontName);
    }

    final AssetManager assetManager = AppController.getInstance().getAssets();
    final Typeface typeface = Typeface.createFromAsset(assetManager, "fonts" + separator + fileName);

    typefaceCache.put(fontName, typeface);

    return typeface;
  }

  private FontRepository() {
    final AppController appController = AppController.getInstance();
    final Resources resources = appController.getResources();
    final AssetManager assetManager = resources.getAssets();

    // If listing fails, the loop below sees this empty array, so every lookup returns null.
    String[] fontFilenames = new String[0];

    try {
      fontFilenames = assetManager.list("fonts");
    }
    catch (final IOException exception) {
      logger.i(tag, "Error loading fonts from assets.");
    }

    for (final String fontFilename : fontFilenames) {
      // Strips the text from the last dot, so "ProximaNova-Bold.ttf" gives the key
      // "ProximaNova-Bold".
      final String typefaceKey = fontFilename.substring(0, fontFilename.lastIndexOf('.'));
      fileNames.put(typefaceKey, fontFilename);
    }
  }

  private static abstract class InstanceHolder {
    private static final FontRepository instance = new FontRepository();
  }

  public static FontRepository getInstance() {
    return InstanceHolder.instance;
  }
}
