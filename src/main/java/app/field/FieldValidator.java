/*
 * Checks a form field's value against a server endpoint, debounced and off the main thread. For
 * fields with TDFieldOptionAsyncValidation, onTextChanged cancels pending work and schedules
 * validateChanged 750 ms later on the main looper. validate bumps a sequence number, records the
 * value, calls the pre-validation callback and queues sendRequest on a shared one-thread executor.
 * sendRequest makes a blocking API call and posts the result to the main thread only when the
 * value and sequence are still current. handleResponse then fires exactly one of the error,
 * success or failure callbacks, passing that sequence number.
 */
package app.field;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import app.base.FormController;
import app.base.ScreenStackController;
import app.format.FieldFormatterKt;
import app.ui.SdkHelpers;

import api.ApiClient;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class FieldValidator {

   public static final Companion Companion = new Companion(null);
   public static final int MAX_PARALLEL = 8;
   /**
    * Shared by every validator and built on first use; ValidationExecutorFactory sets its thread
    * limits.
    */
   private static final Lazy executorLazy = LazyKt.lazy(ValidationExecutorFactory.INSTANCE);
   private final FormField tdField;
   private final FormController form;
   private final Function2 preValidation;
   private final Function2 failedToValidate;
   private final Function2 validationSuccess;
   private final Function2 validationError;
   private final Handler handler;
   /**
    * Volatile because sendRequest reads lastValue and requestSeq on the executor thread to detect
    * stale responses, while other threads change them.
    */
   private volatile String lastValue;
   private volatile long requestSeq;
   /**
    * Written on the executor thread before the result is posted, then read and possibly replaced
    * in handleResponse on the main thread.
    */
   private String errorMessage;

   public FieldValidator(FormField tdField, FormController form, Function2 onPreValidation, Function2 onFailedToValidate, Function2 onValidationSuccess, Function2 onValidationError) {
      Intrinsics.checkNotNullParameter(tdField, "tdField");
      Intrinsics.checkNotNullParameter(onPreValidation, "onPreValidation");
      Intrinsics.checkNotNullParameter(onFailedToValidate, "onFailedToValidate");
      Intrinsics.checkNotNullParameter(onValidationSuccess, "onValidationSuccess");
      Intrinsics.checkNotNullParameter(onValidationError, "onValidationError");
      this.tdField = tdField;
      this.form = form;
      preValidation = onPreValidation;
      failedToValidate = onFailedToValidate;
      validationSuccess = onValidationSuccess;
      validationError = onValidationError;
      handler = new Handler(Looper.getMainLooper());
      lastValue = "";
   }

   private static final void sendRequest(FieldValidator validator, String value, long seq) {
      Intrinsics.checkNotNullParameter(validator, "this$0");
      Intrinsics.checkNotNullParameter(value, "$value");
      // The request body holds the field name, value and type. It adds the screen name, logged-in
      // member id and the form's member_id when each exists, then copies in the action's JSON
      // data.
      HashMap params = new HashMap<>();
      params.put("field_name", validator.tdField.name);
      params.put("value", value);
      params.put("type", validator.tdField.type);
      Screen screen = validator.tdField.screen;
      if (screen != null) {
         params.put("screen_name", screen.name);
      }
      User user = SdkCore.currentUser;
      if (user != null) {
         params.put("logged_in_member_id", user.getMemberID());
      }
      FormController form = validator.form;
      if (form != null && form.formValues.values.containsKey("member_id")) {
         params.put("member_id", validator.form.formValues.values.get("member_id"));
      }
      Action action = validator.tdField.action;
      if (action != null) {
         JSONObject jSONObject = action.data;
         if (jSONObject != null) {
            SdkHelpers.copyJsonToMap(params, jSONObject);
         }
      }
      String path = "/field_validation";
      Action action2 = validator.tdField.action;
      // An action of type "url" replaces the default endpoint with the action's value as the path.
      if (action2 != null && Intrinsics.areEqual(action2.type, "url")) {
         path = validator.tdField.action.value;
         Intrinsics.checkNotNullExpressionValue(path, "tdField.action.value");
      }
      Pair response = SdkCore.apiClient.makeApiCall(ApiClient.HttpMethod.POST, path, params, false);
      FormController form2 = validator.form;
      ScreenStackController screenStackController;
      FormController topForm;
      if (form2 != null && (screenStackController = form2.screenStack) != null) {
         topForm = screenStackController.getTopController();
      } else {
         topForm = null;
      }
      // Skip the result when this form is no longer on top of the stack
      if (topForm != null && validator.form.screenStack.getTopController() != validator.form) {
         return;
      }
      // Only report the result of the latest request for the current value
      if (validator.lastValue.length() != 0 && Intrinsics.areEqual(validator.lastValue, value) && validator.requestSeq == seq) {
         validator.errorMessage = ApiClient.getErrorMessage(response);
         validator.handler.post(() -> handleResponse(response, validator, seq));
      }
   }

   private static final void handleResponse(Pair response, FieldValidator validator, long seq) {
      Intrinsics.checkNotNullParameter(validator, "this$0");
      Object first = response.first;
      Intrinsics.checkNotNullExpressionValue(first, "response.first");
      // first is read as the call's success flag. On success, a non-null error message from the
      // response reports a rejected value; otherwise the value passed. On failure, a localized
      // generic message becomes the error.
      if ((Boolean) first) {
         if (validator.errorMessage != null) {
            validator.validationError.invoke(Long.valueOf(seq), validator.errorMessage);
         } else {
            validator.validationSuccess.invoke(Long.valueOf(seq), null);
         }
      } else {
         validator.errorMessage = FieldFormatterKt.localize("Your request could not be completed. Please try again.");
         validator.failedToValidate.invoke(Long.valueOf(seq), validator.errorMessage);
      }
   }

   public final void onTextChanged(String value) {
      FormField formField = this.tdField;
      if (formField != null) {
         ArrayList params = formField.params;
         // Only fields with TDFieldOptionAsyncValidation are checked while typing. A null params
         // list also fails the instanceof test.
         boolean asyncValidation = params instanceof ArrayList && params.contains("TDFieldOptionAsyncValidation");
         if (asyncValidation) {
            // Clearing lastValue makes in-flight responses stale and lets validateChanged accept
            // the same text again. removeCallbacksAndMessages(null) also drops results still
            // waiting on this handler, so only a keystroke followed by 750 ms of quiet sends a
            // request. Empty text only cancels.
            this.lastValue = "";
            if (value != null && value.length() > 0) {
               this.handler.removeCallbacksAndMessages(null);
               FieldValidator.postValidationDefault(this, value, 0, 2, null);
            } else {
               this.handler.removeCallbacksAndMessages(null);
            }
         }
      }
   }

   public final void validate(String value) {
      Intrinsics.checkNotNullParameter(value, "value");
      // Pre-increment gives each call a new seq starting at 1. The pre-validation callback
      // receives the same seq, so callers can match it to the later result callback.
      long seq = ++this.requestSeq;
      this.lastValue = value;
      this.preValidation.invoke(Long.valueOf(seq), value);
      Companion.getExecutor(Companion).execute(() -> sendRequest(this, value, seq));
   }

   public final void validateChanged(String value) {
      // Skips empty values and a value equal to the last one validated, e.g. a delayed "abc" after
      // validate("abc") already ran.
      if (value != null && value.length() > 0 && !Intrinsics.areEqual(this.lastValue, value)) {
         this.validate(value);
      }
   }

   public final void postValidation(String value, long millis) {
      this.handler.postDelayed(() -> this.validateChanged(value), millis);
   }

   public static void postValidationDefault(FieldValidator validator, String value, long millis, int defaultsMask, Object marker) {
      // Bit 2 of defaultsMask means no delay was given, so millis becomes 750 whatever value was
      // passed.
      if ((defaultsMask & 2) != 0) {
         millis = 750;
      }
      validator.postValidation(value, millis);
   }

   public static final Lazy getExecutorHolder() {
      return executorLazy;
   }

   public final String getErrorMessage() {
      return errorMessage;
   }

   static final class ValidationExecutorFactory extends Lambda implements Function0 {

      public static final ValidationExecutorFactory INSTANCE = new ValidationExecutorFactory();

      ValidationExecutorFactory() {
         super(0);
      }

      @Override
      public final ThreadPoolExecutor invoke() {
         // Core size 0, maximum 1 and an unbounded queue: tasks run one at a time in submission
         // order on a single thread. That thread exits after 3 seconds idle and is recreated for
         // the next task.
         return new ThreadPoolExecutor(0, 1, 3, TimeUnit.SECONDS, new LinkedBlockingQueue());
      }
   }

   public static final class Companion {

      private Companion() {
      }

      public static final ExecutorService getExecutor(Companion cls) {
         return cls.getThreadPool();
      }

      private final ExecutorService getThreadPool() {
         return (ExecutorService) FieldValidator.getExecutorHolder().getValue();
      }

      public Companion(DefaultConstructorMarker defaultConstructorMarker) {
         this();
      }
   }
}
