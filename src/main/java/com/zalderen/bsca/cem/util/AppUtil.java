package com.zalderen.bsca.cem.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.text.HtmlCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blueshieldca.prod.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.Credentials;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.BenefitCategory;
import com.zalderen.bsca.cem.data.model.response.BenefitSubCategory;
import com.zalderen.bsca.cem.data.model.response.BillingCustomer;
import com.zalderen.bsca.cem.data.model.response.BillingInfoResponseContainer;
import com.zalderen.bsca.cem.data.model.response.BillingResponse;
import com.zalderen.bsca.cem.data.model.response.CoveragePlanMember;
import com.zalderen.bsca.cem.data.model.response.CoverageVisibilityData;
import com.zalderen.bsca.cem.data.model.response.HealthCareProviderServiceLocation;
import com.zalderen.bsca.cem.data.model.response.HealthCareProviderServiceLocationAdditionalIdentifier;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderInfo;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderServiceLocationGalnoVikDetails;
import com.zalderen.bsca.cem.data.model.response.PrimaryCareProvider;
import com.zalderen.bsca.cem.data.model.response.Service;
import com.zalderen.bsca.cem.data.model.response.aem.CmsResponse;
import com.zalderen.bsca.cem.data.model.response.aem.Disclaimers;
import com.zalderen.bsca.cem.data.model.response.aem.OnBoarding;
import com.zalderen.bsca.cem.data.model.response.aem.ToolTips;
import com.zalderen.bsca.cem.data.model.response.aem.VisionDiscount;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.analytics.AnalyticsTracker;
import app.analytics.props.PrefStoreProvider;
import app.font.FontApplier;
import app.logging.LoggerProvider;

/**
 * Static helpers that every screen and handler shares: blank checks, date and money formatting,
 * content text from the AEM store with bundled defaults, feature flags from the kill switch,
 * member plan rules, fragment navigation, links, phone calls and small view helpers.
 */
public class AppUtil implements LoggerProvider {

    private static final String TAG = "AppUtil";

    private AppUtil() {
    }

    // ---------------------------------------------------------------- blank and null checks

    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean isNullOrBlank(String value) {
        return isBlank(value);
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * A null object, or one whose text form is empty.
     */
    public static boolean isNullOrEmpty(Object value) {
        return value == null || String.valueOf(value).isEmpty();
    }

    public static boolean isEmptyValue(Object value) {
        return isNullOrEmpty(value);
    }

    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNull(Object value) {
        return value == null;
    }

    public static boolean isNotNull(Object value) {
        return value != null;
    }

    public static boolean hasValue(String value) {
        return !isBlank(value);
    }

    /**
     * "Y" or "YES", in any case.
     */
    public static boolean isYes(String value) {
        return "Y".equalsIgnoreCase(value) || "YES".equalsIgnoreCase(value);
    }

    // ---------------------------------------------------------------- text

    public static Spanned fromHtml(String html) {
        return HtmlCompat.fromHtml(html == null ? "" : html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    public static Spanned parseHtml(String html) {
        return fromHtml(html);
    }

    public static Spanned htmlToSpanned(String html) {
        return fromHtml(html);
    }

    public static Spanned toStyledText(String html) {
        return fromHtml(html);
    }

    public static String htmlToPlainText(String html) {
        return fromHtml(html).toString().trim();
    }

    /**
     * Upper-cases the first letter of each word and lower-cases the rest; letters after a hyphen
     * or an apostrophe start a word too, as in "O'Neil-Smith".
     */
    public static String toTitleCase(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        boolean startOfWord = true;
        for (char c : value.toLowerCase(Locale.US).toCharArray()) {
            sb.append(startOfWord ? Character.toUpperCase(c) : c);
            startOfWord = Character.isWhitespace(c) || c == '-' || c == '\'' || c == '(' || c == '/';
        }
        return sb.toString();
    }

    public static String toTitleCaseName(String value) {
        return toTitleCase(value);
    }

    public static String toTitleCaseWords(String value) {
        return toTitleCase(value);
    }

    public static String toDisplayTitle(String value) {
        return toTitleCase(value);
    }

    public static String capitalize(String value) {
        return toTitleCase(value);
    }

    public static String formatName(String value) {
        return toTitleCase(value);
    }

    public static String formatDisplayName(String value) {
        return toTitleCase(value);
    }

    public static String formatAddress(String value) {
        return toTitleCase(value);
    }

    /**
     * The first letter upper-cased and the rest lower-cased: "YES" gives "Yes".
     */
    public static String capitalizeFirst(String value) {
        if (isNullOrEmpty(value)) {
            return "";
        }
        return value.substring(0, 1).toUpperCase(Locale.US) + value.substring(1).toLowerCase(Locale.US);
    }

    /**
     * Trims, folds runs of blanks into one space and title-cases, so variants of one value
     * compare equal.
     */
    public static String normalizeText(String value) {
        return value == null ? "" : toTitleCase(value.trim().replaceAll("\\s+", " "));
    }

    /**
     * CMS text as the screens show it: the escaped line breaks the content store keeps become real
     * ones, and surrounding blanks go.
     */
    public static String formatCmsText(String value) {
        return value == null ? "" : value.replace("\\n", "\n").replace("\\r", "").trim();
    }

    public static String formatDisplayText(String value) {
        return formatCmsText(value);
    }

    public static String formatMessage(String value) {
        return formatCmsText(value);
    }

    public static String formatText(String value) {
        return formatCmsText(value);
    }

    public static String formatError(String value) {
        return formatCmsText(value);
    }

    /**
     * The title in bold on its own line above the message, as HTML.
     */
    public static String combineTitleAndMessage(String title, String message) {
        if (isBlank(title)) {
            return message == null ? "" : message;
        }
        return "<b>" + title + "</b><br/>" + (message == null ? "" : message);
    }

    public static String replaceIfContains(String text, String token, String replacement) {
        if (text == null || token == null || !text.contains(token)) {
            return text;
        }
        return text.replace(token, replacement == null ? "" : replacement);
    }

    public static String joinWithSeparator(String[] values, String separator) {
        if (values == null) {
            return "";
        }
        List<String> parts = new ArrayList<>();
        for (String value : values) {
            if (!isBlank(value)) {
                parts.add(value.trim());
            }
        }
        return TextUtils.join(separator, parts);
    }

    public static String extractFirstToken(String value) {
        if (isBlank(value)) {
            return "";
        }
        return value.trim().split("\\s+")[0];
    }

    /**
     * Keeps the digits, the decimal point and the minus: "-$1,234.50" gives "-1234.50".
     */
    public static String stripNonNumeric(String value) {
        return value == null ? "" : value.replaceAll("[^0-9.-]", "");
    }

    public static String base64Encode(String value) {
        return Base64.encodeToString((value == null ? "" : value).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * SHA-256 of the text in URL-safe Base64 without padding, the PKCE S256 code challenge.
     */
    public static String sha256Base64(String value) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((value == null ? "" : value).getBytes(StandardCharsets.US_ASCII));
            return Base64.encodeToString(hash, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (Exception e) {
            logger.e(TAG, e);
            return "";
        }
    }

    /**
     * 32 random bytes in URL-safe Base64 without padding, usable as a PKCE code verifier.
     */
    public static String generateRandomToken() {
        byte[] bytes = new byte[32];
        new SecureRandom().nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public static String generateTransactionId() {
        return UUID.randomUUID().toString();
    }

    public static String createTransactionId() {
        return generateTransactionId();
    }

    // ---------------------------------------------------------------- validation

    public static boolean isValidEmail(String value) {
        return !isBlank(value) && Patterns.EMAIL_ADDRESS.matcher(value.trim()).matches();
    }

    /**
     * Letters, blanks, hyphens, apostrophes and periods only, as names are typed.
     */
    public static boolean isAlphaName(String value) {
        return !isBlank(value) && value.trim().matches("[A-Za-z][A-Za-z .'-]*");
    }

    /**
     * Ten digits, or eleven starting with 1, once separators are dropped.
     */
    public static boolean isPhoneNumber(String value) {
        if (isBlank(value) || !value.trim().matches("[0-9 ()+.-]+")) {
            return false;
        }
        String digits = value.replaceAll("[^0-9]", "");
        return digits.length() == 10 || (digits.length() == 11 && digits.startsWith("1"));
    }

    public static boolean isValidCoordinate(String value) {
        if (isBlank(value)) {
            return false;
        }
        try {
            double coordinate = Double.parseDouble(value.trim());
            return !Double.isNaN(coordinate) && coordinate != 0d && Math.abs(coordinate) <= 180d;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- dates

    /**
     * Forms the services and screens write dates in; parsing tries the given forms first, then
     * these, and a form only matches the whole text.
     */
    private static final String[] DATE_FORMS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "yyyy-M-d", "yyyyMMddHHmmss",
            "yyyyMMdd", "MM/dd/yyyy", "M/d/yyyy", "MM/dd/yy", "MM-dd-yyyy", "MMM/dd/yyyy",
            "EEE, MMM dd, yyyy", "MMMM dd, yyyy", "MMM dd, yyyy", "MMM d, yyyy"};

    private static Date parseFirst(String value, String... forms) {
        if (isBlank(value)) {
            return null;
        }
        String text = value.trim();
        for (String form : forms) {
            SimpleDateFormat format = new SimpleDateFormat(form, Locale.US);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(text, position);
            if (date != null && position.getIndex() == text.length()) {
                return date;
            }
        }
        return null;
    }

    private static Date parseWith(String value, String... preferred) {
        Date date = parseFirst(value, preferred);
        return date != null ? date : parseFirst(value, DATE_FORMS);
    }

    private static String format(Date date, String form) {
        return date == null ? "" : new SimpleDateFormat(form, Locale.US).format(date);
    }

    /**
     * Any of the known date forms.
     */
    public static Date parseDate(String value) {
        return parseWith(value);
    }

    public static Date parseDate(String value, String form) {
        return parseWith(value, form);
    }

    public static Date toDate(String value) {
        return parseWith(value);
    }

    public static Date parseCompactDateLong(String value) {
        return parseWith(value, "yyyyMMdd");
    }

    public static Date parseCompactDate(String value) {
        return parseWith(value, "yyyyMMddHHmmss", "yyyyMMdd");
    }

    public static Date parseCompactDateSlashed(String value) {
        return parseWith(value, "yyyyMMdd", "MM/dd/yyyy");
    }

    public static Date parseUsDate(String value) {
        return parseWith(value, "MM/dd/yyyy");
    }

    public static Date parseMonthDayYear(String value) {
        return parseWith(value, "MM/dd/yyyy", "MMM dd, yyyy");
    }

    public static Date parseIsoDate(String value) {
        return parseWith(value, "yyyy-MM-dd");
    }

    public static Date parseIsoDateLong(String value) {
        return parseWith(value, "yyyy-MM-dd", "yyyy-MM-dd'T'HH:mm:ss");
    }

    public static Date parseIsoDateLoose(String value) {
        return parseWith(value, "yyyy-M-d");
    }

    public static Date parseIsoDateSafe(String value) {
        return parseWith(value, "yyyy-MM-dd");
    }

    public static Date parseLongDate(String value) {
        return parseWith(value, "EEE, MMM dd, yyyy");
    }

    /**
     * The text's date as a calendar at the start of its day, or at its last millisecond when
     * start is false; null when the text is no date.
     */
    public static Calendar parseDateBoundary(String value, boolean start) {
        Date date = parseDate(value);
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, start ? 0 : 23);
        calendar.set(Calendar.MINUTE, start ? 0 : 59);
        calendar.set(Calendar.SECOND, start ? 0 : 59);
        calendar.set(Calendar.MILLISECOND, start ? 0 : 999);
        return calendar;
    }

    /**
     * Milliseconds of the date written in the given form, or 0 when it does not parse.
     */
    public static long parseTimestampMillis(String value, String form) {
        Date date = parseWith(value, form);
        return date == null ? 0L : date.getTime();
    }

    /**
     * A real MM/dd/yyyy date that is not in the future.
     */
    public static boolean isValidUsDate(String value) {
        if (isBlank(value) || !value.trim().matches("\\d{2}/\\d{2}/\\d{4}")) {
            return false;
        }
        Date date = parseFirst(value, "MM/dd/yyyy");
        return date != null && !date.after(new Date());
    }

    /**
     * "Mar 5, 2024".
     */
    public static String formatMonthDayYear(Date date) {
        return format(date, "MMM d, yyyy");
    }

    public static String formatMonthDayYearPadded(Date date) {
        return format(date, "MM/dd/yyyy");
    }

    /**
     * "Mar 05, 2024".
     */
    public static String formatMediumDate(Date date) {
        return format(date, "MMM dd, yyyy");
    }

    public static String formatDateMedium(String value) {
        return formatMediumDate(parseDate(value));
    }

    /**
     * "Tue, Mar 05, 2024".
     */
    public static String formatLongDate(Date date) {
        return format(date, "EEE, MMM dd, yyyy");
    }

    public static String formatDate(Date date) {
        return format(date, "MM/dd/yyyy");
    }

    public static String formatDate(String value) {
        return formatDate(parseDate(value));
    }

    public static String formatUsDate(Date date) {
        return format(date, "MM/dd/yyyy");
    }

    public static String formatShortYearDate(Date date) {
        return format(date, "MM/dd/yy");
    }

    public static String formatShortMonthDay(Date date) {
        return format(date, "MMM dd");
    }

    public static String formatFullMonthDay(Date date) {
        return format(date, "MMMM dd");
    }

    /**
     * "Mar/05/2021", the form the claim filters compare.
     */
    public static String formatSlashMonthDate(Date date) {
        return format(date, "MMM/dd/yyyy");
    }

    public static String formatMonthNameDate(String value) {
        return formatMediumDate(parseDate(value));
    }

    public static String formatIsoAsLongDate(String value) {
        return format(parseDate(value), "MMMM dd, yyyy");
    }

    public static String formatPdtDate(String value) {
        return format(parseDate(value), "yyyy-MM-dd");
    }

    public static String compactToIsoDate(String value) {
        return format(parseCompactDateLong(value), "yyyy-MM-dd");
    }

    public static String toCompactDate(String value) {
        return format(parseUsDate(value), "yyyyMMdd");
    }

    public static String formatCalendarCompact(Calendar calendar) {
        return calendar == null ? "" : format(calendar.getTime(), "yyyyMMdd");
    }

    public static String formatCalendarIso(Calendar calendar) {
        return calendar == null ? "" : format(calendar.getTime(), "yyyy-MM-dd");
    }

    /**
     * The date rewritten from one form into another; the text as given when it does not parse.
     */
    public static String convertDateFormat(String value, String fromForm, String toForm) {
        Date date = parseFirst(value, fromForm);
        return date == null ? value : format(date, toForm);
    }

    public static String reformatDate(String value, String fromForm, String toForm) {
        return convertDateFormat(value, fromForm, toForm);
    }

    public static String reformatTimestamp(String timestamp) {
        return formatUsDate(parseDate(timestamp));
    }

    /**
     * A "start - end" range with each end as MM/dd/yyyy; a single date is formatted alone and
     * text that holds no date gives "".
     */
    public static String formatDateRange(String range) {
        if (isBlank(range)) {
            return "";
        }
        Matcher matcher = Pattern.compile("\\d{4}-\\d{2}-\\d{2}|\\d{1,2}/\\d{1,2}/\\d{4}|\\d{8}").matcher(range);
        List<String> dates = new ArrayList<>();
        while (matcher.find()) {
            String formatted = formatDate(matcher.group());
            if (!formatted.isEmpty()) {
                dates.add(formatted);
            }
        }
        return TextUtils.join(" - ", dates);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss", the time the services take for a request.
     */
    public static String getCurrentTimestamp() {
        return format(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    public static String getCurrentTime() {
        return getCurrentTimestamp();
    }

    public static String timestamp() {
        return getCurrentTimestamp();
    }

    public static String getCurrentMonthString() {
        return format(new Date(), "MM");
    }

    public static String getCurrentYearString() {
        return format(new Date(), "yyyy");
    }

    public static int getMinutesOfDay() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
    }

    /**
     * The short month name of a zero-based month: 0 gives "Jan".
     */
    public static String getMonthName(int month) {
        String[] names = DateFormatSymbols.getInstance(Locale.US).getShortMonths();
        return month >= 0 && month < 12 ? names[month] : "";
    }

    /**
     * Spells out a leading short month name for screen readers: "Jan" gives "January".
     */
    public static String expandMonthName(String value) {
        if (isBlank(value)) {
            return "";
        }
        String[] shortNames = DateFormatSymbols.getInstance(Locale.US).getShortMonths();
        String[] longNames = DateFormatSymbols.getInstance(Locale.US).getMonths();
        for (int i = 0; i < 12; i++) {
            if (value.trim().toLowerCase(Locale.US).startsWith(shortNames[i].toLowerCase(Locale.US))) {
                return longNames[i] + value.trim().substring(Math.min(value.trim().length(), shortNames[i].length()))
                        .replaceFirst("^[a-zA-Z]+", "");
            }
        }
        return value;
    }

    public static long getElapsedMillisSince(String value) {
        Date date = parseDate(value);
        return date == null ? 0L : System.currentTimeMillis() - date.getTime();
    }

    /**
     * Whole days since the date; a text that is no date counts as never, Long.MAX_VALUE.
     */
    public static long daysSince(String value) {
        Date date = parseDate(value);
        return date == null ? Long.MAX_VALUE : (System.currentTimeMillis() - date.getTime()) / 86400000L;
    }

    public static boolean isBefore(Date first, Date second) {
        return first != null && second != null && first.before(second);
    }

    public static boolean isSameOrAfter(Date first, Date second) {
        return first != null && second != null && !first.before(second);
    }

    /**
     * True when the person born on the date is more than the given number of years old today;
     * an unreadable birth date counts as not older.
     */
    public static boolean isOlderThanYears(int years, String birthDate) {
        Date birth = parseDate(birthDate);
        if (birth == null) {
            return false;
        }
        Calendar limit = Calendar.getInstance();
        limit.add(Calendar.YEAR, -years);
        Calendar born = Calendar.getInstance();
        born.setTime(birth);
        return born.before(limit);
    }

    // ---------------------------------------------------------------- numbers and money

    /**
     * The amount in the text, ignoring "$", "," and blanks; BigDecimal.ZERO when there is none.
     */
    public static BigDecimal toBigDecimal(String value) {
        if (isBlank(value)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(value.replaceAll("[$,\\s]", ""));
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    public static BigDecimal parseBigDecimal(String value) {
        return toBigDecimal(value);
    }

    public static double toDouble(BigDecimal value) {
        return value == null ? 0d : value.doubleValue();
    }

    public static int parseIntSafe(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static String grouped(BigDecimal amount, int decimals) {
        String pattern = decimals == 0 ? "#,##0" : "#,##0.00";
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(amount);
    }

    /**
     * Two decimals with thousands separators and no sign symbol: "1234.5" gives "1,234.50".
     */
    public static String formatMoney(String value) {
        return grouped(toBigDecimal(value), 2);
    }

    public static String formatAmount(String value) {
        return formatMoney(value);
    }

    /**
     * Two decimals without separators: "1234.5" gives "1234.50".
     */
    public static String formatDecimal(String value) {
        return toBigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String roundAmount(String value) {
        return formatDecimal(value);
    }

    /**
     * "$1,234.50"; a negative amount gives "-$1,234.50".
     */
    public static String formatSignedDollars(String value) {
        BigDecimal amount = toBigDecimal(value);
        return (amount.signum() < 0 ? "-$" : "$") + grouped(amount.abs(), 2);
    }

    public static String formatCurrency(String value) {
        return formatSignedDollars(value);
    }

    public static String formatCurrency(BigDecimal value) {
        return formatSignedDollars(value == null ? null : value.toPlainString());
    }

    /**
     * A credit shown as a negative amount: "12.5" gives "-$12.50".
     */
    public static String formatCreditCurrency(String value) {
        return "-$" + grouped(toBigDecimal(value).abs(), 2);
    }

    public static String formatCredit(String value) {
        return formatCreditCurrency(value);
    }

    /**
     * Whole dollars with separators: "1234.56" gives "$1,235".
     */
    public static String formatWholeDollars(String value) {
        BigDecimal amount = toBigDecimal(value);
        return (amount.signum() < 0 ? "-$" : "$") + grouped(amount.abs(), 0);
    }

    public static String prefixDollar(String formattedAmount) {
        return "$" + (formattedAmount == null ? "" : formattedAmount);
    }

    public static String formatDollars(String formattedAmount) {
        return prefixDollar(formattedAmount);
    }

    public static String prefixPositiveDollar(String formattedAmount) {
        return prefixDollar(formattedAmount);
    }

    public static String prefixNegativeDollar(String formattedAmount) {
        return "-" + prefixDollar(formattedAmount);
    }

    /**
     * The size in megabytes (or kilobytes when inMegabytes is false) with two decimals, as text
     * that parses as a plain double: 1572864 bytes give "1.50".
     */
    public static String formatFileSize(long bytes, boolean inMegabytes) {
        double size = inMegabytes ? bytes / (1024d * 1024d) : bytes / 1024d;
        return BigDecimal.valueOf(size).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    // ---------------------------------------------------------------- phone numbers and spoken text

    /**
     * "(800) 555-0100" for ten digits, or eleven starting with 1; other text is returned as given,
     * so formatting twice changes nothing.
     */
    public static String formatPhoneNumber(String value) {
        if (isBlank(value)) {
            return value == null ? "" : value;
        }
        String digits = value.replaceAll("[^0-9]", "");
        if (digits.length() == 11 && digits.startsWith("1")) {
            digits = digits.substring(1);
        }
        if (digits.length() != 10 || !value.trim().matches("[0-9 ()+.-]+")) {
            return value.trim();
        }
        return "(" + digits.substring(0, 3) + ") " + digits.substring(3, 6) + "-" + digits.substring(6);
    }

    public static String getPhoneNumber(String value) {
        return formatPhoneNumber(value);
    }

    /**
     * Every character separated by a blank, so screen readers read an id one character at a time:
     * "W123" gives "W 1 2 3".
     */
    public static String spaceOutCharacters(String value) {
        if (isNullOrEmpty(value)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : value.trim().toCharArray()) {
            if (c != ' ') {
                sb.append(c).append(' ');
            }
        }
        return sb.toString().trim();
    }

    public static String spellOutForAccessibility(String value) {
        return spaceOutCharacters(value);
    }

    public static String toAccessibleText(String value) {
        return spaceOutCharacters(value);
    }

    /**
     * Separates the digits of numbers so they are read one by one, leaving words as they are:
     * "PO Box 272540" gives "PO Box 2 7 2 5 4 0".
     */
    public static String formatDigitsInText(String value) {
        if (value == null) {
            return "";
        }
        return value.replaceAll("(?<=\\d)(?=\\d)", " ");
    }

    public static String toAccessibilityText(String value) {
        return formatDigitsInText(value);
    }

    public static String getAddressContentDescription(String value) {
        return formatDigitsInText(value);
    }

    public static String getPhoneContentDescription(String value) {
        return formatDigitsInText(formatPhoneNumber(value));
    }

    /**
     * The five-digit ZIP code of a ZIP+4.
     */
    public static String truncateZip(String zip) {
        if (zip == null) {
            return "";
        }
        String digits = zip.replaceAll("[^0-9]", "");
        return digits.length() > 5 ? digits.substring(0, 5) : digits;
    }

    /**
     * "12345" or "12345-6789".
     */
    public static String formatZipCode(String zip) {
        if (zip == null) {
            return "";
        }
        String digits = zip.replaceAll("[^0-9]", "");
        return digits.length() == 9 ? digits.substring(0, 5) + "-" + digits.substring(5) : digits;
    }

    // ---------------------------------------------------------------- content from the AEM store

    /**
     * The CMS part that AemServiceClient stored under the key, or null when it is missing or
     * unreadable.
     */
    private static CmsResponse storedContent(String storeKey) {
        try {
            Object stored = PrefStoreProvider.getInstance().getStore().get(storeKey);
            if (stored instanceof String && !isBlank((String) stored)) {
                return new Gson().fromJson((String) stored, CmsResponse.class);
            }
        } catch (Exception e) {
            logger.d(TAG, storeKey + " unreadable: " + e.getMessage());
        }
        return null;
    }

    /**
     * The body of the tooltip titled with the key, from the tooltip content; the default when the
     * content or the key is missing.
     */
    public static String getToolTipOrDefault(String key, String defaultText) {
        CmsResponse content = storedContent("aem_service_tooltips");
        if (content != null && content.getToolTipsList() != null && key != null) {
            for (ToolTips toolTip : content.getToolTipsList()) {
                if (toolTip != null && key.equalsIgnoreCase(toolTip.getTitle()) && toolTip.getBody() != null) {
                    return toolTip.getBody();
                }
            }
        }
        return defaultText;
    }

    /**
     * The error text stored under the key in the error message content, else the default.
     */
    public static String getErrorMessageOrDefault(String key, String defaultText) {
        CmsResponse content = storedContent("aem_service_error_message");
        if (content != null && content.getErrorMessageList() != null && key != null) {
            for (Disclaimers message : content.getErrorMessageList()) {
                if (message != null && key.equalsIgnoreCase(message.getTitle()) && message.getBody() != null) {
                    return message.getBody();
                }
            }
        }
        return defaultText;
    }

    public static String getMessageOrDefault(String key, String defaultText) {
        return getErrorMessageOrDefault(key, defaultText);
    }

    public static String getConfigString(String key, String defaultText) {
        return getToolTipOrDefault(key, defaultText);
    }

    public static String getConfigValue(String key, String defaultText) {
        return getToolTipOrDefault(key, defaultText);
    }

    public static String getConfiguredText(String key, String defaultText) {
        return getToolTipOrDefault(key, defaultText);
    }

    public static String getCmsText(String key, String defaultText) {
        return getToolTipOrDefault(key, defaultText);
    }

    public static String getContent(String key, String defaultText) {
        return getToolTipOrDefault(key, defaultText);
    }

    public static String getContentString(String key, String defaultText) {
        return getToolTipOrDefault(key, defaultText);
    }

    public static String getContentText(String key, String defaultText) {
        return getToolTipOrDefault(key, defaultText);
    }

    public static String getTooltipString(String key, String defaultText) {
        return getToolTipOrDefault(key, defaultText);
    }

    public static String getTooltipText(String key, String defaultText) {
        return getToolTipOrDefault(key, defaultText);
    }

    /**
     * A comma separated id list from the tooltip content, upper-cased and trimmed.
     */
    private static List<String> contentList(String key) {
        List<String> values = new ArrayList<>();
        for (String value : getToolTipOrDefault(key, "").split(",")) {
            if (!isBlank(value)) {
                values.add(value.trim().toUpperCase(Locale.US));
            }
        }
        return values;
    }

    static boolean listed(String key, String value) {
        return !isBlank(value) && contentList(key).contains(value.trim().toUpperCase(Locale.US));
    }

    /**
     * The important notices content as HTML: each notice's title in bold, then its description.
     */
    public static String buildImportantNoticesHtml() {
        CmsResponse content = storedContent("aem_service_important_notice");
        StringBuilder html = new StringBuilder();
        if (content != null && content.getImportantNoticesList() != null) {
            for (VisionDiscount notice : content.getImportantNoticesList()) {
                if (notice == null) {
                    continue;
                }
                if (!isBlank(notice.getTitle())) {
                    html.append("<b>").append(notice.getTitle()).append("</b><br/>");
                }
                if (!isBlank(notice.getDescription())) {
                    html.append(notice.getDescription()).append("<br/>");
                }
                if (!isBlank(notice.getDescriptionBottom())) {
                    html.append(notice.getDescriptionBottom()).append("<br/>");
                }
            }
        }
        return html.toString();
    }

    public static String getImportantNoticeText() {
        return buildImportantNoticesHtml();
    }

    public static String getAdditionalNotesHtml() {
        return getToolTipOrDefault("additional_notes", "");
    }

    /**
     * The onboarding cards for the member's network: the Tandem cards, HSA or not, or else Trio.
     */
    public static List<OnBoarding> getOnboardingCards() {
        CmsResponse content = storedContent("aem_service_onboarding_screen");
        List<OnBoarding> cards = null;
        if (content != null) {
            if (hasTandemNetwork()) {
                cards = isHsaAvailable() ? content.getTandemHsa2021List() : content.getTandemNonHsa2021List();
            } else {
                cards = content.getTrio2021List();
            }
        }
        return cards == null ? new ArrayList<>() : cards;
    }

    /**
     * The contact-us phone content (cmsResponse of "aem_service_contact_us_phone"), or null.
     */
    private static JSONObject contactPhoneContent() {
        try {
            Object stored = PrefStoreProvider.getInstance().getStore().get("aem_service_contact_us_phone");
            if (stored instanceof String && !isBlank((String) stored)) {
                JSONObject json = new JSONObject((String) stored);
                return json.has("cmsResponse") ? json.getJSONObject("cmsResponse") : json;
            }
        } catch (Exception e) {
            logger.d(TAG, "contact content unreadable: " + e.getMessage());
        }
        return null;
    }

    /**
     * The field of the first entry for the key: under "byPhone" or at the top of the object.
     */
    private static String contactField(JSONObject source, String key, String field) {
        if (source == null || key == null) {
            return null;
        }
        JSONObject byPhone = source.optJSONObject("byPhone");
        JSONArray entries = byPhone != null ? byPhone.optJSONArray(key) : null;
        if (entries == null) {
            entries = source.optJSONArray(key);
        }
        JSONObject entry = entries != null ? entries.optJSONObject(0) : source.optJSONObject(key);
        String value = entry != null ? entry.optString(field, null) : null;
        return isBlank(value) ? null : value;
    }

    /**
     * The contact field for the key from the given content objects in their order, or from the
     * stored contact-us phone content when none are given; the default when no object has it.
     */
    public static String getPhoneFromLists(String key, String field, String defaultValue, List sources) {
        List<Object> searched = new ArrayList<>();
        if (sources != null) {
            searched.addAll(sources);
        }
        if (searched.isEmpty()) {
            searched.add(contactPhoneContent());
        }
        for (Object source : searched) {
            if (source instanceof JSONObject) {
                String value = contactField((JSONObject) source, key, field);
                if (value != null) {
                    return value;
                }
            }
        }
        return defaultValue;
    }

    public static String findContactNumber(String key, String field, String defaultValue, List sources) {
        return getPhoneFromLists(key, field, defaultValue, sources);
    }

    public static String getContactUsField(FragmentActivity activity, String key, String field) {
        return getPhoneFromLists(key, field, "", null);
    }

    public static String getContactValue(FragmentActivity activity, String key, String field) {
        return getContactUsField(activity, key, field);
    }

    /**
     * The days and the hours of a contact entry, each on its own line.
     */
    public static String formatWorkingHours(FragmentActivity activity, JSONObject entry) {
        if (entry == null) {
            return "";
        }
        List<String> lines = new ArrayList<>();
        for (String field : new String[]{"workingHoursDays", "workingHours"}) {
            String value = entry.optString(field, "");
            if (!isBlank(value)) {
                lines.add(formatCmsText(value));
            }
        }
        return TextUtils.join("\n", lines);
    }

    /**
     * The member customer service number of the member's group, formatted.
     */
    public static String getCustomerServicePhone() {
        return formatPhoneNumber(MemberInfo.getInstance().getCustomerServicePhoneNumber());
    }

    public static String getCustomerServiceNumber() {
        return getCustomerServicePhone();
    }

    public static String getCustomerCareNumber() {
        return getCustomerServicePhone();
    }

    public static String getCustomerCarePhone() {
        return getCustomerServicePhone();
    }

    /**
     * The benefits number of the contact content, else the customer service number.
     */
    public static String getBenefitsPhone() {
        return formatPhoneNumber(getPhoneFromLists("Benefits", "phone", getCustomerServicePhone(), null));
    }

    public static String getClaimsPhone() {
        return formatPhoneNumber(getPhoneFromLists("Claims", "phone", getCustomerServicePhone(), null));
    }

    /**
     * The string with its %s filled with the Medicare-duals number of the contact content, else
     * the customer service number.
     */
    public static String getMedicareDualsPhoneText(int stringRes, Context context) {
        String phone = formatPhoneNumber(getPhoneFromLists("Medicare_Duals", "phone", getCustomerServicePhone(), null));
        return context.getString(stringRes, phone);
    }

    /**
     * The member's number of the given designation ("Mobile", "Home"), or "".
     */
    public static String getPhoneByDesignation(String designation) {
        MemberInfo memberInfo = MemberInfo.getInstance();
        if (memberInfo.getContactPoints() != null && memberInfo.getContactPoints().getContactPoints() != null) {
            for (com.zalderen.bsca.cem.data.model.response.ContactPoint contactPoint : memberInfo.getContactPoints().getContactPoints()) {
                if (contactPoint != null && "Phone".equalsIgnoreCase(contactPoint.getType())
                        && designation != null && designation.equalsIgnoreCase(contactPoint.getDesignation())
                        && !isBlank(contactPoint.getPhoneNumber())) {
                    return contactPoint.getPhoneNumber();
                }
            }
        }
        return "";
    }

    /**
     * The text the cache holds under the key, or null.
     */
    public static String getStoredValueString(String key) {
        Object value = CacheManager.getInstance().get(key);
        return value == null ? null : String.valueOf(value);
    }

    // ---------------------------------------------------------------- feature flags (kill switch)

    /**
     * A kill-switch flag that the login screen cached; a missing flag reads as off.
     */
    private static boolean flag(String name) {
        return "true".equalsIgnoreCase(String.valueOf(CacheManager.getInstance().get(name)));
    }

    public static boolean isMiriVexEnabled() {
        return flag("showMiriVex");
    }

    public static boolean isVisionIdCardEnabled() {
        return flag("visionIdCardEnable");
    }

    public static boolean isVisionClaimsEnabled() {
        return flag("visionClaimsBenefitsEnable");
    }

    public static boolean isDentalIdCardEnabled() {
        return flag("dentalIdCardEnable");
    }

    public static boolean isDentalBenefitsEnabled() {
        return flag("dentalBenefitsEnable");
    }

    public static boolean isGardafenEnabled() {
        return flag("gardafenEnable");
    }

    public static boolean isSocSaveKillSwitchOn() {
        return flag("SOCSaveKillSwitch");
    }

    public static boolean isMessagingEnabled() {
        return flag("messageCenterEnabled");
    }

    public static boolean isMessageCenterUpgradeOn() {
        return flag("messageCenterVersionUpgradeOn");
    }

    public static boolean isBillingAvailable() {
        return flag("billingEnable");
    }

    public static boolean isPaymentEnabled() {
        return flag("billingPaymentEnable");
    }

    public static boolean isMakePaymentEnabled() {
        return flag("makeAPaymentEnable");
    }

    public static boolean isPridaliaEnabled() {
        return isMakePaymentEnabled();
    }

    public static boolean isBillingPdfEnabled() {
        return flag("billingPDFEnable");
    }

    public static boolean isPdfUnavailable() {
        return !isBillingPdfEnabled();
    }

    public static boolean isRxEobEnabled() {
        return flag("RxEOB");
    }

    public static boolean isCvsBannerEnabled() {
        return flag("RxEOBBanner");
    }

    public static boolean isRxDeductibleCardShown() {
        return flag("showRxDeductibleCard");
    }

    public static boolean isMyStrengthEnabled() {
        return flag("myStrengthEnable");
    }

    public static boolean isMyStrengthEligible() {
        return isMyStrengthEnabled() && isYes(MemberInfo.getInstance().getIsMyStrength());
    }

    public static boolean isPrideVanEnabled() {
        return flag("prideVanEnable");
    }

    public static boolean isPrideVanDisabled() {
        return !isPrideVanEnabled();
    }

    public static boolean isPrideVanDetailsEnabled() {
        return flag("prideVanDetailsEnable");
    }

    public static boolean isDorreNixHistoryEnabled() {
        return flag("dorreNixHistoryEnable");
    }

    public static boolean isMedicalBenefitFilterEnabled() {
        return flag("medicalBenefitFilterEnable");
    }

    public static boolean isMedicalBenefitRewriteEnabled() {
        return flag("medicalBenefitRewriteEnable");
    }

    public static boolean isCareGapsEnabled() {
        return flag("careGapsEnable");
    }

    public static boolean isCareGapsNewBadgeEnabled() {
        return flag("careGapsNewBadgeEnable");
    }

    public static boolean isVerifyContactPopupEnabled() {
        return flag("isVerifyContactPopupEnabled");
    }

    public static boolean isDayZeroMigrationInProgress() {
        return flag("isDayZeroMigrationInProgress1");
    }

    public static boolean isSmsCommPreferenceEnabled() {
        return flag("SMSCommPreferenceEnable");
    }

    public static boolean isPhoneNumberPopupEnabled() {
        return flag("commPreferenceEnable");
    }

    public static boolean isNovatedFadEnabled() {
        return flag("novatedFADEnable");
    }

    public static boolean isNewHealthsparqSsoEnabled() {
        return isNovatedFadEnabled();
    }

    public static boolean isPreferenceCenterAlertEnabled() {
        return flag("preferenceCenterMobileAlertEnable");
    }

    public static boolean isHealthySavingsEnabled() {
        return flag("healthysavingsEnable");
    }

    public static boolean isHealthySavingsEligible() {
        return isHealthySavingsEnabled() && isCoverageActive();
    }

    public static boolean isVisionSsoEnabled() {
        return flag("visionSsoOuttoMes");
    }

    public static boolean isVisionSsoDisabled() {
        return !isVisionSsoEnabled();
    }

    public static boolean isSubmitClaimsEntryEnabled() {
        return flag("claimsUploadEnable");
    }

    public static boolean isPcpGeocodingEnabled() {
        return flag("nativePCPSearchEnable");
    }

    public static boolean isZalroRaEnabled() {
        return flag("healEnabled");
    }

    public static boolean isIfpFlagEnabled() {
        return flag("OpenEnrollmentEnabled");
    }

    /**
     * Medicare members whose billing is on.
     */
    public static boolean isMedicareBillingPlan() {
        return flag("medicareBillingEnable") && MemberPlanRules.getInstance().isAnyPlanType();
    }

    /**
     * "Disabled" when billing is off, "BillingAndPayment" when payments are on too, else
     * "BillingOnly".
     */
    public static String getBillingMode() {
        if (!isBillingAvailable()) {
            return "Disabled";
        }
        return isPaymentEnabled() ? "BillingAndPayment" : "BillingOnly";
    }

    public static String getBillingPlanType() {
        return getBillingMode();
    }

    // ---------------------------------------------------------------- OpinionLab surveys

    private static boolean opinionLabOpen;

    public static void onOpinionLabOpened() {
        opinionLabOpen = true;
    }

    public static void onOpinionLabClosed(Context context) {
        opinionLabOpen = false;
    }

    /**
     * Once a survey is sent the member is not asked again in this session.
     */
    public static void handleSurveySubmitted(Context context) {
        AppController.getInstance().getSessionStore().putValue("SURVEY_SUBMITTED", "Y");
    }

    /**
     * The OpinionLab trigger is on, no survey is open and none was sent in this session.
     */
    public static boolean shouldShowOpLabs() {
        return flag("oplabTriggerenable") && !opinionLabOpen
                && !"Y".equals(AppController.getInstance().getSessionStore().getValue("SURVEY_SUBMITTED"));
    }

    public static boolean shouldShowFeedback() {
        return shouldShowOpLabs();
    }

    public static boolean shouldShowSurvey() {
        return shouldShowOpLabs();
    }

    public static boolean isBillingSurveyEnabled() {
        return shouldShowOpLabs();
    }

    // ---------------------------------------------------------------- member plan rules

    private static MemberInfo member() {
        return MemberInfo.getInstance();
    }

    public static boolean isUserLoggedIn() {
        return AppController.getInstance().getSessionStore().getTransientValue("PA_SESSION_COOKIE") != null;
    }

    public static boolean isCoverageActive() {
        return "ACTIVE".equalsIgnoreCase(member().getCoverageStatus());
    }

    /**
     * The eligibility starts after today.
     */
    public static boolean isFutureEffective() {
        Date effective = parseDate(member().getEligibilityEffectiveDate());
        return effective != null && effective.after(new Date());
    }

    public static boolean isFutureEffectiveMember() {
        return isFutureEffective();
    }

    public static boolean isIfpFutureEffective() {
        return member().isIFP() && isFutureEffective();
    }

    public static boolean isCoverageEligible() {
        return isCoverageActive() || isFutureEffective();
    }

    public static boolean isEffectiveThisYear() {
        Date effective = parseDate(member().getEligibilityEffectiveDate());
        if (effective == null) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        int thisYear = calendar.get(Calendar.YEAR);
        calendar.setTime(effective);
        return calendar.get(Calendar.YEAR) == thisYear;
    }

    public static boolean isGroupE0001001() {
        return "E0001001".equalsIgnoreCase(member().getGroupNumber());
    }

    public static boolean isGroupE0001002() {
        return "E0001002".equalsIgnoreCase(member().getGroupNumber());
    }

    public static boolean isSpecialGroupNumber() {
        return listed("specialGroup_GroupNumber", member().getGroupNumber());
    }

    public static boolean isSpecialGroupOrE1000() {
        return isSpecialGroupNumber() || "E0001000".equalsIgnoreCase(member().getGroupNumber());
    }

    public static boolean isInSpecialPlanList() {
        return listed("specialPlan_PlanID", member().getClassPlanId());
    }

    public static boolean isHmoTier() {
        return "HMO".equalsIgnoreCase(member().getTierTypeCd());
    }

    /**
     * Members of HMO plans may refer themselves to some specialists.
     */
    public static boolean isSelfReferralEnabled() {
        return isHmoTier();
    }

    public static boolean isPosTier() {
        return "POS".equalsIgnoreCase(member().getTierTypeCd());
    }

    public static boolean isEppoOrTppoMember() {
        return "EPPO".equalsIgnoreCase(member().getTierTypeCd()) || "TPPO".equalsIgnoreCase(member().getTierTypeCd());
    }

    private static boolean planNameContains(String part) {
        String name = member().getConsumerPlanName() + " " + member().getInternalPlanName();
        return name.toLowerCase(Locale.US).contains(part);
    }

    public static boolean hasTandemNetwork() {
        return planNameContains("tandem");
    }

    public static boolean isTrioHmo() {
        return planNameContains("trio") && isHmoTier();
    }

    public static boolean isHsaAvailable() {
        return member().isHEQ();
    }

    public static boolean isHeqEligiblePlan() {
        return listed("heq_PlanID", member().getClassPlanId());
    }

    public static boolean isHeqEligibleGroup() {
        return listed("heq_GroupNumber", member().getGroupNumber());
    }

    public static boolean isCaliforniaValueTrust() {
        return listed("cvt_GroupNumber", member().getGroupNumber());
    }

    public static boolean isCvtNonRestrictedPlan() {
        return listed("cvtNonRestricted_PlanID", member().getClassPlanId());
    }

    public static boolean isPromisePlan() {
        return member().isPromiseSanDiego() || member().isPromiseLosAngles();
    }

    public static boolean isPromiseMedical() {
        return isPromisePlan();
    }

    public static boolean isMediCalMember() {
        return isPromisePlan();
    }

    public static boolean isMedicaidVisionExcluded() {
        return isPromisePlan();
    }

    public static boolean isEligibleEmployerGroup() {
        return isPromisePlan();
    }

    public static boolean isMedSuppMember() {
        return member().isMedSupp();
    }

    public static boolean isMedSuppPlan() {
        return member().isMedSupp();
    }

    public static boolean isValraLioPlan() {
        return member().isValraLio();
    }

    /**
     * Virtual care provider types that a ValraLio member searches only in the fixed network.
     */
    public static boolean isValraLioRestricted(String providerType) {
        return isValraLioPlan() && listed("valraLioRestricted_ProviderType", providerType);
    }

    /**
     * Categories that search the fixed default network: urgent care, and the virtual care types
     * restricted for the member.
     */
    public static boolean usesDefaultNetwork(String category) {
        return "UrgentCare".equalsIgnoreCase(category) || isValraLioRestricted(category);
    }

    public static boolean isRestrictedMember() {
        return isYes(member().getIsRestricted());
    }

    public static boolean isRestrictedPlan() {
        return isRestrictedMember() || listed("restricted_PlanID", member().getClassPlanId());
    }

    public static boolean isMedicalCardRestricted() {
        return isRestrictedPlan();
    }

    public static boolean isMedicalCheckRequired() {
        return member().isDentalCoverage() || member().isVisionCoverage();
    }

    public static boolean isMedicalCheckPassed() {
        return member().isMedicalCoverage();
    }

    /**
     * Neither active nor about to start, so the plan screens have nothing to show.
     */
    public static boolean isLimitedAccessMember() {
        return !isCoverageActive() && !isFutureEffective();
    }

    public static boolean isProfileOnlyMember() {
        return isBlank(member().getSubscriberIdentifier());
    }

    public static boolean isDentalOnlyOrSuppressed() {
        return member().isDentalOnlyPlan() || (!member().isMedicalCoverage() && member().isDentalCoverage());
    }

    public static boolean isFindDoctorDisabled() {
        return isDentalOnlyOrSuppressed();
    }

    public static boolean isDentalClaimsEligible() {
        return flag("dentalClaimsEnable") && member().isDentalCoverage();
    }

    public static boolean hasDentalPlan() {
        return member().isDentalCoverage();
    }

    public static boolean hasVisionPlan() {
        return member().isVisionCoverage();
    }

    public static boolean shouldHideVisionDocuments() {
        return !member().isVisionCoverage();
    }

    public static boolean hasDentalBenefitOverride() {
        return listed("dentalBenefitOverride_GroupNumber", member().getGroupNumber());
    }

    public static boolean hasDentalPlanOverride() {
        return listed("dentalPlanOverride_PlanID", member().getDentalPlanId());
    }

    public static boolean hasIdCardOverride() {
        return listed("idCardOverride_SubscriberId", member().getSubscriberIdentifier());
    }

    public static boolean hasIdCardPlanOverride() {
        return listed("idCardOverride_PlanID", member().getClassPlanId());
    }

    public static boolean hasIdCardGroupOverride() {
        return listed("idCardOverride_GroupNumber", member().getGroupNumber());
    }

    public static boolean hasExternalRxPlan() {
        return listed("externalRx_PlanID", member().getClassPlanId());
    }

    public static boolean hasRxCarveOut() {
        return listed("rxCarveOut_GroupNumber", member().getGroupNumber());
    }

    public static boolean isExcludedPlanType() {
        return listed("excludedPlanType", member().getPlanTypeCode());
    }

    public static boolean isBillingSuppressed() {
        return listed("billingSuppressed_GroupNumber", member().getGroupNumber());
    }

    public static boolean isBillingAccountActive() {
        return !isBlank(member().getBillingSystem());
    }

    public static boolean isIndividualBillingMember() {
        return listed("individualBilling_GroupNumber", member().getGroupNumber());
    }

    public static boolean isAlternativeFormatEligible() {
        return listed("alternativeFormat_GroupNumber", member().getGroupNumber());
    }

    public static boolean isWellvolutionExcluded() {
        return listed("wellvolutionExcluded_GroupNumber", member().getGroupNumber());
    }

    public static boolean isNurseAdviceLineGroup() {
        return listed("nurseAdviceLine_GroupNumber", member().getGroupNumber());
    }

    public static boolean isTceEligibleGroup() {
        return listed("tce_GroupNumber", member().getGroupNumber());
    }

    public static boolean isTceEligiblePlan() {
        return listed("tce_PlanID", member().getClassPlanId());
    }

    public static boolean isGardafenHidden() {
        return listed("gardafenHidden_GroupNumber", member().getGroupNumber());
    }

    public static boolean isNoOptionAllowed() {
        return listed("noOption_PlanID", member().getClassPlanId());
    }

    public static boolean isPlanEligible() {
        return !isBlank(member().getSubscriberIdentifier()) && !isRestrictedPlan();
    }

    public static boolean isMedicalBenefitsEligible() {
        return member().isMedicalCoverage() && !member().isMedSupp();
    }

    public static boolean isGardafenEligible() {
        return isMedicalBenefitsEligible() && isCoverageActive();
    }

    public static boolean isShortClaimRetention() {
        return MemberPlanRules.getInstance().isAnyPlanType();
    }

    /**
     * Rx claims are aggregated for the whole family on commercial plans.
     */
    public static boolean isRxCommercialAggregatedPlan() {
        return member().isAggregate() && !MemberPlanRules.getInstance().isAnyPlanType();
    }

    public static boolean isPharmacySuppressed() {
        return isSuppressedByVisibility("P079.C5");
    }

    public static boolean isRtbtVisible() {
        return !isBlank(member().getRxCoverageCode()) && !isPharmacySuppressed();
    }

    public static boolean isRtbtDrugSearchVisible() {
        return isRtbtVisible();
    }

    public static boolean isComparisonAvailable() {
        return isRtbtVisible();
    }

    public static boolean isVspSsoEnabled() {
        return "VSP".equalsIgnoreCase(member().getVisionVendor());
    }

    public static boolean shouldSkipCardShare() {
        return !isCoverageActive();
    }

    public static boolean isEditProfileUnavailable() {
        return !isNetworkAvailable();
    }

    /**
     * A PCP is required and the member is in a plan that needs one.
     */
    public static boolean isCaliforniaPcpEligible() {
        return isYes(member().getPcpRequiredIndicator());
    }

    public static boolean hasPcpPlan() {
        return isHmoTier() || isCaliforniaPcpEligible();
    }

    private static boolean hasPcp(PrimaryCareProvider pcp) {
        return pcp != null && !isBlank(pcp.getPcpIdentifier());
    }

    public static boolean hasAnyPcp() {
        return hasPcp(member().getCurrentPCP()) || hasPcp(member().getFuturePCP());
    }

    public static boolean isHealthTeamEnabled() {
        return hasAnyPcp();
    }

    public static boolean isGarveNorEnabled() {
        return isHealthTeamEnabled();
    }

    public static boolean hasPcpAndMedicalFlow() {
        return hasAnyPcp() && member().isMedicalCoverage();
    }

    public static boolean hasPendingLinkedFragment() {
        return DeepLinkHandler.getInstance().isDeepLinkPending();
    }

    /**
     * Makes sure the shared member data reflects the cached coverage before it is read.
     */
    public static void prepareUserSession() {
        member().populateFromSession();
    }

    // ---------------------------------------------------------------- personalization rules

    private static CoverageVisibilityData[] visibilityRules() {
        Object rules = CacheManager.getInstance().get("visibility_response");
        return rules instanceof CoverageVisibilityData[] ? (CoverageVisibilityData[]) rules : new CoverageVisibilityData[0];
    }

    /**
     * The member's personalization rules name the control.
     */
    public static boolean hasBenefitCode(String controlId) {
        for (CoverageVisibilityData rule : visibilityRules()) {
            if (rule != null && controlId != null && controlId.equalsIgnoreCase(rule.getDataControlId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A personalization rule of the member suppresses the control.
     */
    public static boolean isSuppressedByVisibility(String controlId) {
        for (CoverageVisibilityData rule : visibilityRules()) {
            if (rule != null && controlId != null && controlId.equalsIgnoreCase(rule.getDataControlId())
                    && "SUPPRESS".equalsIgnoreCase(rule.getVisibility())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmployerType(String controlId) {
        return isSuppressedByVisibility(controlId);
    }

    /**
     * Hides each view whose control id a personalization rule suppresses.
     */
    public static void hideSuppressedViews(Map views) {
        if (views == null) {
            return;
        }
        for (Object entry : views.entrySet()) {
            Map.Entry pair = (Map.Entry) entry;
            if (pair.getValue() instanceof View && isSuppressedByVisibility(String.valueOf(pair.getKey()))) {
                ((View) pair.getValue()).setVisibility(View.GONE);
            }
        }
    }

    // ---------------------------------------------------------------- request parts and member data

    /**
     * The signed-in user's credentials for the AIP header; the user id is empty before sign-in.
     */
    public static Credentials buildCredentials() {
        String userId = AppController.getInstance().getSessionStore().getValue("userID");
        return new Credentials("JWT", userId == null ? "" : userId);
    }

    /**
     * An AIP header from the mobile app: the mobile consumer, the user's credentials and a new
     * transaction id. Callers add their business transaction type to the consumer.
     */
    public static AIPRequestHeader buildRequestHeader() {
        Consumer consumer = new Consumer();
        consumer.setName("MOBILE");
        consumer.setId("MEMBER");
        consumer.setBusinessUnit("CHANNELS");
        consumer.setType("INTERNAL");
        consumer.setClientVersion("V1");
        consumer.setRequestDateTime(getCurrentTimestamp());
        consumer.setHostName("MOBILE");
        consumer.setContextId("");
        consumer.setSecondContextId("");
        consumer.setThirdContextId("");
        return new AIPRequestHeader(consumer, buildCredentials(), generateTransactionId());
    }

    /**
     * The first billing customer of the subscriber's cached billing data, or null.
     */
    public static BillingCustomer getBillingCustomer() {
        String subscriberId = member().getSubscriberIdentifier();
        if (isBlank(subscriberId)) {
            return null;
        }
        Object data = CacheManager.getInstance().get("BILLING_DATA".concat(subscriberId));
        if (data instanceof BillingInfoResponseContainer) {
            BillingResponse response = ((BillingInfoResponseContainer) data).getBillingResponse();
            if (response != null && response.getResponseBody() != null) {
                BillingCustomer[] customers = response.getResponseBody().getBillingCustomer();
                if (customers != null && customers.length > 0) {
                    return customers[0];
                }
            }
        }
        return null;
    }

    /**
     * "Payment due Mar 05, 2024" from the bill's due date, or "" without one.
     */
    public static String getPaymentDueText(BenefitSummary summary) {
        if (summary == null || summary.getBillDueDate() == null) {
            return "";
        }
        return getToolTipOrDefault("payment_due_label", "Payment due") + " " + formatMediumDate(summary.getBillDueDate());
    }

    /**
     * "Covered since" and the eligibility start date, or "Effective" and the date when it starts
     * later.
     */
    public static String getCoveredSinceText(FragmentActivity activity) {
        Date effective = parseDate(member().getEligibilityEffectiveDate());
        if (effective == null) {
            return "";
        }
        String label = effective.after(new Date()) ? activity.getString(R.string.effective) : getToolTipOrDefault("covered_since", "Covered since");
        return label + " " + formatMediumDate(effective);
    }

    public static String getEffectiveDate(FragmentActivity activity) {
        Date effective = parseDate(member().getDentalEligibilityEffectiveDate());
        if (effective == null) {
            effective = parseDate(member().getEligibilityEffectiveDate());
        }
        return effective == null ? "" : activity.getString(R.string.effective) + " " + formatMediumDate(effective);
    }

    public static String getGenderLabel(String genderCode) {
        if ("M".equalsIgnoreCase(genderCode)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(genderCode)) {
            return "Female";
        }
        return genderCode == null ? "" : genderCode;
    }

    public static String getMentalHealthProviderName() {
        return getToolTipOrDefault("mentalHealthProvider_" + member().getGroupNumber(), "");
    }

    /**
     * The member ids of the members active today.
     */
    public static List<String> getActiveMemberIds(CoveragePlanMember[] members) {
        List<String> ids = new ArrayList<>();
        if (members != null) {
            for (CoveragePlanMember planMember : members) {
                if (planMember != null && planMember.getMemberCoverageEligibilities() != null
                        && planMember.getMemberCoverageEligibilities().getMemberCoverageEligibility() != null) {
                    for (com.zalderen.bsca.cem.data.model.response.MemberCoverageEligibility eligibility
                            : planMember.getMemberCoverageEligibilities().getMemberCoverageEligibility()) {
                        if (eligibility != null && "true".equalsIgnoreCase(eligibility.getIsActiveToday())) {
                            ids.add(planMember.getMemberIdentifier());
                            break;
                        }
                    }
                }
            }
        }
        return ids;
    }

    private static HealthcareProviderInfo pcpInfo(PrimaryCareProvider pcp) {
        HealthcareProviderInfo info = new HealthcareProviderInfo();
        if (pcp != null) {
            info.setProviderID(pcp.getPcpIdentifier());
            HealthCareProviderServiceLocationAdditionalIdentifier id = new HealthCareProviderServiceLocationAdditionalIdentifier();
            id.setAdditionalIdentifierTypeCode("FACETS_ID");
            id.setAdditionalIdentifier(pcp.getPcpIdentifier());
            HealthCareProviderServiceLocation location = new HealthCareProviderServiceLocation();
            location.setAdditionalIdentifiers(new HealthCareProviderServiceLocationAdditionalIdentifier[]{id});
            info.setProviderServiceLocations(new HealthCareProviderServiceLocation[]{location});
            info.setName(pcp.getPcpFullName());
            info.setFullName(pcp.getPcpFullName());
            info.setAddressLine1(pcp.getPcpAddressLine1());
            info.setAddressLine2(Objects.toString(pcp.getPcpCity(), "") + ", " + Objects.toString(pcp.getPcpStateCode(), "") + " " + truncateZip(pcp.getPcpZipcode()));
            info.setPhoneNumber(pcp.getPcpPhoneNumber());
            info.setHealthcareProviderServiceLocationGalnoVikDetails(new HealthcareProviderServiceLocationGalnoVikDetails[]{
                    buildGalnoVikDetails(pcp.getPcpIPAId(), pcp.getPcpIPAFullName())});
        }
        return info;
    }

    public static HealthcareProviderInfo buildCurrentPcpInfo() {
        return pcpInfo(member().getCurrentPCP());
    }

    public static HealthcareProviderInfo buildFuturePcpInfo() {
        return pcpInfo(member().getFuturePCP());
    }

    /**
     * The member's own medical group, in network.
     */
    public static HealthcareProviderServiceLocationGalnoVikDetails buildGalnoVikDetails(String number, String name) {
        HealthcareProviderServiceLocationGalnoVikDetails details = new HealthcareProviderServiceLocationGalnoVikDetails();
        details.setGalnoVikNumber(number);
        details.setGalnoVikName(name);
        details.setInNetwork(true);
        details.setInMyGalnoVik(true);
        return details;
    }

    public static HealthcareProviderServiceLocationGalnoVikDetails createServiceLocation(String number, String name) {
        return buildGalnoVikDetails(number, name);
    }

    /**
     * Which badges a medical group shows: TrioPlus for Trio HMO members of a TrioPlus group, and
     * referrals when the referral flag is "Y" and the group allows them.
     */
    public static HashMap buildGalnoVikBadgeMap(com.zalderen.bsca.cem.data.model.mapping.ProviderGalnoVik galnoVik,
                                                String referralFlag, String trioPlus,
                                                com.zalderen.bsca.cem.data.model.response.ProviderSearchCriteriaFilterInformation filterInformation) {
        HashMap<String, Boolean> badges = new HashMap<>();
        badges.put("isTrioPlus", isYes(trioPlus) && isTrioHmo());
        badges.put("isAllowingReferral", isYes(referralFlag) && galnoVik != null && galnoVik.isAllowingReferral());
        return badges;
    }

    /**
     * Shows the TrioPlus badge or the Access Plus one, with its text when asked.
     */
    public static void updateGalnoVikBadges(FragmentActivity activity, boolean isTrioPlus, boolean isAllowingReferral,
                                            TextView accessPlusText, View accessPlusImage, View accessPlusLogo,
                                            View trioPlusImage, boolean showText) {
        trioPlusImage.setVisibility(isTrioPlus ? View.VISIBLE : View.GONE);
        boolean accessPlus = !isTrioPlus && isAllowingReferral;
        accessPlusImage.setVisibility(accessPlus ? View.VISIBLE : View.GONE);
        accessPlusLogo.setVisibility(accessPlus ? View.VISIBLE : View.GONE);
        accessPlusText.setVisibility(accessPlus && showText ? View.VISIBLE : View.GONE);
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    /**
     * A reference for an error the member can quote to customer service: the time and a short id.
     */
    public static String getErrorReference() {
        return format(new Date(), "yyyyMMddHHmmss") + "-" + generateTransactionId().substring(0, 8).toUpperCase(Locale.US);
    }

    public static String formatErrorReference(String reference) {
        return "Reference: " + reference;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) AppController.getInstance().getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    // ---------------------------------------------------------------- fragments

    /**
     * Screens opened here are built by class name through the fragment factory, the way the
     * fragment manager rebuilds them, so these helpers do not tie every user of AppUtil to the
     * screens.
     */
    private static final String DETAIL_SCREEN = "app.benefits2.MedicalBenefitDetailFragment";
    private static final String TOOLTIP_SCREEN = "com.zalderen.bsca.cem.util.TooltipDialogFragment";

    private static void show(Fragment fragment, FragmentManager manager, Bundle arguments, int containerId,
                             boolean add, boolean backStack, int transition) {
        if (arguments != null) {
            fragment.setArguments(arguments);
        }
        FragmentTransaction transaction = manager.beginTransaction();
        if (transition != FragmentTransaction.TRANSIT_NONE) {
            transaction.setTransition(transition);
        }
        if (add) {
            transaction.add(containerId, fragment, fragment.getClass().getSimpleName());
        } else {
            transaction.replace(containerId, fragment, fragment.getClass().getSimpleName());
        }
        if (backStack) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        transaction.commit();
    }

    /**
     * Replaces the main content with the fragment and keeps the previous screen on the back stack.
     */
    public static void pushFragment(Fragment fragment, FragmentManager manager, Bundle arguments) {
        show(fragment, manager, arguments, R.id.container, false, true, FragmentTransaction.TRANSIT_NONE);
    }

    public static void loadFragment(Fragment fragment, FragmentManager manager, Bundle arguments) {
        pushFragment(fragment, manager, arguments);
    }

    public static void showFragment(Fragment fragment, FragmentManager manager, Bundle arguments) {
        pushFragment(fragment, manager, arguments);
    }

    public static void openFragment(Fragment fragment, FragmentManager manager, Bundle arguments) {
        pushFragment(fragment, manager, arguments);
    }

    public static void navigateToFragment(Fragment fragment, FragmentManager manager, Bundle arguments) {
        pushFragment(fragment, manager, arguments);
    }

    public static void pushFragmentSlideRight(Fragment fragment, FragmentManager manager, Bundle arguments) {
        show(fragment, manager, arguments, R.id.container, false, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    }

    /**
     * Adds the fragment over the main content, which stays below it.
     */
    public static void addFragment(Fragment fragment, FragmentManager manager, Bundle arguments) {
        show(fragment, manager, arguments, R.id.container, true, true, FragmentTransaction.TRANSIT_NONE);
    }

    /**
     * Replaces the main content; Back returns to the replaced screen, as the callers' detail
     * screens expect.
     */
    public static void replaceFragment(Fragment fragment, FragmentManager manager, Bundle arguments) {
        show(fragment, manager, arguments, R.id.container, false, true, FragmentTransaction.TRANSIT_NONE);
    }

    public static void replaceFragment(int containerId, Fragment fragment, FragmentManager manager, Bundle arguments) {
        show(fragment, manager, arguments, containerId, false, true, FragmentTransaction.TRANSIT_NONE);
    }

    /**
     * Shows the fragment as the content of a single-frame activity.
     */
    public static void showInFrameContent(Fragment fragment, FragmentManager manager, Bundle arguments) {
        show(fragment, manager, arguments, R.id.frame_content, false, false, FragmentTransaction.TRANSIT_NONE);
    }

    public static void pushFragmentIntoContainer(Fragment fragment, FragmentManager manager, int containerId, Bundle arguments) {
        show(fragment, manager, arguments, containerId, false, true, FragmentTransaction.TRANSIT_NONE);
    }

    /**
     * Pushes the medical benefit detail screen with the category, subcategory and service the
     * arguments name.
     */
    public static void openBenefitScreen(FragmentActivity activity, String title, Bundle arguments, boolean benefits) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment detail = manager.getFragmentFactory().instantiate(activity.getClassLoader(), DETAIL_SCREEN);
        Bundle bundle = arguments == null ? new Bundle() : arguments;
        bundle.putBoolean("Benefits", benefits);
        if (!isBlank(title) && !bundle.containsKey("TOOLBAR_HEADER")) {
            bundle.putString("TOOLBAR_HEADER", title);
        }
        pushFragment(detail, manager, bundle);
    }

    private static Bundle serviceArguments(BenefitCategory category, BenefitSubCategory subCategory, Service service) {
        Bundle bundle = new Bundle();
        if (category != null) {
            bundle.putString("BENEFIT_CATEGORY_CODE", category.getCategoryCd());
            bundle.putString("BENEFIT_CATEGORY_DESC", category.getCategoryDesc());
        }
        if (subCategory != null) {
            bundle.putString("BENEFIT_SUB_CATEGORY_CODE", subCategory.getSubCategoryCd());
            bundle.putString("BENEFIT_SUB_CATEGORY_DESC", subCategory.getSubCategoryDesc());
        }
        if (service != null) {
            bundle.putString("SERVICE_CODE", service.getServiceCode());
            bundle.putString("SERVICE_DESC", service.getServiceDesc());
        }
        return bundle;
    }

    public static void openBenefitDetail(FragmentActivity activity, BenefitCategory category,
                                         BenefitSubCategory subCategory, Service service) {
        openBenefitScreen(activity, category == null ? "" : category.getCategoryDesc(),
                serviceArguments(category, subCategory, service), true);
    }

    /**
     * The service detail screen; the title, when given, heads it.
     */
    public static void openServiceDetail(FragmentActivity activity, BenefitCategory category,
                                         BenefitSubCategory subCategory, Service service,
                                         boolean benefits, String title) {
        Bundle bundle = serviceArguments(category, subCategory, service);
        if (!isBlank(title)) {
            bundle.putString("TOOLBAR_HEADER", title);
        }
        openBenefitScreen(activity, category == null ? "" : category.getCategoryDesc(), bundle, benefits);
    }

    /**
     * The benefits inquiry: the detail screen of the fragment's own category, from its arguments.
     */
    public static void showBenefitsFragment(Fragment fragment, FragmentActivity activity) {
        Bundle arguments = fragment.getArguments() == null ? new Bundle() : new Bundle(fragment.getArguments());
        openBenefitScreen(activity, arguments.getString("BENEFIT_CATEGORY_DESC"), arguments, true);
    }

    // ---------------------------------------------------------------- links, calls and dialogs

    /**
     * Opens the URL in a Chrome custom tab, or in any browser when no tab service answers.
     */
    public static void openCustomTab(Context context, String url) {
        if (context == null || isBlank(url)) {
            return;
        }
        try {
            new CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(url.trim()));
        } catch (ActivityNotFoundException e) {
            openInBrowser(context, url);
        }
    }

    public static void openUrlInTab(Activity activity, String url) {
        openCustomTab(activity, url);
    }

    public static void openExternalTab(FragmentActivity activity, String url) {
        openCustomTab(activity, url);
    }

    public static void openExternalLink(Activity activity, String url) {
        openCustomTab(activity, url);
    }

    public static void openInBrowser(Context context, String url) {
        if (context == null || isBlank(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            logger.e(TAG, e);
        }
    }

    public static void openUrl(Activity activity, String url) {
        openInBrowser(activity, url);
    }

    /**
     * A link that leaves the app: a leaving notice first when asked, then the custom tab.
     */
    public static void openWebLink(String url, FragmentActivity activity, boolean showNotice, String pageName) {
        if (showNotice) {
            showLeavingMedicareDialog(url, activity, false, pageName);
        } else {
            openCustomTab(activity, url);
        }
    }

    /**
     * The notice that the member is leaving the app; continuing tracks the link and opens it.
     */
    public static void showLeavingMedicareDialog(String url, FragmentActivity activity, boolean showMessage, String pageName) {
        String message = showMessage
                ? getToolTipOrDefault("leaving_app_medicare_message", "You are leaving the app to visit a website outside of your plan.")
                : getToolTipOrDefault("leaving_app_message", "You are leaving the app.");
        new AlertDialog.Builder(activity)
                .setTitle(getToolTipOrDefault("leaving_app_title", "Leaving the app"))
                .setMessage(message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    AnalyticsTracker.getInstance().trackExternalLink(activity, "External Links", "External Link Clicks", url);
                    openCustomTab(activity, url);
                })
                .show();
    }

    /**
     * A title and message with Cancel and Continue; Continue opens the URL.
     */
    public static void showTwoButtonDialog(FragmentActivity activity, String title, String message, String url, String pageName) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(fromHtml(message))
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    AnalyticsTracker.getInstance().trackExternalLink(activity, "External Links", "External Link Clicks", url);
                    openCustomTab(activity, url);
                })
                .show();
    }

    private static void showNotice(FragmentActivity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void showUnavailableDialog(FragmentActivity activity) {
        showNotice(activity, getToolTipOrDefault("service_unavailable_title", "Not available"),
                getToolTipOrDefault("service_unavailable_message", "This feature is not available right now. Please try again later."));
    }

    public static void showDayZeroMigrationDialog(FragmentActivity activity) {
        showNotice(activity, getToolTipOrDefault("day_zero_migration_title", "We are updating your account"),
                getToolTipOrDefault("day_zero_migration_message", "Password changes are not available right now. Please try again later."));
    }

    /**
     * The tooltip dialog with a heading and a message that may hold links.
     */
    public static void showTooltipDialog(FragmentManager manager, String heading, String message) {
        showTooltipDialogWithFlag(manager, heading, message, false);
    }

    public static void showTooltip(FragmentManager manager, String heading, String message) {
        showTooltipDialog(manager, heading, message);
    }

    /**
     * As showTooltipDialog; with plainText the message is shown as it is, without links.
     */
    public static void showTooltipDialogWithFlag(FragmentManager manager, String heading, String message, boolean plainText) {
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) manager.getFragmentFactory()
                .instantiate(AppUtil.class.getClassLoader(), TOOLTIP_SCREEN);
        Bundle arguments = new Bundle();
        arguments.putString("TOOL_TIP_MESSAGE_HEADING", heading);
        arguments.putString("TOOL_TIP_MESSAGE", message);
        arguments.putBoolean("TOOL_TIP_NON_URL_MESSAGE", plainText);
        dialog.setArguments(arguments);
        dialog.show(manager, "TooltipDialogFragment");
    }

    /**
     * Opens the dialer with the number filled in; no call permission is needed.
     */
    public static void dialPhoneNumber(String number, Context context) {
        if (context == null || isBlank(number)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.replaceAll("[^0-9+]", "")));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            logger.e(TAG, e);
        }
    }

    /**
     * Tracks the click-to-call on the page, then opens the dialer.
     */
    public static void trackAndDial(FragmentActivity activity, String number, String pageName) {
        AnalyticsTracker.getInstance().trackScreenEvent("Contact Us", "Click To Call", number, pageName);
        dialPhoneNumber(number, activity);
    }

    public static void callNumber(FragmentActivity activity, String number, String pageName) {
        trackAndDial(activity, number, pageName);
    }

    /**
     * Places the call when the app holds the call permission, otherwise opens the dialer.
     */
    public static void callPhoneWithPermission(String number, Context context, String pageName) {
        if (context == null || isBlank(number)) {
            return;
        }
        AnalyticsTracker.getInstance().trackScreenEvent("Contact Us", "Click To Call", number, pageName);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            try {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number.replaceAll("[^0-9+]", "")));
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
                logger.e(TAG, e);
            }
        }
        dialPhoneNumber(number, context);
    }

    /**
     * Back from an outside site (billing SSO, a telehealth visit): the time away does not count
     * as idle time of the session, so the idle window starts again.
     */
    public static void refreshSession(Activity activity) {
        SessionManager.getInstance().shouldRefresh(false, true);
    }

    /**
     * Drops the ID card files shared from the "docs" folder of the cache, so the next member
     * never sees them.
     */
    public static void deleteCachedIdCards() {
        java.io.File docs = new java.io.File(AppController.getInstance().getAppContext().getCacheDir(), "docs");
        java.io.File[] files = docs.listFiles();
        if (files != null) {
            for (java.io.File file : files) {
                if (!file.delete()) {
                    logger.d(TAG, "could not delete " + file.getName());
                }
            }
        }
    }

    // ---------------------------------------------------------------- spans

    /**
     * Links without the underline.
     */
    private static class PlainUrlSpan extends URLSpan {
        PlainUrlSpan(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            super.updateDrawState(paint);
            paint.setUnderlineText(false);
        }
    }

    /**
     * Replaces every link of the text with one drawn without an underline; the text is changed in
     * place and returned.
     */
    public static Spannable replaceUrlSpansNoUnderline(Spannable text) {
        if (text == null) {
            return null;
        }
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new PlainUrlSpan(span.getURL()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    public static Spannable styleLinks(Spannable text) {
        return replaceUrlSpansNoUnderline(text);
    }

    public static void removeUnderlines(Spannable text) {
        replaceUrlSpansNoUnderline(text);
    }

    public static void formatSpannable(Spannable text) {
        replaceUrlSpansNoUnderline(text);
    }

    /**
     * Turns the web addresses, e-mail addresses and phone numbers of the text into links.
     */
    public static CharSequence linkify(Spannable text) {
        if (text == null) {
            return "";
        }
        Linkify.addLinks(text, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        return text;
    }

    /**
     * Wraps each bare web address of the text in an HTML link.
     */
    public static String linkifyUrls(String text) {
        if (text == null) {
            return "";
        }
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String url = matcher.group();
            String href = url.startsWith("http") ? url : "https://" + url;
            matcher.appendReplacement(sb, Matcher.quoteReplacement("<a href=\"" + href + "\">" + url + "</a>"));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    private static List<String> findAll(Pattern pattern, CharSequence text) {
        List<String> found = new ArrayList<>();
        if (text != null) {
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                found.add(matcher.group());
            }
        }
        return found;
    }

    public static List<String> extractEmails(Spannable text) {
        return findAll(Patterns.EMAIL_ADDRESS, text);
    }

    public static List<String> extractPhoneNumbers(Spannable text) {
        return findAll(Pattern.compile("(?:1[-. ]?)?\\(?\\d{3}\\)?[-. ]?\\d{3}[-. ]?\\d{4}"), text);
    }

    /**
     * The markup inside the first element of the tag, such as a link's text.
     */
    public static String extractHtmlTagContent(String html, String tag) {
        if (isBlank(html) || isBlank(tag)) {
            return "";
        }
        Matcher matcher = Pattern.compile("<" + tag + "(?:\\s[^>]*)?>(.*?)</" + tag + ">",
                Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(html);
        return matcher.find() ? matcher.group(1) : "";
    }

    private static SpannableString bold(String text, List<String> terms) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        String lower = span.toString().toLowerCase(Locale.US);
        for (String term : terms) {
            if (isBlank(term)) {
                continue;
            }
            String needle = term.trim().toLowerCase(Locale.US);
            int from = lower.indexOf(needle);
            while (from >= 0) {
                span.setSpan(new StyleSpan(Typeface.BOLD), from, from + needle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = lower.indexOf(needle, from + needle.length());
            }
        }
        return span;
    }

    /**
     * The text with each occurrence of the match in bold, ignoring case.
     */
    public static CharSequence highlightMatch(String text, String match) {
        return bold(text, Collections.singletonList(match));
    }

    public static CharSequence highlightTerms(String text, List terms) {
        List<String> words = new ArrayList<>();
        if (terms != null) {
            for (Object term : terms) {
                words.add(term == null ? null : String.valueOf(term));
            }
        }
        return bold(text, words);
    }

    /**
     * The specialty names, comma separated.
     */
    public static String formatSpecialties(String[] specialties) {
        return joinWithSeparator(specialties, ", ");
    }

    /**
     * The codes of the comma separated list, each replaced by its name in the map when it has
     * one.
     */
    public static String formatSpecialityTypes(String specialityTypes, Object names) {
        if (isBlank(specialityTypes)) {
            return "";
        }
        List<String> parts = new ArrayList<>();
        for (String code : specialityTypes.split(",")) {
            String key = code.trim();
            Object name = names instanceof Map ? ((Map) names).get(key) : null;
            parts.add(name != null ? String.valueOf(name) : key);
        }
        return TextUtils.join(", ", parts);
    }

    /**
     * Shows the body text with its link label as a link to the member portal, where family access
     * is requested; a tap tracks the event label on the page and opens the portal.
     */
    public static void applyFamilyAccessLink(String linkLabel, String bodyText, TextView view, FragmentActivity activity,
                                             Context context, String pageName, String eventLabel) {
        if (view == null || bodyText == null) {
            return;
        }
        final String url = app.config.ApiUrls.getMemberConnectUrl();
        SpannableString span = new SpannableString(bodyText);
        int start = linkLabel == null ? -1 : bodyText.indexOf(linkLabel);
        if (start >= 0) {
            span.setSpan(new android.text.style.ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    AnalyticsTracker.getInstance().trackScreenEvent("External Links", "External Link Clicks", eventLabel, pageName);
                    openCustomTab(activity, url);
                }
            }, start, start + linkLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(span);
        view.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
    }

    /**
     * The text in the named app font and style, for menu titles.
     */
    public static CharSequence applyFont(String text, Context context, String fontName, int style) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        Typeface typeface = FontApplier.getInstance().resolveTypeface(context, fontName, style);
        if (typeface != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            span.setSpan(new TypefaceSpan(typeface), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    // ---------------------------------------------------------------- views

    public static int dpToPx(int dp) {
        float density = AppController.getInstance().getAppContext().getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * The colour of the resource, or transparent when there is no context to read it with.
     */
    public static int getColorOrDefault(Context context, int colorRes) {
        return context == null ? Color.TRANSPARENT : ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawableById(Context context, int drawableRes) {
        return context == null ? null : ContextCompat.getDrawable(context, drawableRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return getDrawableById(context, drawableRes);
    }

    public static Drawable getBackgroundDrawable(Context context, int colorRes) {
        return new ColorDrawable(getColorOrDefault(context, colorRes));
    }

    /**
     * Tints the drawable with the colour; the drawable is mutated first so others sharing its
     * state keep their colour.
     */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    public static Drawable setDrawableTint(Drawable drawable, int color) {
        return tintDrawable(drawable, color);
    }

    /**
     * Tints the field's underline with the colour resource, as its error state shows.
     */
    public static void setTextViewTint(TextView view, int colorRes) {
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(ContextCompat.getColor(view.getContext(), colorRes)));
    }

    /**
     * Caps the system font scale for the view at 1.3, so large display text does not break
     * narrow rows.
     */
    public static void adjustTextView(TextView view) {
        if (view == null) {
            return;
        }
        float fontScale = view.getResources().getConfiguration().fontScale;
        Object adjusted = view.getTag(R.id.frame_content);
        if (adjusted instanceof Float && (Float) adjusted == view.getTextSize()) {
            return;
        }
        if (fontScale > 1.3f) {
            view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, view.getTextSize() * 1.3f / fontScale);
            view.setTag(R.id.frame_content, view.getTextSize());
        }
    }

    /**
     * Screen readers no longer announce the view as something to double-tap.
     */
    public static void suppressAccessibilityClick(View view) {
        ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                info.setClickable(false);
            }
        });
    }

    public static void toggleSoftKeyboard(Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Makes the toolbar the activity's action bar with the title and an up arrow that goes back.
     */
    public static void setupToolbar(Activity activity, Toolbar toolbar, int visibility, String title) {
        if (toolbar == null) {
            return;
        }
        // The toolbar keeps its own menu (its callers inflate into it), so it is not made the
        // activity's action bar, which would rebuild that menu from the options menu.
        toolbar.setVisibility(visibility);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left);
        toolbar.setTitle(title == null ? "" : title);
        toolbar.setNavigationOnClickListener(view -> activity.onBackPressed());
    }

    public static void setUpToolbar(Activity activity, Toolbar toolbar, int visibility, String title) {
        setupToolbar(activity, toolbar, visibility, title);
    }

    public static void configureToolbar(Activity activity, Toolbar toolbar, int visibility, String title) {
        setupToolbar(activity, toolbar, visibility, title);
    }

    public static void initActionBar(Activity activity, Toolbar toolbar, int visibility, String title) {
        setupToolbar(activity, toolbar, visibility, title);
    }

    /**
     * The drawer opens by swipe and keeps its content visible behind a light scrim.
     */
    public static void setupDrawer(Activity activity, DrawerLayout drawer) {
        if (drawer != null) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            drawer.setScrimColor(0x66000000);
        }
    }

    /**
     * The vision claims are still loading, so their screen waits behind the loader.
     */
    public static boolean shouldShowLoader() {
        return ServiceState.visionStatus == 1;
    }

    public static boolean canShowLoader() {
        return isNetworkAvailable();
    }

    // ---------------------------------------------------------------- places

    /**
     * The coordinates of the address from the device geocoder, or null when it finds none.
     */
    public static LatLng geocodeAddress(Context context, String address) {
        if (context == null || isBlank(address) || !Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> found = new Geocoder(context, Locale.US).getFromLocationName(address, 1);
            if (found != null && !found.isEmpty()) {
                return new LatLng(found.get(0).getLatitude(), found.get(0).getLongitude());
            }
        } catch (Exception e) {
            logger.d(TAG, "geocoding failed: " + e.getMessage());
        }
        return null;
    }

    public static LatLng getLatLng(Context context, String address) {
        return geocodeAddress(context, address);
    }

    public static LatLng getLatLngFromAddress(Context context, String address) {
        return geocodeAddress(context, address);
    }

    public static LatLng getLocationFromAddress(Context context, String address) {
        return geocodeAddress(context, address);
    }

    /**
     * The address line of the coordinates from the device geocoder, or "" when it finds none.
     */
    public static String reverseGeocodeLatLng(double latitude, double longitude) {
        Context context = AppController.getInstance().getAppContext();
        if (!Geocoder.isPresent()) {
            return "";
        }
        try {
            List<Address> found = new Geocoder(context, Locale.US).getFromLocation(latitude, longitude, 1);
            if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
                return found.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            logger.d(TAG, "reverse geocoding failed: " + e.getMessage());
        }
        return "";
    }

    public static String getAddress(double latitude, double longitude) {
        return reverseGeocodeLatLng(latitude, longitude);
    }

    public static String getAddressFromLatLng(double latitude, double longitude) {
        return reverseGeocodeLatLng(latitude, longitude);
    }

    public static String getAddressFromLocation(double latitude, double longitude) {
        return reverseGeocodeLatLng(latitude, longitude);
    }

    // ---------------------------------------------------------------- session recording

    /**
     * A custom event to the session recording, in the form the app's other events use.
     */
    public static void reportGlassboxEvent(String eventName, String category, String action, String label) {
        Map<String, Object> event = new HashMap<>();
        event.put("event_category", category);
        event.put("event_action", action);
        event.put("event_label", label);
        com.soltefen.mobile.Glassbox.reportCustomEvent(eventName, event);
    }
}
