/*
 * Detects whether form fields on a set of monitored screens have changed and, if so, runs a
 * configured action. A screen's data may list screen names under "screens_to_monitor_changes".
 * snapshotScreen stores a screen's field values the first time it is shown, and
 * tryNavigateOnChange records the current screen's latest values before comparing the two maps for
 * each listed name. On the first difference it parses "screens_changes_action" into an Action and
 * performs it. clearScreenState drops both maps' entries for the listed names so that the next
 * snapshot starts over.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.base.FormController;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.Screen;
import app.json.JsonDeserializer2;
import app.json.JsonDeserializerRegistry;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.ranges.RangesKt;
import kotlin.reflect.KClass;
import kotlin.collections.IntIterator;

import org.json.JSONArray;
import org.json.JSONObject;
import static app.logging.LoggerProvider.Logger;

final public class ScreenStateTracker {

  static public final Companion COMPANION = new Companion(null);

  static public final int LIMIT = 8;

  // Field values recorded when a monitored screen was first shown.
  private final Map monitoredScreens = new LinkedHashMap();

  // Latest field values of the monitored screens.
  private final Map screenFieldValues = new LinkedHashMap();

  /**
   * Removes each name from both maps together, so the two maps stay keyed by the same screens.
   */
  private final void removeScreens(List list) {
    Iterator it = list.iterator();
    while (it.hasNext()) {
      String screenName = (String)it.next();
      this.monitoredScreens.remove(screenName);
      this.screenFieldValues.remove(screenName);
    }
  }

  private final List parseMonitoredScreens(Screen screen) {
    Object value = SdkHelpers.getScreenDataValue(screen, "screens_to_monitor_changes");
    Object parsed;
    if (value instanceof JSONObject) {
      JSONObject jsonObject = (JSONObject)value;
      JsonDeserializerRegistry registry = JsonDeserializerRegistry.INSTANCE;
      JsonDeserializer2 deserializer;
      try {
        // A missing deserializer throws here only to be caught just below, logged and treated as
        // null, so parsing continues instead of failing.
        deserializer = (JsonDeserializer2)registry.getJsonDeserializableMap().get(Reflection.getOrCreateKotlinClass(JSONArray.class));
        if (deserializer == null) {
          String deserializerName = Reflection.getOrCreateKotlinClass(JsonDeserializer2.class).getSimpleName();
          KClass targetClass = Reflection.getOrCreateKotlinClass(JSONArray.class);
          String registryName = Reflection.getOrCreateKotlinClass(JsonDeserializerRegistry.class).getQualifiedName();
          throw new IllegalStateException("No [" + deserializerName + "] found for class " + targetClass
              + ". It should be added manually to " + registryName + ".jsonDeserializableMap");
        }
      } catch (Throwable e) {
        Logger.logError(registry, e.getMessage());
        deserializer = null;
      }
      // The JSONObject goes to the registered converter; if that yields null, the fallback below
      // also gives null, because the value is a JSONObject and not a JSONArray.
      parsed = deserializer != null ? deserializer.fromJsonOrNull(jsonObject) : null;
      if (parsed == null) {
        parsed = value instanceof JSONArray ? (JSONArray)value : null;
      }
    } else {
      // A value that is already a JSONArray is used as it is; any other type, or no value, leads
      // to a null return.
      parsed = value instanceof JSONArray ? (JSONArray)value : null;
    }
    JSONArray screenNames = (JSONArray)parsed;
    if (screenNames == null) {
      return null;
    }
    Iterable range = RangesKt.until(0, screenNames.length());
    List list = new ArrayList();
    Iterator it = range.iterator();
    while (it.hasNext()) {
      // Non-string entries are dropped; for example ["a", 3, "b"] gives [a, b].
      Object entry = screenNames.opt(((IntIterator)it).nextInt());
      String screenName = entry instanceof String ? (String)entry : null;
      if (screenName != null) {
        list.add(screenName);
      }
    }
    return list;
  }

  private final boolean hasFieldChanges(List list) {
    Iterable iterable = list;
    boolean changed = false;
    // An empty list skips the loop and reports no change.
    if (!(iterable instanceof Collection) || !((Collection)iterable).isEmpty()) {
      Iterator it = iterable.iterator();
      while (true) {
        if (!it.hasNext()) {
          break;
        }
        String screenName = (String)it.next();
        Map initialValues = (Map)this.monitoredScreens.get(screenName);
        Map latestValues = (Map)this.screenFieldValues.get(screenName);
        // areEqual accepts nulls. A name stored in neither map compares equal, while a snapshotted
        // screen with no recorded latest values compares a map with null and counts as changed.
        if (!Intrinsics.areEqual(initialValues, latestValues)) {
          changed = true;
          break;
        }
      }
    }
    return changed;
  }

  private final void captureFieldValues(FormController controller) {
    Screen screen = controller.getScreen();
    String screenName = screen.name;
    // Only screens that are already snapshotted get latest values, so snapshotScreen must run
    // first for a screen to be compared.
    if (this.monitoredScreens.containsKey(screenName)) {
      this.screenFieldValues.put(screenName, controller.getFieldValues());
    }
  }

  public final boolean tryNavigateOnChange(FormController controller) {
    this.captureFieldValues(controller);
    Screen screen = controller.getScreen();
    List list = parseMonitoredScreens(screen);
    // The current screen's values are recorded above before this comparison, so edits on this
    // screen count immediately.
    if (list != null && this.hasFieldChanges(list)) {
      Object value = SdkHelpers.getScreenDataValue(screen, "screens_changes_action");
      boolean isJsonObject = value instanceof JSONObject;
      Object parsed;
      if (isJsonObject) {
        JSONObject jsonObject = (JSONObject)value;
        JsonDeserializerRegistry registry = JsonDeserializerRegistry.INSTANCE;
        JsonDeserializer2 deserializer;
        try {
          deserializer = (JsonDeserializer2)registry.getJsonDeserializableMap().get(Reflection.getOrCreateKotlinClass(JSONObject.class));
          if (deserializer == null) {
            String deserializerName = Reflection.getOrCreateKotlinClass(JsonDeserializer2.class).getSimpleName();
            KClass targetClass = Reflection.getOrCreateKotlinClass(JSONObject.class);
            String registryName = Reflection.getOrCreateKotlinClass(JsonDeserializerRegistry.class).getQualifiedName();
            throw new IllegalStateException("No [" + deserializerName + "] found for class " + targetClass
                + ". It should be added manually to " + registryName + ".jsonDeserializableMap");
          }
        } catch (Throwable e) {
          Logger.logError(registry, e.getMessage());
          deserializer = null;
        }
        parsed = deserializer != null ? deserializer.fromJsonOrNull(jsonObject) : null;
        if (parsed == null) {
          // Without a usable converter, the raw JSONObject itself is passed to parseAction.
          parsed = isJsonObject ? (JSONObject)value : null;
        }
      } else {
        parsed = isJsonObject ? (JSONObject)value : null;
      }
      JSONObject actionJson = (JSONObject)parsed;
      if (actionJson != null) {
        // Returns true only after an action is performed; a missing, non-object or unparseable
        // action gives false.
        Action action = ScreenLoader.parseAction(actionJson);
        if (action != null) {
          controller.performAction(action, null);
          return true;
        }
      }
    }
    return false;
  }

  public final void clearScreenState(FormController controller) {
    // The names are read from this controller's screenData, and only the names that this screen's
    // data lists are removed.
    Screen screen = controller.screenData;
    List list = this.parseMonitoredScreens(screen);
    if (list != null) {
      this.removeScreens(list);
    }
  }

  public final void snapshotScreen(FormController controller) {
    Screen screen = controller.getScreen();
    String screenName = screen.name;
    // Only the first snapshot of a name is kept until clearScreenState removes it, so returning to
    // a screen does not reset its baseline.
    if (!this.monitoredScreens.containsKey(screenName)) {
      this.monitoredScreens.put(screenName, controller.getFieldValues());
    }
  }

  static public final class Companion {

    private Companion() {}

    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }
  }
}
