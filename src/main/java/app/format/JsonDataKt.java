/*
 * Reads two options from a Dialog2's JSON data: whether the dialog is non-blocking, and its
 * auto-dismiss duration. Both use one typed-read pattern. A missing or JSON-null key gives null.
 * Otherwise the requested type is compared with each supported JSON type and the value is read
 * with the matching getter. Any read exception is logged together with the data and counts as
 * null.
 */
package app.format;

import com.gardafen.members.sdk.data.Dialog2;
import com.gardafen.members.sdk.data.ViewLayout;

import app.forms.DecorationStyle;
import app.ui.SdkLogger;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JsonDataKt {
    /**
     * True when data holds "isNonBlocking": true. Otherwise it falls back to checking whether the
     * layout's background style is DIALOG_STICKERSHEET. Null data, a missing key, false and an
     * unreadable value all reach that layout check.
     */
    public static final boolean isNonBlocking(Dialog2 dialog2) {
        boolean nonBlocking;
        Boolean bool;
        Intrinsics.checkNotNullParameter(dialog2, "<this>");
        JSONObject data = dialog2.getData();
        if (data != null) {
            // has and isNull together treat an absent key and an explicit JSON null alike, both
            // giving null.
            if (!data.has("isNonBlocking") || data.isNull("isNonBlocking")) {
                bool = null;
            } else {
                try {
                    KClass orCreateKotlinClass = Reflection.getOrCreateKotlinClass(Boolean.class);
                    // Each branch casts the read value with an instanceof guard. A getter that
                    // yields some other class therefore produces null instead of a
                    // ClassCastException.
                    if (Intrinsics.areEqual(orCreateKotlinClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                        Object value = Boolean.valueOf(data.getBoolean("isNonBlocking"));
                        bool = (Boolean) (!(value instanceof Boolean) ? null : value);
                    } else if (Intrinsics.areEqual(orCreateKotlinClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
                        Object value = Double.valueOf(data.getDouble("isNonBlocking"));
                        bool = (Boolean) (!(value instanceof Boolean) ? null : value);
                    } else if (Intrinsics.areEqual(orCreateKotlinClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                        Object value = Integer.valueOf(data.getInt("isNonBlocking"));
                        bool = (Boolean) (!(value instanceof Boolean) ? null : value);
                    } else if (Intrinsics.areEqual(orCreateKotlinClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                        Object value = Long.valueOf(data.getLong("isNonBlocking"));
                        bool = (Boolean) (!(value instanceof Boolean) ? null : value);
                    } else if (Intrinsics.areEqual(orCreateKotlinClass, Reflection.getOrCreateKotlinClass(String.class))) {
                        Object string = data.getString("isNonBlocking");
                        bool = (Boolean) (!(string instanceof Boolean) ? null : string);
                    } else if (Intrinsics.areEqual(orCreateKotlinClass, Reflection.getOrCreateKotlinClass(JSONObject.class))) {
                        Object jSONObject = data.getJSONObject("isNonBlocking");
                        bool = (Boolean) (!(jSONObject instanceof Boolean) ? null : jSONObject);
                    } else if (Intrinsics.areEqual(orCreateKotlinClass, Reflection.getOrCreateKotlinClass(JSONArray.class))) {
                        Object jSONArray = data.getJSONArray("isNonBlocking");
                        bool = (Boolean) (!(jSONArray instanceof Boolean) ? null : jSONArray);
                    } else {
                        // Reached only when no branch matches the requested type; the mismatch is
                        // logged and the value becomes null.
                        SdkLogger.logError(data, "Unsupported JSON type [" + Reflection.getOrCreateKotlinClass(Boolean.class).getQualifiedName() + "]");
                        bool = null;
                    }
                } catch (Exception e) {
                    // getBoolean throws JSONException for values it cannot coerce, such as a
                    // number. That message is logged, and the flag then counts as not set.
                    SdkLogger.logError(data, e.getMessage());
                    bool = null;
                }
            }
            // areEqual against TRUE treats null the same as false.
            nonBlocking = Intrinsics.areEqual(bool, Boolean.TRUE);
        } else {
            nonBlocking = false;
        }
        if (nonBlocking) {
            return true;
        }
        ViewLayout layout = dialog2.getLayout();
        return layout != null && layout.backgroundStyle == DecorationStyle.DIALOG_STICKERSHEET;
    }

    /**
     * Returns "autoDismissDuration" as a Long only when it is present, readable and positive. E.g.
     * 3000 gives 3000, while 0, a negative number, a missing key, null data or an unreadable value
     * all give null.
     */
    public static final Long getAutoDismissDuration(Dialog2 dialog2) {
        Long l;
        Intrinsics.checkNotNullParameter(dialog2, "<this>");
        JSONObject data = dialog2.getData();
        if (data != null) {
            if (!data.has("autoDismissDuration") || data.isNull("autoDismissDuration")) {
                l = null;
            } else {
                try {
                    KClass orCreateKotlinClass = Reflection.getOrCreateKotlinClass(Long.class);
                    if (Intrinsics.areEqual(orCreateKotlinClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                        Object value = Boolean.valueOf(data.getBoolean("autoDismissDuration"));
                        l = (Long) (!(value instanceof Long) ? null : value);
                    } else if (Intrinsics.areEqual(orCreateKotlinClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
                        Object value = Double.valueOf(data.getDouble("autoDismissDuration"));
                        l = (Long) (!(value instanceof Long) ? null : value);
                    } else if (Intrinsics.areEqual(orCreateKotlinClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                        Object value = Integer.valueOf(data.getInt("autoDismissDuration"));
                        l = (Long) (!(value instanceof Long) ? null : value);
                    } else if (Intrinsics.areEqual(orCreateKotlinClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                        // This branch assigns the getLong result directly, without the instanceof
                        // guard the other branches use.
                        l = Long.valueOf(data.getLong("autoDismissDuration"));
                    } else if (Intrinsics.areEqual(orCreateKotlinClass, Reflection.getOrCreateKotlinClass(String.class))) {
                        Object string = data.getString("autoDismissDuration");
                        l = (Long) (!(string instanceof Long) ? null : string);
                    } else if (Intrinsics.areEqual(orCreateKotlinClass, Reflection.getOrCreateKotlinClass(JSONObject.class))) {
                        Object jSONObject = data.getJSONObject("autoDismissDuration");
                        l = (Long) (!(jSONObject instanceof Long) ? null : jSONObject);
                    } else if (Intrinsics.areEqual(orCreateKotlinClass, Reflection.getOrCreateKotlinClass(JSONArray.class))) {
                        Object jSONArray = data.getJSONArray("autoDismissDuration");
                        l = (Long) (!(jSONArray instanceof Long) ? null : jSONArray);
                    } else {
                        SdkLogger.logError(data, "Unsupported JSON type [" + Reflection.getOrCreateKotlinClass(Long.class).getQualifiedName() + "]");
                        l = null;
                    }
                } catch (Exception e) {
                    SdkLogger.logError(data, e.getMessage());
                    l = null;
                }
            }
            // Non-positive durations are reported as null, the same as a missing key.
            if (l == null || l.longValue() <= 0) {
                return null;
            }
            return l;
        }
        return null;
    }
}
