/*
 * Runnable that has the proxy plugin manager dispatch the stored command as the stored sender, so
 * it can be handed to a scheduler.
 */
package com.obretix.shaded.atr.morelib.server.bungee;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;

public class RunBungeeCommand implements Runnable {
  private CommandSender sender;
  
  private String command;
  
  public RunBungeeCommand(CommandSender sender, String command) {
    this.sender = sender;
    this.command = command;
  }
  
  @Override
  public void run() {
    ProxyServer.getInstance().getPluginManager().dispatchCommand(this.sender, this.command);
  }
}
