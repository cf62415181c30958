package com.obretix.shaded.atr.morelib.server.spigot;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

/**
 * Holds the sender and command so dispatch happens later, when the scheduler runs it.
 */
public class RunSpigotCommand implements Runnable {
  private CommandSender sender;
  
  private String command;
  
  public RunSpigotCommand(CommandSender sender, String command) {
    this.sender = sender;
    this.command = command;
  }
  
  @Override
  public void run() {
    Bukkit.dispatchCommand(this.sender, this.command);
  }
}
