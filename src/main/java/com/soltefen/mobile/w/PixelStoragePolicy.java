/*
 * Picks bitmap storage settings, a scale and a quality, for the device's screen density and pushes
 * them to the ConfigRegistry. The constructor installs default settings per density and the bitmap
 * config, ARGB_8888 from API 26 and RGB_565 below that, then applies the settings for the
 * registry's dpi. configure, called as a ConfigListener, may replace per-density settings and the
 * bitmap config from the compressionSettings section, then applies them again. For click-map
 * captures settingsFor swaps in the standard settings when the density's own settings sort at or
 * before them.
 */
package com.soltefen.mobile.w;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Pair;

import com.soltefen.mobile.capture.CaptureType;
import com.soltefen.mobile.device.ConfigRegistry;
import com.soltefen.mobile.support.Exposed;
import com.soltefen.mobile.support.ValueParser;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class PixelStoragePolicy implements ConfigListener {

    @Exposed
    public static final String POLICY_NAME = "PixelStoragePolicy";
    public static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.RGB_565;
    public final Map<Density, Settings> settingsByDensity = new HashMap<>();
    public final StorageSettings standardSettings;
    public final StorageSettings highDensitySettings;
    /**
     * From API 26 this is true and setConfig ignores every value, so the policy name in a
     * configuration only takes effect on older devices.
     */
    public final boolean argbSupported;
    // modify internal state only from onConfig or SDK constructor.
    public Bitmap.Config config = DEFAULT_CONFIG;
    public final ConfigRegistry registry;

    /**
     * returns the default config of the device.
     * @return the high level option if API is supported
     */
    public Bitmap.Config getConfig() {
        return config;
    }

    /**
     * According to given density scheme and the device screen density, calculate the needed compression settings.
     *
     * @param dpi         actual density of the device
     * @param captureType requesting client.
     * @return the given scheme or a more settings options
     */
    public StorageSettings settingsFor(int dpi, CaptureType captureType) {
        // Example: High density holds scale 6 and quality 50 and its standard settings are 2 and
        // 70; 6 and 50 sorts first, so a click-map request gets 2 and 70. A request without a
        // capture type always gets the density's own settings.
        Density density = densityOf(dpi);
        Settings densitySettings = settingsByDensity.get(density);
        StorageSettings settings = densitySettings;
        if (captureType == CaptureType.clickMap && settings != null) {
            StorageSettings standard = settingsForDensity(density);
            // avoid lower pixel storing.
            if (densitySettings.compareTo(standard) <= 0) {
                settings = standard;
            }
        }
        return settings;
    }

    public final StorageSettings settingsForDensity(Density density) {
        switch (density) {
            case Low:
            case Medium:
            case High:
                return standardSettings;
            case XXHigh:
            case XXXHigh:
            default:
                return highDensitySettings;
        }
    }

    /**
     * Using Android's density constants: 160 dpi is Medium, 320 is High, 420 is XXHigh and 560 is
     * XXXHigh. Values below the low constant or above the XXXHIGH constant fall back to High.
     */
    public final Density densityOf(int dpi) {
        Density density;
        if (DisplayMetrics.DENSITY_LOW == dpi) {
            density = Density.Low;
        } else if (DisplayMetrics.DENSITY_LOW < dpi && DisplayMetrics.DENSITY_HIGH > dpi) {
            density = Density.Medium;
        } else if (DisplayMetrics.DENSITY_HIGH <= dpi && DisplayMetrics.DENSITY_XHIGH >= dpi) {
            density = Density.High;
        } else if (DisplayMetrics.DENSITY_XHIGH < dpi && DisplayMetrics.DENSITY_XXHIGH >= dpi) {
            density = Density.XXHigh;
        } else if (DisplayMetrics.DENSITY_XXHIGH < dpi && DisplayMetrics.DENSITY_XXXHIGH >= dpi) {
            density = Density.XXXHigh;
        } else {
            density = Density.High;
        }
        return density;
    }

    public final void setConfig(Bitmap.Config config) {
        // if not supported and config is not null
        if (!argbSupported && config != null) {
            this.config = config;
        }
    }

    @Override
    public void configure(ConfigNode rawConfiguration) {
        ConfigNode compressionSettings = rawConfiguration.getSection("compressionSettings");
        String policyName = (String) compressionSettings.getValue(POLICY_NAME);
        if (policyName != null) {
            Bitmap.Config config = ValueParser.parseEnum(Bitmap.Config.class, policyName);
            // remove it from map.
            compressionSettings.remove(POLICY_NAME);
            setConfig(config);
        }
        for (Pair<String, Object> keyValue : compressionSettings) {
            Object rawValue = keyValue.second;
            if (rawValue instanceof Map) {
                Map densityValue = (Map) rawValue;
                // Missing fields default to scale 2 and quality 20, and present ones must be
                // Integers. Keys that do not parse to a Density are ignored, and densities not
                // named here keep their earlier settings.
                int scale = densityValue.containsKey("scaleFactor") ? (Integer) densityValue.get("scaleFactor") : 2;
                int quality = densityValue.containsKey("quality") ? (Integer) densityValue.get("quality") : 20;
                String densityKey = keyValue.first;
                Density density = ValueParser.parseEnum(Density.class, densityKey);
                if (density != null) {
                    settingsByDensity.put(density, new Settings(scale, quality));
                }
            }
        }
        // force settings.
        registry.setStorageSettings(settingsForDpi(registry.getDensityDpi()));
    }

    public PixelStoragePolicy(ConfigRegistry registry) {
        this.registry = registry;
        Settings low = new Settings(4, 60);
        settingsByDensity.put(Density.Low, low);
        settingsByDensity.put(Density.Medium, low);
        settingsByDensity.put(Density.High, new Settings(6, 50));
        Settings high = new Settings(8, 40);
        settingsByDensity.put(Density.XXHigh, high);
        settingsByDensity.put(Density.XXXHigh, high);
        standardSettings = new Settings(2, 70);
        highDensitySettings = new Settings(3, 60);
        argbSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        if (argbSupported) {
            this.config = Bitmap.Config.ARGB_8888;
        }
        // The defaults and the bitmap config are set before this line because settingsForDpi reads
        // them.
        registry.setStorageSettings(settingsForDpi(registry.getDensityDpi()));
    }

    public StorageSettings settingsForDpi(int dpi) {
        return settingsFor(dpi, null);
    }

    public enum Density {
        Low, Medium, High, XXHigh, XXXHigh
    }

    public static class Settings implements StorageSettings, Comparable<StorageSettings> {

        public final int scale;
        public final int quality;

        public Settings(int scale, int quality) {
            this.scale = scale;
            this.quality = quality;
        }

        @Override
        public int getScale() {
            return scale;
        }

        @Override
        public int getQuality() {
            return quality;
        }

        // higher scale sorts first, equal scales fall back to quality.
        @Override
        public int compareTo(StorageSettings other) {
            // Higher scale sorts first, and equal scales order by quality: scales 6 and 2 give -4,
            // while 2 and 20 against 2 and 70 give -50.
            int scaleDif = getScale() - other.getScale();
            scaleDif *= -1; // we need to check higher property to start with it.
            return scaleDif == 0 ? getQuality() - other.getQuality() : scaleDif;
        }
    }

    @Override
    public Collection<Integer> getSupportedEvents() {
        return ConfigNode.DEFAULT_EVENT_TYPES;
    }
}
