package app.format;

import android.content.Context;
import android.text.TextUtils;

import com.gardafen.members.sdk.data.FieldLink;

import app.ui.ThemeColors;

/**
 * The colour of a link inside a label: the link's own colour (a theme name or hex value) when the
 * screen gives one, else the brand colour.
 */
public final class LinkColorResolver {

    private LinkColorResolver() {
    }

    public static int resolve(FieldLink link, Context context) {
        if (link != null && !TextUtils.isEmpty(link.linkColor)) {
            return ThemeColors.resolveColor(context, link.linkColor);
        }
        return ThemeColors.getBrandColor(context);
    }
}
