// Stand-in for the Bukkit API: whoever runs a command (the console or a player).
package org.bukkit.command;

import net.md_5.bungee.api.chat.BaseComponent;

public interface CommandSender {
    void sendMessage(String message);
    String getName();
    boolean hasPermission(String node);
    Spigot spigot();

    interface Spigot {
        void sendMessage(BaseComponent... components);
    }
}
