/*
 * Counts all players, accepted players and accepted players per rules version from the handler's
 * playerdata, once, in the constructor, and prints those figures to a command sender. The counts
 * are a snapshot, so records added later only show up in a new instance. Percentages are computed
 * as doubles and truncated to whole numbers for display.
 */
package me.obretix.AcceptTheRules.Handler;

import java.util.HashMap;

import me.obretix.AcceptTheRules.Base.MasterHandler;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * Simple Klasse for local stats
 */

public class Statistic {
	private MasterHandler handler;
	private int amountAccepted;
	private int totalAmount;
	/**
	 * Maps a rules version to the number of accepted players on it; records that are not accepted
	 * add nothing here.
	 */
	private HashMap<String, Integer> rulesVersion;

	private final String spacing = "            ";

	public Statistic(MasterHandler handler) {
		this.handler = handler;
		rulesVersion = new HashMap<String, Integer>();
		amountAccepted = 0;
		totalAmount = 0;

		init();
	}

	private void init() {
		setPlayerData();
	}

	private void setPlayerData() {

		// Each record adds to the total; only accepted ones add to the accepted count and to their
		// version's tally.
		handler.playerdata.forEach((k, v) -> {
			if (v.isAccepted()) {
				amountAccepted++;
				addRulesVersion(v.getVersion());
			}
			totalAmount++;
		});
	}

	private void addRulesVersion(String version) {
		if (rulesVersion.containsKey(version)) {
			rulesVersion.put(version, rulesVersion.get(version) + 1);
		} else {
			rulesVersion.put(version, 1);
		}
	}

	public void showAllStats(CommandSender sender) {
		sendAccpetedAmount(sender);
		sender.sendMessage(" ");
		sendTotalPlayerAmount(sender);
		sender.sendMessage(" ");
		sendStatsPerRules(sender);
		sender.sendMessage(" ");
	}

	public void sendAccpetedAmount(CommandSender sender) {
		// A zero total prints an error line instead of dividing by zero.
		if (totalAmount != 0) {
			sender.sendMessage(handler.configuration.getDefaultLine());
			sender.sendMessage(ChatColor.GOLD + "         Player has accepted your rules");
			sender.sendMessage(handler.configuration.getDefaultLine());
			// For example, 3 accepted of 8 gives 37.5, shown as 37%.
			double percent = amountAccepted * 100.0 / totalAmount;
			sender.sendMessage(spacing + amountAccepted + " / " + totalAmount + "      " + (int) percent + "%");
		} else {
			sender.sendMessage(ChatColor.RED + "Can not find any data to show this stats");
		}
	}

	public void sendTotalPlayerAmount(CommandSender sender) {
		sender.sendMessage(handler.configuration.getDefaultLine());
		sender.sendMessage(ChatColor.GOLD + "         Player used AcceptTheRules");
		sender.sendMessage(handler.configuration.getDefaultLine());
		sender.sendMessage(spacing + totalAmount);
	}

	public void sendStatsPerRules(CommandSender sender) {
		sender.sendMessage(handler.configuration.getDefaultLine());
		sender.sendMessage(ChatColor.GOLD + "         Stats by rules version");
		sender.sendMessage(handler.configuration.getDefaultLine());

		// With a zero total the version map is empty, so no division runs. The base is all
		// players, not only accepted ones: 2 of 8 gives 25%.
		for (String s : rulesVersion.keySet()) {
			double percent = rulesVersion.get(s) * 100.0 / totalAmount;
			sender.sendMessage(spacing + s + "     " + rulesVersion.get(s) + " / " + totalAmount + "     " + (int) percent + "%");
		}
	}

}
