package theme;

import app.datasource.PaletteDataSource;
import app.support.ScreenStore;
import app.theme.Palette;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Keeps the palettes that the SDK settings and screens sent, for the session of the screen store.
 */
public final class PaletteLoader implements PaletteDataSource {

    private final ScreenStore store;

    private final List<Palette> palettes = new ArrayList<>();

    public PaletteLoader(ScreenStore store) {
        this.store = store;
    }

    @Override
    public synchronized Iterable<Palette> load() {
        return new ArrayList<>(palettes);
    }

    /** Newer palettes replace stored ones of the same id. */
    @Override
    public synchronized void store(Collection<Palette> newPalettes) {
        for (Palette palette : newPalettes) {
            for (int i = palettes.size() - 1; i >= 0; i--) {
                if (palettes.get(i).getPaletteId().equals(palette.getPaletteId())) {
                    palettes.remove(i);
                }
            }
            palettes.add(palette);
        }
    }
}
