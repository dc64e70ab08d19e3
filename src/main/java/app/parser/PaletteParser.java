package app.parser;

import app.theme.Palette;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reads the palettes of the SDK settings: {"id": {"role": "colour", ...}, ...}; entries that are
 * not objects are skipped, as are roles whose value is not text.
 */
public final class PaletteParser {

    public Collection<Palette> parse(JSONObject palettes) {
        List<Palette> result = new ArrayList<>();
        if (palettes == null) {
            return result;
        }
        Iterator<String> ids = palettes.keys();
        while (ids.hasNext()) {
            String id = ids.next();
            JSONObject colors = palettes.optJSONObject(id);
            if (colors == null) {
                continue;
            }
            Map<String, String> properties = new LinkedHashMap<>();
            Iterator<String> roles = colors.keys();
            while (roles.hasNext()) {
                String role = roles.next();
                Object value = colors.opt(role);
                if (value instanceof String) {
                    properties.put(role, (String) value);
                }
            }
            result.add(new Palette(id, properties));
        }
        return result;
    }
}
