/*
 * Keeps a Bukkit YAML configuration tied to one file path, with subclasses supplying the defaults
 * through fillDefaultConfig. The constructor creates the parent folder and then runs reload.
 * reload fills in the defaults, saves them, and reads the file again, so getYml holds both the
 * defaults and any edits made on disk.
 */
package com.obretix.shaded.atr.morelib.core.file;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class CoreYaml {
    protected FileConfiguration yml;
    protected String path;

    public CoreYaml(String path) {
        this.path = path;
        yml = YamlConfiguration.loadConfiguration(new File(path));
        createDirectory(path);
        reload();
    }

    /**
     * Subclasses put their default values into yml here, and createDefault saves whatever this
     * leaves in yml straight afterwards.
     */
    public abstract void fillDefaultConfig();

    private void createDirectory(String fullPath) {
        String pathNew = new File(fullPath).getParent() + "/";
        File dir = new File(pathNew);
        dir.mkdirs();
    }

    public void reload() {
        // Defaults are written to disk before the file is read back, so the loaded config always
        // contains them. The file is read first, so edits made on disk are kept.
        yml = YamlConfiguration.loadConfiguration(new File(path));
        createDefault();
        yml = YamlConfiguration.loadConfiguration(new File(path));
    }

    public boolean save() {
        try {
            yml.save(new File(path));
        } catch (Exception e) {
            System.out.println(e);
            return false;
        }
        return true;
    }

    public boolean save(FileConfiguration newerYml) {
        yml = newerYml;
        return save();
    }

    public FileConfiguration getYml() {
        return yml;
    }

    public void createDefault() {
        fillDefaultConfig();
        save();
    }

    /**
     * key must name an existing section, and only its direct child keys come back, not nested
     * ones.
     */
    public List<String> getCustomKeys(String key) {
        return new ArrayList<>(yml.getConfigurationSection(key).getKeys(false));
    }
}
