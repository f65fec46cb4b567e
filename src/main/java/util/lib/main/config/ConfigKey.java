package util.lib.main.config;

/**
 * The properties of the SDK configuration asset, by name.
 */
public enum ConfigKey {
    ᐝ,
    ˎ,
    ˏ,
    ˋ,
    ˊ,
    ι;

    /** The key whose value names the configuration page. */
    public static final ConfigKey DEFAULT_KEY = ᐝ;
}
