/*
 * A provider list screen that turns each listData entry carrying a "cell_data" object into a
 * ProviderRowData. Selecting a provider opens a modal profile screen with that provider's data. On
 * each REFRESH_STACK event, applyFilterData copies the screen's "filter_data" into
 * formValues.params. Keys with a value are set, and keys that are JSON null or empty are removed.
 */
package app.screens;

import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;

import java.util.HashMap;
import java.util.Iterator;

import app.json.JsonDeserializer2;
import app.json.JsonDeserializerRegistry;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import app.navbar.ScreenEventType;
import app.ui.SdkLogger;
import app.ui.SdkHelpers;
import messageinbox.ProviderRowData;

import org.json.JSONObject;

import kotlin.Result;
import kotlin.ResultKt;

public class ProviderListScreen extends ListScreen {
   /**
    * The companion holds no members; its public constructor takes only the marker and calls the
    * private one.
    */
   public static final ProviderListScreen.Companion Companion = new ProviderListScreen.Companion((DefaultConstructorMarker)null);

   /**
    * The filter object is passed through the JSONObject deserializer from the registry when one is
    * found. If no deserializer exists or it returns null, the raw JSONObject is used. Anything in
    * "filter_data" that is not a JSONObject leaves the params untouched.
    */
   private final void applyFilterData() {
      Screen screenData = this.screen;
      Intrinsics.checkNotNullExpressionValue(screenData, "screenData");
      Object filterData = SdkHelpers.getScreenDataValue(screenData, "filter_data");
      boolean isJsonObject = filterData instanceof JSONObject;
      Object filterObj;
      if(isJsonObject) {
         JSONObject filterJSONObject = (JSONObject)filterData;
         JsonDeserializerRegistry registry = JsonDeserializerRegistry.INSTANCE;

         // the lookup result is either the deserializer or a wrapped failure
         Object lookupResult;
         // This mirrors a Kotlin runCatching: lookupResult ends up as either the deserializer or a
         // Result.Failure that wraps whatever was thrown.
         try {
            JsonDeserializer2 deserializer = (JsonDeserializer2)registry.getDeserializers().get(Reflection.getOrCreateKotlinClass(JSONObject.class));
            if(deserializer == null) {
               String deserializerName = Reflection.getOrCreateKotlinClass(JsonDeserializer2.class).getSimpleName();
               // The message names the missing deserializer type and the registry map it should be
               // added to.
               String message = "No [" + deserializerName + "] found for class " + Reflection.getOrCreateKotlinClass(JSONObject.class) + ". It should be added manually to " + Reflection.getOrCreateKotlinClass(JsonDeserializerRegistry.class).getQualifiedName() + ".jsonDeserializableMap";
               throw new IllegalStateException(message);
            }

            lookupResult = deserializer;
         } catch (Throwable e) {
            lookupResult = ResultKt.createFailure(e);
         }

         // A failed lookup is only logged; filtering still goes ahead below with the raw
         // JSONObject.
         Throwable exception = (lookupResult instanceof Result.Failure ? ((Result.Failure) lookupResult).exception : null);
         if(exception != null) {
            SdkLogger.logError(registry, exception.getMessage());
         }

         JsonDeserializer2 deserializer = (JsonDeserializer2)((lookupResult instanceof Result.Failure) ? null : lookupResult);

         if(deserializer != null) {
            filterObj = deserializer.fromJsonOrNull(filterJSONObject);
         } else {
            filterObj = null;
         }

         // This fallback lets a missing deserializer degrade to using the JSON as it stands.
         if(filterObj == null) {
            filterObj = filterJSONObject;
         }
      } else {
         filterObj = null;
      }

      // The result is cast back to JSONObject, so a deserializer that returns another type makes
      // this cast throw.
      JSONObject filterValues = (JSONObject)filterObj;
      if(filterValues != null) {
         Iterator<String> keys = filterValues.keys();
         HashMap urlParams = formValues.params;

         // Each filter key either updates or clears a URL param. For example,
         // {"state":"CA","zip":""} sets state to "CA" and removes zip. Keys that are absent from
         // the filter keep their current params.
         while(keys.hasNext()) {
            String key = keys.next();
            CharSequence filterValue = filterValues.optString(key);
            // isNull is checked apart from optString, so a JSON null always removes the key,
            // whatever text optString would give for it.
            if(!filterValues.isNull(key)) {
               Intrinsics.checkNotNullExpressionValue(filterValue, "filterValue");
               if(filterValue.length() != 0) {
                  // The put is skipped when the stored value already equals the filter value.
                  if(!Intrinsics.areEqual(urlParams.get(key), filterValue)) {
                     Intrinsics.checkNotNullExpressionValue(urlParams, "urlParams");
                     urlParams.put(key, filterValue);
                  }
                  continue;
               }
            }

            urlParams.remove(key);
         }
      }

   }

   @Override
   public void onActivityEvent(ScreenEventType activityType, HashMap eventData) {
      Intrinsics.checkNotNullParameter(activityType, "activityType");
      super.onActivityEvent(activityType, eventData);
      // Filters are only reapplied for REFRESH_STACK, and only after the base class has handled
      // the event.
      if(activityType == ScreenEventType.REFRESH_STACK) {
         this.applyFilterData();
      }

   }

   @Override
   public void onScreenData(JSONObject screenData) {
      // The selected provider's JSON becomes the action data for a modal of the profile screen
      // named in value, with no originating field.
      Action a = new Action();
      a.type = "modal_screen";
      a.value = "ConsultationBhProviderProfile";
      a.data = screenData;
      this.performAction(a, (FormField)null);
   }

   @Override
   public void buildRowItems() {
      // A null listData returns early and keeps the previous rowItems; otherwise the list is
      // cleared and rebuilt from scratch.
      if(this.listData == null) {
         return;
      } else {
         this.rowItems.clear();
         int i = 0;

         for(int length = this.listData.length(); i < length; ++i) {
            JSONObject option = this.listData.optJSONObject(i);
            // Entries that are not objects, or that have no "cell_data" object, are skipped, so
            // rowItems can be shorter than listData.
            if(option != null) {
               JSONObject data = option.optJSONObject("cell_data");
               if(data != null) {
                  // The whole option, not just cell_data, is passed to the row along with this
                  // screen.
                  ProviderRowData rowData = new ProviderRowData(data.optString("title"), data.optString("subtitle"), option, this);
                  rowData.locationSubtitle = data.optString("location_subtitle");
                  rowData.availableNow = data.optString("available_now");
                  rowData.bhAcceptsVideo = data.optBoolean("accepts_video");
                  rowData.bhCanPrescribe = data.optBoolean("can_prescribe");
                  rowData.bhIsPsychiatrist = data.optBoolean("is_psychiatrist");
                  // Missing booleans read as false and missing strings as empty strings, so sparse
                  // cell data still builds a row.
                  rowData.bhNotAcceptingNewPatients = data.optBoolean("not_accepting_new_patients", false);
                  rowData.profileImage = data.optString("profile_image");
                  rowData.graySubtitle = data.optString("gray_subtitle");
                  rowData.vpcpLabel = data.optString("vpcp_label");
                  rowData.vpcpTooltip = data.optString("vpcp_tooltip");
                  this.rowItems.add(rowData);
               }
            }
         }

      }
   }

   @Override
   public boolean hasLeadingSeparator() {
      // Provider lists draw no separator above their first row.
      return false;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
