// Stand-in for the Bukkit API: a configuration read from and written to YAML (through snakeyaml).
package org.bukkit.configuration.file;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    private static Yaml yaml() {
        DumperOptions o = new DumperOptions();
        o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        o.setAllowUnicode(true);
        o.setIndent(2);
        o.setSplitLines(false);
        return new Yaml(o);
    }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            if (file.isFile()) {
                config.loadFromString(Files.readString(file.toPath(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            config = new YamlConfiguration();
        }
        return config;
    }

    public void loadFromString(String text) {
        StringBuilder header = new StringBuilder();
        for (String line : text.split("\r?\n")) {
            if (!line.startsWith("#")) {
                break;
            }
            header.append(header.length() > 0 ? "\n" : "").append(line.replaceFirst("^# ?", ""));
        }
        options.header = header.length() > 0 ? header.toString() : null;
        Object root = yaml().load(text);
        // A top level that is not a map gives empty data here, where Bukkit throws
        // InvalidConfigurationException.
        replaceData(root instanceof Map ? (Map<?, ?>) root : Map.of());
    }

    @Override
    public String saveToString() {
        if (options.copyDefaults) {
            copyMissingDefaults();
        }
        StringBuilder out = new StringBuilder();
        if (options.header != null && !options.header.isEmpty()) {
            for (String line : options.header.split("\n", -1)) {
                out.append(line.isEmpty() ? "#" : "# " + line).append('\n');
            }
            out.append('\n');
        }
        if (!data.isEmpty()) {
            out.append(yaml().dump(data));
        }
        return out.toString();
    }
}
