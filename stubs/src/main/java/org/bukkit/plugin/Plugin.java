// Stand-in for the Bukkit API: a plugin as the server sees it.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;
import org.bukkit.Server;

public interface Plugin {
    File getDataFolder();
    PluginDescriptionFile getDescription();
    Logger getLogger();
    String getName();
    boolean isEnabled();
    Server getServer();
    void onEnable();
    void onDisable();
}
