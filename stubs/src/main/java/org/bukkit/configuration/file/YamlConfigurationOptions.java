// Stand-in for the Bukkit API: the header and copy-defaults switch of a YAML configuration.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
    private final FileConfiguration config;
    String header;
    boolean copyDefaults;

    YamlConfigurationOptions(FileConfiguration config) {
        this.config = config;
    }

    public YamlConfigurationOptions header(String header) {
        this.header = header;
        return this;
    }

    public YamlConfigurationOptions copyDefaults(boolean copy) {
        copyDefaults = copy;
        if (copy) {
            config.applyDefaults();
        }
        return this;
    }
}
