// Stand-in for the Bukkit API: the base class of a plugin's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import standin.Plugins;

public abstract class JavaPlugin implements Plugin, TabExecutor {
    private final PluginDescriptionFile description;
    private final Server server;
    private final File dataFolder;
    private final Logger logger;
    private boolean enabled;

    protected JavaPlugin() {
        description = Plugins.loading(); // handed over by the server while it creates the plugin
        server = Bukkit.getServer();
        dataFolder = new File(System.getProperty("user.dir"), "plugins/" + description.getName());
        String tag = "[" + (description.getPrefix() != null ? description.getPrefix() : description.getName()) + "] ";
        logger = new Logger(description.getName(), null) {
            @Override
            public void log(LogRecord record) {
                record.setMessage(tag + record.getMessage());
                super.log(record);
            }
        };
        logger.setParent(server.getLogger());
    }

    public Server getServer() { return server; }
    public Logger getLogger() { return logger; }
    public PluginDescriptionFile getDescription() { return description; }
    public File getDataFolder() { return dataFolder; }
    public String getName() { return description.getName(); }
    public boolean isEnabled() { return enabled; }

    // Called by the server: marks the plugin enabled or disabled and runs onEnable or onDisable.
    public final void setEnabled(boolean enable) {
        if (enabled != enable) {
            enabled = enable;
            if (enable) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    public void onLoad() {
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return null;
    }

    /**
     * Matches only the exact key in plugin.yml and builds a new Command on each call, unlike
     * Bukkit, which also finds a lowercased name or an alias through the server's command map.
     */
    public Command getCommand(String name) {
        Map<String, Object> c = description.getCommands().get(name);
        if (c == null) {
            return null;
        }
        String usage = c.get("usage") != null ? c.get("usage").toString() : "/" + name;
        return new Command(name, usage, PluginDescriptionFile.list(c.get("aliases")));
    }
}
