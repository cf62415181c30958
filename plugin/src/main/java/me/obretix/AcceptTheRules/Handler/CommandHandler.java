/*
 * Dispatches the plugin's admin and rules commands after permission checks, and serves tab
 * completion. oneParameter and twoParameter first require the base or admin permission, then route
 * on the lowercased first argument to a per-subcommand permission check and on to FunctionHandler
 * or MasterHandler methods. A refused check sends the no-permission message and still returns
 * true. Player lookups try online players first and then MasterHandler's lowercase name map, and
 * the record itself is read through the database manager. Import moves records from the legacy
 * YAML player file into the shared playerdata map and schedules a save.
 */
package me.obretix.AcceptTheRules.Handler;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import me.obretix.AcceptTheRules.Base.ATRPlayer;
import me.obretix.AcceptTheRules.Base.DefaultValue;
import me.obretix.AcceptTheRules.Base.MasterHandler;
import me.obretix.AcceptTheRules.Base.SpigotHandler;
import me.obretix.AcceptTheRules.Database.Tables.PlayerDataStructure;
import me.obretix.AcceptTheRules.Handler.Files.PlayerDataOld;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

/**
 * The class handles every command of the plugin
 */

public class CommandHandler {

	MasterHandler handle;

	FunctionHandler function;

	public CommandHandler(MasterHandler handler, FunctionHandler functionHandler) {
		this.handle = handler;
		this.function = functionHandler;
	}

	public boolean oneParameter(CommandSender sender, String parameter) {
		// check permission
		if (!sender.hasPermission(DefaultValue.permATR) && !sender.hasPermission(DefaultValue.permAdmin)) {
			SpigotHandler.sendPlayerMessage(sender, handle.lang.getNoPermission());
			return true;
		}

		// Unknown words fall to the default branch, which returns whatever the admin main menu
		// call returns.
		switch (parameter.toLowerCase()) {
		case "info":
			if (sender.hasPermission(DefaultValue.permInfo) || sender.hasPermission(DefaultValue.permAdmin)) {
				function.sendHelp(sender);
			} else {
				SpigotHandler.sendPlayerMessage(sender, handle.lang.getNoPermission());
			}
			return true;
		case "reload":
			if (sender.hasPermission(DefaultValue.permReload) || sender.hasPermission(DefaultValue.permAdmin)) {
				function.sendReload(sender);
			} else {
				SpigotHandler.sendPlayerMessage(sender, handle.lang.getNoPermission());
			}
			return true;
		case "report":
			if (sender.hasPermission(DefaultValue.permHelp) || sender.hasPermission(DefaultValue.permAdmin)) {
				ATRPlayer corePlayer;
				// A console sender has no UUID, so its report player is built with a null UUID and
				// the sender's name.
				if (sender instanceof Player) {
					Player p = (Player) sender;
					corePlayer = new ATRPlayer(handle, p.getUniqueId(), p.getName(), p);
				} else {
					corePlayer = new ATRPlayer(handle, null, sender.getName(), sender);
				}
				handle.createReportFile(corePlayer);
			} else {
				SpigotHandler.sendPlayerMessage(sender, handle.lang.getNoPermission());
			}
			return true;
		case "update":
			if (sender.hasPermission(DefaultValue.permUpdateChecker) || sender.hasPermission(DefaultValue.permAdmin)) {
				handle.sendUpdateMessage(sender, false, true);
			} else {
				SpigotHandler.sendPlayerMessage(sender, handle.lang.getNoPermission());
			}
			return true;
		case "stats":
		case "statistic":
			// Only the stats permission is checked here, with no admin alternative.
			if (sender.hasPermission(DefaultValue.permStsts)) {
				function.sendStats(sender);
			} else {
				SpigotHandler.sendPlayerMessage(sender, handle.lang.getNoPermission());
			}
			return true;
		case "import":
			// The import overwrites stored records, so it takes the admin permission.
			if (sender.hasPermission(DefaultValue.permAdmin)) {
				addOldPlayerDataToDB(sender);
			} else {
				SpigotHandler.sendPlayerMessage(sender, handle.lang.getNoPermission());
			}
			return true;
		default:
			return function.sendAdminMainMenu(sender);
		}
	}

	private void addOldPlayerDataToDB(CommandSender sender) {
		// Each key under the Player section is taken as a UUID, and a missing section gives an
		// empty loop. A record already in playerdata under the same UUID is replaced, and each
		// imported record gets the current time as its accepted date.
		File file = new File(DefaultValue.playerDataPath);
		if (file.exists()) {
			PlayerDataOld playerDataOld = new PlayerDataOld(DefaultValue.playerDataPath);
			ConfigurationSection players = playerDataOld.getYml().getConfigurationSection("Player");
			for (String uuid : players == null ? Collections.<String>emptySet() : players.getKeys(false)) {
				PlayerDataStructure playerdataNew = new PlayerDataStructure(uuid, playerDataOld.getPlayername(uuid), playerDataOld.getPlayerVersion(uuid),
						playerDataOld.getAccepted(uuid), new Date());
				handle.playerdata.put(uuid, playerdataNew);
			}
			// The name map is rebuilt so imported players can be found by name. The save then runs
			// on the handler's timer thread, so the success message can arrive before the data is
			// written.
			handle.generateOfflineSet();
			handle.savePlayerData();
			// After the rename to the _OLD suffix, a second import finds no file and reports that
			// instead.
			file.renameTo(new File(DefaultValue.playerDataPath + "_OLD"));
			sender.sendMessage("The data has been transferred!");
		} else {
			sender.sendMessage("No file found!");
		}
	}

	public boolean twoParameter(CommandSender sender, String[] args) {
		// check permission
		if (!sender.hasPermission(DefaultValue.permATR) && !sender.hasPermission(DefaultValue.permAdmin)) {
			SpigotHandler.sendPlayerMessage(sender, handle.lang.getNoPermission());
			return true;
		}

		// Callers must pass at least two arguments, because args[1] is read without a length
		// check; an empty second argument or an unknown subcommand returns false.
		if (args[1] != null && !args[1].isEmpty()) {
			switch (args[0].toLowerCase()) {
			case "reset":
				if (sender.hasPermission(DefaultValue.permPlayerReset) || sender.hasPermission(DefaultValue.permAdmin)) {
					function.resetPlayer(sender, args[1]);
					return true;
				} else {
					SpigotHandler.sendPlayerMessage(sender, handle.lang.getNoPermission());
					return true;
				}

			case "player":
				if (sender.hasPermission(DefaultValue.permPlayerInfo) || sender.hasPermission(DefaultValue.permAdmin)) {
					return checkPlayer(sender, args[1]);
				} else {
					SpigotHandler.sendPlayerMessage(sender, handle.lang.getNoPermission());
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The function for player check
	 */

	private boolean checkPlayer(CommandSender sender, String parameter) {
		try {
			PlayerDataStructure pData;
			String uuid = "";
			// Resolution order is the server's online-player lookup first, then the lowercased
			// offline map; for example, an offline player named Steve is found under "steve".
			Player p = Bukkit.getServer().getPlayer(parameter);
			if (p != null) {
				uuid = p.getUniqueId().toString();
			} else if (handle.offlineSupport.containsKey(parameter.toLowerCase())) {
				uuid = handle.offlineSupport.get(parameter.toLowerCase());
				// found player in offlinePlayer

			} else {
				// no player found
				SpigotHandler.sendPlayerMessage(sender, handle.lang.getNoPlayer());
				return true;
			}

			// Reads through the database manager, not the cached playerdata map.
			pData = handle.database.getPlayerData(uuid);

			// A record with an empty name is treated the same as no record at all.
			if (pData == null || pData.getName().isEmpty()) {
				SpigotHandler.sendPlayerMessage(sender, handle.lang.getNoPlayer());
				return true;
			}

			SpigotHandler.sendPlayerMessage(sender, handle.configuration.getPlayerInfoHeader());
			SpigotHandler.sendPlayerMessage(sender, handle.lang.getPlayername() + pData.getName());
			String ver = pData.getVersion();
			if (ver != null) {
				SpigotHandler.sendPlayerMessage(sender, handle.lang.getVersion() + ver);
			} else {
				SpigotHandler.sendPlayerMessage(sender, handle.lang.getVersion() + DefaultValue.notA);
			}
			// The date is shown only for accepted records; otherwise both lines use the
			// not-available text.
			if (pData.isAccepted()) {
				SpigotHandler.sendPlayerMessage(sender, handle.lang.getAccepted() + "true");
				SpigotHandler.sendPlayerMessage(sender, handle.lang.getDate() + pData.getAcceptedDate());
			} else {
				SpigotHandler.sendPlayerMessage(sender, handle.lang.getAccepted() + DefaultValue.notA);
				SpigotHandler.sendPlayerMessage(sender, handle.lang.getDate() + DefaultValue.notA);
			}
			SpigotHandler.sendPlayerMessage(sender, handle.configuration.getPlayerInfoFooter());
			return true;
		} catch (Exception e) {
			handle.plugin.getLogger().warning(e.getMessage());
		}

		return false;
	}

	public boolean rules(CommandSender sender, String[] args) {
		if (!sender.hasPermission(DefaultValue.permUserRules)) {
			sender.sendMessage(handle.lang.getNoPermission());
			return true;
		}

		// With no arguments, a player is added to readRules and set to page 1 before page "1" is
		// sent; a console sender only receives the page.
		if (args.length == 0) {

			if (sender instanceof Player) {
				Player p = (Player) sender;

				handle.readRules.add(p.getUniqueId().toString());

				handle.mcPageMapper.put(p.getUniqueId().toString(), 1);
			}

			function.sendRules(sender, "1");
		} else if (args.length == 1) {
			// A single argument is passed through as the rule to show the sender.
			function.sendSingleRule(sender, args[0]);
		} else {
			// /rule <player> rule_number

			function.sendSingleRuleToPlayer(sender, args);
		}
		return true;
	}

	// Tabcompleter

	public List<String> TabCommand_ATR(String[] args) {
		List<String> list = new ArrayList<String>();

		// Only the first word gets the fixed subcommand list and only the second gets online
		// player names; any later position gets an empty list.
		if (args.length == 1) {
			list.add("report");
			list.add("reload");
			list.add("stats");
			list.add("reset");
			list.add("player");
			list.add("update");
			list.add("info");
			list.add("import");
		}
		if (args.length == 2) {
			list = handle.getOnlinePlayerAsList();
		}

		// Sorting before filtering keeps suggestions alphabetical; for example, "re" yields
		// reload, report, reset.
		Collections.sort(list);
		return returnContextList(list, args);
	}

	private List<String> returnContextList(List<String> list, String[] args) {

		// Filters on the last typed argument with a case-insensitive prefix match. An empty
		// candidate list skips the loop, so args is never indexed at -1 when there are no
		// arguments.
		int index = args.length - 1;
		List<String> matches = new ArrayList<String>();

		if (list != null) {
			for (String s : list) {
				if (s.toLowerCase().startsWith(args[index].toLowerCase())) {
					matches.add(s);
				}
			}
		}
		return matches;
	}

}
