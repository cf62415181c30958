/*
 * Cancels movement, chat, commands and interaction for held players (FunctionHandler.isHeld), each
 * only when its switch in settings.yml is on. Every block goes through prevent, which cancels the
 * event and sends the matching messages.yml text. The freeze has its own timer and cooldown, and
 * the other three share one. On join it creates or renames the player's record in the shared
 * playerdata map, saves it and records the lowercase name for name look-ups.
 */
package me.obretix.AcceptTheRules.Event;

import java.util.HashMap;

import me.obretix.AcceptTheRules.ATR;
import me.obretix.AcceptTheRules.Base.DefaultValue;
import me.obretix.AcceptTheRules.Base.MasterHandler;
import me.obretix.AcceptTheRules.Base.SpigotHandler;
import me.obretix.AcceptTheRules.Database.Tables.PlayerDataStructure;
import me.obretix.AcceptTheRules.Handler.FunctionHandler;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Holds players who have not accepted the rules: join, freeze, chat, commands and interaction.
 */
public class Events implements Listener {

	private ATR plugin;
	private MasterHandler handle;

	public Events(ATR plugin, MasterHandler handle) {
		this.plugin = plugin;
		this.handle = handle;
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		Player p = event.getPlayer();
		String uuid = p.getUniqueId().toString();
		PlayerDataStructure data = handle.playerdata.get(uuid);
		// A new player gets a record that is not accepted; the name is kept for offline look-ups.
		if (data == null) {
			handle.playerdata.put(uuid, new PlayerDataStructure(uuid, p.getName(), null, false, null));
			handle.savePlayerData();
		} else if (!p.getName().equals(data.getName())) {
			data.setName(p.getName());
			handle.savePlayerData();
		}
		// The key is the lowercase name, so any casing finds the uuid. After a rename, the entry
		// under the old name is not removed here.
		handle.offlineSupport.put(p.getName().toLowerCase(), uuid);

		// Only a held player goes through holdPlayer, which may switch on adventure mode and queue
		// the start message.
		if (FunctionHandler.isHeld(p)) {
			FunctionHandler.holdPlayer(p);
		}
		// Off the main thread, so a join never waits for the update check.
		Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> handle.sendUpdateMessage(p, false, false));
	}

	@EventHandler
	public void onMove(PlayerMoveEvent event) {
		if (!handle.configuration.isEnabled(DefaultValue.freezePlayer) || !FunctionHandler.isHeld(event.getPlayer())) {
			return;
		}
		Location from = event.getFrom();
		Location to = event.getTo();
		// Only a change of x, y or z counts as walking, so turning the head alone leaves all three
		// equal. That turn is let through when freezeLookAround is on and cancelled when it is
		// off.
		boolean walked = from.getX() != to.getX() || from.getY() != to.getY() || from.getZ() != to.getZ();
		if (walked || !handle.configuration.isEnabled(DefaultValue.freezeLookAround)) {
			prevent(event, event.getPlayer(), handle.freezeTimer, DefaultValue.freezeTime, DefaultValue.langFreezeMessage);
		}
	}

	@EventHandler
	public void onChat(AsyncPlayerChatEvent event) {
		if (handle.configuration.isEnabled(DefaultValue.blockChat) && FunctionHandler.isHeld(event.getPlayer())) {
			prevent(event, event.getPlayer(), handle.interactTimer, DefaultValue.blockCooldown, DefaultValue.langBlockChatMessage);
		}
	}

	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent event) {
		// The leading slash is cut and only the first word is kept, lowercased, so "/Spawn home"
		// is checked as "spawn". Whitelist entries match only when written in lower case and
		// without the slash.
		String command = event.getMessage().substring(1).split(" ")[0].toLowerCase();
		if (handle.configuration.isEnabled(DefaultValue.blockCommands) && FunctionHandler.isHeld(event.getPlayer())
				&& !handle.configuration.getYml().getStringList(DefaultValue.whiteCMD).contains(command)) {
			prevent(event, event.getPlayer(), handle.interactTimer, DefaultValue.blockCooldown, DefaultValue.langBlockCommandMessage);
		}
	}

	@EventHandler
	public void onInteract(PlayerInteractEvent event) {
		if (handle.configuration.isEnabled(DefaultValue.blockInteract) && FunctionHandler.isHeld(event.getPlayer())) {
			prevent(event, event.getPlayer(), handle.interactTimer, DefaultValue.blockCooldown, DefaultValue.langBlockInteractMessage);
		}
	}

	/**
	 * Cancels the event; the player is told at most once every cooldown seconds.
	 */
	private void prevent(Cancellable event, Player p, HashMap<String, Long> timer, String cooldownKey, String messageKey) {
		// The event is cancelled every time. Only the message is throttled, keyed by the uuid
		// string in the given timer map.
		event.setCancelled(true);
		if (FunctionHandler.cooldownPassed(timer, p.getUniqueId().toString(), handle.configuration.getNumber(cooldownKey))) {
			SpigotHandler.sendPlayerMessage(p, handle.lang.getString(messageKey));
		}
	}
}
