package com.obretix.shaded.atr.morelib.bungee;

import com.obretix.shaded.atr.minedown.MineDown;
import com.obretix.shaded.atr.morelib.core.player.CorePlayer;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.ProxiedPlayer;

import org.bukkit.ChatColor;

public class SendBungeeMessage {
    /**
     * @param corePlayer  The player to send the message to
     * @param message The message to send
     * @see CorePlayer
     */
    public static void send(CorePlayer corePlayer, String message)
    {
        ProxiedPlayer player;
        // Use the sender directly if present, otherwise look the player up on the proxy by name
        if (corePlayer.getSender() != null)
        {
            player = (ProxiedPlayer) corePlayer.getSender();
        } else {
            player = ProxyServer.getInstance().getPlayer(corePlayer.getName());
        }

        String convertedMessage = ChatColor.translateAlternateColorCodes('&', message);

        player.sendMessage(MineDown.parse(convertedMessage));
    }
}
