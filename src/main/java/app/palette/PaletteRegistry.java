/*
 * Keeps one id-to-palette map in static state, loaded from a PaletteDataSource that init supplies
 * once. Palette JSON from a screen's "palettes" data or from a settings object is parsed and
 * written to the data source. The map is then rebuilt by reloading the whole source. Lookups by id
 * fall back to Palette.DEFAULT. Header, footer and screen palettes are found by reading their ids
 * from the screen's "paletteInfo" object. Lookup and init are static while the update and resolve
 * methods run on INSTANCE, but all of them share the same static fields.
 */
package app.palette;

import com.gardafen.members.sdk.data.Screen;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import app.datasource.PaletteDataSource;
import app.json.JsonDeserializer2;
import app.json.JsonDeserializerRegistry;
import app.parser.PaletteParser;
import app.theme.Palette;
import app.ui.SdkLogger;
import app.ui.SdkHelpers;

/**
 * Singleton that caches mapping of identifier --> palette data.
 * Palettes are preserved during SDK session across multiple screen loads.
 *
 */
public final class PaletteRegistry {
    public static final PaletteRegistry INSTANCE = new PaletteRegistry();

    /**
     * Insertion-ordered and rebuilt on every reload; when the source returns two palettes with the
     * same id, the later one wins.
     */
    private static final Map<String, Palette> palettes = new LinkedHashMap<>();
    private static final PaletteParser paletteParser = new PaletteParser();
    /**
     * Stays null until init; isInitialized reports whether it is set, and the load and parse paths
     * require it.
     */
    private static PaletteDataSource paletteDataSource = null;

    private PaletteRegistry() {
    }

    public static boolean isInitialized() {
        return paletteDataSource != null;
    }

    /**
     * Provides a palette data stored for a given identifier. If the palette data wasn't found, applies {@link Palette#DEFAULT}
     *
     * @param paletteId the identifier of the palette stored under.
     * @return the palette data
     */
    @NotNull
    public static Palette findPalette(@NotNull String paletteId) {
        Intrinsics.checkNotNullParameter(paletteId, "paletteId");
        Palette palette = palettes.get(paletteId);
        if (palette == null) {
            SdkLogger.logInfo(INSTANCE, "No palette found with id=[" + paletteId + "]. Available ids=" + palettes.keySet());
        }
        return palette != null ? palette : Palette.DEFAULT;
    }

    public static void init(@NotNull PaletteDataSource paletteDataSource) {
        Intrinsics.checkNotNullParameter(paletteDataSource, "paletteDataSource");
        // Only the first call takes effect; a later call with a different source is ignored and
        // triggers no reload.
        if (PaletteRegistry.isInitialized()) {
            return;
        }
        PaletteRegistry.paletteDataSource = paletteDataSource;
        PaletteRegistry.INSTANCE.reloadPalettes();
    }

    private void reloadPalettes() {
        // The map is cleared before the source is checked and loaded, so a load that throws leaves
        // the registry empty.
        palettes.clear();
        if (paletteDataSource == null) {
            Intrinsics.throwUninitializedPropertyAccessException("paletteDataSource");
        }

        Iterable<Palette> loadedPalettes = paletteDataSource.load();
        // Initial capacity is the source's size when it is a collection, otherwise 10.
        Collection<Pair<String, Palette>> loadedPalettesWithIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(loadedPalettes, 10));
        for (Palette palette : loadedPalettes) {
            String paletteId = palette.getPaletteId();
            loadedPalettesWithIds.add(TuplesKt.to(paletteId, palette));
        }

        MapsKt.putAll(palettes, loadedPalettesWithIds);
    }

    private void parsePalettes(JSONObject paletteSettings) {
        // Parsing runs before the initialization check, so an update before init parses the data
        // and then throws the uninitialized-property exception.
        Collection<Palette> parsedPalettes = paletteParser.parse(paletteSettings);
        if (paletteDataSource == null) {
            Intrinsics.throwUninitializedPropertyAccessException("paletteDataSource");
        }
        paletteDataSource.store(parsedPalettes);
        // After the reload the map holds everything the source now returns, not only the palettes
        // just parsed.
        this.reloadPalettes();
    }

    public void updateFromScreen(@NotNull Screen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        // A missing value, or any value that is not a JSONObject, leaves the registry unchanged.
        Object paletteSettingsData = SdkHelpers.getScreenDataValue(screen, "palettes");
        JSONObject jsonObject = null;
        if (paletteSettingsData instanceof JSONObject) {
            JSONObject rawSettings = (JSONObject) paletteSettingsData;
            JsonDeserializerRegistry reg = JsonDeserializerRegistry.INSTANCE;
            // Pass the value through the registered JSONObject deserializer, falling back to the raw value
            JsonDeserializer2 desRef;
            try {
                desRef = (JsonDeserializer2) reg.getDeserializers().get(Reflection.getOrCreateKotlinClass(JSONObject.class));
                if (desRef == null) {
                    String from = Reflection.getOrCreateKotlinClass(JsonDeserializer2.class).getSimpleName();
                    KClass to = Reflection.getOrCreateKotlinClass(JSONObject.class);
                    String qualifiedName = Reflection.getOrCreateKotlinClass(JsonDeserializerRegistry.class).getQualifiedName();
                    // This exception is caught just below, so a missing deserializer is logged as
                    // an error and the raw object is used.
                    throw new IllegalStateException("No [" + from + "] found for class " + to + ". It should be added manually to " + qualifiedName + ".jsonDeserializableMap");
                }
            } catch (Throwable e) {
                SdkLogger.logError(reg, e.getMessage());
                desRef = null;
            }
            // A deserializer that returns null also falls back to the raw settings object.
            JSONObject deserializedValue = desRef == null ? null : (JSONObject) desRef.fromJsonOrNull(rawSettings);
            jsonObject = deserializedValue == null ? rawSettings : deserializedValue;
        }

        if (jsonObject == null) return;

        this.parsePalettes(jsonObject);
    }

    public void updateFromSettings(@NotNull JSONObject settings) {
        Intrinsics.checkNotNullParameter(settings, "settings");
        // optJSONObject returns null when the key is missing or does not hold an object, and the
        // update is then skipped.
        JSONObject jsonObject = settings.optJSONObject("palettes");

        if (jsonObject == null) return;
        this.parsePalettes(jsonObject);
    }

    private Palette resolvePalette(Screen screen, String identifier) {
        Object paletteInfoValue = SdkHelpers.getScreenDataValue(screen, "paletteInfo");
        JSONObject paletteInfo = null;
        if (paletteInfoValue instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) paletteInfoValue;
            JsonDeserializerRegistry reg = JsonDeserializerRegistry.INSTANCE;
            // Pass the value through the registered JSONObject deserializer, falling back to the raw value
            JsonDeserializer2 desRef;
            try {
                desRef = (JsonDeserializer2) reg.getDeserializers().get(Reflection.getOrCreateKotlinClass(JSONObject.class));
                if (desRef == null) {
                    String from = Reflection.getOrCreateKotlinClass(JsonDeserializer2.class).getSimpleName();
                    KClass to = Reflection.getOrCreateKotlinClass(JSONObject.class);
                    String qualifiedName = Reflection.getOrCreateKotlinClass(JsonDeserializerRegistry.class).getQualifiedName();
                    throw new IllegalStateException("No [" + from + "] found for class " + to + ". It should be added manually to " + qualifiedName + ".jsonDeserializableMap");
                }
            } catch (Throwable e) {
                SdkLogger.logError(reg, e.getMessage());
                desRef = null;
            }
            JSONObject deserializedValue = desRef == null ? null : (JSONObject) desRef.fromJsonOrNull(jsonObject);
            paletteInfo = deserializedValue == null ? jsonObject : deserializedValue;
        }

        // optString gives an empty string for a missing key, so only a missing or non-object
        // paletteInfo reaches the null branch. In both cases the lookup falls back to DEFAULT when
        // no palette has that id.
        String paletteId = paletteInfo != null ? paletteInfo.optString(identifier) : null;
        if (paletteId == null) {
            paletteId = "";
        }
        return findPalette(paletteId);

    }

    /**
     * The footer, header and screen getters each read their own key from the same paletteInfo
     * object.
     */
    @NotNull
    public Palette getFooterPalette(@NotNull Screen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");

        return resolvePalette(screen, "footer");
    }

    @NotNull
    public Palette getHeaderPalette(@NotNull Screen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");

        return resolvePalette(screen, "header");
    }

    @NotNull
    public Palette getScreenPalette(@NotNull Screen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");

        return resolvePalette(screen, "screen");
    }
}
