package config;

import com.gardafen.members.sdk.AppPreferences;

import ui.TimeUnit2;

/**
 * Whether the SDK settings downloaded at start are older than a limit.
 */
public final class ConfigExpiry {

    private ConfigExpiry() {
    }

    private static long downloadedAt() {
        AppPreferences prefs = AppPreferences.Companion.getInstance();
        return prefs.getAppInitTimestamp();
    }

    /** True when no settings were downloaded or they are older than amount units. */
    public static boolean isExpired(long amount, TimeUnit2 unit) {
        long at = downloadedAt();
        return at <= 0L || System.currentTimeMillis() - at > unit.toMillis(amount);
    }

    /** Marks the settings as never downloaded, so the next start downloads them again. */
    public static void reset() {
        AppPreferences.Companion.getInstance().setAppInitTimestamp(0L);
    }
}
