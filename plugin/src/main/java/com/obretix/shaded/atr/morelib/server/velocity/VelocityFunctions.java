package com.obretix.shaded.atr.morelib.server.velocity;

import com.obretix.shaded.atr.morelib.core.player.CorePlayer;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ProxyServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

/**
 * Contains utility functions for Velocity.
 */
public class VelocityFunctions {

    /**
     * Gets a list of all online player names.
     *
     * @param proxyServer The Velocity proxy server
     * @return List of online player names
     */
    public static List<String> getOnlinePlayerNames(Object proxyServer) {
        // A new list is built on every call. It is empty, never null, when nobody is online.
        List<String> names = new ArrayList<>();
        ProxyServer server = (ProxyServer) proxyServer;
        
        for (Player player : server.getAllPlayers()) {
            names.add(player.getUsername());
        }
        
        return names;
    }
    
    /**
     * Gets a list of all online player UUIDs.
     *
     * @param proxyServer The Velocity proxy server
     * @return List of online player UUIDs
     */
    public static List<UUID> getOnlinePlayerUUIDs(Object proxyServer) {
        // This is the same loop as getOnlinePlayerNames but collects UUIDs.
        List<UUID> uuids = new ArrayList<>();
        ProxyServer server = (ProxyServer) proxyServer;
        
        for (Player player : server.getAllPlayers()) {
            uuids.add(player.getUniqueId());
        }
        
        return uuids;
    }
    
    /**
     * Gets the name of the server where the player is currently connected.
     *
     * @param player The CorePlayer to get the server name for
     * @return The name of the server, or "" if not found
     */
    public static String getWorldName(CorePlayer player) {
        // A null player or a missing UUID counts as not found, even though the lookup below goes
        // by name only.
        if (player == null || player.getUuid() == null) {
            return "";
        }
        
        ProxyServer server = (ProxyServer) player.getService().getServer();
        
        // The proxy is resolved through the player's own service, so the same cast rule as in the
        // message sender applies.
        Optional<Player> playerOptional = server.getPlayer(player.getName());
        
        if (playerOptional.isPresent()) {
            Player p = playerOptional.get();
            
            // The current server is absent while the player is not connected to a backend, and
            // that case falls through to "".
            if (p.getCurrentServer().isPresent()) {
                // Returns the backend server's registered name. Velocity exposes no world here.
                return p.getCurrentServer().get().getServer().getServerInfo().getName();
            }
        }
        
        return "";
    }
    
    /**
     * Checks if a player is currently online on the Velocity proxy.
     *
     * @param player The CorePlayer to check
     * @return True if the player is online, false otherwise
     */
    public static boolean isPlayerOnline(CorePlayer player) {
        // A missing UUID reports offline even if a player with this name is connected.
        if (player == null || player.getUuid() == null) {
            return false;
        }
        
        ProxyServer server = (ProxyServer) player.getService().getServer();
        
        Optional<Player> playerOptional = server.getPlayer(player.getName());
        
        // Online means the proxy holds a connection under this exact name.
        return playerOptional.isPresent();
    }
    
    /**
     * Checks if a player has a specific permission on Velocity.
     *
     * @param player     The CorePlayer to check
     * @param permission The permission to check for
     * @return True if the player has the permission, false otherwise
     */
    public static boolean hasPermission(CorePlayer player, String permission) {
        if (player == null || player.getUuid() == null) {
            return false;
        }
        
        // Unlike the other checks, this uses the stored sender instead of a proxy lookup, and it
        // throws if that sender is not a Velocity Player. With no sender the answer is false.
        Player p = (Player) player.getSender();
        return p != null && p.hasPermission(permission);
    }
}
