package app.ui.properties;

import android.view.View;

import app.field2.FieldProperty.PropertyType;
import app.ui.ScreenLoader;

import com.gardafen.members.sdk.data.ViewLayout;

import draw.DrawHost;

import fieldstate.PropertyApplier;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Property handler that will update, if the specified view is a DrawHost, the
 * current FormField layout with the passed data
 */
public final class UpdateLayoutHandler implements PropertyApplier {
    private final PropertyType type = PropertyType.UPDATE_LAYOUT;

    @Override
    public PropertyType getType() {
        return type;
    }

    @Override
    public void apply(View view, String value, JSONObject data) {
        ViewLayout layout;
        Intrinsics.checkNotNullParameter(view, "view");
        // Parses the layout from the whole data object and applies it with the flag true. Views
        // that are not DrawHosts, null data or an unparseable layout change nothing.
        if (view instanceof DrawHost && data != null && (layout = ScreenLoader.parseLayout(data, null, null)) != null) {
            ((DrawHost) view).applyLayout(layout, true);
        }
    }
}
