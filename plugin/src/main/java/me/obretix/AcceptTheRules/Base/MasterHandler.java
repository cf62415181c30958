/*
 * Holds the plugin's shared state and loaded files, and rebuilds them on reload. The constructor
 * creates the empty per-player maps and sets, the database manager, the update manager and a
 * timer, then calls reloadAll. reloadAll reloads the settings, rules and language files, replaces
 * playerdata with what the database returns, and derives a lowercase name-to-UUID map from it.
 * Other handlers read and write the public collections directly; savePlayerData hands the current
 * playerdata map to a background save, and getPlayerData finds a record by name through the
 * derived map. Floodgate and PlaceholderAPI support is switched on only when those plugins are
 * present.
 */
package me.obretix.AcceptTheRules.Base;

import com.obretix.shaded.atr.morelib.core.functions.CoreFunctions;
import com.obretix.shaded.atr.morelib.core.functions.ServerSoftware;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.UUID;
import java.util.logging.Logger;

import me.obretix.AcceptTheRules.Database.AsyncTasks.PlayerDataSaveAsync;
import me.obretix.AcceptTheRules.Database.DatabaseManager;
import me.obretix.AcceptTheRules.Database.Tables.PlayerDataStructure;
import me.obretix.AcceptTheRules.Handler.Files.Message;
import me.obretix.AcceptTheRules.Handler.Files.Rules;
import me.obretix.AcceptTheRules.Handler.Files.Settings;
import com.obretix.shaded.atr.morelib.core.floodgate.FloodgateFunctions;
import me.obretix.AcceptTheRules.placeholderapi.AcceptTheRulesPAPI;
import me.obretix.AcceptTheRules.updater.UpdateManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class MasterHandler extends CoreFunctions {

	// object instances
	public JavaPlugin plugin;
	public Settings configuration = new Settings(DefaultValue.configPath);
	public Rules rulesHandler = new Rules(DefaultValue.rulesPath);
	public Message lang = new Message(DefaultValue.langPath);
	/**
	 * Maps a lowercased player name to its UUID string and is rebuilt from playerdata by
	 * generateOfflineSet, so players can be found by name while offline.
	 */
	public HashMap<String, String> offlineSupport;

	// functioning
	public Logger log;
	public HashMap<String, Long> freezeTimer;
	public HashMap<String, Long> nextPageTimer;
	public HashMap<String, Long> interactTimer;
	/**
	 * Holds UUID strings of players who opened the rules with /rules and no arguments.
	 */
	public HashSet<String> readRules;
	public HashSet<String> nextRule;
	public HashSet<String> rulesDenied;
	public boolean updateChecked;

	// database and playerdata
	public DatabaseManager database;
	/**
	 * Keyed by UUID string and replaced as a whole on every reloadAll with the database contents.
	 */
	public HashMap<String, PlayerDataStructure> playerdata;
	public Timer timer;

	// update manager
	public UpdateManager updateManager;

	// Minecraft like Pages
	public HashMap<String, Integer> mcPageMapper;

	// floodgate
	private boolean isFloodgateInstalled;

	// references
	public FloodgateFunctions floodgateFunctions;

	/**
	 * Emptied on every reloadAll.
	 */
	public HashSet<String> skipFreezeList;

	// constructor
	public MasterHandler(JavaPlugin plugin) {
		super(plugin.getLogger(), plugin.getDescription().getPrefix(), plugin.getName(), ServerSoftware.SPIGOT, plugin);

		log = plugin.getLogger();
		freezeTimer = new HashMap<String, Long>();
		nextPageTimer = new HashMap<String, Long>();
		interactTimer = new HashMap<String, Long>();
		this.plugin = plugin;

		readRules = new HashSet<String>();
		nextRule = new HashSet<String>();
		updateChecked = false;
		rulesDenied = new HashSet<String>();
		offlineSupport = new HashMap<String, String>();

		database = new DatabaseManager(DefaultValue.playerDataDatabase);
		playerdata = new HashMap<String, PlayerDataStructure>();
		// The update manager gets the running version from the plugin description plus a fixed
		// identifier string.
		updateManager = new UpdateManager(this.plugin.getDescription().getVersion(), "53775");
		timer = new Timer();

		mcPageMapper = new HashMap<String, Integer>();

		// Runs last, so the files, database and maps created above exist before they are loaded.
		reloadAll();
	}

	// functions

	public void reloadAll() {
		configuration.reload();

		// Must come before generateOfflineSet, which builds the name map from this map.
		playerdata = database.loadPlayerDataFromDB();

		rulesHandler.reload();
		lang.reload();
		generateOfflineSet();

		// Denials are dropped on every reload.
		rulesDenied = new HashSet<String>();

		// Sets floodgateFunctions before isFloodgateUser can use it.
		setFloodgateInstallation();

		skipFreezeList = new HashSet<String>();
		enablePlaceholderAPI();

	}

	public void enablePlaceholderAPI() {
		if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
			new AcceptTheRulesPAPI(this).register();
		}
	}

	public void generateOfflineSet() {
		try {
			// With no player records the clear below is skipped, so the previous name map is kept
			// as it is.
			if (playerdata.size() == 0) {
				return;
			}

			offlineSupport.clear();
			playerdata.forEach((k, v) -> {
				String name = v.getName();
				// Null, empty and single-space names never become lookup keys; when two records
				// share a lowercase name, the UUID of the last one iterated wins.
				if (name != null && !name.equals("") && !name.equals(" ")) {
					offlineSupport.put(name.toLowerCase(), v.getUuid());
				}
			});
		} catch (Exception e) {
			// errors while building the name map are ignored
		}
	}

	public void sendConsoleMessage(String message) {
		Bukkit.getConsoleSender().sendMessage(ChatColor.RED + message);
	}

	public List<String> getOnlinePlayerAsList() {
		List<String> list = new ArrayList<String>();

		for (Player p : Bukkit.getOnlinePlayers()) {
			list.add(p.getName());
		}
		return list;
	}

	public void savePlayerData() {
		// The delay is 0, but the save runs on the handler's one Timer thread, so the caller returns
		// before the data is written.
		timer.schedule(new PlayerDataSaveAsync(database, playerdata), 0);
	}

	/**
	 * The sender needs the admin or update-check permission. An available update is always shown
	 * to them, and the no-update text only when sendInfo is set. With console set, the result also
	 * goes to the plugin logger, as a warning when an update exists and as info otherwise.
	 */
	public void sendUpdateMessage(CommandSender sender, boolean console, boolean sendInfo) {
		if (sender.hasPermission(DefaultValue.permAdmin) || sender.hasPermission(DefaultValue.permUpdateChecker)) {
			if (updateManager.getUpdate().isHasUpdate()) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes(DefaultValue.colorCode, String.format(DefaultValue.textUpdateMessage,
						updateManager.getUpdate().getNewVersion(), updateManager.getUpdate().getOldVersion())));
			} else if (sendInfo) {
				sender.sendMessage(String.format(DefaultValue.textNoUpdateMessage, updateManager.getUpdate().getOldVersion()));
			}
		}

		if (console) {
			if (updateManager.getUpdate().isHasUpdate()) {
				plugin.getLogger().warning(ChatColor.translateAlternateColorCodes(DefaultValue.colorCode,
						String.format(DefaultValue.textUpdateMessage, updateManager.getUpdate().getNewVersion(), updateManager.getUpdate().getOldVersion())));
			} else {
				plugin.getLogger().info(String.format(DefaultValue.textNoUpdateMessage, updateManager.getUpdate().getOldVersion()));
			}

		}
	}

	public boolean isFloodgateUser(UUID uuid) {
		// floodgateFunctions is created only when the floodgate plugin was found, so this check
		// keeps it from being used while null.
		if (!isFloodgateInstalled) {
			return false;
		}
		return floodgateFunctions.isFloodgateUser(uuid);
	}

	private void setFloodgateInstallation() {
		isFloodgateInstalled = Bukkit.getPluginManager().getPlugin("floodgate") != null;
		if (isFloodgateInstalled) {
			floodgateFunctions = new FloodgateFunctions(this);
		}

	}

	// getter
	public HashSet<String> getSkipFreezePlayer() {
		return skipFreezeList;
	}

	public JavaPlugin getPlugin() {
		return plugin;
	}

	/**
	 * Case-insensitive lookup by name. An unknown name yields a new empty record, while a known
	 * name whose UUID is missing from playerdata yields null.
	 */
	public PlayerDataStructure getPlayerData(String name) {
		if (offlineSupport.containsKey(name.toLowerCase())) {
			String uuid = offlineSupport.get(name.toLowerCase());
			return playerdata.get(uuid);
		} else {
			return new PlayerDataStructure();
		}
	}

}
