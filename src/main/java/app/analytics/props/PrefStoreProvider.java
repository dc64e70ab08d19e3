/*
 * Hands out one PrefStore backed by the preferences file "CEM", created on the first getStore call
 * from the application context. The three extra getters all return that same store. The provider
 * itself is a singleton held in a nested holder class.
 */
package app.analytics.props;

import com.zalderen.bsca.cem.common.AppController;

public class PrefStoreProvider {
  private PrefStore store;

  public PrefStore getStore() {
    if (null == store) {
      store = new PrefStoreImpl(AppController.getInstance().getAppContext(), "CEM");
    }
    return store;
  }

  // The callers reach the same store under these other names.
  public PrefStore getPreferences() {
    return getStore();
  }

  public PrefStore getProperties() {
    return getStore();
  }

  public PrefStore getPreferenceStore() {
    return getStore();
  }

  private PrefStoreProvider() {
  }

  public static PrefStoreProvider getInstance() {
    return PrefStoreProvider.SingletonHolder.instance;
  }

  /**
   * The JVM initialises this holder only on the first getInstance call, and class initialisation
   * runs once, so instance is built lazily and exactly once.
   */
  private static abstract class SingletonHolder {
    private static final PrefStoreProvider instance = new PrefStoreProvider();
  }
}
