/*
 * Thin wrapper that passes a player and message to PlaceholderAPI.setPlaceholders and returns its
 * result.
 */
package com.obretix.shaded.atr.morelib.server.spigot;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

public class PlaceholderAPISpigot {
  public static String Parse(Player player, String message) {
    return PlaceholderAPI.setPlaceholders(player, message);
  }
}
