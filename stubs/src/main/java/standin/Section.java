// Stand-in for the Bukkit API's memory configuration: nested maps read and written by dotted paths, with defaults.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.configuration.ConfigurationSection;

public class Section implements ConfigurationSection {
    private final Section root;
    private final String prefix;
    protected Map<String, Object> data = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();

    protected Section() {
        root = this;
        prefix = "";
    }

    private Section(Section root, String path) {
        this.root = root;
        prefix = path + ".";
    }

    protected void replaceData(Map<?, ?> map) {
        @SuppressWarnings("unchecked")
        Map<String, Object> m = (Map<String, Object>) plain(map);
        data = m;
    }

    // Copies every default value that is not set into the data.
    protected void copyMissingDefaults() {
        Set<String> paths = new LinkedHashSet<>();
        keys(defaults, "", true, paths);
        for (String p : paths) {
            Object v = find(defaults, p);
            if (!(v instanceof Map) && find(data, p) == null) {
                put(data, p, v);
            }
        }
    }

    private static Object find(Map<String, Object> map, String path) {
        Object o = map;
        for (String k : path.split("\\.", -1)) {
            if (!(o instanceof Map)) {
                return null;
            }
            o = ((Map<?, ?>) o).get(k);
        }
        return o;
    }

    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> map, String path, Object value) {
        String[] keys = path.split("\\.", -1);
        for (int i = 0; i < keys.length - 1; i++) {
            Object o = map.get(keys[i]);
            if (!(o instanceof Map)) {
                if (value == null) {
                    return;
                }
                o = new LinkedHashMap<String, Object>();
                map.put(keys[i], o);
            }
            map = (Map<String, Object>) o;
        }
        if (value == null) {
            map.remove(keys[keys.length - 1]);
        } else {
            map.put(keys[keys.length - 1], plain(value));
        }
    }

    // Turns sections and maps into string-keyed ordered maps, all the way down.
    private static Object plain(Object v) {
        if (v instanceof Section s) {
            v = s.prefix.isEmpty() ? s.root.data : find(s.root.data, s.path());
        }
        if (v instanceof Map<?, ?> m) {
            Map<String, Object> r = new LinkedHashMap<>();
            m.forEach((k, x) -> r.put(String.valueOf(k), plain(x)));
            return r;
        }
        return v;
    }

    private static void keys(Map<?, ?> map, String pre, boolean deep, Set<String> out) {
        map.forEach((k, v) -> {
            out.add(pre + k);
            if (deep && v instanceof Map<?, ?> m) {
                keys(m, pre + k + ".", true, out);
            }
        });
    }

    private String path() { return prefix.substring(0, prefix.length() - 1); }

    public Object get(String path) {
        Object d = find(root.defaults, prefix + path);
        return get(path, d instanceof Map ? null : d);
    }

    public Object get(String path, Object def) {
        Object v = find(root.data, prefix + path);
        if (v instanceof Map) {
            return new Section(root, prefix + path);
        }
        return v != null ? v : def;
    }

    public String getString(String path) { return string(get(path), null); }
    public String getString(String path, String def) { return string(get(path, def), def); }
    public int getInt(String path) { return integer(get(path), 0); }
    public int getInt(String path, int def) { return integer(get(path, def), def); }
    public boolean getBoolean(String path) { return get(path) instanceof Boolean b && b; }
    public boolean getBoolean(String path, boolean def) { return get(path, def) instanceof Boolean b ? b : def; }

    private static String string(Object v, String def) {
        return v == null || v instanceof Section ? def : v.toString();
    }

    private static int integer(Object v, int def) {
        if (v instanceof Number n) {
            return n.intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public List<String> getStringList(String path) {
        List<String> out = new ArrayList<>();
        if (get(path) instanceof List<?> list) {
            for (Object o : list) {
                if (o != null) {
                    out.add(o.toString());
                }
            }
        }
        return out;
    }

    public boolean isSet(String path) { return find(root.data, prefix + path) != null; }
    public boolean contains(String path) { return get(path) != null; }
    public void set(String path, Object value) { put(root.data, prefix + path, value); }

    public ConfigurationSection getConfigurationSection(String path) {
        return find(root.data, prefix + path) instanceof Map ? new Section(root, prefix + path) : null;
    }

    public Set<String> getKeys(boolean deep) {
        Set<String> out = new LinkedHashSet<>();
        Object m = prefix.isEmpty() ? root.data : find(root.data, path());
        if (m instanceof Map<?, ?> map) {
            keys(map, "", deep, out);
        }
        return out;
    }

    public void addDefault(String path, Object value) {
        put(root.defaults, prefix + path, value);
    }
}
