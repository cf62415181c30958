package com.obretix.shaded.atr.morelib.spigot;

import com.obretix.shaded.atr.minedown.MineDown;
import com.obretix.shaded.atr.morelib.core.player.CorePlayer;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Handles Spigot message sending operations.
 */
public class SendSpigotMessage {

    /**
     * Sends a message to a player on Spigot.
     *
     * @param corePlayer The player to send the message to
     * @param message    The message to send
     */
    public static void send(CorePlayer corePlayer, String message) {
        Player player;
        
        // Get the player object
        if (corePlayer.getUuid() != null && corePlayer.getSender() != null) {
            player = (Player) corePlayer.getSender();
        } else {
            player = Bukkit.getPlayer(corePlayer.getName());
        }
        
        String convertedMessage = message;
        
        // Process message and send
        if (corePlayer.getUuid() != null && player != null) {
            convertedMessage = PlaceholderAPI.setPlaceholders(player, convertedMessage);
            // & codes are translated before MineDown parses the text, so both styles can be mixed
            // in one message.
            convertedMessage = ChatColor.translateAlternateColorCodes('&', convertedMessage);
            
            // Send the message using MineDown
            player.spigot().sendMessage(MineDown.parse(convertedMessage));
        } else {
            // If player is not found or it's a console sender
            Bukkit.getConsoleSender().sendMessage(convertedMessage);
        }
    }
    
    /**
     * Broadcasts a message to all players on Spigot.
     *
     * @param message The message to broadcast
     */
    public static void broadcast(String message) {
        // No placeholders are resolved here because a broadcast has no single player to resolve
        // them against.
        String msg = ChatColor.translateAlternateColorCodes('&', message);
        Bukkit.spigot().broadcast(MineDown.parse(msg));
    }
}
