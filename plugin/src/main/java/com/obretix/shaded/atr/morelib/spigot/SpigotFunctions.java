package com.obretix.shaded.atr.morelib.spigot;

import com.obretix.shaded.atr.morelib.core.player.CorePlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Contains utility functions for Spigot.
 */
public class SpigotFunctions {
    
    /**
     * Checks if a player has a specific permission.
     *
     * @param player     The CorePlayer to check
     * @param permission The permission to check for
     * @return True if the player has the permission, false otherwise
     */
    public static boolean hasPermission(CorePlayer player, String permission) {
        // A stored sender is always cast to Player, so a console sender stored here throws
        // ClassCastException.
        if (player.getSender() != null) {
            return ((Player) player.getSender()).hasPermission(permission);
        }
        
        // With no sender and no UUID, the check passes, which treats the player like the console.
        // With a UUID set, an offline player (getPlayer gives null) is refused.
        if (player.getUuid() == null) {
            return true;
        }
        Player p = Bukkit.getPlayer(player.getUuid());
        return p != null && p.hasPermission(permission);
    }
    
    /**
     * Checks if a player is currently online.
     *
     * @param player The CorePlayer to check
     * @return True if the player is online, false otherwise
     */
    public static boolean isPlayerOnline(CorePlayer player) {
        if (player == null || player.getUuid() == null) {
            return false;
        }
        
        // Lookup is by UUID. An offline player yields null, which maps to false.
        Player p = Bukkit.getPlayer(player.getUuid());

        return p != null && p.isOnline();
    }
    
    /**
     * Gets the name of the world where the player is currently located.
     *
     * @param player The CorePlayer to get the world name for
     * @return The name of the world, or "" if not found
     */
    public static String getWorldName(CorePlayer player) {
        if (player == null || player.getUuid() == null) {
            return "";
        }
        
        Player p = Bukkit.getPlayer(player.getUuid());
        // Reports the Bukkit world name, unlike the Velocity variant, which reports a backend
        // server name.
        return p != null ? p.getWorld().getName() : "";
    }
    
    /**
     * Checks if a player's inventory has at least one empty slot.
     *
     * @param player The CorePlayer to check
     * @return True if the player has at least one empty slot, false otherwise
     */
    public static boolean hasInventorySpace(CorePlayer player) {
        // An offline player has no inventory to fill. firstEmpty returns -1 only when every
        // storage slot is filled.
        Player p = player.getUuid() == null ? null : Bukkit.getPlayer(player.getUuid());
        return p != null && p.getInventory().firstEmpty() != -1;
    }
    
    /**
     * Gets a list of all online players.
     *
     * @return List of all online player UUIDs
     */
    public static List<UUID> getAllOnlinePlayersUUID() {
        // A new list is built on every call and is empty when nobody is online.
        List<UUID> uuidList = new ArrayList<>();
        
        for (Player player : Bukkit.getOnlinePlayers()) {
            uuidList.add(player.getUniqueId());
        }
        
        return uuidList;
    }
    
    /**
     * Gets a list of all online player names.
     *
     * @return List of all online player names
     */
    public static List<String> getAllOnlinePlayersName() {
        // This matches getAllOnlinePlayersUUID but collects names.
        List<String> nameList = new ArrayList<>();
        
        for (Player player : Bukkit.getOnlinePlayers()) {
            nameList.add(player.getName());
        }
        
        return nameList;
    }
}
