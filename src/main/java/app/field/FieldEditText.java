/*
 * Builds a single-line text input for a form field, configured entirely by option strings in the
 * field's params list. The constructor sets text style and colors, and makes picker fields
 * non-typeable. It then formats and shows the initial text with the cursor at its end, sizes the
 * view to fill the rest of its row, and picks a keyboard type from the options. Finally it labels
 * the view for accessibility. All of this happens once, at construction.
 */
package app.field;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.base.FormController;
import app.format.AccessibilityHelper;
import app.forms.BodyStyles;
import app.support.DimenRes;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.FormEditText;
import com.gardafen.members.sdk.views.FormFieldView;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Locale;

public final class FieldEditText extends FormEditText {

   private final FormField tdField;

   public FieldEditText(ActivityBase mainAct, FormController form, FormFieldView container, boolean disabled, FormField tdField) {
      super(mainAct, form, container);
      Intrinsics.checkNotNullParameter(mainAct, "mainAct");
      Intrinsics.checkNotNullParameter(container, "container");
      Intrinsics.checkNotNullParameter(tdField, "tdField");
      this.tdField = tdField;
      AccessibilityHelper.applyTextStyle(this, BodyStyles.regularTitleStyle, null, 2, null);
      setTextColor(-15197927);
      setHintTextColor(-7236717);
      // The instanceof test also fails when params is null, so a field without params skips every
      // option check in this constructor. Picker fields get no keyboard, no movement method and no
      // focus, so they can't be typed into directly.
      if (tdField.params instanceof ArrayList && tdField.params.contains("TDFieldOptionCalendarPicker")) {
         setInputType(InputType.TYPE_NULL);
         setMovementMethod(null);
         super.setFocusable(false);
      } else if (tdField.params instanceof ArrayList && tdField.params.contains("TDFieldOptionTimePicker")) {
         setInputType(InputType.TYPE_NULL);
         setMovementMethod(null);
         super.setFocusable(false);
      }
      setCursorVisible(false);
      setSingleLine(true);
      setHintTextColor(-7236717);
      String editTextViewText;
      // At most one text transformation applies, and capitalization takes priority over zip
      // formatting. Upper-casing uses the device's default locale.
      if (tdField.params instanceof ArrayList && tdField.params.contains("TDFieldOptionCapitalizeCharacters")) {
         String text = tdField.text;
         Intrinsics.checkNotNullExpressionValue(text, "tdField.text");
         Locale locale = Locale.getDefault();
         Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
         editTextViewText = text.toUpperCase(locale);
         Intrinsics.checkNotNullExpressionValue(editTextViewText, "this as java.lang.String).toUpperCase(locale)");
      } else if (tdField.params instanceof ArrayList && tdField.params.contains("TDFieldOptionZipCode") && tdField.text.length() == 9) {
         String text2 = tdField.text;
         Intrinsics.checkNotNullExpressionValue(text2, "tdField.text");
         String substring = text2.substring(0, 5);
         Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
         String text3 = tdField.text;
         Intrinsics.checkNotNullExpressionValue(text3, "tdField.text");
         String substring2 = text3.substring(5);
         Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String).substring(startIndex)");
         editTextViewText = substring + "-" + substring2;
      } else {
         editTextViewText = tdField.text;
      }
      Intrinsics.checkNotNullExpressionValue(editTextViewText, "editTextViewText");
      // Empty text leaves the view's text untouched. The selection places the cursor after the
      // last character, e.g. index 10 for "12345-6789", or 0 when empty.
      if (editTextViewText.length() > 0) {
         setText(editTextViewText);
      }
      setSelection(!TextUtils.isEmpty(editTextViewText) ? editTextViewText.length() : 0);
      if (tdField.params instanceof ArrayList && tdField.params.contains("TDFieldOptionAutoCorrectNone")) {
         // Sets the input type directly, so it replaces any type set above, including the picker's
         // TYPE_NULL; the option chain below can replace it again.
         setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
      }
      // Zero width with weight 1 lets the parent LinearLayout give this view all the space left in
      // the row, at full row height.
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
      layoutParams.weight = 1.0F;
      setLayoutParams(layoutParams);
      int leftRightPadding = getResources().getDimensionPixelSize(DimenRes.fieldHorizontalPadding);
      setPadding(leftRightPadding, 0, leftRightPadding, 0);
      // First match wins: a field listing both TDFieldOptionPassword and TDFieldOptionEmail gets
      // the password type. TDFieldOptionCapitalizeWords applies only when no earlier option
      // matched. Any match here replaces the input type set above.
      if (tdField.params instanceof ArrayList && tdField.params.contains("TDFieldOptionDateOfBirth")) {
         setInputType(InputType.TYPE_CLASS_NUMBER);
      } else if (tdField.params instanceof ArrayList && tdField.params.contains("TDFieldOptionPassword")) {
         setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      } else if (tdField.params instanceof ArrayList && tdField.params.contains("TDFieldOptionEmail")) {
         setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
      } else if (tdField.params instanceof ArrayList && tdField.params.contains("TDFieldOptionPhoneNumber")) {
         setInputType(InputType.TYPE_CLASS_NUMBER);
      } else if (tdField.params instanceof ArrayList && tdField.params.contains("TDFieldOptionZipCode")) {
         setInputType(InputType.TYPE_CLASS_NUMBER);
      } else if (tdField.params instanceof ArrayList && tdField.params.contains("TDFieldOptionMonth")) {
         setInputType(InputType.TYPE_CLASS_NUMBER);
      } else if (tdField.params instanceof ArrayList && tdField.params.contains("TDFieldOptionYear")) {
         setInputType(InputType.TYPE_CLASS_NUMBER);
      } else if (tdField.params instanceof ArrayList && tdField.params.contains("TDFieldOptionCreditCard")) {
         setInputType(InputType.TYPE_CLASS_NUMBER);
      } else if (tdField.params instanceof ArrayList && tdField.params.contains("TDFieldOptionCreditCardExpDate")) {
         // 2 is the value of InputType.TYPE_CLASS_NUMBER, so expiry dates get the plain number
         // keyboard.
         setInputType(2);
      } else if (tdField.params instanceof ArrayList && tdField.params.contains("TDFieldOptionDecimalNumber")) {
         setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
      } else if (tdField.params instanceof ArrayList && tdField.params.contains("TDFieldOptionNumber")) {
         setInputType(InputType.TYPE_CLASS_NUMBER);
      } else if (tdField.params instanceof ArrayList && tdField.params.contains("TDFieldOptionCapitalizeWords")) {
         setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
      }
      // Disabled fields still show their text but can't be clicked or focused.
      if (disabled) {
         setClickable(false);
         setFocusable(false);
      }
      setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
      // The description joins a fixed prefix, the field name and the helper's description,
      // separated by "|", e.g. "_EditTextInput_email|" followed by that text. It is set only while
      // SdkCore.isPushEnabled is true.
      if (SdkCore.isPushEnabled) {
         setContentDescription("_EditTextInput_" + tdField.name + "|" + AccessibilityHelper.describe(tdField));
      }
   }
}
