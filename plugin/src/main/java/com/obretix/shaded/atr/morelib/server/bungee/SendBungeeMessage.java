/*
 * Sends chat text to a CorePlayer on the proxy: send parses MineDown formatting, and cleanSend
 * passes the text as is. Both pick the target the same way: a ProxiedPlayer sender, any other
 * CommandSender such as the console, or else an online player looked up by name.
 */
package com.obretix.shaded.atr.morelib.server.bungee;

import com.obretix.shaded.atr.minedown.MineDown;
import com.obretix.shaded.atr.morelib.core.player.CorePlayer;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.ProxiedPlayer;

public class SendBungeeMessage {
  public static void send(CorePlayer corePlayer, String message) {
    boolean console = false;
    ProxiedPlayer player = null;
    CommandSender sender = null;
    // ProxiedPlayer is tested first because it is itself a CommandSender; swapping the checks
    // would send player messages down the console branch.
    if (corePlayer.getSender() instanceof ProxiedPlayer) {
      player = (ProxiedPlayer)corePlayer.getSender();
    } else if (corePlayer.getSender() instanceof CommandSender) {
      console = true;
      sender = (CommandSender)corePlayer.getSender();
    } else {
      player = ProxyServer.getInstance().getPlayer(corePlayer.getName());
    } 
    if (console) {
      sender.sendMessage(MineDown.parse(message));
      return;
    } 
    // Only player-bound text has '&' codes translated into colors; console text goes to MineDown
    // untranslated, and a name not found online drops the message silently.
    String convertedMessage = ChatColor.translateAlternateColorCodes('&', message);
    if (player != null)
      player.sendMessage(MineDown.parse(convertedMessage)); 
  }
  
  public static void cleanSend(CorePlayer corePlayer, String message) {
    boolean console = false;
    ProxiedPlayer player = null;
    CommandSender sender = null;
    if (corePlayer.getSender() instanceof ProxiedPlayer) {
      player = (ProxiedPlayer)corePlayer.getSender();
    } else if (corePlayer.getSender() instanceof CommandSender) {
      console = true;
      sender = (CommandSender)corePlayer.getSender();
    } else {
      player = ProxyServer.getInstance().getPlayer(corePlayer.getName());
    } 
    if (console) {
      sender.sendMessage(message);
      return;
    } 
    // With no sender and no online player of that name, nothing is sent.
    if (player != null)
      player.sendMessage(message); 
  }
}
