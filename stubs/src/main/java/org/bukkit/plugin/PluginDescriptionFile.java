// Stand-in for the Bukkit API: what a plugin.yml says about its plugin.
package org.bukkit.plugin;

import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final Map<?, ?> yml;

    public PluginDescriptionFile(Reader reader) {
        Object o = new Yaml().load(reader);
        // A non-map document gives an empty description with no check, where Bukkit throws
        // InvalidDescriptionException when name, version or main is missing.
        yml = o instanceof Map ? (Map<?, ?>) o : Map.of();
    }

    public PluginDescriptionFile(String name, String version, String main) {
        yml = Map.of("name", name, "version", version, "main", main);
    }

    private String str(String key) {
        Object o = yml.get(key);
        return o == null ? null : o.toString();
    }

    // A single value or a list, as a list of strings.
    public static List<String> list(Object o) {
        List<String> out = new ArrayList<>();
        if (o instanceof List<?> l) {
            l.forEach(x -> out.add(String.valueOf(x)));
        } else if (o != null) {
            out.add(o.toString());
        }
        return out;
    }

    public String getName() { return str("name"); }
    public String getVersion() { return str("version"); }
    public String getMain() { return str("main"); }
    public String getPrefix() { return str("prefix"); }
    public List<String> getSoftDepend() { return list(yml.get("softdepend")); }

    public List<String> getAuthors() {
        List<String> out = list(yml.get("author"));
        out.addAll(list(yml.get("authors")));
        return out;
    }

    public Map<String, Map<String, Object>> getCommands() {
        Map<String, Map<String, Object>> out = new LinkedHashMap<>();
        if (yml.get("commands") instanceof Map<?, ?> cmds) {
            cmds.forEach((k, v) -> {
                Map<String, Object> m = new LinkedHashMap<>();
                if (v instanceof Map<?, ?> vm) {
                    vm.forEach((a, b) -> m.put(String.valueOf(a), b));
                }
                out.put(String.valueOf(k), m);
            });
        }
        return out;
    }
}
