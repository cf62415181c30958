/*
 * Answers questions about a CorePlayer through the BungeeCord proxy: permission, connected server
 * name, online state, and the names and UUIDs of everyone connected. Per-player lookups go by UUID
 * to the live ProxiedPlayer, and missing data gives false or an empty string.
 */
package com.obretix.shaded.atr.morelib.server.bungee;

import com.obretix.shaded.atr.morelib.core.player.CorePlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.ProxiedPlayer;

public class BungeeFunctions {
  public static boolean hasPermission(CorePlayer player, String permission) {
    // A set sender is cast to ProxiedPlayer, so a console sender throws ClassCastException; a null
    // sender means no permission.
    if (player.getSender() != null)
      return ((ProxiedPlayer)player.getSender()).hasPermission(permission); 
    return false;
  }
  
  public static String getWorldName(CorePlayer player) {
    // Returns the name of the server the player is connected to, or an empty string when the
    // player is null, has no UUID or is not on the proxy.
    if (player != null && player.getUuid() != null) {
      ProxiedPlayer p = ProxyServer.getInstance().getPlayer(player.getUuid());
      if (p != null)
        return p.getServer().getInfo().getName(); 
    } 
    return "";
  }
  
  public static boolean isPlayerOnline(CorePlayer player) {
    // Unlike getWorldName, this also needs a service before the player is looked up.
    if (player != null && player.getUuid() != null && player.getService() != null) {
      ProxiedPlayer p = ProxyServer.getInstance().getPlayer(player.getUuid());
      if (p != null)
        return p.getServer().isConnected(); 
    } 
    return false;
  }
  
  public static List<String> getOnlinePlayerNames() {
    List<String> names = new ArrayList<>();
    for (ProxiedPlayer player : ProxyServer.getInstance().getPlayers())
      names.add(player.getName()); 
    return names;
  }
  
  public static List<UUID> getOnlinePlayerUUIDs() {
    List<UUID> uuids = new ArrayList<>();
    for (ProxiedPlayer player : ProxyServer.getInstance().getPlayers())
      uuids.add(player.getUniqueId()); 
    return uuids;
  }
}
