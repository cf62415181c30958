package me.obretix.AcceptTheRules.Base;

import java.util.UUID;

import me.obretix.AcceptTheRules.ATR;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Sends texts through the morelib player path, so & colours, MineDown links and placeholders work.
 */
public class SpigotHandler {

	public static void sendPlayerMessage(CommandSender sender, String message) {
		MasterHandler handle = ((ATR) Bukkit.getPluginManager().getPlugin("AcceptTheRules")).getMasterHandler();
		// The console has no uuid, which makes the morelib path send it the plain text.
		UUID uuid = sender instanceof Player ? ((Player) sender).getUniqueId() : null;
		new ATRPlayer(handle, uuid, sender.getName(), sender).sendMessage(ChatColor.translateAlternateColorCodes(DefaultValue.colorCode, message));
	}
}
