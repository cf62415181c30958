// Stand-in for the Bukkit API: a section of a configuration, read and written by dotted paths.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

public interface ConfigurationSection {
    Object get(String path);
    Object get(String path, Object def);
    String getString(String path);
    String getString(String path, String def);
    int getInt(String path);
    int getInt(String path, int def);
    boolean getBoolean(String path);
    boolean getBoolean(String path, boolean def);
    List<String> getStringList(String path);
    boolean isSet(String path);
    boolean contains(String path);
    void set(String path, Object value);
    ConfigurationSection getConfigurationSection(String path);
    Set<String> getKeys(boolean deep);
    void addDefault(String path, Object value);
}
