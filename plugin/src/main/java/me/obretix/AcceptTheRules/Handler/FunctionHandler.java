/*
 * Carries out player and admin commands against the shared MasterHandler state: the playerdata
 * records, the highest page each player has reached (mcPageMapper), the denied set and the
 * cooldown timers. A Java player reads the rules page by page, while a Floodgate player gets them
 * all in one form. Reaching the last page lets playerAcceptTheRules store an accepted record for
 * the current rules version. After that isHeld turns false and runExecutes runs the configured
 * commands. Every static method reads the static handle, so the constructor has to run first.
 */
package me.obretix.AcceptTheRules.Handler;

import com.obretix.shaded.atr.morelib.core.player.MessageSender;
import com.obretix.shaded.atr.morelib.server.spigot.SpigotCommand;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import me.obretix.AcceptTheRules.Base.DefaultValue;
import me.obretix.AcceptTheRules.Base.MasterHandler;
import me.obretix.AcceptTheRules.Base.SpigotHandler;
import me.obretix.AcceptTheRules.Database.Tables.PlayerDataStructure;
import me.obretix.AcceptTheRules.api.AcceptTheRulesAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.geysermc.cumulus.form.ModalForm;
import org.geysermc.floodgate.api.FloodgateApi;

/**
 * The functions behind the players' and admins' commands. They are static over the MasterHandler
 * that the constructor was last given.
 */
public class FunctionHandler {

	/**
	 * Set only by the constructor. A later construction replaces it for every static method.
	 */
	private static MasterHandler handle;

	public FunctionHandler(MasterHandler handler) {
		handle = handler;
	}

	/**
	 * The update check runs off the main thread, so the start does not wait for it.
	 */
	public static void initPlugin() {
		Bukkit.getScheduler().runTaskAsynchronously(handle.plugin, () -> {
			handle.updateManager.getUpdate();
			// In this task the flag is set only after getUpdate has returned.
			handle.updateChecked = true;
			handle.sendUpdateMessage(Bukkit.getConsoleSender(), false, false);
		});
	}

	// Players: reading and accepting

	public static boolean sendRules(CommandSender sender, String pageNumber) {
		List<String> rules = handle.rulesHandler.getRules();
		int perPage = getRulesPerPage();
		int maxPage = getMaxPage();
		// A non-numeric page becomes 0 in parseNumber and so falls into the range error below.
		int page = parseNumber(pageNumber);
		if (page < 1 || page > maxPage) {
			sender.sendMessage(ChatColor.RED + "There is no page " + pageNumber + " (1 - " + maxPage + ").");
			return true;
		}

		if (sender instanceof Player) {
			Player p = (Player) sender;
			String uuid = p.getUniqueId().toString();
			if (handle.isFloodgateUser(p.getUniqueId())) {
				// The form shows every rule at once, so the player has reached the last page.
				handle.mcPageMapper.put(uuid, maxPage);
				sendBedrockForm(p, rules);
				return true;
			}
			// The cooldown is checked only after the page passed the range check, so a bad page
			// number does not start the timer.
			if (!cooldownPassed(handle.nextPageTimer, uuid, handle.configuration.getNumber(DefaultValue.pageRulesCooldown))) {
				SpigotHandler.sendPlayerMessage(p, handle.lang.getString(DefaultValue.langRulesCooldown));
				return true;
			}
			// Keeps the highest page reached. Going back to page 1 after page 3 leaves 3 stored,
			// so accepting is still allowed.
			handle.mcPageMapper.merge(uuid, page, Math::max);
		}

		SpigotHandler.sendPlayerMessage(sender, handle.configuration.getString(DefaultValue.headerLine)
				.replace(DefaultValue.pageReplace, String.valueOf(page)).replace(DefaultValue.maxPageReplace, String.valueOf(maxPage)));
		// Page p shows indexes (p-1)*perPage up to min(size, p*perPage), end excluded. With 7
		// rules and 3 per page, page 3 shows index 6 only. An empty list gives subList(0, 0) on
		// page 1.
		for (String rule : rules.subList((page - 1) * perPage, Math.min(rules.size(), page * perPage))) {
			SpigotHandler.sendPlayerMessage(sender, rule);
		}
		SpigotHandler.sendPlayerMessage(sender, handle.configuration.getString(DefaultValue.footerLine));

		// The back link appears from page 2 on and the next link only before the last page. Each
		// is a MineDown link built by button; on page 2 of 3 both appear.
		String back = page > 1 ? button(DefaultValue.backButton, DefaultValue.backCommand + (page - 1)) : "";
		String next = page < maxPage ? button(DefaultValue.forwardButton, DefaultValue.forwardCommand + (page + 1)) : "";
		SpigotHandler.sendPlayerMessage(sender, back + handle.configuration.getString(DefaultValue.spaceButton) + next);

		if (page == maxPage) {
			SpigotHandler.sendPlayerMessage(sender, handle.configuration.getString(DefaultValue.acceptingHeader));
			SpigotHandler.sendPlayerMessage(sender, handle.lang.getString(DefaultValue.langAcceptText));
			SpigotHandler.sendPlayerMessage(sender, button(DefaultValue.acceptButton, DefaultValue.acceptCommand)
					+ handle.configuration.getString(DefaultValue.spaceButton) + button(DefaultValue.denyButton, DefaultValue.denyCommand));
			SpigotHandler.sendPlayerMessage(sender, handle.configuration.getString(DefaultValue.acceptingFooter));
		}
		return true;
	}

	public static boolean sendSingleRule(CommandSender sender, String ruleNumber) {
		String rule = getRule(sender, ruleNumber);
		if (rule != null) {
			SpigotHandler.sendPlayerMessage(sender, rule);
		}
		return true;
	}

	public static boolean sendSingleRuleToPlayer(CommandSender sender, String[] args) {
		// args[0] and args[1] are read without a length check, so callers must pass at least two
		// arguments.
		Player target = Bukkit.getPlayer(args[0]);
		if (target == null) {
			SpigotHandler.sendPlayerMessage(sender, handle.lang.getNoPlayer());
			return true;
		}
		// The rule is checked after the target is found, and a bad number is reported to the
		// sender, not the target.
		String rule = getRule(sender, args[1]);
		if (rule != null) {
			SpigotHandler.sendPlayerMessage(target, rule);
		}
		return true;
	}

	/**
	 * Without a name the sender accepts, once the last page has been reached; with a name an admin
	 * accepts for that player.
	 */
	public static boolean playerAcceptTheRules(CommandSender sender, String playerName) {
		Player p;
		if (playerName.isEmpty()) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.RED + "Only players can accept the rules.");
				return true;
			}
			p = (Player) sender;
			// Only sendRules fills mcPageMapper, and resetPlayer clears it. A player who has not
			// reached the last page since then gets the cooldown text instead.
			Integer reachedPage = handle.mcPageMapper.get(p.getUniqueId().toString());
			if (reachedPage == null || reachedPage < getMaxPage()) {
				SpigotHandler.sendPlayerMessage(p, handle.lang.getString(DefaultValue.langRulesCooldown));
				return true;
			}
		} else {
			// An admin accepting for someone else skips the page check.
			if (!hasPermission(sender, DefaultValue.permAcceptOthers)) {
				return true;
			}
			p = Bukkit.getPlayer(playerName);
			if (p == null) {
				SpigotHandler.sendPlayerMessage(sender, handle.lang.getNoPlayer());
				return true;
			}
		}

		String uuid = p.getUniqueId().toString();
		// A new record replaces the old one with the current rules version and the current time as
		// acceptedDate, which restarts any acceptance period.
		handle.playerdata.put(uuid, new PlayerDataStructure(uuid, p.getName(), handle.rulesHandler.getVersion(), true, new Date()));
		handle.savePlayerData();
		handle.rulesDenied.remove(uuid);
		// Only a player still in adventure mode is moved to the server's default game mode. Other
		// modes are left alone.
		if (handle.configuration.isEnabled(DefaultValue.optionsSetAdventuremode) && p.getGameMode() == GameMode.ADVENTURE) {
			p.setGameMode(Bukkit.getDefaultGameMode());
		}

		runExecutes(p, DefaultValue.acceptedExecutes, DefaultValue.permPassAcceptExecutes);
		// A bypass player skips the unforced accept commands, so that player gets the private
		// accepted text instead, with the player placeholder filled in.
		if (p.hasPermission(DefaultValue.permPassAcceptExecutes)) {
			SpigotHandler.sendPlayerMessage(p, handle.lang.getString(DefaultValue.langPrivateAccpeted).replace(DefaultValue.playerReplace, p.getName()));
		}
		return true;
	}

	public static boolean playerDenyTheRules(CommandSender sender) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Only players can deny the rules.");
			return true;
		}
		Player p = (Player) sender;
		// A deny only records the uuid and runs the deny commands. The player stays held, and a
		// later accept removes the entry.
		handle.rulesDenied.add(p.getUniqueId().toString());
		runExecutes(p, DefaultValue.denyExecutes, DefaultValue.permPassDenyExecutes);
		return true;
	}

	public static boolean sendPublicMessage(CommandSender sender, String[] args) {
		if (!hasPermission(sender, DefaultValue.permPublicMessage)) {
			return true;
		}
		// Only missing arguments return false. Every other outcome, refusals included, returns
		// true.
		if (args.length == 0) {
			return false;
		}
		MessageSender.broadcast(handle.getSoftware(), String.join(" ", args), handle.plugin);
		return true;
	}

	public static boolean sendPrivateMessage(CommandSender sender, String[] args) {
		if (!hasPermission(sender, DefaultValue.permPrivateMessage)) {
			return true;
		}
		if (args.length < 2) {
			return false;
		}
		Player target = Bukkit.getPlayer(args[0]);
		if (target == null) {
			SpigotHandler.sendPlayerMessage(sender, handle.lang.getNoPlayer());
			return true;
		}
		// The first argument names the target and the rest are joined with spaces: "name read rule
		// 3" sends "read rule 3".
		SpigotHandler.sendPlayerMessage(target, String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
		return true;
	}

	public static boolean addRule(CommandSender sender, String[] args) {
		if (!hasPermission(sender, DefaultValue.permAddRules)) {
			return true;
		}
		if (args.length == 0) {
			return false;
		}
		String rule = String.join(" ", args);
		handle.rulesHandler.addRule(rule);
		// The size after adding is the new rule's number, because addRule appends it at the end.
		SpigotHandler.sendPlayerMessage(sender, "Rule " + handle.rulesHandler.getRules().size() + " added: " + rule);
		return true;
	}

	// Admins

	public static boolean sendAdminMainMenu(CommandSender sender) {
		if (!hasPermission(sender, DefaultValue.permATR)) {
			return true;
		}
		SpigotHandler.sendPlayerMessage(sender, handle.configuration.getDefaultLine());
		sendMenuLine(sender, "info", DefaultValue.dev_atr_info);
		sendMenuLine(sender, "reload", DefaultValue.dev_atr_reload);
		sendMenuLine(sender, "report", DefaultValue.dev_atr_help);
		sendMenuLine(sender, "update", DefaultValue.dev_atr_update);
		sendMenuLine(sender, "stats", DefaultValue.dev_atr_stats);
		sendMenuLine(sender, "player <player>", DefaultValue.dev_atr_player);
		sendMenuLine(sender, "reset <player>", DefaultValue.dev_atr_reset);
		SpigotHandler.sendPlayerMessage(sender, handle.configuration.getDefaultLine());
		return true;
	}

	public static void sendHelp(CommandSender sender) {
		PluginDescriptionFile description = handle.plugin.getDescription();
		SpigotHandler.sendPlayerMessage(sender, handle.configuration.getDefaultLine());
		SpigotHandler.sendPlayerMessage(sender, DefaultValue.dev_atrPrefix + " &fVersion: &3" + description.getVersion());
		SpigotHandler.sendPlayerMessage(sender, "&fAuthors: &3" + String.join(", ", description.getAuthors()));
		SpigotHandler.sendPlayerMessage(sender, "&fAPI version: &3" + new AcceptTheRulesAPI().getAPIVersion());
		SpigotHandler.sendPlayerMessage(sender, "&fRules version: &3" + handle.rulesHandler.getVersion());
		SpigotHandler.sendPlayerMessage(sender, handle.configuration.getDefaultLine());
	}

	public static void sendReload(CommandSender sender) {
		handle.reloadAll();
		SpigotHandler.sendPlayerMessage(sender, handle.lang.getString(DefaultValue.langConfReloaded));
	}

	public static void sendStats(CommandSender sender) {
		new Statistic(handle).showAllStats(sender);
	}

	/**
	 * The player's record is no longer accepted; an online player is held again at once.
	 */
	public static void resetPlayer(CommandSender sender, String playerName) {
		PlayerDataStructure data = handle.getPlayerData(playerName);
		if (data == null || data.getUuid() == null) {
			SpigotHandler.sendPlayerMessage(sender, handle.lang.getNoPlayer());
			return;
		}
		data.setAccepted(false);
		handle.savePlayerData();
		// With the page reached cleared, the player has to read to the last page again before
		// accepting.
		handle.mcPageMapper.remove(data.getUuid());
		Player p = Bukkit.getPlayer(UUID.fromString(data.getUuid()));
		// isHeld is checked again because a bypass permission or a skipped world keeps the player
		// free even after the reset.
		if (p != null && isHeld(p)) {
			holdPlayer(p);
		}
		SpigotHandler.sendPlayerMessage(sender, handle.lang.getString(DefaultValue.langResetPlayer).replace(DefaultValue.playerReplace, data.getName()));
	}

	// Holds

	/**
	 * The record is accepted, for the current rules version and, with a period, not older than its
	 * days.
	 */
	public static boolean hasAccepted(MasterHandler handler, String uuid) {
		PlayerDataStructure data = handler.playerdata.get(uuid);
		// A record for another rules version counts as not accepted, so changing the version in
		// rules.yml holds everyone again.
		if (data == null || !data.isAccepted() || !handler.rulesHandler.getVersion().equals(data.getVersion())) {
			return false;
		}
		// With periodDays 30 and an accept at time t, the record is valid while t + 30 × 86400000
		// ms lies after now. The L suffix keeps the product in long arithmetic. A record without a
		// date fails while the period is on.
		return !handler.configuration.isEnabled(DefaultValue.periodEnabled) || (data.getAcceptedDate() != null
				&& data.getAcceptedDate().getTime() + handler.configuration.getNumber(DefaultValue.periodDays) * 86400000L > System.currentTimeMillis());
	}

	/**
	 * Players with the bypass permission or in a skipped world are never held.
	 */
	public static boolean isHeld(Player p) {
		return !p.hasPermission(DefaultValue.permAcceptBypass)
				&& !handle.configuration.getYml().getStringList(DefaultValue.optionsSkipWorlds).contains(p.getWorld().getName())
				&& !hasAccepted(handle, p.getUniqueId().toString());
	}

	public static void holdPlayer(Player p) {
		if (handle.configuration.isEnabled(DefaultValue.sendStartMessage)) {
			// The check is repeated when the task runs, so a player who left or accepted during
			// the delay gets nothing.
			Bukkit.getScheduler().runTaskLater(handle.plugin, () -> {
				if (p.isOnline() && isHeld(p)) {
					SpigotHandler.sendPlayerMessage(p, handle.lang.getString(DefaultValue.langStartMessage));
				}
			}, handle.configuration.getNumber(DefaultValue.startMessageDelay) * 20L);
		}
		if (handle.configuration.isEnabled(DefaultValue.optionsSetAdventuremode)) {
			p.setGameMode(GameMode.ADVENTURE);
		}
	}

	/**
	 * True, and the time kept, when the player's last time is at least the given seconds ago.
	 */
	public static boolean cooldownPassed(HashMap<String, Long> timer, String uuid, int seconds) {
		long now = System.currentTimeMillis();
		Long last = timer.get(uuid);
		// With seconds 3 and a last time of 10000 ms, a call at 12000 gives 2000 < 3000, so it
		// returns false and stores nothing. A call at 13000 passes and stores 13000. A first call,
		// or seconds 0, always passes.
		if (last != null && now - last < seconds * 1000L) {
			return false;
		}
		timer.put(uuid, now);
		return true;
	}

	// helpers

	/**
	 * With the bypass permission only the commands marked with the force tag run. %asplayer% runs a
	 * command as the player, the others run from the console.
	 */
	private static void runExecutes(Player p, String commandsKey, String bypassPermission) {
		boolean bypass = p.hasPermission(bypassPermission);
		for (String command : handle.configuration.getYml().getStringList(commandsKey)) {
			if (bypass && !command.contains(DefaultValue.forceCommandTag)) {
				continue;
			}
			// The force tag and the player placeholder are removed or filled before the as-player
			// check, so a line may carry both tags.
			command = command.replace(DefaultValue.forceCommandTag, "").replace(DefaultValue.playerReplace, p.getName()).trim();
			if (command.contains(DefaultValue.dev_asPlayer)) {
				SpigotCommand.execute(command.replace(DefaultValue.dev_asPlayer, "").trim(), p, handle.plugin);
			} else {
				handle.getCommandService().console(command);
			}
		}
	}

	private static void sendBedrockForm(Player p, List<String> rules) {
		// The rules become one form body joined by newlines. The chat accept and deny labels are
		// reused with their colours stripped.
		FloodgateApi.getInstance().sendForm(p.getUniqueId(), ModalForm.builder()
				.title(handle.lang.getString(DefaultValue.langBedrockTitle))
				.content(ChatColor.translateAlternateColorCodes(DefaultValue.colorCode, String.join("\n", rules)))
				.button1(ChatColor.stripColor(handle.configuration.getString(DefaultValue.acceptButton)))
				.button2(ChatColor.stripColor(handle.configuration.getString(DefaultValue.denyButton)))
				.validResultHandler(response -> {
					// The first button goes through the normal accept path, which passes because
					// sendRules stored the last page. Any other valid answer denies.
					if (response.clickedFirst()) {
						playerAcceptTheRules(p, "");
					} else {
						playerDenyTheRules(p);
					}
				}).build());
	}

	private static String getRule(CommandSender sender, String ruleNumber) {
		List<String> rules = handle.rulesHandler.getRules();
		int number = parseNumber(ruleNumber);
		// Rule numbers start at 1, so rule 1 is index 0. A non-numeric input becomes 0 and is
		// refused.
		if (number < 1 || number > rules.size()) {
			sender.sendMessage(ChatColor.RED + "There is no rule " + ruleNumber + " (1 - " + rules.size() + ").");
			return null;
		}
		return rules.get(number - 1);
	}

	private static int getRulesPerPage() {
		return Math.max(1, handle.configuration.getNumber(DefaultValue.rulesPerPage));
	}

	private static int getMaxPage() {
		int perPage = getRulesPerPage();
		// Ceiling division: 7 rules at 3 per page gives (7 + 2) / 3 = 3 pages. An empty list still
		// gives 1 page.
		return Math.max(1, (handle.rulesHandler.getRules().size() + perPage - 1) / perPage);
	}

	private static int parseNumber(String number) {
		try {
			return Integer.parseInt(number);
		} catch (NumberFormatException e) {
			// 0 lies outside every valid page and rule range, so bad input is reported as a
			// missing page or rule.
			return 0;
		}
	}

	private static boolean hasPermission(CommandSender sender, String permission) {
		// The admin permission passes every check. A refusal already sends the no-permission text,
		// so callers only return.
		if (sender.hasPermission(permission) || sender.hasPermission(DefaultValue.permAdmin)) {
			return true;
		}
		SpigotHandler.sendPlayerMessage(sender, handle.lang.getNoPermission());
		return false;
	}

	private static String button(String buttonKey, String command) {
		// The label comes from settings.yml with colours applied and is wrapped as a MineDown
		// link, "[label](command)".
		return "[" + handle.configuration.getString(buttonKey) + "](" + command + ")";
	}

	private static void sendMenuLine(CommandSender sender, String subcommand, String description) {
		SpigotHandler.sendPlayerMessage(sender, "&6/atr " + subcommand + " &f- " + description);
	}
}
