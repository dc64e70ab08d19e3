package app.datasource;

import app.theme.Palette;

import java.util.Collection;

/**
 * Where the palettes of the SDK settings are kept between screens.
 */
public interface PaletteDataSource {
    Iterable<Palette> load();

    void store(Collection<Palette> palettes);
}
