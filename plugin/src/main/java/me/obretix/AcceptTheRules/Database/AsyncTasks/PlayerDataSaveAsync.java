package me.obretix.AcceptTheRules.Database.AsyncTasks;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

import me.obretix.AcceptTheRules.Database.DatabaseManager;
import me.obretix.AcceptTheRules.Database.Tables.PlayerDataStructure;

/**
 * Writes the player records to the database on a timer thread.
 */
public class PlayerDataSaveAsync extends TimerTask {

	private DatabaseManager database;
	private Map<String, PlayerDataStructure> playerdata;

	public PlayerDataSaveAsync(DatabaseManager database, HashMap<String, PlayerDataStructure> playerdata) {
		this.database = database;
		// A copy, so the main thread may go on changing the map while this one writes.
		this.playerdata = new HashMap<String, PlayerDataStructure>(playerdata);
		database.addPendingSave();
	}

	@Override
	public void run() {
		database.savePlayerData(playerdata);
	}
}
