package app.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.text.HtmlCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import api.RequestParams;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FieldLink;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Helpers of the members SDK: its mode in the host app, device and permission checks, the keyboard,
 * values kept in the server's screen and field data, dates, phone numbers, links and text spans.
 */
public final class SdkHelpers {

    /** Package of the SDK's own standalone app; every other host runs the SDK in SDK mode. */
    private static final String GARDAFEN_PACKAGE = "com.gardafen";

    private static final String SHARED_DIR = "shared_documents";

    private SdkHelpers() {
    }

    public interface SettingsResultCallback {
        void onSuccess(LocationSettingsResponse locationSettingsResponse);

        void onFailure(Exception exception);
    }

    // region mode and build

    /** True when the SDK runs inside a host app rather than as the standalone app. */
    public static boolean isSdkMode() {
        Context context = SdkCore.getAppContext();
        return context == null || !isGardafenPackage(context);
    }

    public static boolean isGardafenPackage(Context context) {
        return context != null && context.getPackageName().startsWith(GARDAFEN_PACKAGE);
    }

    /** The standalone app of the SDK's maker. */
    public static boolean isFirstPartyApp(Context context) {
        return isGardafenPackage(context);
    }

    /** A host app that carries its own brand (every host in SDK mode). */
    public static boolean isBrandedApp(Context context) {
        return !isGardafenPackage(context);
    }

    public static boolean isAlternateBrandBuild(Context context) {
        return false;
    }

    public static boolean isRestrictedBuild(Context context) {
        return false;
    }

    public static boolean isThemeSupported(Context context) {
        return context != null;
    }

    /** In SDK mode the host app owns the navigation around the SDK's activity. */
    public static boolean isNavigationManaged() {
        return isSdkMode();
    }

    /** The activity runs alone in its task (opened by the host with FLAG_ACTIVITY_NEW_TASK). */
    public static boolean isStandaloneActivity(Activity activity) {
        return activity != null && activity.isTaskRoot();
    }

    /** Stored users are kept between sessions only by the standalone app. */
    public static boolean keepsStoredUsers() {
        return !isSdkMode();
    }

    public static boolean isAlwaysAllowed() {
        return true;
    }

    public static boolean isAlwaysEnabled() {
        return true;
    }

    public static boolean isMapEnabled() {
        return true;
    }

    public static boolean usesProviderTitle(Context context) {
        return isBrandedApp(context);
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return (int) info.getLongVersionCode();
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName != null ? info.versionName : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The device description sent with every request ("Mobile-APP-Request" header).
     */
    public static String buildRequestJson(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("platform", "android");
            json.put("os_version", Build.VERSION.RELEASE);
            json.put("device_model", Build.MODEL);
            json.put("app_package", context.getPackageName());
            json.put("app_version", getVersionName(context));
            json.put("app_build", getVersionCode(context));
            json.put("locale", getLocale().toString());
            json.put("sdk_mode", isSdkMode());
        } catch (Exception ignored) {
        }
        return json.toString();
    }

    // endregion

    // region device

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isBluetoothEnabled() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter != null && adapter.isEnabled();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean hasPermission(Context context, String permission) {
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasAllPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isPlayServicesAvailable(Context context) {
        try {
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
        } catch (Exception e) {
            return false;
        }
    }

    /** A maps API key is in the app's manifest meta-data. */
    public static boolean hasGeoApiKey(Context context) {
        try {
            android.os.Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta != null && (meta.containsKey("com.google.android.geo.API_KEY") || meta.containsKey("com.google.android.maps.v2.API_KEY"));
        } catch (Exception e) {
            return false;
        }
    }

    /** Asks Play services whether the location settings allow a high accuracy fix. */
    public static void checkLocationSettings(Activity activity, SettingsResultCallback callback) {
        LocationRequest request = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder().addLocationRequest(request).build();
        LocationServices.getSettingsClient(activity).checkLocationSettings(settingsRequest)
                .addOnSuccessListener(activity, callback::onSuccess)
                .addOnFailureListener(activity, callback::onFailure);
    }

    public static void openPlayStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(web);
        }
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("gardafen_sdk", Context.MODE_PRIVATE);
    }

    public static Notification buildNotification(Context context, String channelId, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(new NotificationChannel(channelId, getAppName(context), NotificationManager.IMPORTANCE_LOW));
        }
        int icon = context.getApplicationInfo().icon;
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(getAppName(context))
                .setContentText(text)
                .setOngoing(true)
                .build();
    }

    // endregion

    // region keyboard

    /** Hides the soft keyboard and clears the focus; true when a focused view was cleared. */
    public static boolean hideKeyboardAndClearFocus(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean hidden = imm != null && imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        focus.clearFocus();
        return hidden;
    }

    public static void setKeyboardVisible(Context context, boolean visible) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (imm == null) {
            return;
        }
        if (visible) {
            if (focus != null) {
                imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
            }
        } else if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    // endregion

    // region screen and field data

    /** A value of the screen's server data ("data" of the screen JSON). */
    public static Object getScreenDataValue(Screen screen, String key) {
        if (screen == null) {
            return null;
        }
        Object data = screen.data.get(Screen.SCREEN_DATA_KEY);
        if (data instanceof JSONObject) {
            Object value = ((JSONObject) data).opt(key);
            return value == JSONObject.NULL ? null : value;
        }
        return null;
    }

    /** A value of the field's server data ("data" of the field JSON). */
    public static Object getFieldData(FormField field, String key) {
        if (field == null) {
            return null;
        }
        Object data = field.data.get("field_data");
        if (data instanceof JSONObject) {
            Object value = ((JSONObject) data).opt(key);
            return value == JSONObject.NULL ? null : value;
        }
        return null;
    }

    public static Object getData(FormField field, String key) {
        return getFieldData(field, key);
    }

    public static Object getAttribute(FormField field, String key) {
        return getFieldData(field, key);
    }

    public static Object templatedValue(FormField field, String key) {
        return getFieldData(field, key);
    }

    /** The field before this one in its list and that field's view. */
    public static Pair<FormField, View> getPreviousFieldPair(FormField field) {
        List<FormField> fields = field != null ? field.fields : null;
        if (fields != null) {
            int index = fields.indexOf(field);
            if (index > 0) {
                FormField previous = fields.get(index - 1);
                return new Pair<>(previous, previous.view);
            }
        }
        return new Pair<>(null, null);
    }

    /** Copies every key of the JSON object into the map. */
    public static void copyJsonToMap(HashMap<String, Object> map, JSONObject json) {
        if (map == null || json == null) {
            return;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.opt(key));
        }
    }

    public static int hashJson(JSONObject json) {
        return json != null ? json.toString().hashCode() : 0;
    }

    public static String readAssetText(Context context, String path) throws java.io.IOException {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    // endregion

    // region files

    public static File getSharedDir(Context context) {
        File dir = new File(context.getCacheDir(), SHARED_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static void clearSharedDocuments(Context context) {
        File dir = new File(context.getCacheDir(), SHARED_DIR);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** Opens a file with the app that handles its type, through the app's file provider. */
    public static void openFile(Activity activity, File file, String mimeType, String title) {
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        } catch (Exception e) {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(title != null ? Intent.createChooser(intent, title) : intent);
        } catch (ActivityNotFoundException e) {
            SdkLogger.logError(SdkHelpers.class, "no app opens " + mimeType);
        }
    }

    /** The path of a picked file: a file uri's path, else the content uri as text. */
    public static String getFilePathFromIntent(Context context, Intent data) {
        Uri uri = data != null ? data.getData() : null;
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        return uri.toString();
    }

    // endregion

    // region resources and views

    public static int getDrawableId(Context context, String name) {
        if (context == null || name == null || name.isEmpty()) {
            return 0;
        }
        return context.getResources().getIdentifier(name.replace('-', '_').toLowerCase(Locale.US), "drawable", context.getPackageName());
    }

    public static int getDrawableResId(Context context, String name) {
        return getDrawableId(context, name);
    }

    /** Letter spacing of the SDK's labels. */
    public static float getDefaultScale(Context context) {
        return 0.01f;
    }

    /** Top margin of the first view of a form: 24dp, 16dp on narrow screens. */
    public static int getResponsiveDimen(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int widthDp = Math.round(context.getResources().getDisplayMetrics().widthPixels / density);
        return Math.round((widthDp < 360 ? 16 : 24) * density);
    }

    public static RadioButton createRadioButton(Context context) {
        RadioButton button = new RadioButton(context);
        button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    /** Reads android:textStyle from the view's attributes and applies the SDK font of that weight. */
    public static void applyFontFromAttributes(Context context, TextView view, AttributeSet attrs) {
        int style = Typeface.NORMAL;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textStyle});
            style = a.getInt(0, Typeface.NORMAL);
            a.recycle();
        }
        Typeface typeface;
        switch (style) {
            case Typeface.BOLD:
                typeface = SdkCore.fontEffraBold;
                break;
            case Typeface.ITALIC:
                typeface = SdkCore.fontEffraItalic;
                break;
            case Typeface.BOLD_ITALIC:
                typeface = SdkCore.fontEffraBoldItalic;
                break;
            default:
                typeface = SdkCore.fontEffra;
                break;
        }
        if (typeface != null) {
            view.setTypeface(typeface);
        }
    }

    /** Reads a button role to accessibility services. */
    public static void setButtonAccessibility(View view) {
        ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(android.widget.Button.class.getName());
            }
        });
    }

    /** "left,top,right,bottom" (or "x,y,width,height" with a leading '{') to a rectangle. */
    public static Rect parseRect(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.replaceAll("[{}\\s]", "").split(",");
        if (parts.length != 4) {
            return null;
        }
        try {
            int a = Math.round(Float.parseFloat(parts[0]));
            int b = Math.round(Float.parseFloat(parts[1]));
            int c = Math.round(Float.parseFloat(parts[2]));
            int d = Math.round(Float.parseFloat(parts[3]));
            return text.trim().startsWith("{") ? new Rect(a, b, a + c, b + d) : new Rect(a, b, c, d);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // endregion

    // region text

    /** The value as a whole number, or -1 when it is not one. */
    public static int parseIntOrDefault(Object value) {
        if (value == null) {
            return -1;
        }
        try {
            return Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static Float parseFloatOrNull(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static int countOccurrences(String text, String part) {
        if (text == null || part == null || part.isEmpty()) {
            return 0;
        }
        int count = 0;
        int index = text.indexOf(part);
        while (index >= 0) {
            count++;
            index = text.indexOf(part, index + part.length());
        }
        return count;
    }

    /** -1, 0 or 1 as dotted version a is lower than, equal to or higher than b. */
    public static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? Math.max(0, parseIntOrDefault(pa[i].replaceAll("\\D", ""))) : 0;
            int vb = i < pb.length ? Math.max(0, parseIntOrDefault(pb[i].replaceAll("\\D", ""))) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    public static String stripTrailingAsterisk(String text) {
        if (text == null) {
            return "";
        }
        String result = text.trim();
        while (result.endsWith("*")) {
            result = result.substring(0, result.length() - 1).trim();
        }
        return result;
    }

    /** The Luhn checksum of the number's digits (spaces and dashes skipped); false without digits. */
    public static boolean isValidLuhn(String number) {
        if (number == null) {
            return false;
        }
        int sum = 0;
        int count = 0;
        boolean alternate = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            char c = number.charAt(i);
            if (c == ' ' || c == '-') {
                continue;
            }
            if (c < '0' || c > '9') {
                return false;
            }
            int digit = c - '0';
            if (alternate) {
                digit *= 2;
            }
            sum += (digit / 10) + (digit % 10);
            alternate = !alternate;
            count++;
        }
        return count > 0 && sum % 10 == 0;
    }

    public static String stripPhoneFormatting(String phone) {
        return phone == null ? "" : phone.replaceAll("[^0-9+]", "");
    }

    /** Bolds each "Label:" at the start of a line of the text. */
    public static void applyBoldLabels(SpannableStringBuilder builder, String text) {
        if (builder == null || text == null) {
            return;
        }
        Matcher matcher = Pattern.compile("(?m)^[^:\\n]+:").matcher(builder.toString());
        while (matcher.find()) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Minimal markdown: **bold**, *italic* and [text](url) links; other text as is.
     */
    public static CharSequence renderMarkdown(Context context, Integer linkColor, String text, List<String> params) {
        if (text == null) {
            return "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Matcher matcher = Pattern.compile("\\*\\*(.+?)\\*\\*|\\*(.+?)\\*|\\[(.+?)\\]\\((.+?)\\)").matcher(text);
        int last = 0;
        while (matcher.find()) {
            builder.append(text, last, matcher.start());
            int start = builder.length();
            if (matcher.group(1) != null) {
                builder.append(matcher.group(1));
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (matcher.group(2) != null) {
                builder.append(matcher.group(2));
                builder.setSpan(new StyleSpan(Typeface.ITALIC), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.append(matcher.group(3));
                final String url = matcher.group(4);
                builder.setSpan(new android.text.style.URLSpan(url), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (linkColor != null) {
                    builder.setSpan(new ForegroundColorSpan(linkColor), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            last = matcher.end();
        }
        builder.append(text, last, text.length());
        return builder;
    }

    public static CharSequence renderMarkdownDefault(Context context, Integer linkColor, String text) {
        return renderMarkdown(context, linkColor, text, null);
    }

    /**
     * Makes the field's links (FieldLink: the text to find, its url) clickable in the text view;
     * a tap opens the link through the screen. Returns the linked text.
     */
    public static CharSequence setLinks(FormField field, TextView view, int linkColor, final app.screens.ScreenCallbacks handler, Context context) {
        String text = field.title != null && !field.title.isEmpty() ? field.title : field.text;
        SpannableStringBuilder builder = new SpannableStringBuilder(text != null ? text : "");
        for (final FieldLink link : field.links) {
            String part = link.string != null && !link.string.isEmpty() ? link.string : link.range;
            if (part == null || part.isEmpty()) {
                continue;
            }
            int start = builder.toString().indexOf(part);
            if (start < 0) {
                continue;
            }
            int color = linkColor;
            if (link.linkColor != null && !link.linkColor.isEmpty()) {
                color = ThemeColors.resolveColor(context, link.linkColor);
            }
            final int spanColor = color;
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (handler != null) {
                        // ScreenCallbacks.showError(String) opens the url it is given.
                        handler.showError(link.url);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(spanColor);
                    ds.setUnderlineText(true);
                }
            }, start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(builder);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        return builder;
    }

    public static void buildLinkedText(FormField field, TextView view, int textColor, app.screens.ScreenCallbacks handler, Context context) {
        view.setTextColor(textColor);
        setLinks(field, view, ThemeColors.getBrandColor(context), handler, context);
    }

    // endregion

    // region phone numbers

    /**
     * Splits each phone number value of the request (keys ending in "phone_number", under the
     * given prefix) into area_code and phone_number, both without formatting.
     */
    public static RequestParams splitPhoneNumber(RequestParams params, String prefix, boolean keepCountryCode) {
        if (params == null) {
            return null;
        }
        String key = (prefix != null ? prefix : "") + "phone_number";
        Object value = params.params.get(key);
        if (value instanceof String) {
            String digits = stripPhoneFormatting((String) value);
            if (!keepCountryCode && digits.startsWith("+1")) {
                digits = digits.substring(2);
            }
            if (digits.length() == 10) {
                params.params.put((prefix != null ? prefix : "") + "area_code", digits.substring(0, 3));
                params.params.put(key, digits.substring(3));
            } else {
                params.params.put(key, digits);
            }
        }
        return params;
    }

    public static RequestParams splitPhoneNumberDefault(RequestParams params, String prefix) {
        return splitPhoneNumber(params, prefix, false);
    }

    // endregion

    // region dates

    public static Locale getLocale() {
        return Locale.getDefault();
    }

    public static Locale getDefaultLocale() {
        return Locale.getDefault();
    }

    public static String getDeviceLocale() {
        return Locale.getDefault().toLanguageTag();
    }

    /** Parses an ISO date-time from the server ("2024-03-01T10:00:00+00:00"); null when it is not one. */
    public static DateTime parsePlusRawDate(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(text.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Like parsePlusRawDate, in the device's zone. */
    public static DateTime parsePlusRawDateNoZone(String text) {
        DateTime dateTime = parsePlusRawDate(text);
        return dateTime != null ? dateTime.withZone(DateTimeZone.getDefault()) : null;
    }

    /** A visit time ("yyyy-MM-dd HH:mm:ss" or ISO) in the named time zone. */
    public static DateTime parseAmosDate(String text, String timeZone) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        DateTimeZone zone = DateTimeZone.getDefault();
        if (timeZone != null && !timeZone.isEmpty()) {
            try {
                zone = DateTimeZone.forID(timeZone);
            } catch (IllegalArgumentException ignored) {
            }
        }
        try {
            return DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").withZone(zone).parseDateTime(text.trim());
        } catch (IllegalArgumentException e) {
            DateTime iso = parsePlusRawDate(text);
            return iso != null ? iso.withZone(zone) : null;
        }
    }

    /** "March 1, 2024 at 10:00 AM" in the given zone (device zone when null). */
    public static String formatDateTimeDefault(String timeZone, String rawDate) {
        DateTime dateTime = parsePlusRawDate(rawDate);
        if (dateTime == null) {
            return rawDate != null ? rawDate : "";
        }
        DateTimeZone zone = DateTimeZone.getDefault();
        if (timeZone != null && !timeZone.isEmpty()) {
            try {
                zone = DateTimeZone.forID(timeZone);
            } catch (IllegalArgumentException ignored) {
            }
        }
        DateTimeFormatter formatter = DateTimeFormat.forPattern("MMMM d, yyyy 'at' h:mm a").withLocale(getLocale());
        return formatter.print(dateTime.withZone(zone));
    }

    /** "03/01/2024" in the given zone (device zone when null). */
    public static String formatShortDate(String timeZone, String rawDate) {
        DateTime dateTime = parsePlusRawDate(rawDate);
        if (dateTime == null) {
            return rawDate != null ? rawDate : "";
        }
        DateTimeZone zone = DateTimeZone.getDefault();
        if (timeZone != null && !timeZone.isEmpty()) {
            try {
                zone = DateTimeZone.forID(timeZone);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return DateTimeFormat.forPattern("MM/dd/yyyy").print(dateTime.withZone(zone));
    }

    // endregion
}
