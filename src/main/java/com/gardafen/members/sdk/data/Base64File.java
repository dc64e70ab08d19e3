/*
 * Immutable holder for a named file with base64 content, read from a JSON object with "filename"
 * and "base64_content" keys. The raw JSON is kept alongside. The extension is derived once from
 * the filename at construction. The static Deserializer parses single objects itself and delegates
 * the array and nullable variants to the JsonDeserializer2 defaults.
 */
package com.gardafen.members.sdk.data;

import java.util.List;

import app.json.JsonDeserializer2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.StringsKt;

public final class Base64File {
    public static final Deserializer JsonDeserializer = new Deserializer(null);
    public static final int $stable = 8;
    private static final String KEY_FILENAME = "filename";
    private static final String KEY_BASE64_CONTENT = "base64_content";
    private final String extension;
    private final String filename;
    private final String base64Content;
    private final JSONObject rawData;

    public Base64File(String filename, String base64Content, JSONObject rawData) {
        Intrinsics.checkNotNullParameter(filename, "filename");
        Intrinsics.checkNotNullParameter(base64Content, "base64Content");
        Intrinsics.checkNotNullParameter(rawData, "rawData");
        this.filename = filename;
        this.base64Content = base64Content;
        this.rawData = rawData;
        // Takes everything after the first dot, or "" if there is none. For example,
        // "report.tar.gz" gives "tar.gz" and "README" gives "".
        this.extension = StringsKt.substringAfter(filename, ".",
                "");
    }


    public final String getFilename() {
        return this.filename;
    }

    public final String getBase64Content() {
        return this.base64Content;
    }

    public final String getExtension() {
        return this.extension;
    }

    public final JSONObject getRawData() {
        return this.rawData;
    }

    /**
     * Throws IllegalArgumentException when either required key is missing.
     */
    public static Base64File fromJson(JSONObject data) {
        return JsonDeserializer.fromJson(data);
    }

    public static final class Deserializer implements JsonDeserializer2<Base64File> {
        private Deserializer() {
        }

        public Deserializer(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * This method and the other array and nullable variants delegate to
         * JsonDeserializer2.DefaultImpls, passing this deserializer.
         */
        @Override
        public Base64File fromJsonOrNull(JSONObject data) {
            return JsonDeserializer2.DefaultImpls.fromJsonOrNull(this, data);
        }

        @Override
        public List<Base64File> fromJson(JSONArray array) {
            return JsonDeserializer2.DefaultImpls.fromJson(this, array);
        }

        /**
         * getString throws JSONException when a key is absent. That exception is rethrown as an
         * unchecked IllegalArgumentException, so callers need no checked handling.
         */
        @Override
        public Base64File fromJson(JSONObject rawData) {
            Intrinsics.checkNotNullParameter(rawData, "rawData");
            try {
                String filename = rawData.getString("filename");
                Intrinsics.checkNotNullExpressionValue(filename, "getString(KEY_FILENAME)");
                String base64Content = rawData.getString("base64_content");
                Intrinsics.checkNotNullExpressionValue(base64Content, "getString(KEY_BASE64_CONTENT)");
                return new Base64File(filename, base64Content, rawData);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public List<Base64File> fromJsonOrNull(JSONArray array) {
            return JsonDeserializer2.DefaultImpls.fromJsonOrNull(this, array);
        }

        public List<Base64File> fromJsonOrEmpty(JSONArray array) {
            return JsonDeserializer2.DefaultImpls.fromJsonOrEmpty(this, array);
        }

    }
}
