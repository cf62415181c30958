package com.obretix.shaded.atr.morelib.spigot;

import com.obretix.shaded.atr.morelib.server.spigot.RunSpigotCommand;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

/**
 * Handles executing commands on the Spigot server.
 */
public class SpigotCommand {
    /**
     * Executes a command on the Spigot server.
     *
     * @param command The command to execute
     * @param sender  The command sender
     * @param server  The plugin
     */
    public static void execute(String command, CommandSender sender, Object server) {
        // Bukkit commands have to run on the main server thread, so the command is queued on the
        // scheduler rather than dispatched directly. The server parameter must be the owning
        // Plugin.
        Bukkit.getScheduler().runTask((Plugin) server, new RunSpigotCommand(sender, command));
    }
    
    /**
     * Executes a command on the Spigot server with the console sender.
     *
     * @param command The command to execute
     * @param server  The plugin
     */
    public static void execute(String command, Object server) {
        // This overload uses the console as sender and goes through the same main-thread
        // scheduling.
        execute(command, Bukkit.getConsoleSender(), server);
    }
}
