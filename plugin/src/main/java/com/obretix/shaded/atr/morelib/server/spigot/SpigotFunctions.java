/*
 * Answers questions about a CorePlayer through Bukkit: permission, online state, world name, free
 * inventory slot, and the UUIDs and names of online players, plus placeholder filling. Per-player
 * lookups go through Bukkit.getPlayer by UUID and give false or an empty string when the player is
 * not found.
 */
package com.obretix.shaded.atr.morelib.server.spigot;

import com.obretix.shaded.atr.morelib.core.player.CorePlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class SpigotFunctions {
  /**
   * With no sender, a CorePlayer without a UUID is allowed; otherwise the online player found by
   * UUID is asked, and an offline one is refused.
   */
  public static boolean hasPermission(CorePlayer player, String permission) {
    // A set sender is cast to Player, so a console sender throws ClassCastException instead of
    // being checked.
    if (player.getSender() != null)
      return ((Player)player.getSender()).hasPermission(permission); 
    if (player.getUuid() == null)
      return true; 
    Player p = Bukkit.getPlayer(player.getUuid());
    return p != null && p.hasPermission(permission);
  }
  
  public static boolean isPlayerOnline(CorePlayer player) {
    if (player != null && player.getUuid() != null) {
      Player p = Bukkit.getPlayer(player.getUuid());
      if (p != null)
        return p.isOnline(); 
    } 
    return false;
  }
  
  public static String getWorldName(CorePlayer player) {
    if (player != null && player.getUuid() != null) {
      Player p = Bukkit.getPlayer(player.getUuid());
      if (p != null)
        return p.getWorld().getName(); 
    } 
    return "";
  }
  
  public static boolean hasInventorySpace(CorePlayer player) {
    Player p = player.getUuid() == null ? null : Bukkit.getPlayer(player.getUuid());
    // firstEmpty returns -1 when every storage slot is full, so true means at least one slot is
    // empty; an unknown or offline player gives false.
    return p != null && p.getInventory().firstEmpty() != -1;
  }
  
  public static List<UUID> getAllOnlinePlayersUUID() {
    List<UUID> uuidList = new ArrayList<>();
    for (Player player : Bukkit.getOnlinePlayers())
      uuidList.add(player.getUniqueId()); 
    return uuidList;
  }
  
  public static List<String> getAllOnlinePlayersName() {
    List<String> nameList = new ArrayList<>();
    for (Player player : Bukkit.getOnlinePlayers())
      nameList.add(player.getName()); 
    return nameList;
  }
  
  public static String parsePAPIValues(String message, String playerName) {
    String msg = message;
    OfflinePlayer p = null;
    // playerName must hold a UUID string; a plain name such as "Steve" makes fromString throw, the
    // error is swallowed, and the placeholders are then filled with a null player.
    try {
      p = Bukkit.getOfflinePlayer(UUID.fromString(playerName));
    } catch (Exception exception) {}
    // An exception from setPlaceholders is swallowed too, and the message comes back unchanged.
    try {
      msg = PlaceholderAPI.setPlaceholders(p, msg);
    } catch (Exception exception) {}
    return msg;
  }
}
