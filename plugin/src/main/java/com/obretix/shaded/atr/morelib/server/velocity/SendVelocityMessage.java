package com.obretix.shaded.atr.morelib.server.velocity;

import com.obretix.shaded.atr.minedown.adventure.MineDown;
import com.obretix.shaded.atr.morelib.core.player.CorePlayer;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ProxyServer;

import java.util.Optional;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;

/**
 * Handles Velocity message sending operations.
 */
public class SendVelocityMessage {

    /**
     * Sends a message to a player on Velocity.
     *
     * @param corePlayer The player to send the message to
     * @param message    The message to send
     */
    public static void send(CorePlayer corePlayer, String message) {
        // The server object comes from the player's service and is cast to the Velocity proxy, so
        // this throws ClassCastException if that service holds any other server type.
        ProxyServer server = (ProxyServer) corePlayer.getService().getServer();
        
        // The lookup is by name, not UUID. If no online player has that name, nothing is sent and
        // no error is raised.
        server.getPlayer(corePlayer.getName()).ifPresent(player -> 
            player.sendMessage(new MineDown(message).toComponent()));
    }
    
    /**
     * Sends a plain text message to a player on Velocity (no MineDown formatting).
     *
     * @param corePlayer The player to send the message to
     * @param message    The message to send
     */
    public static void cleanSend(CorePlayer corePlayer, String message) {
        ProxyServer server = (ProxyServer) corePlayer.getService().getServer();
        
        // The text is wrapped as a literal component, so MineDown markup and & codes reach the
        // player unparsed.
        server.getPlayer(corePlayer.getName()).ifPresent(player -> 
            player.sendMessage(Component.text(message)));
    }
    
    /**
     * Gets an audience by player name.
     *
     * @param proxy The Velocity proxy server
     * @param name  The player name
     * @return The audience, or null if not found
     */
    public static Audience getAudienceByName(ProxyServer proxy, String name) {
        Optional<Player> player = proxy.getPlayer(name);
        
        // Returns null rather than an empty Optional when no player with that name is online, so
        // callers must null-check.
        return player.isPresent() 
            ? player.get() 
            : null;
    }
    
    /**
     * Broadcasts a message to all players on the Velocity proxy.
     *
     * @param server  The Velocity proxy server
     * @param message The message to broadcast
     */
    public static void broadcast(Object server, String message) {
        ProxyServer proxyServer = (ProxyServer) server;
        // The same message is parsed into a new component once per online player.
        for (Player player : proxyServer.getAllPlayers()) {
            player.sendMessage(new MineDown(message).toComponent());
        }
    }
}
