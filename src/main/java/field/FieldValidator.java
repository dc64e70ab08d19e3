/*
 * Checks a form field view against the validation options named in its field's params and builds
 * the message shown when a check fails. getValidationError first calls isValid; only a failing
 * view gets a message, looked up by testing the regex, async, date of birth, date range and phone
 * options in that order. isValid combines the per-option checks into one result, most of them
 * regex matches on getText(), while the async, text-area and country-phone checks read state from
 * the view's form container. validateDate returns a pair of pass flag and message that serves both
 * the boolean path and the message path for date ranges.
 */
package field;

import android.text.TextUtils;
import android.util.Patterns;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.form.text.field.container.AsyncFieldContainer;
import com.gardafen.members.sdk.views.form.text.field.container.CountryFieldContainer;
import com.gardafen.members.sdk.views.form.text.field.container.FieldContainer;
import com.gardafen.members.sdk.views.form.text.field.container.LengthFormContainer;
import com.gardafen.members.sdk.views.FormFieldView;

import app.format.FieldFormatterKt;
import app.format.MiscUtilsKt;
import app.format.RegexValidator;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.IllegalFieldValueException;
import org.joda.time.LocalDate;
import org.joda.time.Years;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONObject;

import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import app.ui.CardValidator;
import app.ui.FieldHelpersKt;
import app.ui.SdkLogger;
import app.ui.SdkHelpers;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import kotlin.Pair;

/**
 * All members are static and take the field view as their first parameter in place of a receiver.
 */
public abstract class FieldValidator {
    /**
     * Returns null for a valid view; otherwise returns the message from the first option that
     * produces one. A failing view with none of these options gets null. A date-of-birth view
     * whose year passes both checks continues on to the date range and phone checks.
     */
    public static final String getValidationError(FormFieldView $this$getValidationError) {
        Intrinsics.checkNotNullParameter($this$getValidationError, "<this>");
        if ($this$getValidationError.isValid()) {
            return null;
        }
        FormField field = $this$getValidationError.getField();
        if (field != null) {
            ArrayList<String> params = field.params;
            if (params != null && params.contains("TDFieldOptionRegexValidation")) {
                // The regex validator's pair carries its message as the second element, and this
                // branch returns it even when it is null, so no later option is consulted.
                return (String) RegexValidator.validate($this$getValidationError.getField(), $this$getValidationError.getText()).second;
            }
        }
        FormField field2 = $this$getValidationError.getField();
        if (field2 != null) {
            ArrayList<String> params = field2.params;
            if ((params != null && params.contains("TDFieldOptionAsyncValidation"))) {
                AsyncFieldContainer asyncFieldContainer = null;
                FieldContainer formContainer = $this$getValidationError.getFormContainer();
                if ((formContainer instanceof AsyncFieldContainer)) {
                    asyncFieldContainer = (AsyncFieldContainer) formContainer;
                }
                // A container of any other type yields no message.
                return asyncFieldContainer != null ? asyncFieldContainer.getAsyncValidationError() : null;
            }
        }
        // The date-of-birth checks below read getFieldValue(), while the other checks read
        // getText().
        String text = $this$getValidationError.getFieldValue();
        FormField field3 = $this$getValidationError.getField();
        if (field3 != null) {
            ArrayList<String> params = field3.params;
            if (params != null && params.contains("TDFieldOptionDateOfBirth")) {
                // Only text with exactly two slashes is checked: "04/12/19" gives the year "19",
                // whose length is 2, so "Year must have 4 digits"; "04/12/" gives an empty year
                // and "Year is missing".
                if (SdkHelpers.countOccurrences(text, "/") == 2) {
                    String year = text == null ? null : text.substring(text.lastIndexOf("/") + 1);
                    if (year == null || year.length() == 0) {
                        return SdkCore.INSTANCE.format("Year is missing");
                    }
                    // The year is trimmed first, so "04 / 12 / 2019" yields " 2019", which becomes
                    // "2019" and passes the four-digit check.
                    String trim = year.trim();
                    if (trim.length() != 4) {
                        return SdkCore.INSTANCE.format("Year must have 4 digits");
                    }
                }
            }
        }
        FormField field4 = $this$getValidationError.getField();
        if (field4 != null) {
            ArrayList<String> params = field4.params;
            // A date-range field returns validateDate's message directly, and that message can be
            // null.
            if (params != null && params.contains("TDFieldOptionDateRangeValidation")) {
                return getDateRangeError($this$getValidationError);
            }
        }
        FormField field5 = $this$getValidationError.getField();
        if (field5 != null) {
            ArrayList<String> params = field5.params;
            if (params != null && params.contains("TDFieldOptionPhoneNumber"))
                return getPhoneFormatError($this$getValidationError);
        }
        return null;
    }

    /**
     * The bounds come from the field's configured minimum and maximum length. A missing minimum
     * means 0 and a missing maximum means no upper limit; both ends are inclusive.
     */
    private static final boolean isLengthValid(FormFieldView $this$isLengthValid) {
        Integer configuredMin = FieldHelpersKt.getMinLength($this$isLengthValid.getField());
        int minLength = configuredMin == null ? 0 : configuredMin.intValue();
        Integer configuredMax = FieldHelpersKt.getMaxLength($this$isLengthValid.getField());
        int maxLength = configuredMax == null ? Integer.MAX_VALUE : configuredMax.intValue();
        int length = $this$isLengthValid.getText().length();
        return minLength <= length && length <= maxLength;
    }

    /**
     * Locked, view-only or disabled views always pass, and so does empty text when the view
     * bypasses validation; every other view runs the option checks in the fixed order below.
     */
    public static final boolean isValid(FormFieldView $this$isValid) {
        Intrinsics.checkNotNullParameter($this$isValid, "<this>");
        FormField field = $this$isValid.getField();
        if ((field == null ? null : field.params) != null && field.params.contains("TDFieldOptionLocked")) {
            return true;
        }
        if (((field == null ? null : field.params) != null && field.params.contains("TDFieldOptionViewOnly")) || !$this$isValid.isEnabled()) {
            return true;
        }
        boolean result;
        if ($this$isValid.getBypassIsValid() && Intrinsics.areEqual($this$isValid.getText(), "")) {
            return true;
        }

        if ((field == null ? null : field.params) != null && field.params.contains("TDFieldOptionCreditCard")) {
            // Without the credit card option the chain starts from true.
            result = CardValidator.isValidCardNumber($this$isValid.getText());
        } else {
            result = true;
        }
        if ((field == null ? null : field.params) != null && field.params.contains("TDFieldOptionYear")) {
            result = result && isYearValid($this$isValid);
        }
        if ((field == null ? null : field.params) != null && field.params.contains("TDFieldOptionMonth")) {
            result = result && isMonthValid($this$isValid);
        }
        if ((field == null ? null : field.params) != null && field.params.contains("TDFieldOptionEmail")) {
            result = result && isEmailValid($this$isValid);
        }
        if ((field == null ? null : field.params) != null && field.params.contains("TDFieldOptionZipCode")) {
            result = result && isZipCodeValid($this$isValid);
        }
        if ((field == null ? null : field.params) != null && field.params.contains("TDFieldOptionDateOfBirth")) {
            result = result && isDateOfBirthValid($this$isValid);
        }
        if ((field == null ? null : field.params) != null && field.params.contains("TDFieldOptionPhoneNumber")) {
            result = isPhoneNumberValid($this$isValid);
        }
        if ((field == null ? null : field.params) != null && field.params.contains("TDFieldOptionTextArea")) {
            result = isTextAreaLengthValid($this$isValid);
        }
        if ((field == null ? null : field.params) != null && field.params.contains("TDFieldOptionCreditCardExpDate")) {
            result = result && isExpiryDateValid($this$isValid);
        }
        if ((field == null ? null : field.params) != null && field.params.contains("TDFieldOptionAsyncValidation")) {
            result = result && isAsyncValidationPassed($this$isValid);
        }
        if ((field == null ? null : field.params) != null && field.params.contains("TDFieldOptionRegexValidation")) {
            // The first element of the regex validator's pair is the pass flag, read here as a
            // Boolean.
            result = result && ((Boolean) RegexValidator.validate(field, $this$isValid.getText()).first).booleanValue();
        }
        if ((field == null ? null : field.params) != null && field.params.contains("TDFieldOptionDateRangeValidation")) {
            result = result && isDateRangeValid($this$isValid);
        }
        if ((field == null ? null : field.params) != null && field.params.contains("TDFieldOptionShowCharacterCounter")) {
            result = result && isLengthValid($this$isValid);
        }

        if ((field == null ? null : field.params) != null && field.params.contains("TDFieldOptionCountryPhoneNumber")) {
            result = result && isCountryPhoneValid($this$isValid);
        }

        // An empty editable field is reported as invalid.
        return $this$isValid.getText().length() != 0 && result;
    }

    /**
     * Passes when validation is bypassed and the field value is null, or when a field value exists
     * and the text parses as a valid number for the selected country.
     */
    private static final boolean isCountryPhoneValid(FormFieldView view) {
        boolean isFieldDataNull = view.getBypassIsValid() && view.getFieldValue() == null;
        boolean isValidPhone = view.getFieldValue() != null && isValidPhoneNumber(view, view.getText());
        return isFieldDataNull || isValidPhone;
    }

    /**
     * The text must be MM/YY with a month from 01 to 12. If the current year ends in 30 and the
     * current month is 6, then "06/30" passes because 6 >= 6, "05/30" fails, and "01/31" passes
     * because 31 > 30.
     */
    private static final boolean isExpiryDateValid(FormFieldView $this$isExpiryDateValid) {
        String text = $this$isExpiryDateValid.getText();
        if (!(new Regex("(?:0[1-9]|1[0-2])/[0-9]{2}").matches(text))) {
            return false;
        } else {
            String monthString = $this$isExpiryDateValid.getText().substring(0, 2);
            Intrinsics.checkNotNullExpressionValue(monthString, "this as java.lang.String…ing(startIndex, endIndex)");
            Integer month = StringsKt.toIntOrNull(monthString);

            if (month != null) {
                int monthNum = month;
                // Indexes 3 to 5 hold the YY after the slash; the regex match above guarantees the
                // text has exactly five characters.
                String yearString = $this$isExpiryDateValid.getText().substring(3, 5);
                Intrinsics.checkNotNullExpressionValue(yearString, "this as java.lang.String…ing(startIndex, endIndex)");
                Integer year = StringsKt.toIntOrNull(yearString);

                if (year != null) {
                    int yearNum = year;
                    LocalDate currentDate = LocalDate.now();
                    // takeLast(2) keeps the last two digits of the year, so they can be compared
                    // with the two-digit YY in the text.
                    int lastTwoDigitsYear = Integer.parseInt(StringsKt.takeLast(String.valueOf(currentDate.getYear()), 2));
                    int currentMonth = currentDate.getMonthOfYear();
                    return yearNum == lastTwoDigitsYear ? monthNum >= currentMonth : (yearNum > lastTwoDigitsYear &&
                            monthNum <= 12);
                }
            }
            return false;
        }
    }

    /**
     * The default order is MM/DD/YYYY and the international option switches it to DD/MM/YYYY. The
     * separators may be a dash, space, slash or dot, and the year must fall between 1900 and 2099.
     */
    private static final boolean isDateOfBirthValid(FormFieldView $this$isDateOfBirthValid) {
        FormField field = $this$isDateOfBirthValid.getField();
        boolean internationalFormat = field != null && field.params != null && field.params.contains("TDFieldOptionInternationalFormat");
        String regex = "^(0[1-9]|1[012])[- \\/.](0[1-9]|[12][0-9]|3[01])[- \\/.](19|20)\\d\\d$";
        if (internationalFormat) {
            regex = "^(0[1-9]|[12][0-9]|3[01])[- \\/.](0[1-9]|1[012])[- \\/.](19|20)\\d\\d$";
        }
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher($this$isDateOfBirthValid.getText());
        return matcher.matches();
    }

    private static final boolean isMonthValid(FormFieldView $this$isMonthValid) {
        // Accepts exactly two digits from 00 to 12, and 00 is included.
        Pattern pattern = Pattern.compile("^(00|01|02|03|04|05|06|07|08|09|10|11|12)$");
        Matcher matcher = pattern.matcher($this$isMonthValid.getText());
        return matcher.matches();
    }

    private static final boolean isPhoneNumberValid(FormFieldView $this$isPhoneNumberValid) {
        String regexPattern;
        // field_data holds optional JSON settings for the field; here it can supply its own phone
        // pattern.
        Object phoneNumberPattern = $this$isPhoneNumberValid.getField().data.get("field_data");
        // The default pattern is the form (NNN) NNN-NNNN with a first digit from 1 to 9; it is
        // kept when field_data is not a JSONObject or its phonePattern is empty.
        regexPattern = "^\\([1-9][0-9]{2}\\)\\s[0-9]{3}-[0-9]{4}$";

        if (phoneNumberPattern != null && phoneNumberPattern instanceof JSONObject) {
            regexPattern = ((JSONObject) phoneNumberPattern).optString("phonePattern");
            Intrinsics.checkNotNullExpressionValue(regexPattern, "regexPattern");
            if (!(regexPattern.length() > 0)) {
                regexPattern = "^\\([1-9][0-9]{2}\\)\\s[0-9]{3}-[0-9]{4}$";
            }
        }

        SdkLogger.logInfo($this$isPhoneNumberValid, "Phone pattern" + regexPattern);
        // The pattern is compiled on every call and must match the whole text.
        Pattern pattern = Pattern.compile(regexPattern);
        Matcher matcher = pattern.matcher($this$isPhoneNumberValid.getText());
        return matcher.matches();
    }

    /**
     * Reads its bounds from a LengthFormContainer, and any other container makes the field
     * invalid. A missing minimum counts as 0, and a missing maximum leaves only the lower bound to
     * check.
     */
    private static final boolean isTextAreaLengthValid(FormFieldView $this$isTextAreaLengthValid) {
        LengthFormContainer lengthFormContainer = null;
        FieldContainer formContainer = $this$isTextAreaLengthValid.getFormContainer();
        if ((formContainer instanceof LengthFormContainer)) {
            lengthFormContainer = (LengthFormContainer) formContainer;
        }
        LengthFormContainer form = lengthFormContainer;
        if (form == null) {
            return false;
        }

        Integer minLen = form.getMinLen();
        int minLength = minLen == null ? 0 : minLen;
        Number maxLen = form.getMaxLen();
        int textLength = $this$isTextAreaLengthValid.getText().length();

        if (maxLen != null) {
            int maxLength = maxLen.intValue();
            return minLength <= textLength && textLength <= maxLength;
        } else {
            return textLength >= minLength;
        }
    }

    private static final boolean isYearValid(FormFieldView $this$isYearValid) {
        // Accepts four-digit years from 2000 to 2999.
        Pattern pattern = Pattern.compile("^2[0-9]{3}$");
        Matcher matcher = pattern.matcher($this$isYearValid.getText());
        return matcher.matches();
    }

    private static final boolean isZipCodeValid(FormFieldView $this$isZipCodeValid) {
        // Accepts either five digits or five digits, a dash and four more digits, such as 12345 or
        // 12345-6789.
        Pattern pattern = Pattern.compile("^\\d{5}$|^\\d{5}-\\d{4}$");
        Matcher matcher = pattern.matcher($this$isZipCodeValid.getText());
        return matcher.matches();

    }

    /**
     * Uses the selected country option's name as the region for the phone number library. Returns
     * false when there is no country container or selected country, and false when parsing throws.
     * Otherwise matchesCountryCode decides from the parsed number's digit count and the country.
     */
    private static final boolean isValidPhoneNumber(FormFieldView fieldView, String phoneNumber) {
        try {
            CountryFieldContainer countryFieldContainer = null;
            FieldContainer formContainer = fieldView.getFormContainer();
            if ((formContainer instanceof CountryFieldContainer)) {
                countryFieldContainer = (CountryFieldContainer) formContainer;
            }
            CountryFieldContainer countryFieldContainer1 = countryFieldContainer;
            FieldOption selectedCountry = countryFieldContainer1 != null ? countryFieldContainer1.getSelectedCountry() : null;

            String countryCode = selectedCountry == null ? null : selectedCountry.name;
            if (countryCode != null) {
                PhoneNumberUtil phoneUtil1 = PhoneNumberUtil.getInstance();
                PhoneNumber parse = phoneUtil1.parse(phoneNumber, countryCode);
                PhoneNumberUtil phoneUtil2 = phoneUtil1;
                Intrinsics.checkNotNullExpressionValue(phoneUtil2, "phoneNumberUtil");
                Intrinsics.checkNotNullExpressionValue(parse, "phoneNumber");
                return MiscUtilsKt.matchesCountryCode(phoneUtil2, MiscUtilsKt.getDigitCount(parse), countryCode);
            }
        } catch (Exception exception) {
            return false;
        }
        return false;
    }

    /**
     * Passes only when the async container reports no error, so a view whose container is not
     * async always passes.
     */
    private static final boolean isAsyncValidationPassed(FormFieldView $this$isAsyncValidationPassed) {
        AsyncFieldContainer asyncFieldContainer = null;
        FieldContainer formContainer = $this$isAsyncValidationPassed.getFormContainer();

        if ((formContainer instanceof AsyncFieldContainer)) {
            asyncFieldContainer = (AsyncFieldContainer) formContainer;
        }

        return (asyncFieldContainer != null ? asyncFieldContainer.getAsyncValidationError() : null) == null;
    }

    /**
     * Each of these two accessors calls validateDate again, so the text is parsed once per call.
     */
    private static final String getDateRangeError(FormFieldView $this$getDateRangeError) {
        return (String) validateDate($this$getDateRangeError).getSecond();
    }

    private static final boolean isDateRangeValid(FormFieldView $this$isDateRangeValid) {
        return (Boolean) validateDate($this$isDateRangeValid).getFirst();
    }

    /**
     * Returns a localized hint of the expected format; the international option picks the spaced
     * two-digit groups instead of (000) 000-0000.
     */
    private static final String getPhoneFormatError(FormFieldView $this$getPhoneFormatError) {
        String formatPattern;
        FormField field = $this$getPhoneFormatError.getField();
        boolean international = field != null && field.params != null && field.params.contains("TDFieldOptionPhoneInternationalFormat");
        if (international) {
            formatPattern = "00 00 00 00";
        } else {
            formatPattern = "(000) 000-0000";
        }
        return FieldFormatterKt.localizeOrFormat("Expected format %s.", formatPattern);
    }

    /**
     * Returns a pair of pass flag and optional message. The text is parsed with the field's date
     * format, and the number of whole years from that date to today is checked against the
     * optional field_data.date_range_validation limits.
     */
    private static final Pair validateDate(FormFieldView $this$validateDate) {
        Object object = $this$validateDate.getField().data.get("field_data");
        JSONObject fieldData = object instanceof JSONObject ? ((JSONObject) object).optJSONObject("date_range_validation") : null;
        int years;
        LocalDate date;
        LocalDate today = null;
        try {
            // getDateFormat supplies the pattern; text that does not fit it throws, and the catch
            // turns that into a failure.
            DateTime dateTime = DateTimeFormat.forPattern(FieldHelpersKt.getDateFormat($this$validateDate.getField())).parseDateTime($this$validateDate.getText());
            date = dateTime.toLocalDate();

            Intrinsics.checkNotNullExpressionValue(date, "forPattern(pattern).pars…eTime(text).toLocalDate()");
            today = LocalDate.now();
            Intrinsics.checkNotNullExpressionValue(today, "now()");
            // Years.yearsBetween counts whole years only, so a date in the future gives zero or a
            // negative count.
            Years yearSpan = Years.yearsBetween(date, today);
            years = yearSpan.getYears();
        } catch (Exception ex) {
            // Joda raises IllegalFieldValueException for a field value outside its range, such as
            // day 31 in a 30-day month.
            boolean invalidDateError = fieldData != null && fieldData.has("invalid_date_error") && ex instanceof IllegalFieldValueException;
            if (invalidDateError) {
                // Only an out-of-range day whose upper bound is 28 to 30 gets the invalid date message.
                IllegalFieldValueException fieldException = (IllegalFieldValueException) ex;
                int maxFebDays = fieldException.getUpperBound().intValue();
                if (maxFebDays >= 28 && maxFebDays <= 30) {
                    return new Pair(Boolean.FALSE, fieldData.optString("invalid_date_error"));
                }
            }
            return new Pair(Boolean.FALSE, null);
        }
        int validYear = years;
        // The lower/upper limits are in days; whole years are counted as 365 days each.
        int days = validYear * 365;
        if (fieldData != null) {
            // Example: a date 17 years and 11 months ago gives 17 years, which is 6205 days; with
            // lower set to 6570 the check fails with lower_error. The upper limit is exclusive, so
            // a day count equal to upper also fails.
            if (fieldData.has("lower") && days < fieldData.optInt("lower")) return new Pair(Boolean.FALSE, fieldData.optString("lower_error"));
            if (fieldData.has("upper") && days >= fieldData.optInt("upper")) return new Pair(Boolean.FALSE, fieldData.optString("upper_error"));

            FormField field = $this$validateDate.getField();
            ArrayList<String> params = field == null ? null : field.params;
            boolean pastDate = params != null && params.contains("TDFieldOptionPastDate");
            // A date after today fails only for past-date fields; date and today are set here
            // because parsing succeeded.
            if (pastDate && Days.daysBetween(date, today).isLessThan(Days.ZERO))
                return fieldData.has("future_date_error") ? new Pair(Boolean.FALSE, fieldData.optString("future_date_error")) : new Pair(Boolean.FALSE, null);
        }
        // When date_range_validation is absent, any text that parses passes.
        return new Pair(Boolean.TRUE, null);
    }

    private static final boolean isEmailValid(FormFieldView $this$isEmailValid) {
        // Empty text fails before Android's email address pattern is applied.
        return !TextUtils.isEmpty($this$isEmailValid.getText()) && Patterns.EMAIL_ADDRESS.matcher($this$isEmailValid.getText()).matches();
    }
}
