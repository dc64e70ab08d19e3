/*
 * Builds display strings for a store location: a two-line street, city, state and zip address, and
 * a store-name label followed by a localized prompt.
 */
package app.ui;

import android.text.TextUtils;
import app.format.FieldFormatterKt;
import com.gardafen.members.sdk.data.StoreLocation;
import kotlin.jvm.internal.Intrinsics;

/**
 * Formats a {@link StoreLocation} for display.
 */
public abstract class AddressFormatter {

    public static final String formatAddress(StoreLocation location, boolean showFullFormat) {
        Intrinsics.checkNotNullParameter(location, "<this>");
        String stateName = location.state;
        // The full format swaps in stateName only when it is non-empty, so a state of "OH" with an
        // empty stateName still prints "OH".
        if (showFullFormat && !TextUtils.isEmpty(location.stateName)) {
            stateName = location.stateName;
        }
        // A space sits before each line break, so the first line ends with a trailing space.
        return location.addressLine1 + " \n" + location.city + ", " + stateName + " " + location.zip;
    }

    public static final String formatStoreLabel(StoreLocation location) {
        Intrinsics.checkNotNullParameter(location, "<this>");
        return location.storeName + " \n " + FieldFormatterKt.localize("Show more details.");
    }
}
