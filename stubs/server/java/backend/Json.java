// Part of the stand-in for the app's backend (see BackendServer): JSON and date helpers.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * JSON and date helpers of the backend stand-in (part of the replacement server for the app's
 * backend): building objects, reading dotted paths, filtering lists and reading the many date
 * formats the services use.
 */
final class Json {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern REL_DATE = Pattern.compile("\\$\\{([+-]?\\d+)([dmy]):([^}]+)}");
    private static final String[] DATE_FORMATS = {"yyyyMMdd", "yyyy-MM-dd", "MM/dd/yyyy", "MM-dd-yyyy", "MM/dd/yy"};

    private Json() {
    }

    /** Builds an object from key/value pairs; null values are left out. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                o.add((String) kv[i], el(kv[i + 1]));
            }
        }
        return o;
    }

    static JsonArray a(Object... items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(el(item));
        }
        return a;
    }

    static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof String) {
            return new JsonPrimitive((String) v);
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object item : (Collection<?>) v) {
                a.add(el(item));
            }
            return a;
        }
        return GSON.toJsonTree(v);
    }

    static JsonElement parse(String text) {
        return text == null || text.isBlank() ? new JsonObject() : JsonParser.parseString(text);
    }

    /** Element at a dotted path ("a.b.c"); null when any step is missing or not an object. */
    static JsonElement at(JsonElement e, String path) {
        for (String step : path.split("\\.")) {
            if (e == null || !e.isJsonObject()) {
                return null;
            }
            e = e.getAsJsonObject().get(step);
        }
        return e == null || e.isJsonNull() ? null : e;
    }

    static String s(JsonElement e, String path) {
        JsonElement v = at(e, path);
        return v != null && v.isJsonPrimitive() ? v.getAsString() : "";
    }

    static JsonObject obj(JsonElement e, String path) {
        JsonElement v = at(e, path);
        return v != null && v.isJsonObject() ? v.getAsJsonObject() : new JsonObject();
    }

    /** The array under the key, created and stored in the object when missing. */
    static JsonArray arr(JsonObject o, String key) {
        JsonElement v = o.get(key);
        if (v == null || !v.isJsonArray()) {
            JsonArray a = new JsonArray();
            o.add(key, a);
            return a;
        }
        return v.getAsJsonArray();
    }

    static JsonArray arrAt(JsonElement e, String path) {
        JsonElement v = at(e, path);
        return v != null && v.isJsonArray() ? v.getAsJsonArray() : new JsonArray();
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            if (e.isJsonObject()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static JsonArray filter(JsonArray a, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonObject o : objs(a)) {
            if (keep.test(o)) {
                out.add(o.deepCopy());
            }
        }
        return out;
    }

    static JsonObject find(JsonArray a, String key, String value) {
        for (JsonObject o : objs(a)) {
            if (value != null && value.equals(s(o, key))) {
                return o;
            }
        }
        return null;
    }

    /** Copies every entry of src into dst (shallow), replacing what dst held under the same key. */
    static JsonObject merge(JsonObject dst, JsonObject src) {
        for (Map.Entry<String, JsonElement> e : src.entrySet()) {
            dst.add(e.getKey(), e.getValue().deepCopy());
        }
        return dst;
    }

    /** Replaces ${-30d:yyyyMMdd}-style tokens with a date relative to today, so the data stays current. */
    static String resolveDates(String text, LocalDate today) {
        Matcher m = REL_DATE.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            int n = Integer.parseInt(m.group(1).replace("+", ""));
            LocalDateTime t = today.atTime(9, 0);
            LocalDateTime d = "d".equals(m.group(2)) ? t.plusDays(n) : "m".equals(m.group(2)) ? t.plusMonths(n) : t.plusYears(n);
            m.appendReplacement(sb, Matcher.quoteReplacement(d.format(DateTimeFormatter.ofPattern(m.group(3), Locale.US))));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** Reads the date formats the services use; null when the text is none of them. */
    static LocalDate date(String text) {
        if (text == null || text.isBlank()) {
            return null;
        }
        String t = text.trim().split("[ T]")[0];
        for (String f : DATE_FORMATS) {
            try {
                LocalDate d = LocalDate.parse(t, DateTimeFormatter.ofPattern(f, Locale.US));
                if (d.getYear() > 1800) {
                    return d;
                }
            } catch (RuntimeException ignored) {
                // try the next format
            }
        }
        return null;
    }

    /** True when the date lies within [from, to]; a missing bound or an unreadable date does not limit. */
    static boolean within(String date, String from, String to) {
        LocalDate d = date(date);
        if (d == null) {
            return true;
        }
        LocalDate f = date(from);
        LocalDate t = date(to);
        return (f == null || !d.isBefore(f)) && (t == null || !d.isAfter(t));
    }

    static String fmt(LocalDate d, String pattern) {
        return d.format(DateTimeFormatter.ofPattern(pattern, Locale.US));
    }

    static String now(String pattern) {
        return ZonedDateTime.now().format(DateTimeFormatter.ofPattern(pattern, Locale.US));
    }

    static double num(String text) {
        try {
            return Double.parseDouble(text.replace("$", "").replace(",", "").trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static String last4(String digits) {
        String d = digits == null ? "" : digits.replaceAll("\\D", "");
        return d.length() <= 4 ? d : d.substring(d.length() - 4);
    }

    static boolean containsIgnoreCase(String text, String part) {
        return text != null && part != null && text.toLowerCase(Locale.US).contains(part.toLowerCase(Locale.US));
    }
}
