// Stand-in for the Bukkit API: an online player.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends CommandSender, OfflinePlayer {
    World getWorld();
    GameMode getGameMode();
    void setGameMode(GameMode mode);
    void kickPlayer(String reason);
    PlayerInventory getInventory();
    @Override
    Spigot spigot();

    interface Spigot extends CommandSender.Spigot {
    }
}
