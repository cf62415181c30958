/*
 * Runs a command as a sender or the Bukkit console on the next server tick via runTask; the plugin
 * argument must be a Bukkit Plugin.
 */
package com.obretix.shaded.atr.morelib.server.spigot;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class SpigotCommand {
  public static void execute(String command, CommandSender player, Object plugin) {
    Bukkit.getScheduler().runTask((Plugin)plugin, new RunSpigotCommand(player, command));
  }
  
  public static void execute(String command, Object plugin) {
    execute(command, Bukkit.getConsoleSender(), plugin);
  }
}
