package app.config3;

import app.options.ConfigOptions;

import app.config.BaseConfig;

/**
 * Extends {@link BaseConfig}; the no-argument constructor uses new default {@link ConfigOptions}.
 */
public class DefaultConfig extends BaseConfig {

    /**
     * Each instance gets its own new options object, none is shared.
     */
    public DefaultConfig() {
        this(new ConfigOptions());
    }

    public DefaultConfig(ConfigOptions options) {
        super(options);
    }

}
