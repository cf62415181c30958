/*
 * Runs a command as a given sender, or as the proxy console, by scheduling a RunBungeeCommand with
 * zero delay rather than dispatching it inline.
 */
package com.obretix.shaded.atr.morelib.server.bungee;

import java.util.concurrent.TimeUnit;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.plugin.Plugin;

public class BungeeCommand {
  public static void execute(String command, CommandSender player, Object plugin) {
    // The plugin argument must be a BungeeCord Plugin, or the cast throws ClassCastException.
    ProxyServer.getInstance().getScheduler().schedule((Plugin)plugin, new RunBungeeCommand(player, command), 0L, TimeUnit.SECONDS);
  }
  
  public static void execute(String command, Object plugin) {
    execute(command, ProxyServer.getInstance().getConsole(), plugin);
  }
}
