// Stand-in for the Bukkit API: the server a plugin runs in.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;
import java.util.logging.Logger;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    PluginManager getPluginManager();
    ConsoleCommandSender getConsoleSender();
    Collection<? extends Player> getOnlinePlayers();
    Player getPlayer(String name);
    Player getPlayer(UUID id);
    OfflinePlayer getOfflinePlayer(UUID id);
    BukkitScheduler getScheduler();
    Spigot spigot();
    int broadcastMessage(String message);
    String getName();
    String getVersion();
    boolean getOnlineMode();
    GameMode getDefaultGameMode();
    boolean dispatchCommand(CommandSender sender, String line);
    Logger getLogger();

    interface Spigot {
        void broadcast(BaseComponent... components);
    }
}
