/*
 * Delivers text on a Bukkit server to a resolved player, or to the console when none resolves.
 * send fills placeholders when PlaceholderAPI is loaded, translates '&' codes and parses MineDown;
 * cleanSend sends the text unchanged; broadcast formats once for everyone.
 */
package com.obretix.shaded.atr.morelib.server.spigot;

import com.obretix.shaded.atr.minedown.MineDown;
import com.obretix.shaded.atr.morelib.core.player.CorePlayer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class SendSpigotMessage {
  public static void send(CorePlayer corePlayer, String message) {
    Player player;
    // The sender is used only when a UUID is also set, and it is cast to Player, so a console
    // sender here throws ClassCastException.
    if (corePlayer.getUuid() != null && corePlayer.getSender() != null) {
      player = (Player)corePlayer.getSender();
    } else {
      player = Bukkit.getPlayer(corePlayer.getName());
    } 
    String convertedMessage = message;
    if (corePlayer.getUuid() != null && player != null) {
      if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null)
        convertedMessage = PlaceholderAPISpigot.Parse(player, convertedMessage); 
      convertedMessage = ChatColor.translateAlternateColorCodes('&', convertedMessage);
      player.spigot().sendMessage(MineDown.parse(convertedMessage));
    } else {
      // Console output gets no placeholders, color translation or MineDown, so the raw text is
      // printed.
      Bukkit.getConsoleSender().sendMessage(convertedMessage);
    } 
  }
  
  public static void cleanSend(CorePlayer corePlayer, String message) {
    Player player;
    if (corePlayer.getUuid() != null && corePlayer.getSender() != null) {
      player = (Player)corePlayer.getSender();
    } else {
      player = Bukkit.getPlayer(corePlayer.getName());
    } 
    if (corePlayer.getUuid() != null && player != null) {
      player.sendMessage(message);
    } else {
      Bukkit.getConsoleSender().sendMessage(message);
    } 
  }
  
  public static void broadcast(String message) {
    // Unlike send, colors are translated before placeholders are filled, and the placeholders are
    // filled with a null player.
    String msg = ChatColor.translateAlternateColorCodes('&', message);
    if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null)
      msg = PlaceholderAPISpigot.Parse(null, msg); 
    Bukkit.spigot().broadcast(MineDown.parse(msg));
  }
}
