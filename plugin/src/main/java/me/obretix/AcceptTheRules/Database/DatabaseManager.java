package me.obretix.AcceptTheRules.Database;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.jdbc.JdbcConnectionSource;
import com.j256.ormlite.logger.Level;
import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import me.obretix.AcceptTheRules.Database.Tables.PlayerDataStructure;

/**
 * The player records in the SQLite database, read and written through ORMLite.
 */
public class DatabaseManager {

	private Dao<PlayerDataStructure, String> playerDao;
	// Saves handed to another thread and not yet written: reads wait for them.
	private int pendingSaves;

	public DatabaseManager(String jdbcUrl) {
		// Only ORMLite's warnings reach the server log.
		Logger.setGlobalLogLevel(Level.WARNING);
		try {
			// The driver sits in the plugin jar, where DriverManager does not look by itself.
			Class.forName("org.sqlite.JDBC");
			playerDao = DaoManager.createDao(new JdbcConnectionSource(jdbcUrl), PlayerDataStructure.class);
			TableUtils.createTableIfNotExists(playerDao.getConnectionSource(), PlayerDataStructure.class);
		} catch (ClassNotFoundException | SQLException e) {
			throw new IllegalStateException("The player database can not be opened: " + jdbcUrl, e);
		}
	}

	public synchronized HashMap<String, PlayerDataStructure> loadPlayerDataFromDB() {
		waitForSaves();
		HashMap<String, PlayerDataStructure> playerdata = new HashMap<String, PlayerDataStructure>();
		try {
			for (PlayerDataStructure data : playerDao.queryForAll()) {
				playerdata.put(data.getUuid(), data);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return playerdata;
	}

	public synchronized PlayerDataStructure getPlayerData(String uuid) {
		waitForSaves();
		try {
			return playerDao.queryForId(uuid);
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	public synchronized boolean playerDataExists(String uuid) {
		waitForSaves();
		try {
			return playerDao.idExists(uuid);
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	public synchronized void addPendingSave() {
		pendingSaves++;
	}

	/**
	 * Writes the records of a save that addPendingSave announced.
	 */
	public synchronized void savePlayerData(Map<String, PlayerDataStructure> playerdata) {
		try {
			for (PlayerDataStructure data : playerdata.values()) {
				playerDao.createOrUpdate(data);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			pendingSaves--;
			notifyAll();
		}
	}

	private void waitForSaves() {
		try {
			while (pendingSaves > 0) {
				wait();
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
